package com.oplus.studycenter.main

import android.app.Activity
import android.app.KeyguardManager
import android.content.DialogInterface
import android.os.Looper
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.liveChannel
import com.oplus.studycenter.account.manager.AccountManager as Accounts
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.ApplyForNewTimeMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.UsageRecordEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.UsageRecordRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.main.session.monitor.event.AppEnterEvent
import com.oplus.studycenter.main.session.service.DeviceTaskService
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.control.api.model.QuotaType
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the program's start: an app's extra time, granted to the child, is reported to the server and added to the app's quota;
 * once an app's time is used up the checks tell the child, and the parent's unlock on this device, or the parents through
 * their live channel, grant the time asked for.
 */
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

    /** The main screen started, the parent signed in and the child Mia chosen, the reader on her app list; Mia's id. */
    private fun childWithReader(): Long {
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
            get(UseTimeModelRepository::class.java).addUseTimeDayRules(UseTimeModelEntity(children.getCurrentChild()!!.mid, ArrayList((1..7).map { day ->
                UseTimeModelEntity.DayRule().apply { week = day; rule = UseTimeModelEntity.Rule() }
            })))
        }
        return mia
    }

    /** The child used the reader for 130 s today and opens it (the app monitor's event), with [minutes] a day of it. */
    private fun readerOpened(mia: Long, minutes: Long) {
        runBlocking {
            get(ITimeControlService::class.java).updateDailyQuota(mia, QuotaType.APP, minutes * 60, reader)
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            get(UsageRecordRepository::class.java).insertRecord(
                UsageRecordEntity(childId = mia, appPackage = reader, sessionType = 1, durationMs = 130_000, date = today)
            )
        }
        EventBus.getDefault().post(AppEnterEvent(reader))
    }

    /** The dialogs showing now, the last shown last. */
    private fun dialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }

    @Test
    fun anAppsExtraTimeIsReportedAndAddedToItsQuota() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val mia = childWithReader()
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

    @Test
    fun theChecksTellTheChildWhenAnAppsTimeIsUsedUp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val mia = childWithReader()
        val service = Robolectric.buildService(DeviceTaskService::class.java).create()
        readerOpened(mia, 60)
        waitUntil("the reader's session") { runBlocking { get(IUsageStatsService::class.java).queryRealTimeUsage(mia, reader) } > 130 }
        // the parents cut the reader to 2 minutes a day: the checks run again and tell the child
        runBlocking { get(ITimeControlService::class.java).updateDailyQuota(mia, QuotaType.APP, 120, reader) }
        EventBus.getDefault().post(MessageEvent(88))
        waitUntil("the used-up dialog") { dialogs().isNotEmpty() }
        service.destroy()
    }

    private fun tap(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The parents grant time themselves (authority 1); the reader's time used up and 15 minutes asked for, as offered: the ways to ask. */
    private fun waysToAsk(mia: Long): ListView {
        runBlocking {
            val configs = get(GlobalConfigRepository::class.java)
            configs.updateGlobalConfig((configs.getGlobalConfig() as Result.Success).data.single().copy(authority = 1))
        }
        readerOpened(mia, 2)
        waitUntil("the used-up dialog") { dialogs().isNotEmpty() }
        tap(dialogs().last())
        tap(dialogs().last())
        waitUntil("the ways to ask") { dialogs().any { it.listView != null } }
        return dialogs().last { it.listView != null }.listView
    }

    private fun readerGranted(mia: Long, seconds: Long) = waitUntil("the granted time") {
        runBlocking { get(ITimeControlService::class.java).getAppQuotasByChild(mia) }.any { it.appPackage == reader && it.extraTime == seconds }
    }

    @Test
    fun theParentsUnlockOnThisDeviceGrantsTheTimeAfterVerification() {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsKeyguardSecure(true); setIsDeviceSecure(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val mia = childWithReader()
        val service = Robolectric.buildService(DeviceTaskService::class.java).create()
        waysToAsk(mia).performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, asked.intent.action)
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null)
        readerGranted(mia, 900)
        service.destroy()
    }

    @Test
    fun theParentsGrantTheTimeAskedOfThemToTheApp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val mia = childWithReader()
        // a parent's WeChat bound by the code the device shows for its child
        server.bindWechat(mia.toString(), "妈妈")
        val service = Robolectric.buildService(DeviceTaskService::class.java).create()
        val channel = liveChannel(server)
        waysToAsk(mia).performItemClick(null, 1, 1)
        waitUntil("the request granted on the server") { server.grantRequestedTime() }
        readerGranted(mia, 900)
        channel.destroy()
        service.destroy()
    }
}
