/*
 * Covers usage tracking and upload. Each test signs a child in, builds the main screen and creates
 * DeviceTaskService, whose app monitor and session service turn events added to the shadowed
 * UsageStatsManager into sessions and stored usage. SyncDataService is created by hand and sends
 * the online state and usage reports, which the tests read back from the fake server. The last
 * test keeps a force rest in the child's row and uses restartApp to simulate a new process, then
 * checks the rest page returns until the stored end. tearDown clears the server property and stops
 * the server.
 */
package com.oplus.studycenter.main

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.widget.TextView
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.initializer.startAccount
import com.oplus.studycenter.account.liveChannel
import com.oplus.studycenter.account.restartApp
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.applist.allowedApps
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.main.session.monitor.StudyCenterAppMonitor
import com.oplus.studycenter.main.session.service.DeviceTaskService
import com.oplus.studycenter.main.session.service.ThirdPartyAppSessionService
import com.oplus.studycenter.main.ui.activity.CannotUseActivity
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.ui.service.SyncDataService
import com.oplus.studycenter.main.viewmodel.AppViewModel
import com.oplus.studycenter.main.viewmodel.CanNotUseViewModel
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.repository.UsageInfoRepository
import com.oplus.studycenter.usercenter.signedInChild
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager

/** The main screen starts SyncDataService, which reports the device online and uploads the day's usage (the study space's and each allowed app's) to the server. */
@RunWith(RobolectricTestRunner::class)
class SyncDataTest {
    /**
     * One fake server per test instance, stopped in tearDown.
     */
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /** The app monitor running from the start, past its first look at the events: it reads those stamped after its loop began, which can be a moment after it counts as running. */
    private fun appMonitorWatching() {
        val monitor = get(StudyCenterAppMonitor::class.java)
        waitUntil("the app monitor running from the start") { monitor.isRunning() }
        // The moment the monitor was seen running; the second wait counts a full second from here.
        val running = System.currentTimeMillis()
        waitUntil("the monitor's first look") { System.currentTimeMillis() - running > 1_000 }
    }

    @Test
    fun theStartedServiceReportsTheOnlineStateAndUploadsTheUsage() {
        val app = RuntimeEnvironment.getApplication()
        val (mia) = childrenOnServer("Mia")
        val account = AccountManager.instance
        // Starting the account with no sign-in gives a guest child archive first, awaited before
        // signing in.
        account.initAccount(null)
        waitUntil("the visitor") { account.getCurrentChildArchive() != null }
        AccountAgent.signIn(app)
        account.getSignInAccount()
        // Reading the signed-in account must leave guest mode and make the server's child current.
        waitUntil("the login") { !account.isInGuestMode() && account.getCurrentChildArchive()?.cid == mia }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Drains every queued service intent, as the main screen may start several and no order is
        // assumed.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.contains(SyncDataService::class.java.name))
        // Robolectric only records the start request, so the service is created here for its work
        // to run.
        val service = Robolectric.buildService(SyncDataService::class.java).create()
        // The device id the online report must carry.
        val duid = StdIDSDK.getDUID(app)
        waitUntil("the online state") { server.report("device/online")?.asJsonObject?.get("deviceId")?.asString == duid }
        waitUntil("the usage") {
            // A usage report for the app's own package and the child satisfies the wait.
            server.usageReports().any { it.asJsonObject["appId"].asString == app.packageName && it.asJsonObject["kidUid"].asLong == mia }
        }
        service.destroy()
    }

    @Test
    fun anAllowedAppsUseFromTheSystemsEventsReachesTheUsageInfoAndTheMinuteUpload() {
        val app = RuntimeEnvironment.getApplication()
        val child = signedInChild().cid
        // Puts a.reading on the child's allowed list on the server.
        allowedApps(server, child, "a.reading")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Created before appMonitorWatching, which waits for the monitor this service runs.
        val tasks = Robolectric.buildService(DeviceTaskService::class.java).create()
        appMonitorWatching()

        // the child opens the allowed app for a while, then closes it
        val events = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // A resume stamped now, after the monitor's loop began, is read as the app coming to the
        // front.
        events.addEvent("a.reading", System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED)
        val sessions = get(ThirdPartyAppSessionService::class.java)
        waitUntil("the app's session") { sessions.getSessionInfo("a.reading") != null }
        val opened = System.currentTimeMillis()
        // More than 1.5 s in the app, so the recorded use is above zero.
        waitUntil("a while in the app") { System.currentTimeMillis() - opened > 1500 }
        events.addEvent("a.reading", System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_STOPPED)
        // The packages shown on the desktop, the list whose usage is queried below.
        val shown = runBlocking { (get(PkgsRepository::class.java).getDesktopShowPkgs() as Result.Success).data }
        // its session ended (the exit is handled on the main thread) and its use recorded
        waitUntil("its use in the usage info") {
            // Queried with 1 and the shown packages; data[0].single() fails unless the first list
            // has exactly one entry.
            sessions.getSessionInfo("a.reading") == null && runBlocking {
                (get(UsageInfoRepository::class.java).getDayUsageInfoByPkgs(1, shown) as Result.Success).data[0].single().usageTotalTime
            } > 0
        }

        // Created once the use is stored, so its first upload can include it.
        val service = Robolectric.buildService(SyncDataService::class.java).create()
        waitUntil("its use uploaded") {
            server.usageReports().map { it.asJsonObject }.any {
                // useTime above zero shows the recorded use was sent, not just an empty row.
                it["appId"].asString == "a.reading" && it["kidUid"].asLong == child && it["useTime"].asLong > 0
            }
        }
        service.destroy()
        tasks.destroy()
    }

