/*
 * Robolectric tests of parent verification in the user center hub, run against a per-instance
 * local server with the guide marked as seen and a parent signed in. `verificationOn` makes the
 * shadow keyguard secure and taps the switch reached through `verifySwitch`; the flag then lives
 * in the `ParentVerifyManager` singleton. The tests tap protected rows and read the popped
 * for-result intents, expecting `ACTION_CONFIRM_DEVICE_CREDENTIAL`. They feed results back with
 * `receiveResult` and check which hub fragments become visible. The top-level `signIn` helper is
 * shared with other tests in this package.
 */
package com.oplus.studycenter.usercenter

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.couiswitch.COUISwitch
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.discover.cards.HealthGuardianCard
import com.oplus.studycenter.main.ui.activity.MainActivity
import android.provider.Settings
import org.robolectric.Robolectric
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.oplus.studycenter.usercenter.ui.fragment.ParentControlFragment
import com.oplus.studycenter.usercenter.ui.fragment.ParentVerifyFragment
import com.oplus.studycenter.usercenter.ui.fragment.UseTimeManagerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ParentVerifyManager

/** The parent signed in, with a child on the server. */
fun signIn() {
    // The child is put on the server before signing in, so the signed-in account already has one.
    childrenOnServer("Mia")
    AccountAgent.signIn(RuntimeEnvironment.getApplication())
    // Its return value is not used; the wait below is what proves the account left guest mode.
    AccountManager.instance.getSignInAccount()
    waitUntil("the login") { !AccountManager.instance.isInGuestMode() }
}

