package com.oplus.studycenter.main

import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.ui.service.SyncDataService
import com.oplus.studycenter.usercenter.AccountManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen starts SyncDataService, which reports the device online and uploads the day's usage to the server. */
@RunWith(RobolectricTestRunner::class)
class SyncDataTest {
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun theStartedServiceReportsTheOnlineStateAndUploadsTheUsage() {
        val app = RuntimeEnvironment.getApplication()
        val (mia) = childrenOnServer("Mia")
        val account = AccountManager.instance
        account.initAccount(null)
        waitUntil("the visitor") { account.getCurrentChildArchive() != null }
        AccountAgent.signIn(app)
        account.getSignInAccount()
        waitUntil("the login") { !account.isInGuestMode() && account.getCurrentChildArchive()?.cid == mia }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.contains(SyncDataService::class.java.name))
        val service = Robolectric.buildService(SyncDataService::class.java).create()
        val duid = StdIDSDK.getDUID(app)
        waitUntil("the online state") { server.report("device/online")?.asJsonObject?.get("deviceId")?.asString == duid }
        waitUntil("the usage") {
            server.usageReports().any { it.asJsonObject["appId"].asString == app.packageName && it.asJsonObject["kidUid"].asLong == mia }
        }
        service.destroy()
    }
}
