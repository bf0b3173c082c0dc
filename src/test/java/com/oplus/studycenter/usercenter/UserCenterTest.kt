package com.oplus.studycenter.usercenter
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.account.startServer
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.account.waitUntil
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.alibaba.android.arouter.launcher.ARouter
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.discover.cards.HealthGuardianCard
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.main.ui.activity.DeeplinkRouterActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.usercenter.ui.activity.ChildrenArchivesAvatarActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.usercenter.ui.activity.ChildrenArchivesTipActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.usercenter.ui.activity.DeleteAccountSuccessActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.runBlocking
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.launcher.ARouter
import org.koin.java.KoinJavaComponent.get
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.usercenter.ui.activity.WebviewActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.utils.GuideModeHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.usercenter.ui.fragment.ParentControlFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.usercenter.ui.fragment.ParentVerifyFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.usercenter.ui.fragment.UseTimeManagerFragment
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertFalse
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertTrue
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Test
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.runner.RunWith
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Robolectric
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.RobolectricTestRunner
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.RuntimeEnvironment
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Shadows.shadowOf
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
/** The user center hub: opened from the home card and from deep links at the page asked for. */
import com.alibaba.android.arouter.launcher.ARouter
@RunWith(RobolectricTestRunner::class)
import com.alibaba.android.arouter.launcher.ARouter
class UserCenterTest {
import com.alibaba.android.arouter.launcher.ARouter
    private val server = startServer()
import com.alibaba.android.arouter.launcher.ARouter
    private val app = RuntimeEnvironment.getApplication()
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
    init {
import com.alibaba.android.arouter.launcher.ARouter
    }
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
    @After
import com.alibaba.android.arouter.launcher.ARouter
    fun tearDown() {
import com.alibaba.android.arouter.launcher.ARouter
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
import com.alibaba.android.arouter.launcher.ARouter
        server.stop()
import com.alibaba.android.arouter.launcher.ARouter
    }
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
    @Test
import com.alibaba.android.arouter.launcher.ARouter
    fun theHomeCardOpensTheHubAtTheTimeManagerOfParentControl() {
import com.alibaba.android.arouter.launcher.ARouter
        HealthGuardianCard(app).findViewById<android.view.View>(com.oplus.studycenter.discover.R.id.ll_time_manager).performClick()
import com.alibaba.android.arouter.launcher.ARouter
        val hub = openHub(shadowOf(app).nextStartedActivity)
import com.alibaba.android.arouter.launcher.ARouter
        val parentControl = hub.supportFragmentManager.fragments.single { it.isVisible } as ParentControlFragment
import com.alibaba.android.arouter.launcher.ARouter
        assertTrue(hub.binding.parentControl.isSelected)
import com.alibaba.android.arouter.launcher.ARouter
        waitUntil("the time manager") { parentControl.childFragmentManager.fragments.any { it is UseTimeManagerFragment } }
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
        // The menu's third-party list opens as a web page.
import com.alibaba.android.arouter.launcher.ARouter
        hub.binding.thirdAgreement.performClick()
import com.alibaba.android.arouter.launcher.ARouter
        val web = Robolectric.buildActivity(WebviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
import com.alibaba.android.arouter.launcher.ARouter
        assertEquals("https://static.example/policy/pad/third/v1/third_20250325.html", shadowOf(web.binding.webView).lastLoadedUrl)
import com.alibaba.android.arouter.launcher.ARouter
    }
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
    @Test
import com.alibaba.android.arouter.launcher.ARouter
    fun aDeepLinkOpensTheHubAtThePageAskedFor() {
import com.alibaba.android.arouter.launcher.ARouter
        Robolectric.buildActivity(MainActivity::class.java).setup()
import com.alibaba.android.arouter.launcher.ARouter
        Robolectric.buildActivity(DeeplinkRouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("studycenter://router?page=parent_verify"))).setup()
import com.alibaba.android.arouter.launcher.ARouter
        val hub = openHub(shadowOf(app).nextStartedActivity)
import com.alibaba.android.arouter.launcher.ARouter
        val parentControl = hub.supportFragmentManager.fragments.single { it.isVisible } as ParentControlFragment
import com.alibaba.android.arouter.launcher.ARouter
        waitUntil("the verification page") { parentControl.childFragmentManager.fragments.singleOrNull() is ParentVerifyFragment }
import com.alibaba.android.arouter.launcher.ARouter
    }
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
    @Test
import com.alibaba.android.arouter.launcher.ARouter
    fun afterTheAccountIsDeletedTheCountdownRemovesTheStudyUserAndClearsTheApp() {
import com.alibaba.android.arouter.launcher.ARouter
        shadowOf(app.getSystemService(android.content.Context.USER_SERVICE) as android.os.UserManager).addUser(10, "study-center", 0)
import com.alibaba.android.arouter.launcher.ARouter
        CytaLiaUserManager.instance.initCytaLiaUserId()
import com.alibaba.android.arouter.launcher.ARouter
        val page = Robolectric.buildActivity(DeleteAccountSuccessActivity::class.java).setup().get()
import com.alibaba.android.arouter.launcher.ARouter
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
import com.alibaba.android.arouter.launcher.ARouter
        assertFalse(CytaLiaUserManager.instance.isCytaLiaUserExist())
import com.alibaba.android.arouter.launcher.ARouter
        val main = shadowOf(app).nextStartedActivity
import com.alibaba.android.arouter.launcher.ARouter
        assertEquals(MainActivity::class.java.name, main.component!!.className)
import com.alibaba.android.arouter.launcher.ARouter
        assertTrue(main.getBooleanExtra(MainActivity.KEY_CLEAR_APP, false))
import com.alibaba.android.arouter.launcher.ARouter
        assertTrue(page.isFinishing)
import com.alibaba.android.arouter.launcher.ARouter
    }
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
    class Picked {
import com.alibaba.android.arouter.launcher.ARouter
        var avatar: Any? = null
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
        @Subscribe
import com.alibaba.android.arouter.launcher.ARouter
        fun onMessageEvent(event: MessageEvent) {
import com.alibaba.android.arouter.launcher.ARouter
            if (event.type == 18) avatar = event.src
import com.alibaba.android.arouter.launcher.ARouter
        }
import com.alibaba.android.arouter.launcher.ARouter
    }
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
    @Test
import com.alibaba.android.arouter.launcher.ARouter
    fun theAvatarPickerHandsTheChosenAvatarToTheEditPage() {
import com.alibaba.android.arouter.launcher.ARouter
        val (a1, a2) = listOf("https://avatars.example/a1.png", "https://avatars.example/a2.png")
import com.alibaba.android.arouter.launcher.ARouter
        runBlocking { listOf(a1, a2).forEach { get(ChildrenArchivesRepository::class.java).saveChildrenArchives(HttpChildrenArchivesEntity(it, false, "Mia", 8, "A")) } }
import com.alibaba.android.arouter.launcher.ARouter
        val picked = Picked().also { EventBus.getDefault().register(it) }
import com.alibaba.android.arouter.launcher.ARouter
        ARouter.getInstance().build("/userCenter/ChildrenArchivesAvatarActivity").withString("avatar_url", a1).navigation()
import com.alibaba.android.arouter.launcher.ARouter
        val picker = Robolectric.buildActivity(ChildrenArchivesAvatarActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
import com.alibaba.android.arouter.launcher.ARouter
        val avatars = picker.findViewById<android.widget.LinearLayout>(R.id.avatar_list)
import com.alibaba.android.arouter.launcher.ARouter
        waitUntil("the avatars, the child's marked") { avatars.childCount == 2 && avatars.getChildAt(0).isSelected }
import com.alibaba.android.arouter.launcher.ARouter
        avatars.getChildAt(1).performClick()
import com.alibaba.android.arouter.launcher.ARouter
        waitUntil("the other marked") { avatars.getChildAt(1).isSelected && !avatars.getChildAt(0).isSelected }
import com.alibaba.android.arouter.launcher.ARouter
        picker.findViewById<android.view.View>(R.id.btn_confirm).performClick()
import com.alibaba.android.arouter.launcher.ARouter
        waitUntil("closed") { picker.isFinishing }
import com.alibaba.android.arouter.launcher.ARouter
        EventBus.getDefault().unregister(picked)
import com.alibaba.android.arouter.launcher.ARouter
        assertEquals(a2, picked.avatar)
import com.alibaba.android.arouter.launcher.ARouter
    }
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
    @Test
import com.alibaba.android.arouter.launcher.ARouter
    fun theChildrenArchivesTipClosesOnlyByItsButton() {
import com.alibaba.android.arouter.launcher.ARouter
        val tip = Robolectric.buildActivity(ChildrenArchivesTipActivity::class.java,
import com.alibaba.android.arouter.launcher.ARouter
            Intent(app, ChildrenArchivesTipActivity::class.java).putExtra("type_children_archives_tip_jump", 1)).setup().get()
import com.alibaba.android.arouter.launcher.ARouter
        tip.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
import com.alibaba.android.arouter.launcher.ARouter
        assertFalse(tip.isFinishing)
import com.alibaba.android.arouter.launcher.ARouter
        tip.findViewById<android.view.View>(R.id.btn_know).performClick()
import com.alibaba.android.arouter.launcher.ARouter
        waitUntil("closed") { tip.isFinishing }
import com.alibaba.android.arouter.launcher.ARouter
    }
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
    @Test
import com.alibaba.android.arouter.launcher.ARouter
    fun theFirstRunGuideLeadsThroughTheMenuToParentVerificationOnce() {
import com.alibaba.android.arouter.launcher.ARouter
        val hub = openHub(Intent(app, UserCenterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
import com.alibaba.android.arouter.launcher.ARouter
        // user account, children archives, parent control, its first row, parent verification
import com.alibaba.android.arouter.launcher.ARouter
        repeat(5) { step ->
import com.alibaba.android.arouter.launcher.ARouter
            waitUntil("guide step ${step + 1}") { hub.window.decorView.findViewById<android.view.View>(R.id.next) != null }
import com.alibaba.android.arouter.launcher.ARouter
            hub.window.decorView.findViewById<android.view.View>(R.id.next).performClick()
import com.alibaba.android.arouter.launcher.ARouter
        }
import com.alibaba.android.arouter.launcher.ARouter
        val parentControl = hub.supportFragmentManager.fragments.single { it.isVisible } as ParentControlFragment
import com.alibaba.android.arouter.launcher.ARouter
        assertTrue(parentControl.childFragmentManager.fragments.single() is ParentVerifyFragment)
import com.alibaba.android.arouter.launcher.ARouter
        waitUntil("the guide done") { !GuideModeHelper.isInGuideMode() }
import com.alibaba.android.arouter.launcher.ARouter
        assertTrue(hub.isFinishing)
import com.alibaba.android.arouter.launcher.ARouter
    }
import com.alibaba.android.arouter.launcher.ARouter
}
import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.launcher.ARouter
/** Starts the hub with the intent and lets its pages load. */
import com.alibaba.android.arouter.launcher.ARouter
fun openHub(intent: Intent): UserCenterActivity {
import com.alibaba.android.arouter.launcher.ARouter
    assertEquals(UserCenterActivity::class.java.name, intent.component!!.className)
import com.alibaba.android.arouter.launcher.ARouter
    val hub = Robolectric.buildActivity(UserCenterActivity::class.java, intent).setup().get()
import com.alibaba.android.arouter.launcher.ARouter
    waitUntil("the hub's pages") { hub.supportFragmentManager.fragments.any { it.isVisible } }
import com.alibaba.android.arouter.launcher.ARouter
    return hub
import com.alibaba.android.arouter.launcher.ARouter
}
import com.alibaba.android.arouter.launcher.ARouter
