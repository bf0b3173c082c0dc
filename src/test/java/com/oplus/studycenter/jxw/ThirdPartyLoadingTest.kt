/*
 * Starts the partner-app placeholder through its start helper, then builds it from the started
 * intent. The grade travels as an extra, the window background is opaque black and back is
 * ignored. The screen finishes either on the package-scoped launched broadcast or on the SDK
 * listener's auth failure. Each finish is checked after idling the main looper, so queued
 * main-thread work has run.
 */
package com.oplus.studycenter.jxw

import android.content.Intent
import android.os.Looper
import com.garsavel.oppo.sdk.JxwManager
import com.oplus.studycenter.main.ui.activity.ThirdPartyLoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoadingTest {
    @Test
    fun thePlaceholderStaysBlackIgnoresBackAndClosesWhenThePartnerAppHasStarted() {
        val app = RuntimeEnvironment.getApplication()
        ThirdPartyLoadingActivity.start(app, "primary_3")
        val started = shadowOf(app).nextStartedActivity
        assertEquals("primary_3", started.getStringExtra("extra_sell_mode_grade"))
        val screen = Robolectric.buildActivity(ThirdPartyLoadingActivity::class.java, started).setup().get()
        // Reads the decor view's ColorDrawable; 0xFF000000 is opaque black.
        assertEquals(0xFF000000.toInt(), (screen.window.decorView.background as android.graphics.drawable.ColorDrawable).color)

        // Back does nothing while it waits.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)

        // setPackage confines the broadcast to this app's own receivers.
        app.sendBroadcast(Intent(ThirdPartyLoadingActivity.ACTION_THIRD_PARTY_LAUNCHED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun thePlaceholderClosesWhenThePartnersSignInFails() {
        val app = RuntimeEnvironment.getApplication()
        ThirdPartyLoadingActivity.start(app, "primary_3")
        val screen = Robolectric.buildActivity(ThirdPartyLoadingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // Calls the SDK's registered listener directly, as the partner's failed sign-in would.
        JxwManager.getListener()!!.onAuthFail(401, "denied")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
