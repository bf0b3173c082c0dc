/*
 * Drives the time-control path under Robolectric. childWithRule signs a parent in, chooses a child
 * and gives every weekday one rule. usedToday can seed the day's use, and startTasks or
 * startTasksReadingTheFloat starts DeviceTaskService. restPage waits for the CannotUseActivity
 * intent the service fires and shows that page. The tests press its request button, wait for it to
 * finish, and then check ITimeControlService.checkDevicePermission or the stored quota. Services
 * and pages go into started, so tearDown destroys them, drains the main looper and stops the
 * server before the next test.
 */
package com.oplus.studycenter.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.studycenter.account.manager.AccountManager
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.liveChannel
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.ForceRestStartedMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.UsageRecordEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.UsageQuotaRepository
import com.oplus.studycenter.data.repository.UsageRecordRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.main.session.service.DeviceTaskService
import com.oplus.studycenter.main.ui.activity.CannotUseActivity
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.viewmodel.AppViewModel
import com.oplus.studycenter.main.viewmodel.CanNotUseViewModel
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.control.api.model.QuotaType
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import com.oplus.studycenter.usage.stats.internal.cache.UsageCache
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ComponentController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The program's time control: the main screen starts DeviceTaskService; with 3 minutes a day of
 * which 6 seconds are left, the countdown shows, the rest page comes when they are gone, and the
 * child's request for more time grants 15 minutes: the page closes and the extra time counts down.
 * The screen going off stops the count; a rest ends at its end time; a new day resets the day's quota.
 */
@RunWith(RobolectricTestRunner::class)
class RestPageTest {
    /**
     * Made per test instance, since JUnit builds one instance for each test method, so every test
     * gets its own server; tearDown stops it and clears UrlConfig.SERVER_PROPERTY.
     */
    private val server = startServer()

    /** Each test's DeviceTaskService and rest pages, destroyed after it: a service left running would take the next test's events too, a page left open would stop its checks. */
    private val started = mutableListOf<ComponentController<*, *>>()

    /**
     * create() runs only onCreate, not onStartCommand; the controller is recorded for tearDown and
     * returned for tests that need the service itself.
     */
    private fun startTasks() = Robolectric.buildService(DeviceTaskService::class.java).create().also { started += it }

