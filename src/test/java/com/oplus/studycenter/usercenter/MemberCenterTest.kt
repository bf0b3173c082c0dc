/*
 * Robolectric tests drive the member-center pay page against a local server that each test
 * instance starts for itself. Each test first puts goods or an offer on that server, then opens
 * the page through `open()`, then asserts on its binding. Membership is checked through the Koin
 * `UserRepository` with `vip()`. `PaySdkCore.paid` and the feature and server system properties
 * are global to the JVM, so `tearDown` resets them and stops the server after every test.
 */
package com.oplus.studycenter.usercenter

import android.view.View
import com.oplus.content.OplusFeatureConfigManager
import com.oplus.pay.opensdk.PaySdkCore
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.usercenter.databinding.MemberCenterPayBinding
import com.oplus.studycenter.usercenter.ui.activity.MemberCenterPayActivity
import com.oplus.studycenter.usercenter.util.JumpUtil
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MemberCenterTest {
    /**
     * Runs once per test, because JUnit builds a new instance for each test method; `tearDown`
     * stops it again.
     */
    private val server = startServer()

    @After
    fun tearDown() {
        // These globals outlive a test in the same JVM, so a paid flag or sell-mode feature left
        // set would change the next test's result.
        PaySdkCore.paid = false
        System.clearProperty(OplusFeatureConfigManager.FEATURES_PROPERTY)
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    private fun open(): MemberCenterPayBinding {
        // The page is opened from the exact intent the app builds. That intent is popped from the
        // shadow application's queue of started activities, then built and taken through its
        // lifecycle by `setup()`.
        JumpUtil.startMemberCenterActivity(null)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(MemberCenterPayActivity::class.java, intent).setup().get().getBinding()
    }

    /**
     * Blocks until the repository answers. A non-`Success` result fails the test with a
     * `ClassCastException` instead of a false negative.
     */
    private fun vip() = runBlocking { (get(UserRepository::class.java).getUserMemberVIP() as Result.Success).data }

    @Test
    fun theProductsShowAPurchaseComesBackUnpaidAndOnlyAPaidOneMakesAMember() {
        // The page lays out these three goods in insertion order. The checks below expect the
        // first in the left slot, where it is preselected, and the third's name in the centre
        // slot.
        server.putMemberGoods("m1", "连续包月", 3000, 1500, 1, true)
        server.putMemberGoods("m3", "季卡", 9000, 4500, 3, false)
        server.putMemberGoods("m12", "年卡", 36000, 15800, 12, false)
        val page = open()
        // The goods arrive asynchronously, so the text of the last slot to be filled is polled as
        // the sign the list has loaded.
        waitUntil("the products") { page.memberPayBottom.memberTimeCenterTopTv.text == "年卡" }
        assertEquals("连续包月", page.memberPayBottom.memberTimeLeftTopTv.text)
        assertTrue(page.memberPayBottom.memberTimeLeftLl.isSelected)

        // the year, the agreement accepted, bought: the pay SDK's stand-in answers unpaid
        page.memberPayBottom.memberTimeRightLl.performClick()
        page.memberPayBottom.couiCb.state = 2
        page.memberPayBottom.memberSubmit.performClick()
        waitUntil("the pay result") { ShadowToast.getTextOfLatestToast() == "支付未完成" }
        // The cast in `vip()` means a failed lookup fails the test rather than passing this check.
        assertFalse(vip().vip)

        // paid (set by the test): the server hears of it, the page says so, the account is a member for a year
        PaySdkCore.paid = true
        // The selection and the accepted agreement from the first attempt are still set, so only
        // the paid flag differs between the two submits.
        page.memberPayBottom.memberSubmit.performClick()
        waitUntil("the paid dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(vip().vip)
        // A fresh activity is opened so the top section reads the membership anew instead of
        // showing the state left from before payment.
        val again = open()
        waitUntil("the member's page") { again.memberPayTop.memberRemainDays.visibility == View.VISIBLE }
        // Only the prefix is checked, so a year's remaining count such as 365 or 366 both pass
        // without pinning the exact day.
        assertTrue(again.memberPayTop.memberRemainDays.text.toString().startsWith("剩余 36"))
        assertEquals(View.VISIBLE, again.memberPayTop.memberView.visibility)
    }

    @Test
    fun theFreeMembershipIsHiddenInSellModeFromOtherThanShellAccountsAndRedeemedElsewhere() {
        server.offerWelfare("每台设备可领取一次", 1)
        // Set before `open()` so the page sees sell mode when it decides whether to show the
        // offer.
        System.setProperty(OplusFeatureConfigManager.FEATURES_PROPERTY, "oplus.software.pms_sellmode")
        val shop = open()
        // `GONE` may also be the view's starting state. Waiting for the offer check to finish and
        // then idling the main looper makes the assertion test the decision, not the initial
        // layout.
        waitUntil("the offer checked") { shop.viewModel!!.mWelfareCheck.value != null }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.GONE, shop.memberPayTop.welfare.visibility)

        // Cleared before the second page opens, so that page runs outside sell mode with the same
        // offer on the server.
        System.clearProperty(OplusFeatureConfigManager.FEATURES_PROPERTY)
        val page = open()
        waitUntil("the offer shown") { page.memberPayTop.welfare.visibility == View.VISIBLE }
        page.memberPayTop.welfareGet.performClick()
        // Both are required: the dialog only proves the page reacted, while `vip()` proves the
        // server granted the membership.
        waitUntil("redeemed") { ShadowDialog.getLatestDialog()?.isShowing == true && vip().vip }
        // closing the news reloads the membership and the offer, which this device has used
        ShadowDialog.getLatestDialog().dismiss()
        waitUntil("the offer gone") { page.memberPayTop.welfare.visibility == View.GONE }
    }
}
