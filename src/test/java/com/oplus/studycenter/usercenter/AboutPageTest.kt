/*
 * Checks the about page of the user center in two flows. The first hosts the page in a bare
 * activity, reached by its router path; it opens feedback, then revokes consent, and expects
 * MainActivity to start with KEY_CLEAR_APP set. The second runs inside UserCenterActivity with
 * parent verification on and a secure keyguard, so each protected step asks for the device
 * credential. A revocation whose credential was cancelled must not be carried out when a later
 * verification for another page succeeds, while a revocation followed by a successful credential
 * clears the data. The main looper is idled after clicks because dialogs and their listeners run
 * through posted messages.
 */
package com.oplus.studycenter.usercenter

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.customer.feedback.sdk.FeedbackHelper
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.oplus.studycenter.usercenter.ui.fragment.AboutFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ParentVerifyManager

@RunWith(RobolectricTestRunner::class)
class AboutPageTest {
    /**
     * Each test instance starts its own server; tearDown clears the system property that points
     * UrlConfig at it, then stops it.
     */
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun feedbackOpensAndRevokingConsentGoesHomeToClearTheData() {
        // A plain AppCompatActivity is enough to host the page. The page comes from ARouter by
        // path, so the route must be registered for the cast to Fragment to succeed.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ARouter.getInstance().build("/userCenter/AboutFragment").navigation() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.requireView().findViewById<android.view.View>(R.id.fragment_about_help_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // openedAppCode records which app code the feedback helper was opened with.
        assertEquals("FEEDBACK_APP_CODE", FeedbackHelper.getInstance(activity).openedAppCode)

        // The revocation dialog's negative button is the one that goes ahead; pressing it is what
        // must lead to the MainActivity start checked below.
        page.requireView().findViewById<android.view.View>(R.id.dialog_revocation_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the next activity start recorded on the application. The check needs it to be
        // MainActivity with KEY_CLEAR_APP true.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.oplus.studycenter.main.ui.activity.MainActivity" to true,
            started.component?.className to started.getBooleanExtra("KEY_CLEAR_APP", false))
    }

    @Test
    fun aCancelledVerificationToRevokeLeavesALaterOneForAnotherPageHarmless() {
        get(IGlobalConfigLocalService::class.java).setShowGuide(true)
        signedInChild()
        // Both flags make the keyguard count as secure, so verification can ask for the device
        // credential, which credential() below expects.
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).apply { setIsKeyguardSecure(true); setIsDeviceSecure(true) }
        ParentVerifyManager.getInstance().turnOnParentVerify()
        val controller = Robolectric.buildActivity(UserCenterActivity::class.java, Intent(app, UserCenterActivity::class.java)).setup()
        val hub = controller.get()
        // Waits until some page is visible, so clicks on the hub's binding reach a laid-out
        // screen.
        waitUntil("the hub's pages") { hub.supportFragmentManager.fragments.any { it.isVisible } }
        fun revoke() {
            hub.binding.clAboutus.performClick()
            // single() fails if opening the about row again stacked a second AboutFragment, so the
            // second revoke() also checks that the page is reused.
            val about = hub.supportFragmentManager.fragments.filterIsInstance<AboutFragment>().single()
            about.requireView().findViewById<android.view.View>(R.id.dialog_revocation_item).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun credential(result: Int) {
            // Takes the request the last protected step started; the assert fails if that step did
            // not ask for the device credential.
            val asked = shadowOf(hub).nextStartedActivityForResult
            assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, asked.intent.action)
            // Pausing, stopping and restarting mimics leaving for the credential screen and coming
            // back, so the result arrives in the same lifecycle order as on a device.
            controller.pause().stop().restart()
            shadowOf(hub).receiveResult(asked.intent, result, null)
            // Resume comes after the result is delivered; idling then runs anything the result
            // handler posted.
            controller.resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Drains every start recorded so far, so one call sees all of them and leaves none for the
        // next call.
        fun dataCleared() = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            .any { it.component?.className == MainActivity::class.java.name && it.getBooleanExtra("KEY_CLEAR_APP", false) }

        revoke()
        credential(Activity.RESULT_CANCELED)
        // After the cancelled revocation, a verification for parent control succeeds; the pending
        // revocation must not be carried out by that success.
        hub.binding.parentControl.performClick()
        credential(Activity.RESULT_OK)
        assertFalse(dataCleared())

        // A fresh revocation with a successful credential does clear the data. This shows the
        // earlier check passed because of the cancel, not because revocation never works.
        revoke()
        credential(Activity.RESULT_OK)
        assertTrue(dataCleared())
    }
}
