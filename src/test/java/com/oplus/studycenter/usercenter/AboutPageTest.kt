package com.oplus.studycenter.usercenter

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.customer.feedback.sdk.FeedbackHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutPageTest {
    @Test
    fun feedbackOpensAndRevokingConsentGoesHomeToClearTheData() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ARouter.getInstance().build("/userCenter/AboutFragment").navigation() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.requireView().findViewById<android.view.View>(R.id.fragment_about_help_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("FEEDBACK_APP_CODE", FeedbackHelper.getInstance(activity).openedAppCode)

        page.requireView().findViewById<android.view.View>(R.id.dialog_revocation_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.oplus.studycenter.main.ui.activity.MainActivity" to true,
            started.component?.className to started.getBooleanExtra("KEY_CLEAR_APP", false))
    }
}