    @After
    fun tearDown() {
        started.forEach { it.destroy() }
        // the events still queued for the main thread delivered: EventBus would wait on them in the next test
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * The Robolectric application; its shadow queues the services and activities started, which
     * childWithRule and restPage pop.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The main screen started, the parent signed in and the child Mia chosen, with [rule] every day; Mia's id. */
    private fun childWithRule(rule: UseTimeModelEntity.Rule): Long {
        // setup() runs create, start and resume, so the main screen has already asked for
        // DeviceTaskService when the next line checks.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // nextStartedService pops the oldest queued intent, so DeviceTaskService must be the first
        // service the main screen started.
        assertEquals(DeviceTaskService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Destructures the first id childrenOnServer returns, the child registered on the fake
        // server.
        val (mia) = childrenOnServer("Mia")
        // runBlocking runs the suspend calls one after another on the test thread, so the sign-in,
        // the chosen child, the user mode and the rules are all in place when this returns.
        runBlocking {
            val accounts = get(AccountManager::class.java)
            // Creates the local user from the SDK sign-in with a fixed token and makes its uid the
            // global config uid.
            accounts.updateGlobalConfigUid(accounts.createUser(AccountAgent.signIn(app), "token").uid)
            val children = get(ChildrenManager::class.java)
            val selected = children.selectChild(mia)
            children.saveChildToLocal(selected, selected)
            // The child is read back by id after saving, so setCurrentChild gets the stored entity
            // whose mid the rules below use.
            val child = children.queryLocalChild(mia)
            children.setCurrentChild(child)
            get(UserModeManager::class.java).updateMode()
            get(UseTimeModelRepository::class.java).addUseTimeDayRules(UseTimeModelEntity(child.mid, ArrayList((1..7).map { day ->
                UseTimeModelEntity.DayRule().apply { week = day; this.rule = rule }
            })))
        }
        // The server id is what usedToday and the quota lookups take as the child id.
        return mia
    }

    /** The rest page of [type] the service opened, shown. */
    private fun restPage(type: Int): CannotUseActivity {
        // Carries the matching intent out of the waitUntil lambda.
        var restPage: Intent? = null
        // Each poll pops one started activity and keeps it only if it is CannotUseActivity with
        // the asked type (-1 when the extra is absent); intents that do not match are consumed and
        // lost.
        waitUntil("the rest page") {
            restPage = shadowOf(app).nextStartedActivity?.takeIf {
                it.component?.className == CannotUseActivity::class.java.name && it.getIntExtra(CanNotUseViewModel.CAN_NOT_USE_TYPE, -1) == type
            }
            restPage != null
        }
        // Built from the service's own intent so the page reads the same extras, and registered so
        // tearDown destroys it.
        return Robolectric.buildActivity(CannotUseActivity::class.java, restPage).setup().also { started += it }.get()
    }

    /** The study space used today by [child] for [ms] already (the day's sum read again). */
    private fun usedToday(child: Long, ms: Long) = runBlocking {
        // Today's date in the default zone, the key for both the inserted record and the cache;
        // clearing that day's completed-session cache after the insert makes the next read sum the
        // stored records again, the new one included.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        get(UsageRecordRepository::class.java).insertRecord(UsageRecordEntity(childId = child, appPackage = "com.oplus.studycenter", durationMs = ms, date = today))
        get(UsageCache::class.java).clearCompletedSessionCache(child, today, null)
    }

    /** DeviceTaskService started; what its floating window shows, read at each call. */
    private fun startTasksReadingTheFloat(): () -> String {
        // Started through startTasks, so tearDown destroys it; get() gives the created service
        // instance.
        val service = startTasks().get()
        // The shadow of the service's WindowManager lists the views the service added, the
        // floating window among them.
        val windows = shadowOf(service.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl
        // Each call scans the added views for the first with tv_float; with none, the ?. chain
        // gives null and Kotlin's null.toString() is "null", so a prefix wait just keeps polling.
        return { windows.views.firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tv_float) }?.text.toString() }
    }

    /**
     * Whether the current child may use the device now, by the time-control check; !! fails if no
     * current child is set.
     */
    private fun allowed() = runBlocking { get(ITimeControlService::class.java).checkDevicePermission(get(ChildrenManager::class.java).getCurrentChild()!!).allowed }

    @Test
    fun dailyTimeRunsOutThenTheRequestGrantsMore() {
        val mia = childWithRule(UseTimeModelEntity.Rule().apply { canUseTotalTime = 180_000 })
        // 174 000 of 180 000 ms already used leaves 6 s, so the countdown and the rest page come
        // within seconds.
        usedToday(mia, 174_000)
        val floatText = startTasksReadingTheFloat()

        // Polls the floating text until it starts with the daily-remaining prefix.
        waitUntil("the countdown") { floatText().startsWith("今日剩余时长") }
        val page = restPage(CanNotUseViewModel.OUT_CAN_USE_TOTAL_TIME)
        assertEquals("今天的可用时长已用完。", page.findViewById<TextView>(R.id.tv_cannot_use_content).text.toString())

        // No dialog is answered on this page type: the click alone must lead to the page closing.
        page.findViewById<TextView>(R.id.btn_request_use).performClick()
        // Both flags are checked: the activity finishing, and the app-wide view model no longer
        // marking a rest page as running.
        waitUntil("the rest page closed") { page.isFinishing && !AppViewModel.instance.isCannotUseActivityRunning }
        val granted = runBlocking { get(ITimeControlService::class.java).checkDevicePermission(get(ChildrenManager::class.java).getCurrentChild()!!) }
        // extraTimeRemaining counts seconds: 15 minutes is 900, and the lower bound 880 leaves up
        // to 20 s between the grant and this check.
        assertTrue(granted.allowed && granted.countdownDetails!!.extraTimeRemaining!! in 880L..900L)
    }

    @Test
    fun aDayRunningDownFromMoreThanAMinuteShowsTheCountdownInItsLast30Seconds() {
        // 2 minutes a day, 65 s of them left at the first check
        val mia = childWithRule(UseTimeModelEntity.Rule().apply { canUseTotalTime = 120_000 })
        usedToday(mia, 55_000)
        val floatText = startTasksReadingTheFloat()

        // After 20 s about 45 s remain, above the last 30 s, so the wait that follows ends only
        // when the countdown first appears.
        Thread.sleep(20_000)
        waitUntil("the countdown") { floatText().startsWith("今日剩余时长") }
        // Strips the prefix and the seconds suffix to read the number; 25 to 30 right after it
        // first shows means it did not start above 30 s.
        assertTrue(floatText(), floatText().removePrefix("今日剩余时长：").removeSuffix("秒").toInt() in 25..30)
        // 15 s more leaves about 15 s or less of the day before restPage waits for the daily-total
        // page.
        Thread.sleep(15_000)
        restPage(CanNotUseViewModel.OUT_CAN_USE_TOTAL_TIME)
    }

    @Test
    fun theScreenOffStopsTheCountAndOnResumesIt() {
        // A default Rule: none of the limits is set here.
        val mia = childWithRule(UseTimeModelEntity.Rule())
        startTasks()
        val stats = get(IUsageStatsService::class.java)
        // The child's live usage as the stats service counts it, read fresh at each call.
        fun used() = runBlocking { stats.queryRealTimeUsage(mia) }
        // Waits until counting has begun, so the value frozen at screen-off comes from a running
        // count.
        waitUntil("the count") { used() >= 1 }
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // Idling the main looper delivers the broadcast to the receivers before the value is
        // taken.
        shadowOf(Looper.getMainLooper()).idle()
        val off = used()
        // 2.2 s with the screen off is long enough for a running count to have grown, so an
        // unchanged value shows it stopped.
        Thread.sleep(2_200)
        assertEquals(off, used())
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        // A rise of at least 2 over the frozen value shows counting resumed, not just one late
        // tick.
        waitUntil("the count again") { used() >= off + 2 }
    }

    @Test
    fun aSingleSessionRestAndAForceRestEndAtTheirEndTime() {
        // 3 seconds at a time, then 3 seconds of rest
        childWithRule(UseTimeModelEntity.Rule().apply { canUseSingleTotalTime = 3_000; canUseSingleResetTime = 3_000 })
        // Taken before the service starts: 3 s of use plus 3 s of rest means the page cannot
        // rightly close before 6 s.
        val start = System.currentTimeMillis()
        startTasks()
        // Single-session type: no daily limit is set, so the 3 s single limit is the first to end
        // use.
        var page = restPage(CanNotUseViewModel.OUT_CAN_USE_SINGLE_TOTAL_TIME)
        assertTrue(page.findViewById<TextView>(R.id.tv_cannot_use_content).text.startsWith("你已经连续使用学习空间"))
        waitUntil("the single rest's end") { page.isFinishing && !AppViewModel.instance.isCannotUseActivityRunning }
        assertTrue(System.currentTimeMillis() - start >= 6_000)
        assertTrue(allowed())

        // the parents start a rest of a minute: its end goes to the server
        EventBus.getDefault().post(ForceRestStartedMessageEvent(1, "rest-1"))
        page = restPage(CanNotUseViewModel.FORCE_SLEEP)
        assertEquals("家长让你休息一下。", page.findViewById<TextView>(R.id.tv_cannot_use_content).text.toString())
        // The end time the app stored on the current child, in epoch ms; the report and the wait
        // below are measured against it.
        val end = get(ChildrenManager::class.java).getCurrentChild()!!.recoveryUseTime
        waitUntil("the rest's end on the server") { server.report("device/forceSleep") != null }
        // The report carries local time to the second with no zone, so end is formatted the same
        // way in the default zone to compare.
        assertEquals(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date(end)), server.report("device/forceSleep").asJsonObject["forcedRestEndTime"].asString)
        // Sleeps until 1 s before the end, then polls; maxOf keeps an end already past from giving
        // a negative sleep, which Thread.sleep rejects.
        Thread.sleep(maxOf(0, end - 1_000 - System.currentTimeMillis()))
        waitUntil("the force rest's end") { page.isFinishing && !AppViewModel.instance.isCannotUseActivityRunning }
        // The page must not have closed before the stored end.
        assertTrue(System.currentTimeMillis() >= end)
        assertTrue(allowed())
    }

