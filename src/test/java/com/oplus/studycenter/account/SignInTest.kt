/*
 * Walks a sign-in and sign-out through the user-center hub. startAccount and initAccount first
 * settle on the visitor. A click on the hub's account row signs in, and the test checks that the
 * login reached the user mode, both account managers, the child manager, the hub's name label and
 * the switch tracker. AccountAgent.signOut followed by getSignInAccount brings everything back to
 * the visitor with child 0.
 */
package com.oplus.studycenter.account

import android.content.Intent
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.studycenter.account.api.IChildSwitchTracker
import com.oplus.studycenter.account.initializer.startAccount
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.openHub
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun signingInFromTheUserCenterReachesEveryPartAndSigningOutGoesBackToTheVisitor() {
        val app = RuntimeEnvironment.getApplication()
        // the parents made them on their phone, with no avatar
        val (mia, _) = childrenOnServer("Mia", "Leo", head = null)
        val account = AccountManager.instance
        // The account start is begun before initAccount, and the wait needs both the start's
        // completion and a child archive.
        val start = startAccount()
        account.initAccount(null)
        waitUntil("the visitor") { start.isCompleted && account.getCurrentChildArchive() != null }
        assertTrue(account.isInGuestMode())
        val children = get(ChildrenManager::class.java)
        val modes = get(UserModeManager::class.java)
        // Taken before the sign-in, so the switch window below holds only the switch the sign-in
        // causes.
        val since = System.currentTimeMillis()

        // the hub's account row opens the account's sign-in
        get(IGlobalConfigLocalService::class.java).setShowGuide(true)
        val hub = openHub(Intent(app, UserCenterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // This click is the only sign-in step; everything after it is awaited.
        hub.binding.userInfo.performClick()
        waitUntil("the login everywhere") { modes.isInLoginMode() }
        waitUntil("the hub shows the child") { hub.binding.userName.text.toString() == "Mia" }
        val uid = account.getCurrentUser()!!.uid
        assertTrue(AccountAgent.isLogin(app, "") && uid != 0L)
        // This is the account.manager AccountManager, written out in full because the usercenter
        // one is imported. Both must hold the same uid.
        assertEquals(uid, get(com.oplus.studycenter.account.manager.AccountManager::class.java).getCurrentUser()!!.uid)
        // Mia is expected as the selected child, with a sid of "sid-" plus her id.
        assertEquals(Triple(mia, "Mia", "sid-$mia"), account.getCurrentChildArchive()!!.run { Triple(cid, name, sid) })
        assertEquals(mia, children.getCurrentChild()!!.cid)
        val tracker = get(IChildSwitchTracker::class.java)
        // The switch is recorded asynchronously, and the tracker's calls are wrapped in
        // runBlocking.
        waitUntil("the switch recorded") { runBlocking { tracker.getChildAtTime(System.currentTimeMillis()) } == mia }
        // A from-id of 0 shows that the switch left the guest child.
        assertEquals(0L, runBlocking { tracker.getSwitchRecords(since, System.currentTimeMillis()) }.single().fromChildId)

        AccountAgent.signOut(app)
        // getSignInAccount after the sign-out makes the usercenter manager read the account again
        // and fall back to the visitor.
        account.getSignInAccount()
        // The uid and the user mode change separately, so the wait checks both.
        waitUntil("the visitor again") { account.getCurrentUser()?.uid == 0L && modes.isInGuestMode() }
        assertTrue(account.isInGuestMode())
        assertEquals(0L, children.getCurrentChild()!!.cid)
        assertFalse(AccountAgent.isLogin(app, ""))
    }
}
