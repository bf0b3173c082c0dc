/*
 * Exercises the study-king manager singleton against the partner SDK in one sequence. A refused
 * registration reports onFailed and leaves hasAuth false. After that, launches start nothing and a
 * book lookup answers null. With the active network cleared, choosing a book starts the SDK's
 * dialog activity of the no-network type. That dialog's right button opens Wi-Fi settings and
 * finishes it. A grade outside the SDK's set starts nothing.
 */
package com.oplus.studycenter.jxw

import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.TextView
import com.garsavel.oppo.sdk.R
import com.garsavel.oppo.sdk.JxwManager
import com.garsavel.oppo.sdk.enums.DialogType
import com.garsavel.oppo.sdk.ui.dialog.BaseDialogActivity
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.jxw.StudyKingBookInfo
import com.oplus.studycenter.common.jxw.StudyKingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudyKingManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = StudyKingManager.instance

    @Test
    fun theStudyAppsStayClosedUntilTheSdkRegistersTheDeviceWhichItsLicenceServerRefuses() {
        // Flipped by onFailed; waitUntil polls it until the refusal arrives.
        var failed = false
        manager.addCallback(object : StudyKingManager.IJxwAuthSuccessListener {
            override fun onSuccess() {}
            override fun onFailed() { failed = true }
        })
        // The app's start set the SDK up; the child's registration is refused.
        assertTrue(JxwManager.hasInit())
        manager.setAuth("device-of-mia", "7")
        waitUntil("the refusal") { failed }
        assertFalse(manager.hasAuth())

        // Unregistered: no study app starts, no book is known.
        manager.launchAppAiKyls("primary_1")
        manager.launchSelectBook("语文", "primary_1")
        // nextStartedActivity pops the queue, so null here means neither launch above started
        // anything.
        assertNull(shadowOf(app).nextStartedActivity)
        // Collects every answer, so the check below proves exactly one callback arrived and that
        // it carried null.
        var answers = listOf<StudyKingBookInfo?>()
        manager.getCurrentBookInfo("语文", "primary_1", object : StudyKingManager.IBookInfoListener {
            override fun onBookInfo(book: StudyKingBookInfo?) { answers = answers + book }
        })
        assertEquals(listOf(null), answers)

        // Offline, choosing a book first says so and offers the network settings.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        manager.launchSelectBook("语文", "primary_1")
        val dialog = shadowOf(app).nextStartedActivity
        assertEquals(BaseDialogActivity::class.java.name, dialog.component!!.className)
        assertEquals(DialogType.NOT_NETWORK.value, dialog.getIntExtra("dialog_type", 0))
        // Builds the dialog activity from the started intent so its text and buttons can be
        // checked.
        val screen = Robolectric.buildActivity(BaseDialogActivity::class.java, dialog).setup().get()
        assertEquals("网络未连接，请检查网络设置", screen.findViewById<TextView>(R.id.tv_content).text)
        screen.findViewById<TextView>(R.id.tv_right).performClick()
        // The right button starts the Wi-Fi settings and also finishes the dialog.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertTrue(screen.isFinishing)
        // A grade the SDK doesn't know opens nothing.
        manager.launchSelectBook("语文", "college_1")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
