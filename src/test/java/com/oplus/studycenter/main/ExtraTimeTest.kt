package com.oplus.studycenter.main

import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.manager.AccountManager as Accounts
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.ApplyForNewTimeMessageEvent
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.main.session.service.DeviceTaskService
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.usage.control.api.ITimeControlService
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From the program's start: an app's extra time, granted to the child, is reported to the server and added to the app's quota. */
@RunWith(RobolectricTestRunner::class)
class ExtraTimeTest {
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()
    private val reader = "com.example.reader"

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun anAppsExtraTimeIsReportedAndAddedToItsQuota() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val (mia) = childrenOnServer("Mia")
        runBlocking {
            val accounts = get(Accounts::class.java)
            accounts.updateGlobalConfigUid(accounts.createUser(AccountAgent.signIn(app), "token").uid)
            val children = get(ChildrenManager::class.java)
            val selected = children.selectChild(mia)
            children.saveChildToLocal(selected, selected)
            children.setCurrentChild(children.queryLocalChild(mia))
            get(UserModeManager::class.java).updateMode()
            get(AppListRepository::class.java).insertApp(AppInfoEntity(reader, mia, "Reader"))
        }
        val service = Robolectric.buildService(DeviceTaskService::class.java).create()
        // the parent granted 10 minutes of the reader (the time dialog's event)
        EventBus.getDefault().post(ApplyForNewTimeMessageEvent(reader, 600))
        waitUntil("the report") {
            server.usageReports().any { it.asJsonObject["appId"].asString == reader && it.asJsonObject["extraUseDuration"].asInt == 10 }
        }
        waitUntil("the quota") {
            runBlocking { get(ITimeControlService::class.java).getAppQuotasByChild(mia) }.any { it.appPackage == reader && it.extraTime == 600L }
        }
        service.destroy()
    }
}