    @Test
    fun theNextDayStartsWithAFreshDailyQuota() {
        val mia = childWithRule(UseTimeModelEntity.Rule().apply { canUseTotalTime = 180_000 })
        startTasks()
        val control = get(ITimeControlService::class.java)
        // 600 of extra device time is added, so the reset has something to clear.
        runBlocking { control.addExtraTime(mia, QuotaType.DEVICE, 600) }
        // Only the date-change broadcast is sent; no clock is moved.
        app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        waitUntil("the day's quota reset") {
            // !! fails the wait if no quota row exists for the child and type.
            runBlocking { get(UsageQuotaRepository::class.java).getQuotaByChildAndType(mia, QuotaType.DEVICE.value) }!!.extraTime == 0L
        }
        val today = runBlocking { control.checkDevicePermission(get(ChildrenManager::class.java).getCurrentChild()!!) }
        // After the reset no extra remains, and more than 170 of the 180 s day is left, allowing
        // for the seconds the test has run.
        assertTrue(today.allowed && today.countdownDetails!!.extraTimeRemaining == null && today.countdownDetails!!.dailyTotalRemaining!! > 170)
    }

    @Test
    fun theNewDayStartsTheRunningSessionAgainAtItsEdge() {
        // 5 s a day, so the daily-total page opens soon after the service starts.
        childWithRule(UseTimeModelEntity.Rule().apply { canUseTotalTime = 5_000 })
        // the device's clock set 7 s before midnight, ahead of the earlier time zone (dates formatted before stay as they were)
        val zone = TimeZone.getDefault()
        // The instant, 7 s from now, that the new default zone will read as midnight.
        val midnight = System.currentTimeMillis() + 7_000
        val offset = zone.getOffset(midnight)
        // The new offset is the old one plus the ms from that instant's local time to the next
        // local midnight; e.g. offset 0 and 10:00 local gives floorMod(-36 000 000, 86 400 000) =
        // 50 400 000, a 14 h offset, so that instant reads 00:00.
        TimeZone.setDefault(SimpleTimeZone(offset + Math.floorMod(-(midnight + offset), 86_400_000L).toInt(), "Device"))
        // finally restores the real default zone even when a wait or assertion fails, as later
        // code formats dates with it.
        try {
            startTasks()
            val page = restPage(CanNotUseViewModel.OUT_CAN_USE_TOTAL_TIME)
            // Sleeps past the shifted midnight before the broadcast, so the service sees a new
            // date when it reacts.
            Thread.sleep(maxOf(0, midnight - System.currentTimeMillis()))
            app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
            waitUntil("the rest page closed") { page.isFinishing && !AppViewModel.instance.isCannotUseActivityRunning }
            // The new day gives a fresh 5 s quota, so use is allowed again.
            assertTrue(allowed())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aForceRestTheParentsStartBringsTheRestPage() {
        childWithRule(UseTimeModelEntity.Rule())
        startTasks()
        // Opened before the force rest starts on the server, which then brings the force-sleep
        // page.
        val channel = liveChannel(server)
        server.startForceRest(1)
        restPage(CanNotUseViewModel.FORCE_SLEEP)
        // Not registered in started, so it is destroyed here by hand.
        channel.destroy()
    }

    @Test
    fun theParentsGrantOnTheForceRestPageEndsTheRestAndTheCountdownRuns() {
        val mia = childWithRule(UseTimeModelEntity.Rule())
        // a parent's WeChat bound by the code the device shows for its child
        server.bindWechat(mia.toString(), "妈妈")
        startTasks()
        val channel = liveChannel(server)
        // Ten, against one in the test above, so the page closing here comes from the grant rather
        // than from the rest running out.
        server.startForceRest(10)
        val page = restPage(CanNotUseViewModel.FORCE_SLEEP)

        // On the force-sleep page the click opens a question dialog, whose positive button sends
        // the request.
        page.findViewById<TextView>(R.id.btn_request_use).performClick()
        waitUntil("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polled until the fake server reports that it granted the requested time.
        waitUntil("the request granted on the server") { server.grantRequestedTime() }
        waitUntil("the rest page closed") { page.isFinishing && !AppViewModel.instance.isCannotUseActivityRunning }
        // the rest ended on the child the checks read, and kept
        assertEquals(0, (runBlocking { get(ChildrenArchivesRepository::class.java).getChildrenArchivesByCid(mia) } as Result.Success).data.single().inForceRest)
        // Seconds of extra time left; takeIf(allowed)!! fails the call when use is not allowed.
        fun left() = runBlocking { get(ITimeControlService::class.java).checkDevicePermission(get(ChildrenManager::class.java).getCurrentChild()!!) }
            .takeIf { it.allowed }!!.countdownDetails!!.extraTimeRemaining!!
        val granted = left()
        // A later smaller value shows the granted time being counted down.
        waitUntil("the countdown") { left() < granted }
        channel.destroy()
    }

    @Test
    fun theLocalGrantOnTheSingleSessionRestPageGrantsTheSingleLimit() {
        // 3 seconds at a time, then 10 minutes of rest
        val mia = childWithRule(UseTimeModelEntity.Rule().apply { canUseSingleTotalTime = 3_000; canUseSingleResetTime = 600_000 })
        startTasks()
        val page = restPage(CanNotUseViewModel.OUT_CAN_USE_SINGLE_TOTAL_TIME)
        // On the single-session page the click grants locally, with no dialog.
        page.findViewById<TextView>(R.id.btn_request_use).performClick()
        waitUntil("the rest page closed") { page.isFinishing && !AppViewModel.instance.isCannotUseActivityRunning }
        // The grant lands as extra device quota of 1 to 3, matching the 3 s single limit.
        assertTrue(runBlocking { get(UsageQuotaRepository::class.java).getQuotaByChildAndType(mia, QuotaType.DEVICE.value) }!!.extraTime in 1L..3L)
    }

    @Test
    fun whenTheGrantedTimeIsUsedTheRulesApplyAgain() {
        // 5 seconds at a time, then 3 seconds of rest; 2 hours a day
        val mia = childWithRule(UseTimeModelEntity.Rule().apply { canUseSingleTotalTime = 5_000; canUseSingleResetTime = 3_000; canUseTotalTime = 7_200_000 })
        // Bound so the force-rest request below has a parent to answer it.
        server.bindWechat(mia.toString(), "妈妈")
        startTasks()
        // the single session's grant used: its rest page again, which ends after its rest
        restPage(CanNotUseViewModel.OUT_CAN_USE_SINGLE_TOTAL_TIME).findViewById<TextView>(R.id.btn_request_use).performClick()
        // The first restPage call already popped the first page's intent, so this one matches only
        // the page opened once the grant is used.
        val page = restPage(CanNotUseViewModel.OUT_CAN_USE_SINGLE_TOTAL_TIME)
        // No request this time: the page must close on its own after the 3 s rest.
        waitUntil("the single rest's end") { page.isFinishing && !AppViewModel.instance.isCannotUseActivityRunning }

        // the time the parents grant on the force-rest page used (the earlier tests' pages may grant too): the day goes on
        val channel = liveChannel(server)
        server.startForceRest(10)
        restPage(CanNotUseViewModel.FORCE_SLEEP).findViewById<TextView>(R.id.btn_request_use).performClick()
        waitUntil("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the request granted on the server") { server.grantRequestedTime() }
        // Only the flag is checked, since this page's activity object is not kept.
        waitUntil("the rest page closed") { !AppViewModel.instance.isCannotUseActivityRunning }
        fun check() = runBlocking { get(ITimeControlService::class.java).checkDevicePermission(get(ChildrenManager::class.java).getCurrentChild()!!) }
        // Records the remaining extra seconds as used milliseconds, spending the grant in one
        // step.
        usedToday(mia, check().countdownDetails!!.extraTimeRemaining!! * 1000)
        val day = check()
        // The grant gone, there is no extraTimeRemaining, and the 2 h day still has time left.
        assertTrue(day.allowed && day.countdownDetails!!.extraTimeRemaining == null && day.countdownDetails!!.dailyTotalRemaining!! > 0)
        channel.destroy()
    }
}
