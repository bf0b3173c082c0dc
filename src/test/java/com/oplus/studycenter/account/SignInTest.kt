package com.oplus.studycenter.account

import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.usercenter.AccountManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
    fun signingInReadsTheAccountsChildrenAndSigningOutGoesBackToTheVisitor() {
        val app = RuntimeEnvironment.getApplication()
        val (mia, _) = childrenOnServer("Mia", "Leo")
        val account = AccountManager.instance
        account.initAccount(null)
        waitUntil("the visitor") { account.getCurrentChildArchive() != null }
        assertTrue(account.isInGuestMode())

        val signedIn = AccountAgent.signIn(app)
        account.getSignInAccount()
        waitUntil("the login") { !account.isInGuestMode() }
        assertEquals(signedIn.userInfo.ssoid.toLong(), account.getCurrentUser()!!.uid)
        val child = account.getCurrentChildArchive()!!
        assertEquals(Triple(mia, "Mia", "sid-$mia"), Triple(child.cid, child.name, child.sid))

        AccountAgent.signOut(app)
        account.getSignInAccount()
        waitUntil("the visitor again") { account.getCurrentUser()?.uid == 0L }
        assertTrue(account.isInGuestMode())
        assertFalse(AccountAgent.isLogin(app, ""))
    }
}
