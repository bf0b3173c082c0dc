/*
 * Robolectric tests of the protect-mode settings, with one `GlobalConfigEntity` row seeded in the
 * Koin `GlobalConfigRepository` before each page opens. `openPage` builds the page from its router
 * path, hosts it and returns its six list switches. Saved values are read back through `config()`,
 * so each check covers persistence, not only the UI. A grid-based page and the tip activity, which
 * finishes on a bus event or on "not now", are tested the same way.
 */
package com.oplus.studycenter.usercenter

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.GridView
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.appcompat.couiswitch.COUISwitch
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.GlobalConfigEntity
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.usercenter.ui.activity.ProtectModeTipActivity
import com.oplus.studycenter.usercenter.ui.fragment.ProtectModeFragment
import com.oplus.studycenter.usercenter.ui.fragment.ProtectModeNewFragment
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeTipViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProtectModeTest {
    /**
     * `single` fails if the repository holds anything but exactly one config row, and a
     * non-`Success` result fails on the cast.
     */
    private fun config(): GlobalConfigEntity =
        runBlocking { (get(GlobalConfigRepository::class.java).getGlobalConfig() as Result.Success).data.single() }

    /** The page from its route in a plain activity; its six switches once they are shown. */
    private fun openPage(): Pair<ProtectModeFragment, List<COUISwitch>> {
        // The fragment comes from the router path, the same way the app reaches it, and is then
        // hosted in a plain activity.
        val page = hostPage(ARouter.getInstance().build("/userCenter/ProtectModeFragment").navigation() as Fragment)
        val list = page.requireView().findViewById<RecyclerView>(R.id.protect_mode_list)
        // The rows bind asynchronously, so the switches are only read once all six children exist.
        waitUntil("the six switches") { list.childCount == 6 }
        // The switch at index `i` is taken from the `i`th child of the list.
        return page as ProtectModeFragment to (0 until 6).map { list.getChildAt(it).findViewById(R.id.protect_mode_switch) }
    }

    @Test
    fun aSwitchTurnedOffStaysOffAfterARestart() {
        // This seed produces the switch states asserted below. The third switch (dark light)
        // starts on.
        runBlocking { get(GlobalConfigRepository::class.java).addGlobalConfig(GlobalConfigEntity(1, 0, 0, 0, 1, 1, 0, 0, 0, 0)) }
        val (_, switches) = openPage()
        assertEquals(listOf(false, false, true, true, false, false), switches.map { it.isChecked })
        switches[2].performClick()
        // The save is checked in the repository, not on the switch, so a UI-only toggle would not
        // pass.
        waitUntil("dark light saved off") { config().darkLightReminder == 0 }

        // A second, new page reads the config again, which is what shows the off state survived.
        val (_, again) = openPage()
        assertFalse(again[2].isChecked)
    }

    @Test
    fun theCameraSwitchesWaitForTheCameraPermission() {
        runBlocking { get(GlobalConfigRepository::class.java).addGlobalConfig(GlobalConfigEntity(1, 0, 0, 0, 1, 1, 0, 0, 0, 0)) }
        val (page, switches) = openPage()
        // Without the camera permission the tap does not stick: the switch flips back off and the
        // stored value stays 0.
        switches[0].performClick()
        waitUntil("the posture switch back off") { !switches[0].isChecked }
        assertEquals(0, config().sittingPostureReminder)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The grant is made in the shadow application first, so permission checks also see it. The
        // result is then handed straight to the page's handler.
        page.onRequestPermissionsResult(18, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil("posture saved on and shown on") { config().sittingPostureReminder == 1 && switches[0].isChecked }
    }

    @Test
    fun theNewPageSavesASwitch() {
        runBlocking { get(GlobalConfigRepository::class.java).addGlobalConfig(GlobalConfigEntity(1, 0, 0, 0, 1, 1, 0, 0, 0, 0)) }
        val page = hostPage(ProtectModeNewFragment())
        val grid = page.requireView().findViewById<GridView>(R.id.protect_mode_gridview)
        // The lookup is re-run on each call because the grid's third cell may not exist yet, hence
        // the null-safe access.
        val darkLight = { grid.getChildAt(2)?.findViewById<COUISwitch>(R.id.near_switch) }
        // The main looper is idled inside each poll so the grid's posted layout and data updates
        // can land between checks.
        waitUntil("dark light shown on") { shadowOf(Looper.getMainLooper()).idle(); darkLight()?.isChecked == true }
        darkLight()!!.performClick()
        waitUntil("dark light saved off") { config().darkLightReminder == 0 }
    }

    /**
     * Each call builds and sets up a new tip activity for the given mode.
     */
    private fun tip(mode: Int) = Robolectric.buildActivity(ProtectModeTipActivity::class.java,
        Intent().putExtra(ProtectModeTipViewModel.TIP_MODE, mode)).setup().get()

    @Test
    fun theTipShowsUntilItsEventAndNotNowPutsItOff() {
        val distance = tip(ProtectModeTipViewModel.TIP_MODE_DISTANCE)
        assertEquals(distance.getString(R.string.distance_reminder_tip), distance.binding.tvTip.text.toString())
        // The bus event carries the tip's own mode; the looper is idled so its delivery and the
        // finish can run before the check.
        EventBus.getDefault().post(MessageEvent(9, ProtectModeTipViewModel.TIP_MODE_DISTANCE))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(distance.isFinishing)

        val dark = tip(ProtectModeTipViewModel.TIP_MODE_DARKLIGHT)
        dark.binding.btnNotNow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dark.isFinishing)
        // A new dark-light tip finishes at once, so "not now" is remembered beyond the activity
        // that received it.
        assertTrue(tip(ProtectModeTipViewModel.TIP_MODE_DARKLIGHT).isFinishing)
    }
}
