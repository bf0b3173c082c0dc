/*
 * Drives the user center hub from its entry points: the home card's time-manager row, a deep link
 * asking for parent verification and the five-step first-run guide. It also covers the page after
 * account deletion, the avatar picker and the children-archives tip. Activities that a click
 * starts are taken from the application shadow's started-activity queue and built with
 * Robolectric, and EventBus carries the avatar choice and the usage-info switch. The top-level
 * openHub, menuPage and hostPage are shared with other tests in the package, such as the upgrade
 * test.
 */
package com.oplus.studycenter.usercenter

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import android.net.Uri
import com.oplus.studycenter.discover.cards.HealthGuardianCard
import com.oplus.studycenter.main.ui.activity.DeeplinkRouterActivity
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.usercenter.ui.activity.ChildrenArchivesAvatarActivity
import com.oplus.studycenter.usercenter.ui.activity.ChildrenArchivesTipActivity
import com.oplus.studycenter.usercenter.ui.activity.DeleteAccountSuccessActivity
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.java.KoinJavaComponent.get
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.oplus.studycenter.usercenter.ui.activity.WebviewActivity
import com.oplus.studycenter.common.utils.GuideModeHelper
import com.oplus.studycenter.usercenter.ui.fragment.ParentControlFragment
import com.oplus.studycenter.usercenter.ui.fragment.ParentVerifyFragment
import com.oplus.studycenter.usercenter.ui.fragment.UseTimeManagerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user center hub: opened from the home card and from deep links at the page asked for. */
@RunWith(RobolectricTestRunner::class)
class UserCenterTest {
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun theHomeCardOpensTheHubAtTheTimeManagerOfParentControl() {
        // The card is built on the application context; its click starts an activity, which
        // openHub then checks is the hub.
        HealthGuardianCard(app).findViewById<android.view.View>(com.oplus.studycenter.discover.R.id.ll_time_manager).performClick()
        val hub = openHub(shadowOf(app).nextStartedActivity)
        // The cast fails unless the single visible page is the parent control, and the next line
        // checks that its menu row is marked.
        val parentControl = hub.supportFragmentManager.fragments.single { it.isVisible } as ParentControlFragment
        assertTrue(hub.binding.parentControl.isSelected)
        waitUntil("the time manager") { parentControl.childFragmentManager.fragments.any { it is UseTimeManagerFragment } }

        // The menu's third-party list opens as a web page.
        hub.binding.thirdAgreement.performClick()
        // nextStartedActivity takes each intent off the queue, so this is the one the third-party
        // tap started; the hub's intent was already taken by openHub.
        val web = Robolectric.buildActivity(WebviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("https://static.example/policy/pad/third/v1/third_20250325.html", shadowOf(web.binding.webView).lastLoadedUrl)

        // The account page's usage detail header opens usage info.
        EventBus.getDefault().post(MessageEvent(92))
        // This is checked right after post, so the hub must handle event type 92 before post
        // returns.
        assertTrue(hub.binding.usageInfo.isSelected)
    }

    @Test
    fun aDeepLinkOpensTheHubAtThePageAskedFor() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The deep link's page=parent_verify query should open the hub; openHub checks that the
        // started intent targets it.
        Robolectric.buildActivity(DeeplinkRouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("studycenter://router?page=parent_verify"))).setup()
        val hub = openHub(shadowOf(app).nextStartedActivity)
        val parentControl = hub.supportFragmentManager.fragments.single { it.isVisible } as ParentControlFragment
        waitUntil("the verification page") { parentControl.childFragmentManager.fragments.singleOrNull() is ParentVerifyFragment }
    }

    @Test
    fun afterTheAccountIsDeletedTheCountdownRemovesTheStudyUserAndClearsTheApp() {
        // A user with id 10 and flags 0 is added to the shadow UserManager before the manager
        // looks up its study user.
        shadowOf(app.getSystemService(android.content.Context.USER_SERVICE) as android.os.UserManager).addUser(10, "study-center", 0)
        CytaLiaUserManager.instance.initCytaLiaUserId()
        val page = Robolectric.buildActivity(DeleteAccountSuccessActivity::class.java).setup().get()
        // Advances the main looper's clock by six seconds, running every delayed task due by then,
        // which must include the countdown's end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        assertFalse(CytaLiaUserManager.instance.isCytaLiaUserExist())
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The app restarts at MainActivity with KEY_CLEAR_APP set; a missing extra reads as false
        // and fails.
        assertTrue(main.getBooleanExtra(MainActivity.KEY_CLEAR_APP, false))
        assertTrue(page.isFinishing)
    }

    class Picked {
        var avatar: Any? = null

        @Subscribe
        fun onMessageEvent(event: MessageEvent) {
            if (event.type == 18) avatar = event.src
        }
    }

    @Test
    fun theAvatarPickerHandsTheChosenAvatarToTheEditPage() {
        // The cast throws if the repository answers with anything but Result.Success, and
        // destructuring two avatars needs at least two on offer.
        val offered = runBlocking { (get(ChildrenArchivesRepository::class.java).queryHttpChildrenArchivesAvatars() as Result.Success).data }
        val (a1, a2) = offered
        val picked = Picked().also { EventBus.getDefault().register(it) }
        ARouter.getInstance().build("/userCenter/ChildrenArchivesAvatarActivity").withString("avatar_url", a1).navigation()
        val picker = Robolectric.buildActivity(ChildrenArchivesAvatarActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val avatars = picker.findViewById<android.widget.LinearLayout>(R.id.avatar_list)
        // The picker lists every offered avatar and starts with the first one, the avatar_url
        // passed in, marked.
        waitUntil("the avatars, the child's marked") { avatars.childCount == offered.size && avatars.getChildAt(0).isSelected }
        avatars.getChildAt(1).performClick()
        waitUntil("the other marked") { avatars.getChildAt(1).isSelected && !avatars.getChildAt(0).isSelected }
        picker.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        waitUntil("closed") { picker.isFinishing }
        // Unregistering before the assertion keeps the subscriber off the shared default bus
        // whether the check passes or not.
        EventBus.getDefault().unregister(picked)
        assertEquals(a2, picked.avatar)
    }

    @Test
    fun theChildrenArchivesTipClosesOnlyByItsButton() {
        val tip = Robolectric.buildActivity(ChildrenArchivesTipActivity::class.java,
            Intent(app, ChildrenArchivesTipActivity::class.java).putExtra("type_children_archives_tip_jump", 1)).setup().get()
        // Back is sent straight to onKeyDown, and the activity must not start finishing from it.
        tip.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        assertFalse(tip.isFinishing)
        tip.findViewById<android.view.View>(R.id.btn_know).performClick()
        waitUntil("closed") { tip.isFinishing }
    }

    @Test
    fun theFirstRunGuideLeadsThroughTheMenuToParentVerificationOnce() {
        // Unlike menuPage, nothing marks the guide seen first, and the guide is expected to run.
        val hub = openHub(Intent(app, UserCenterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // user account, children archives, parent control, its first row, parent verification
        repeat(5) { step ->
            waitUntil("guide step ${step + 1}") { hub.window.decorView.findViewById<android.view.View>(R.id.next) != null }
            // Each step waits for a view with id next anywhere in the window and taps it, five
            // times in all.
            hub.window.decorView.findViewById<android.view.View>(R.id.next).performClick()
        }
        val parentControl = hub.supportFragmentManager.fragments.single { it.isVisible } as ParentControlFragment
        assertTrue(parentControl.childFragmentManager.fragments.single() is ParentVerifyFragment)
        waitUntil("the guide done") { !GuideModeHelper.isInGuideMode() }
        assertTrue(hub.isFinishing)
    }
}

/** Starts the hub with the intent and lets its pages load. */
fun openHub(intent: Intent): UserCenterActivity {
    // Fails fast when a tap started something other than the hub; an intent without a component
    // throws at the !!.
    assertEquals(UserCenterActivity::class.java.name, intent.component!!.className)
    val hub = Robolectric.buildActivity(UserCenterActivity::class.java, intent).setup().get()
    waitUntil("the hub's pages") { hub.supportFragmentManager.fragments.any { it.isVisible } }
    return hub
}

/** The hub, its first-run guide already seen, after a tap on the menu row [rowId]: the page it shows. */
inline fun <reified F : androidx.fragment.app.Fragment> menuPage(rowId: Int): F {
    get(com.oplus.studycenter.data.datasource.IGlobalConfigLocalService::class.java).setShowGuide(true)
    val hub = openHub(Intent(RuntimeEnvironment.getApplication(), UserCenterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    hub.findViewById<android.view.View>(rowId).performClick()
    // The cast to the reified F fails if the row opened another page, and single throws unless
    // exactly one page is visible.
    return hub.supportFragmentManager.fragments.single { it.isVisible } as F
}

/** The page hosted in a plain activity, as a page with no place in the program's menus is shown. */
fun <F : androidx.fragment.app.Fragment> hostPage(page: F): F {
    val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
    // commitNow runs the transaction at once, so the page's view exists when the page is returned.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
    return page
}
