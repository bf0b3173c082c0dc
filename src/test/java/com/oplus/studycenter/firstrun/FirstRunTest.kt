/*
 * Runs the first start as a new user: SplashActivity, the statement dialog,
 * ChildrenSettingActivity, ParentControlQuickSettingActivity, then MainActivity. Each screen is
 * reached by taking the next started intent and building that activity from it. Choices in dialogs
 * are made by finding a TextView with the given text in the latest dialog's decor view and
 * clicking it. Results are checked through Koin's ChildrenManager and ChildrenArchivesRepository.
 * restartApp() then checks a second start with no statement and no setup. Some tests set the
 * pms_sellmode feature property for the demo start, and tearDown clears it. The Config qualifiers
 * give a 1280×800 dp landscape mdpi screen.
 */
package com.oplus.studycenter.firstrun

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.oplus.content.OplusFeatureConfigManager
import com.oplus.studycenter.account.initializer.AccountInitializer
import com.oplus.studycenter.account.initializer.startAccount
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.account.restartApp
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.ui.activity.ChildrenSettingActivity
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.ui.activity.ParentControlQuickSettingActivity
import com.oplus.studycenter.main.ui.activity.SplashActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The first run as a new user goes through it: statement, child's profile, quick setup, then straight to the main screen, with no error toast. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class FirstRunTest {
    /**
     * Each test instance starts its own server when it is built.
     */
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        System.clearProperty(OplusFeatureConfigManager.FEATURES_PROPERTY)
        server.stop()
    }

    @Test
    fun aNewUserSetsUpTheChildWithItsTermThenTheQuickSetupAndTheNextStartGoesStraightToTheMainScreen() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Idling the main looper for two seconds runs the splash's delayed work, which shows the
        // statement dialog.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val setup = next(ChildrenSettingActivity::class.java)
        val binding = setup.getBinding()
        // no avatar picked: the first of the avatars the server offers, loaded from it
        waitUntil("the default avatar") { binding.iconHead.drawable is BitmapDrawable }

        binding.tvName.editText.setText("Mia")
        binding.clGrade.performClick()
        // Picking 三年级下 must give grade 8 and term B, as the wait below checks. The grade dialog is
        // then confirmed with its positive button.
        click("三年级下")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        binding.clArea.performClick()
        // The region tree loads after the dialog opens, so the wait is for its first level to
        // appear.
        waitUntil("the region tree") { find(dialogRoot(), "广东省") != null }
        click("广东省")
        click("深圳市")
        click("南山区")
        dialogRoot().findViewById<View>(R.id.tv_confirm).performClick()
        // The area field shows the three picked levels joined with no separator.
        assertEquals("广东省深圳市南山区", binding.tvArea.text.toString())
        binding.btnNext.performClick()

        val children = KoinJavaComponent.get(ChildrenManager::class.java)
        // The child counts as saved only when name, grade, term and area all match, because they
        // may arrive at different times.
        waitUntil("the child saved") { children.currentChild.value?.let { it.name == "Mia" && it.grade == 8 && it.gradeTerm == "B" && it.area == "广东省深圳市南山区" } == true }
        val avatars = runBlocking { KoinJavaComponent.get(ChildrenArchivesRepository::class.java).queryHttpChildrenArchivesAvatars() }
        // No avatar was picked, so headImg must equal the first avatar the server offers.
        assertEquals((avatars as Result.Success).data.first(), children.currentChild.value!!.headImg)
        // The server's record of the child must also carry term B, not only the local one.
        waitUntil("the term sent") { runBlocking { KoinJavaComponent.get(ChildrenArchivesRepository::class.java).queryHttpChildrenArchives() }.let { it is Result.Success && it.data.any { c -> c.nick == "Mia" && c.term == "B" } } }
        val quick = next(ParentControlQuickSettingActivity::class.java)
        val modes = findList(quick.getBinding().root)
        // The modes list fills only after the time manager switch is turned on, so the wait for
        // three rows comes after the click.
        quick.getBinding().swTimeManager.performClick()
        waitUntil("the modes") { modes.childCount == 3 }
        // Picking the second row sets the child's mid to 2.
        modes.getChildAt(1).performClick()
        waitUntil("the second mode") { children.currentChild.value?.mid == 2L }
        quick.getBinding().btnConfirm.performClick()
        // Confirming the quick setup is what makes the child formal (formal == 1).
        waitUntil("the formal child") { children.currentChild.value?.formal == 1 }
        next(MainActivity::class.java)

        // the next start, a new process: no statement, no setup, the child kept
        val dialogs = ShadowDialog.getShownDialogs().size
        // restartApp() stands for a new process. The splash below must then go straight to the
        // main screen.
        restartApp()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The account must finish starting before the looper is idled, so the splash chooses from
        // the loaded account.
        waitUntil("the account") { startAccount().isCompleted }
        idle()
        assertSame(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // The dialog count is unchanged, so the second start showed no statement.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // After the restart the kept child reads cid 0 and name Mia.
        assertEquals(0L to "Mia", KoinJavaComponent.get(ChildrenManager::class.java).getCurrentChild()!!.run { cid to name })
        // No toast was shown at any point in the run.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDemoStartTakesTheGradeThatTheSetupShows() {
        System.setProperty(OplusFeatureConfigManager.FEATURES_PROPERTY, "oplus.software.pms_sellmode")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val binding = next(ChildrenSettingActivity::class.java).getBinding()
        // The demo start fills the grade label, and the setup must show it before Next is pressed.
        waitUntil("the demo child's grade") { binding.tvGrade.text.toString() == "三年级" }
        binding.btnNext.performClick()
        next(ParentControlQuickSettingActivity::class.java)
    }

    @Test
    fun aSetupPageOpenBeforeTheDemoAccountIsMadeShowsTheDemoChild() {
        System.setProperty(OplusFeatureConfigManager.FEATURES_PROPERTY, "oplus.software.pms_sellmode")
        val initializer = KoinJavaComponent.get(AccountInitializer::class.java)
        runBlocking { initializer.initialize() }
        // initialize() has run but initAccount() has not, so the setup page opens showing the
        // guest child's name.
        val binding = Robolectric.buildActivity(ChildrenSettingActivity::class.java).setup().get().getBinding()
        waitUntil("the guest child's name") { binding.tvName.editText.text.toString() == "访客" }
        // Making the demo account while the page is open must change the name the page shows.
        runBlocking { initializer.initAccount() }
        waitUntil("the demo child's name") { binding.tvName.editText.text.toString() == "卖场模式" }
    }

    @Test
    fun disagreeingWithTheStatementGivesTheVisitingMode() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val modes = KoinJavaComponent.get(UserModeManager::class.java)
        waitUntil("the visiting mode") { modes.currentMode.value == UserModeManager.UserMode.VISITING }
    }

    /**
     * idleFor moves the main looper's clock forward, so messages posted with delays of up to two
     * seconds also run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun <T : Activity> next(type: Class<T>): T {
        // An intent started before this call is taken at once. Otherwise the loop polls until one
        // appears. The activity is built from that intent so it gets the intent's extras.
        var intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        waitUntil("${type.simpleName} started") {
            intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The decor view of the latest dialog is the root that find() searches.
     */
    private fun dialogRoot(): View = (ShadowDialog.getLatestDialog() as Dialog).window!!.decorView

    /**
     * Waits until the text exists, clicks it, then idles the looper so the click's follow-up, such
     * as the next region level, is posted before the next step.
     */
    private fun click(text: String) {
        waitUntil(text) { find(dialogRoot(), text) != null }
        find(dialogRoot(), text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A depth-first search, parent before children, that returns the first TextView whose text
     * equals the given text exactly, or null if none does.
     */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Checks children in order, and a direct RecyclerView wins. Each other ViewGroup is searched
     * in turn, and runCatching turns a branch with no list into null. first() throws
     * NoSuchElementException when no branch has a RecyclerView, and the root itself must be a
     * ViewGroup.
     */
    private fun findList(view: View): RecyclerView =
        (0 until (view as ViewGroup).childCount).asSequence().map { view.getChildAt(it) }
            .mapNotNull { it as? RecyclerView ?: (it as? ViewGroup)?.let { g -> runCatching { findList(g) }.getOrNull() } }.first()
}