    @Test
    fun anAllowedAppOpeningItsSecondScreenKeepsItsSessionUntilThatScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        allowedApps(server, signedInChild().cid, "a.reading")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val tasks = Robolectric.buildService(DeviceTaskService::class.java).create()
        appMonitorWatching()
        val events = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // Events carry a class name, so two screens of the one package can differ.
        fun screen(name: String, type: Int) = events.addEvent(
            ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("a.reading").setClass("a.reading.$name")
                .setTimeStamp(System.currentTimeMillis()).setEventType(type).build()
        )
        val sessions = get(ThirdPartyAppSessionService::class.java)

        screen("A1", UsageEvents.Event.ACTIVITY_RESUMED)
        waitUntil("the app's session") { sessions.getSessionInfo("a.reading") != null }
        // A1 pauses, A2 resumes, then A1 stops: the package never leaves the front, so its session
        // must survive A1's stop.
        screen("A1", UsageEvents.Event.ACTIVITY_PAUSED)
        screen("A2", UsageEvents.Event.ACTIVITY_RESUMED)
        screen("A1", UsageEvents.Event.ACTIVITY_STOPPED)
        val moved = System.currentTimeMillis()
        // More than 2.5 s lets the monitor poll several times after A1's stop before the session
        // is checked.
        waitUntil("the monitor's next ticks") { System.currentTimeMillis() - moved > 2_500 }
        assertNotNull(sessions.getSessionInfo("a.reading"))

        screen("A2", UsageEvents.Event.ACTIVITY_PAUSED)
        screen("A2", UsageEvents.Event.ACTIVITY_STOPPED)
        // With both screens paused and stopped the session must end.
        waitUntil("the session's end") { sessions.getSessionInfo("a.reading") == null }
        tasks.destroy()
    }

    @Test
    fun aForceRestStillDueAfterTheUsageTaskComesBackAtTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        val mia = signedInChild().cid
        // Also waits for the user center to log in as the same child before the service starts.
        waitUntil("the user center's login") { !AccountManager.instance.isInGuestMode() && AccountManager.instance.getCurrentChildArchive()?.cid == mia }
        // The child's stored row, read fresh at each call; single() fails unless exactly one
        // exists.
        fun stored() = (runBlocking { get(ChildrenArchivesRepository::class.java).getChildrenArchivesByCid(mia) } as Result.Success).data.single()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val tasks = Robolectric.buildService(DeviceTaskService::class.java).create()
        val channel = liveChannel(server)
        server.startForceRest(1)
        // A recoveryUseTime above zero shows the rest kept in the row; its value is the rest's
        // end.
        waitUntil("the rest kept") { stored().recoveryUseTime > 0 }
        val end = stored().recoveryUseTime
        // the usage task's minute (its first runs at once): its sync time recorded in the child's row
        val sync = Robolectric.buildService(SyncDataService::class.java).create()
        waitUntil("the usage task") { stored().syncCytaLiaUsageInfoTime > 0 }
        listOf(sync, channel).forEach { it.destroy() }
        // Drains every queued activity intent, the first force-rest page included, so the wait
        // after restart sees only new ones.
        while (shadowOf(app).nextStartedActivity != null) continue

        // a new process on the same data (the old service not destroyed: a process that dies runs no onDestroy)
        restartApp()
        // Polled until startAccount() reports completion, the account loaded in the new process.
        waitUntil("the account") { startAccount().isCompleted }
        val nextTasks = Robolectric.buildService(DeviceTaskService::class.java).create()
        var restPage: Intent? = null
        waitUntil("the rest page") {
            // Matches on the force-sleep type alone; any other intent popped is dropped.
            restPage = shadowOf(app).nextStartedActivity?.takeIf { it.getIntExtra(CanNotUseViewModel.CAN_NOT_USE_TYPE, -1) == CanNotUseViewModel.FORCE_SLEEP }
            restPage != null
        }
        val page = Robolectric.buildActivity(CannotUseActivity::class.java, restPage).setup().get()
        assertEquals("家长让你休息一下。", page.findViewById<TextView>(R.id.tv_cannot_use_content).text.toString())
        // Sleeps until 1 s before the stored end, then polls; maxOf keeps the sleep from going
        // negative.
        Thread.sleep(maxOf(0, end - 1_000 - System.currentTimeMillis()))
        waitUntil("the rest's end") { page.isFinishing && !AppViewModel.instance.isCannotUseActivityRunning }
        assertTrue(System.currentTimeMillis() >= end)
        // Both services destroyed only now: the old one was left alive to mimic the dead process.
        listOf(tasks, nextTasks).forEach { it.destroy() }
    }
}
