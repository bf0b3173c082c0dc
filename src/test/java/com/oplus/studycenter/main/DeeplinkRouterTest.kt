package com.oplus.studycenter.main

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.CommonConstants
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.discover.ui.activity.AppDetailActivity
import com.oplus.studycenter.main.ui.activity.DeeplinkRouterActivity
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.ui.activity.SplashActivity
import com.oplus.studycenter.study_service.ui.StudyServiceTabFragment
import com.oplus.studycenter.usercenter.openHub
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.oplus.studycenter.usercenter.ui.fragment.AppManagerWrapperFragment
import com.oplus.studycenter.usercenter.withText
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The deep-link router: through the splash and the main screen while the app is not running, else straight to the page (a tab, a home page, the user center). */
@RunWith(RobolectricTestRunner::class)
class DeeplinkRouterTest {
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Cleared so later tests do not reach this stopped server.
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * Returns the next started intent and thereby pops it from the application's queue, so later
     * reads see only what starts afterwards.
     */
    private fun open(uri: String): Intent {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Fails early if the manifest's intent filter would send this link elsewhere.
        assertEquals(DeeplinkRouterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        Robolectric.buildActivity(DeeplinkRouterActivity::class.java, link).setup()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aLinkGoesThroughTheSplashUntilTheMainScreenRunsThenToItsTab() {
        val cold = open("studycenter://router?page=desktop&dpId=7")
        assertEquals(SplashActivity::class.java.name, cold.component!!.className)
        // A cold link carries page and dpId as string extras and a jump source of 2; the warm case
        // below expects 1.
        assertEquals(listOf("desktop", "7", 2), listOf(cold.getStringExtra("key_target_page"), cold.getStringExtra("key_dp_id"), cold.getIntExtra("key_jump_source", 0)))

        // Keeping this controller alive is what makes the next link take the running-app path.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val warm = open("studycenter://router?page=desktop")
        assertEquals(MainActivity::class.java.name, warm.component!!.className)
        // R.id.app is the tab the desktop page maps to.
        assertEquals(R.id.app to 1, warm.getIntExtra("key_target_tab", 0) to warm.getIntExtra("key_jump_source", 0))

        // a page the router does not know opens the main screen
        assertEquals(MainActivity::class.java.name, open("studycenter://router?page=nothing").component!!.className)
        main.destroy()
    }

    /** A link opened while the app is not running: the splash (its statement declined), the main screen, then what the router opens. */
    private fun coldStart(uri: String): Intent {
        // The splash is built from the router's intent, and idling two seconds lets its delayed
        // work show the statement dialog, which is then declined if it is showing.
        Robolectric.buildActivity(SplashActivity::class.java, open(uri)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        var main: Intent? = null
        // Polls until an intent appears and keeps it; each read pops one from the queue.
        waitUntil("the main screen") { main = shadowOf(app).nextStartedActivity; main != null }
        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        // The intent started while the main screen set up goes back through the router, now with
        // the app running.
        Robolectric.buildActivity(DeeplinkRouterActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        screen.destroy()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aLinkEndsOnItsPageInTheUserCenterOnASubjectsTabOrInAWorkHelpTool() {
        val hub = coldStart("studycenter://router?page=protect_mode&dpId=7")
        assertEquals(UserCenterActivity::class.java.name, hub.component!!.className)
        assertEquals(JumpFragmentEntity.ITEM_TYPE_PROTECT_MODEL to "7", hub.getStringExtra("key_default_selected_item_type") to hub.getStringExtra("key_dp_id"))

        // a subject's link: the home tab's pager turns to that subject's study page
        server.putContent("study/cells", JsonParser.parseString(
            """[{"cellType": "line_subject_tab", "list": [{"name": "数学", "navParam": "MA"}, {"name": "英语", "navParam": "EN"}]}]"""))
        val main = Robolectric.buildActivity(MainActivity::class.java, coldStart("studycenter://router?page=english")).setup().get()
        // Searches the fragments nested one level down for a resumed study tab whose subject is
        // EN.
        waitUntil("the English page") {
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<StudyServiceTabFragment>().any { it.isResumed && it.viewModel.curSubjectId == "EN" }
        }

        // a work help tool's link, the app running: the discover page opens the work help app at that page (its details, to install it)
        Robolectric.buildActivity(MainActivity::class.java, open("studycenter://router?page=wrong_book")).setup()
        var tool: Intent? = null
        // Keeps the last non-null intent, since others may start before the one carrying the
        // dpLink extra.
        waitUntil("the work help app") { tool = shadowOf(app).nextStartedActivity ?: tool; tool?.getStringExtra("dpLink") == "wrong_book" }
        // The details page carries the work help package name, so that app can be installed from
        // there.
        assertEquals(AppDetailActivity::class.java.name to CommonConstants.ThirdCooperationPkgs.PKG_HOME_WORK_HELP, tool!!.component!!.className to tool!!.getStringExtra("package_name_key"))
    }

    @Test
    fun theAppManagerLinkOpensTheAppManagerAsTheCardDoes() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val hub = openHub(open("studycenter://router?page=app_manager"))
        // Waits for the wrapper fragment to be visible before checking that its two labels are
        // shown.
        waitUntil("the app manager") { hub.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is AppManagerWrapperFragment && it.isVisible } }
        listOf("允许使用的应用", "应用时长限制").forEach { assertTrue(hub.window.decorView.withText(it).isShown) }
        main.destroy()
    }
}
