/*
 * Opens the main screen with nobody signed in and an empty server. It checks that the usercenter
 * AccountManager comes up in guest mode with uid 0 and the guest child (cid 0). It also checks
 * that the home tabs fall back to the default set, a single QD tab.
 */
package com.oplus.studycenter.account

import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.viewmodel.MainViewModel
import com.oplus.studycenter.usercenter.AccountManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuestStartTest {
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun theStartComesUpAsGuestWithTheGuestChildAndTheHomeTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val account = AccountManager.instance
        // User and child arrive separately and asynchronously, so the wait needs both.
        waitUntil("the visitor") { account.getCurrentUser() != null && account.getCurrentChildArchive() != null }

        assertTrue(account.isInGuestMode())
        assertEquals(0L, account.getCurrentUser()!!.uid)
        val child = account.getCurrentChildArchive()!!
        // The guest child's name is compared exactly as the app sets it.
        assertEquals(0L to "访客", child.cid to child.name)

        // The server has no cells: the home pages are the default ones.
        val tabs = main.getViewModel<MainViewModel>().tabList
        // The tab list is filled in later by the view model, so it is polled until non-null.
        waitUntil("the home tabs") { tabs.value != null }
        assertEquals(listOf("QD"), tabs.value!!.map { it.subject_Code })
    }
}
