/*
 * Checks the first launch with no account. The launcher intent opens SplashActivity, whose privacy
 * dialog is declined, which puts the user center in visiting mode and starts MainActivity. That
 * screen is then built from the started intent, and its bottom tabs, selected tab, single fragment
 * and running flag are checked.
 */
package com.oplus.studycenter.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.ui.activity.SplashActivity
import com.oplus.studycenter.main.ui.fragment.MainFragment
import com.oplus.studycenter.main.viewmodel.AppViewModel
import com.oplus.studycenter.usercenter.UserManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensSplashAndDecliningThePrivacyStatementOpensMainActivityInVisitingMode() {
        val app = RuntimeEnvironment.getApplication() as BaseApp
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // Runs 2 s of posted main-thread work; the null check that follows shows nothing was
        // started while the dialog is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(null, shadowOf(app).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs the work the negative click posted before the mode is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserManager.isInVisitingMode())
        var next: Intent? = null
        // Polled rather than read once, as the main screen's start can come after background work.
        waitUntil("the main screen") { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)

        // Built from the intent the splash started, so it gets the same extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.main_tab_bar)
        // Tab ids are compared in menu order, index 0 to size - 1.
        assertEquals(listOf(R.id.home, R.id.app, R.id.message), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId })
        assertEquals(R.id.home, tabs.selectedItemId)
        // single() fails unless exactly one fragment is attached.
        assertTrue(main.supportFragmentManager.fragments.single() is MainFragment)
        assertTrue(AppViewModel.instance.isMainActivityRunning)
    }
}
