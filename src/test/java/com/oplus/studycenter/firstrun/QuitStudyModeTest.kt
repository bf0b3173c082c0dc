/*
 * Drives the child-settings screen under Robolectric against a local test server. It turns the
 * study-mode global setting on, presses back and confirms the dialog that appears. It then checks
 * that the screen finishes and that the setting reads 0. tearDown stops the server and clears the
 * server property.
 */
package com.oplus.studycenter.firstrun

import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.main.ui.activity.ChildrenSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Back on the child's profile asks to leave study mode; leaving switches study mode off and closes it. */
@RunWith(RobolectricTestRunner::class)
class QuitStudyModeTest {
    private val server = startServer()

    @After
    fun tearDown() {
        // Cleared before stopping, so later tests in the same JVM do not reach a server that is
        // gone.
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun backThenQuitSwitchesStudyModeOffAndClosesTheSetup() {
        val setup = Robolectric.buildActivity(ChildrenSettingActivity::class.java).setup().get()
        // Written after setup so the back handler reads study mode as on; the final assertion
        // expects this 1 to become 0.
        Settings.Global.putInt(setup.contentResolver, "STUDY_CENTER_MODE", 1)
        // Back raises a confirmation dialog instead of closing, and the positive button of the
        // latest dialog is the quit choice.
        setup.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the click's queued main-thread work before polling for the finish.
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil("study mode left") { setup.isFinishing }
        assertEquals(0, Settings.Global.getInt(setup.contentResolver, "STUDY_CENTER_MODE"))
    }
}
