package com.oplus.studycenter.main

import android.content.Intent
import android.view.WindowManager
import android.widget.TextView
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.studycenter.account.manager.AccountManager
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.entity.UsageRecordEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.repository.UsageRecordRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.main.session.service.DeviceTaskService
import com.oplus.studycenter.main.ui.activity.CannotUseActivity
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.viewmodel.AppViewModel
import com.oplus.studycenter.usage.control.api.ITimeControlService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The program's time control: the main screen starts DeviceTaskService; with 3 minutes a day of
 * which 6 seconds are left, the countdown shows, the rest page comes when they are gone, and the
 * child's request for more time grants 15 minutes: the page closes and the extra time counts down.
 */
@RunWith(RobolectricTestRunner::class)
class RestPageTest {
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun dailyTimeRunsOutThenTheRequestGrantsMore() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(DeviceTaskService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val (mia) = childrenOnServer("Mia")
        runBlocking {
            val accounts = get(AccountManager::class.java)
            accounts.updateGlobalConfigUid(accounts.createUser(AccountAgent.signIn(app), "token").uid)
            val children = get(ChildrenManager::class.java)
            val selected = children.selectChild(mia)
            children.saveChildToLocal(selected, selected)
            val child = children.queryLocalChild(mia)
            children.setCurrentChild(child)
            get(UserModeManager::class.java).updateMode()
            get(UseTimeModelRepository::class.java).addUseTimeDayRules(UseTimeModelEntity(child.mid, ArrayList((1..7).map { day ->
                UseTimeModelEntity.DayRule().apply { week = day; rule = UseTimeModelEntity.Rule().apply { canUseTotalTime = 180_000 } }
            })))
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            get(UsageRecordRepository::class.java).insertRecord(
                UsageRecordEntity(childId = mia, appPackage = "com.oplus.studycenter", durationMs = 174_000, date = today)
            )
        }
        val service = Robolectric.buildService(DeviceTaskService::class.java).create().get()
        val windows = shadowOf(service.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl
        fun floatText() = windows.views.firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tv_float) }?.text.toString()

        waitUntil("the countdown") { floatText().startsWith("今日剩余时长") }
        var restPage: Intent? = null
        waitUntil("the rest page") { restPage = shadowOf(app).nextStartedActivity.takeIf { it?.component?.className == CannotUseActivity::class.java.name }; restPage != null }
        val page = Robolectric.buildActivity(CannotUseActivity::class.java, restPage).setup()
        assertEquals("今天的可用时长已用完。", page.get().findViewById<TextView>(R.id.tv_cannot_use_content).text.toString())

        page.get().findViewById<TextView>(R.id.btn_request_use).performClick()
        waitUntil("the rest page closed") { page.get().isFinishing && !AppViewModel.instance.isCannotUseActivityRunning }
        val granted = runBlocking { get(ITimeControlService::class.java).checkDevicePermission(get(ChildrenManager::class.java).getCurrentChild()!!) }
        assertTrue(granted.allowed && granted.countdownDetails!!.extraTimeRemaining!! in 880L..900L)
    }
}
