/*
 * Starts the app from its splash screen against a local server and checks where the account start
 * ends up. One test signs a parent in with two children on the server. It expects login mode, the
 * signed-in uid, Mia as the current child, and Mia handed to the study SDK, whose registration is
 * refused with a toast and leaves no auth. The other test turns on the sell-mode feature so the
 * start uses a virtual account. It then opens the main screen and checks that both account
 * managers hold a token and that no toast was shown.
 */
package com.oplus.studycenter.account

import android.os.Looper
import com.garsavel.oppo.sdk.JxwManager
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.content.OplusFeatureConfigManager
import com.oplus.studycenter.account.initializer.AccountInitializer
import com.oplus.studycenter.account.initializer.startAccount
import com.oplus.studycenter.account.manager.AccountManager
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.ui.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountStartTest {
    /**
     * Started in the constructor, and JUnit makes a new instance for each test, so every test gets
     * its own server with the server property set before any repository is used.
     */
    private val server = startServer()

    @After
    fun tearDown() {
        // Both properties are cleared so that a later test in the same JVM neither points at a
        // stopped server nor starts in sell mode.
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        System.clearProperty(OplusFeatureConfigManager.FEATURES_PROPERTY)
        server.stop()
    }

    @Test
    fun theStartSignsInTheAccountWithItsSelectedChildAndRegistersWithTheStudySdk() {
        // Only Mia's id is kept. Leo is saved second, so the start has two children to choose from
        // and is expected to settle on Mia.
        val (mia, _) = childrenOnServer("Mia", "Leo")
        // The sign-in happens before the splash screen is built, so the start takes the signed-in
        // path instead of the visitor one.
        val signedIn = AccountAgent.signIn(RuntimeEnvironment.getApplication())

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val initializer = get(AccountInitializer::class.java)
        // The wait ends on any state other than Idle or Loading, so a failed start reaches the
        // assertion below instead of timing out.
        waitUntil("the account") { initializer.initState.value != AccountInitializer.InitState.Loading && initializer.initState.value != AccountInitializer.InitState.Idle }

        assertEquals(AccountInitializer.InitState.Success, initializer.initState.value)
        assertEquals(UserModeManager.UserMode.LOGIN, get(UserModeManager::class.java).currentMode.value)
        // The sign-in result carries the ssoid as a string, while the account manager's uid is a
        // Long, hence the toLong.
        assertEquals(signedIn.userInfo.ssoid.toLong(), get(AccountManager::class.java).currentUser!!.uid)
        val child = get(ChildrenManager::class.java).getCurrentChild()!!
        // Id and name are compared as one pair, so a mismatch shows both.
        assertEquals(mia to "Mia", child.cid to child.name)
        // The child goes to the study SDK, whose registration (a licence) is refused: no token.
        waitUntil("the SDK's answer") { ShadowToast.getTextOfLatestToast() != null }
        // The toast text is compared exactly as the SDK's refusal shows it.
        assertEquals("应用秘钥无效，请联系客服或稍后重试", ShadowToast.getTextOfLatestToast())
        // The SDK keeps the child as its id in string form, so Mia's Long id is compared via
        // toString.
        assertEquals(mia.toString(), JxwManager.getChild())
        assertFalse(JxwManager.hasAuth())
    }

    @Test
    fun theDemoStartsVirtualAccountGetsItsTokenWithNoErrorToast() {
        // The sell-mode feature is set before the splash screen is built, because the start reads
        // it to choose the virtual account.
        System.setProperty(OplusFeatureConfigManager.FEATURES_PROPERTY, "oplus.software.pms_sellmode")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Waits for the job that startAccount returns, rather than for a state value.
        waitUntil("the account") { startAccount().isCompleted }
        // the main screen's account manager logs the virtual account in too
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // This AccountManager is written out in full because the account.manager one of the same
        // name is imported.
        val main = com.oplus.studycenter.usercenter.AccountManager.instance
        waitUntil("the main screen's account") { main.getCurrentUser() != null }

        assertNotNull(get(AccountManager::class.java).currentUser!!.token)
        assertNotNull(main.getCurrentUser()!!.token)
        // One more idle of the main looper lets any toast posted after the tokens arrived be shown
        // before the null check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
