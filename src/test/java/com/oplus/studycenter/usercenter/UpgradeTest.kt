/*
 * Checks the upgrade lookup against a server started for each test. The callback-based check is
 * turned into a plain return value, which reports nothing before the server offers an upgrade and
 * version 9.9.9 after. The hub's about row leads to the upgrade page, whose version row opens a
 * dialog showing that version and its size. After every test the server is stopped and
 * UrlConfig.SERVER_PROPERTY cleared.
 */
package com.oplus.studycenter.usercenter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import com.heytap.upgrade.model.UpgradeInfo
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.oplus.studycenter.usercenter.ui.fragment.AboutFragment
import com.oplus.studycenter.usercenter.ui.fragment.UpgradeFragment
import org.koin.java.KoinJavaComponent.get
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server.
     */
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * onResult stores the info, and onError throws the tip as an AssertionError from inside the
     * callback; the method then waits on waitUntil for a stored result before returning it.
     */
    private fun check(): UpgradeInfo {
        var result: UpgradeInfo? = null
        UpgradeConfig.getInstance().getShowUpgrade(object : UpgradeConfig.ICallBack {
            override fun onResult(upgradeInfo: UpgradeInfo) { result = upgradeInfo }
            override fun onError(errorTip: String) = throw AssertionError(errorTip)
        })
        waitUntil("the check's answer") { result != null }
        return result!!
    }

    @Test
    fun theCheckReportsTheVersionTheServerOffers() {
        assertFalse(check().isUpgradeAvailable())

        // The size is 3 * 1024 * 1024 = 3,145,728 bytes, which the dialog in the next test shows
        // as 3.00MB.
        server.offerUpgrade("com.oplus.studycenter", 99_999, "9.9.9", 3 * 1024 * 1024, "New study plans", false)
        val info = check()
        assertEquals(true to "9.9.9", info.isUpgradeAvailable() to info.versionName)
    }

    @Test
    fun theHubsUpgradePageShowsTheVersionTheServerOffersInTheUpgradeDialog() {
        server.offerUpgrade("com.oplus.studycenter", 99_999, "9.9.9", 3 * 1024 * 1024, "New study plans", false)
        get(IGlobalConfigLocalService::class.java).setShowGuide(true)
        val hub = openHub(Intent(RuntimeEnvironment.getApplication(), UserCenterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val about = hub.supportFragmentManager.fragments.single { it.isVisible } as AboutFragment
        about.requireView().findViewById<View>(R.id.fragment_about_app_item).performClick()
        val page = about.childFragmentManager.findFragmentById(R.id.sub_content) as UpgradeFragment
        page.findPreference<Preference>("upgrade_version")!!.performClick()
        waitUntil("the upgrade dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The labels read version and size in Chinese; 3,145,728 bytes divided by 1,048,576 gives
        // 3.00 to two decimals.
        assertEquals("版本：9.9.9", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("大小：3.00MB", dialog.findViewById<TextView>(R.id.tv_size).text.toString())
    }
}
