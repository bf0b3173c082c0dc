/*
 * Signs a parent in against the test server, starts the main screen and SyncDataService, then
 * posts server message events on the default EventBus to check the syncs they trigger. Message 26
 * uploads a full sync tagged with the given uuid and the child's cid, and 71 uploads another under
 * a different uuid. Message 70 re-syncs the child's app list, so a reader the server marks
 * disallowed ends hidden in the package table and absent from the whitelist setting. A second test
 * sends a usage request over the live channel and waits for the upload.
 */
package com.oplus.studycenter.main

import android.provider.Settings
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.liveChannel
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.applist.allowedApps
import com.oplus.studycenter.applist.manager.AppListSyncCoordinator
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.ui.service.SyncDataService
import com.oplus.studycenter.usercenter.AccountManager
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From the program's start: the syncs that the server's messages (26, 71, 70) ask SyncDataService for. */
@RunWith(RobolectricTestRunner::class)
class MessageSyncTest {
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()
    private val reader = "com.example.reader"

    @After
    fun tearDown() {
        // Cleared so later tests do not reach this stopped server.
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /** The parent signed in with the child Mia; Mia's id. */
    private fun signedInMia(): Long {
        // Takes the first id that childrenOnServer returns.
        val (mia) = childrenOnServer("Mia")
        val account = AccountManager.instance
        AccountAgent.signIn(app)
        account.getSignInAccount()
        // Login finishes asynchronously, so the wait holds until guest mode ends and the current
        // archive carries the child's id.
        waitUntil("the login") { !account.isInGuestMode() && account.getCurrentChildArchive()?.cid == mia }
        return mia
    }

    @Test
    fun theServersMessagesSyncEverythingAndFetchTheAppList() {
        val mia = signedInMia()
        // Allowed on the server before the main screen starts, so the start-up list sync includes
        // the reader.
        allowedApps(server, mia, reader)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val service = Robolectric.buildService(SyncDataService::class.java).create()

        // 26: everything uploaded for the parents' request uuid
        EventBus.getDefault().post(MessageEvent(26, "request-1"))
        waitUntil("the full sync") { server.report("device/syncAll")?.asJsonObject?.get("uuid")?.asString == "request-1" }
        // The full sync is filed under the signed-in child's cid.
        assertEquals(mia, server.report("device/syncAll")!!.asJsonObject["cid"].asLong)
        // 71: the same, under a new uuid of the device's
        EventBus.getDefault().post(MessageEvent(71, "request-2"))
        // Only a changed uuid is checked, since the one the device sends for 71 is not known here.
        waitUntil("the second sync") { server.report("device/syncAll")?.asJsonObject?.get("uuid")?.asString != "request-1" }

        // 70: the parents took the installed reader off the allowed apps; the device syncs the child's list
        waitUntil("the list synced at the start") { !AppListSyncCoordinator.instance.isSyncing(mia) }
        server.setAppAllowed(mia, reader, false)
        EventBus.getDefault().post(MessageEvent(70))
        waitUntil("the synced list") {
            // A show of 0 and no reader key in the whitelist JSON together mean the reader is no
            // longer allowed.
            runBlocking { (get(PkgsRepository::class.java).getPkgByPkgName(reader) as Result.Success).data.firstOrNull()?.show } == 0 &&
                !JSONObject(Settings.Secure.getString(app.contentResolver, "study_center_mode_whitelist")).has(reader)
        }
        service.destroy()
    }

    @Test
    fun theParentsAskForTheUsageAndTheDeviceUploadsIt() {
        val mia = signedInMia()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val service = Robolectric.buildService(SyncDataService::class.java).create()
        val channel = liveChannel(server)
        // No full sync exists yet, so the upload awaited below can only come from the usage
        // request.
        assertNull(server.report("device/syncAll"))
        server.askUsage()
        waitUntil("the upload") { server.report("device/syncAll")?.asJsonObject?.get("cid")?.asLong == mia }
        channel.destroy()
        service.destroy()
    }
}