/** Parent verification: turned on in parent control, it is asked before the user center's protected pages. */
@RunWith(RobolectricTestRunner::class)
class ParentVerifyTest {
    /**
     * A new server per test instance, stopped in `tearDown`.
     */
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow keyguard starts with no secure lock; tests that need one set its flags
     * themselves.
     */
    private val keyguard = shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)

    @Before
    fun setUp() {
        // The first-run guide was gone through, and the parent signed in (a visitor can't turn verification on).
        get(IGlobalConfigLocalService::class.java).setShowGuide(true)
        signIn()
    }

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * With the default `null` item type the extra is still put, but empty, so the hub opens at its
     * default page.
     */
    private fun hubAt(itemType: String? = null) = openHub(Intent(app, UserCenterActivity::class.java)
        .putExtra(UserCenterActivity.KEY_DEFAULT_SELECTED_ITEM_TYPE, itemType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    private fun verifySwitch(hub: UserCenterActivity): COUISwitch {
        // `single` fails the test if zero or several hub pages are visible, so exactly one must be
        // showing.
        val parentControl = hub.supportFragmentManager.fragments.single { it.isVisible } as ParentControlFragment
        val rows = parentControl.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // Row 0 of the five parent-control rows leads to the verification page.
        waitUntil("the rows") { rows.childCount == 5 }
        rows.getChildAt(0).findViewById<View>(R.id.guide_root).performClick()
        // `singleOrNull` only matches once the child manager holds exactly one fragment, and that
        // fragment is the verification page.
        waitUntil("the verification page") { parentControl.childFragmentManager.fragments.singleOrNull() is ParentVerifyFragment }
        // Read from the same single child fragment the wait above confirmed.
        return parentControl.childFragmentManager.fragments.single().requireView().findViewById(R.id.fragment_parent_verify_switch)
    }

    /** A secure lock screen, and parent verification turned on with its switch. */
    private fun verificationOn() {
        // Both keyguard and device are marked secure. Without a secure lock the switch first asks
        // for one (see `withoutASecureLockScreenTheSwitchAsksForOneFirst`).
        keyguard.setIsKeyguardSecure(true)
        keyguard.setIsDeviceSecure(true)
        verifySwitch(hubAt(JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL)).performClick()
        // The flag is on a process-wide singleton, so it also governs the hubs opened afterwards.
        waitUntil("verification on") { ParentVerifyManager.getInstance().isParentVerifyControlOpen }
    }

    @Test
    fun verificationTurnedOnIsAskedBeforeTheProtectedPagesOpen() {
        verificationOn()

        val hub = hubAt()
        hub.binding.parentControl.performClick()
        // Popping the for-result request shows the tap asked for the credential. The assertion
        // below shows the page itself was not opened.
        val asked = shadowOf(hub).nextStartedActivityForResult
        // Action and request code are compared as one pair, so a mismatch in either fails with
        // both values shown.
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL to ParentVerifyManager.REQUEST_VERIFY, asked.intent.action to asked.requestCode)
        assertFalse(hub.supportFragmentManager.fragments.any { it is ParentControlFragment && it.isVisible })

        // Delivers `RESULT_OK` to the hub as if the lock screen had been passed.
        shadowOf(hub).receiveResult(asked.intent, Activity.RESULT_OK, null)
        waitUntil("parent control shown") { hub.supportFragmentManager.fragments.any { it is ParentControlFragment && it.isVisible } }
        // Verified once, the hub's other protected pages open without asking again.
        hub.binding.childInfo.performClick()
        // `null` means no second request was queued after the first one was answered.
        assertNull(shadowOf(hub).nextStartedActivityForResult)
    }

    @Test
    fun fromTheHomeCardTheHubShowsNoPageUntilTheCredentialIsGiven() {
        verificationOn()
        // The home card is built on the application context, so the hub it launches is read from
        // the application's started-activity queue.
        HealthGuardianCard(app).findViewById<View>(com.oplus.studycenter.discover.R.id.ll_time_manager).performClick()
        val hub = Robolectric.buildActivity(UserCenterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val pages = hub.supportFragmentManager.fragments
        // The hub has created all six pages up front. `pages` is read once, so the later checks
        // look at these same fragment objects.
        assertEquals(6, pages.size)
        // Cancelled, and asked again by a tap on the row: no page is shown meanwhile.
        shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // After a cancel, tapping a protected row must ask again rather than show the page.
        hub.binding.parentControl.performClick()
        val asked = shadowOf(hub).nextStartedActivityForResult
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, asked.intent.action)
        assertTrue(pages.none { it.isVisible })

        shadowOf(hub).receiveResult(asked.intent, Activity.RESULT_OK, null)
        // After the credential, exactly one of the six pages becomes visible. The card's target
        // then appears inside it as a child fragment.
        val parentControl = pages.single { it.isVisible } as ParentControlFragment
        waitUntil("the time manager") { parentControl.childFragmentManager.fragments.any { it is UseTimeManagerFragment } }
    }

    @Test
    fun withoutASecureLockScreenTheSwitchAsksForOneFirst() {
        // No keyguard flags are set here, so the lock screen is insecure.
        val switch = verifySwitch(hubAt(JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL))
        switch.performClick()
        // The tap leaves the switch off and opens a dialog instead.
        assertFalse(switch.isChecked)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the positive button's posted work, which starts the lock-setting screen.
        shadowOf(Looper.getMainLooper()).idle()
        val hub = switch.context as UserCenterActivity
        val setLock = shadowOf(hub).nextStartedActivityForResult
        // The switch only turns on after a lock has been set.
        assertEquals("com.android.settings.password.ChooseLockPassword", setLock.intent.component!!.className)
        assertFalse(ParentVerifyManager.getInstance().isParentVerifyControlOpen)
        // The lock screen set, verification is on.
        shadowOf(hub).receiveResult(setLock.intent, 1, null)
        waitUntil("verification on") { ParentVerifyManager.getInstance().isParentVerifyControlOpen && switch.isChecked }
    }

    @Test
    fun turningVerificationOffRemovesTheStudyUser() {
        // Only the keyguard is marked secure here, and that is enough for the switch to turn on.
        keyguard.setIsKeyguardSecure(true)
        val switch = verifySwitch(hubAt(JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL))
        switch.performClick()
        waitUntil("verification on") { ParentVerifyManager.getInstance().isParentVerifyControlOpen }
        // The device has the study user (made by the study center's password).
        shadowOf(app.getSystemService(Context.USER_SERVICE) as android.os.UserManager).addUser(10, "study-center", 0)
        // Must run after `addUser`, so the manager finds the newly added user.
        val studyUsers = CytaLiaUserManager.instance.apply { initCytaLiaUserId() }
        assertTrue(studyUsers.isCytaLiaUserExist())

        switch.performClick()
        // Turning off does not happen on the tap itself; it waits for the confirming dialog below.
        assertTrue(switch.isChecked)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("verification off") { !ParentVerifyManager.getInstance().isParentVerifyControlOpen && !switch.isChecked }
        // Confirming the turn-off also removed the user that `initCytaLiaUserId` had found.
        assertFalse(studyUsers.isCytaLiaUserExist())
    }

    @Test
    fun superPowerSavingLeavesStudyModeAndAsksForVerification() {
        keyguard.setIsKeyguardSecure(true)
        keyguard.setIsDeviceSecure(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Written before notifying, so observers that re-read the setting see 1.
        Settings.System.putInt(app.contentResolver, "super_powersave_mode_state", 1)
        // The content observers on that URI are called by hand so the change reaches the app's
        // observer at once.
        shadowOf(app.contentResolver).getContentObservers(Settings.System.getUriFor("super_powersave_mode_state")).forEach { it.onChange(false) }
        // `generateSequence` pops intents until the queue returns `null`, so every activity
        // started by the change is examined.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // The collected intents are the failure message, so a miss shows what was started instead.
        assertTrue(started.toString(), started.any { it.getBooleanExtra(MainActivity.KEY_EXIT_APP, false) })
        // The credential request is made by the main activity itself, so its own for-result queue
        // is read.
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, shadowOf(main).nextStartedActivityForResult.intent.action)
    }
}
