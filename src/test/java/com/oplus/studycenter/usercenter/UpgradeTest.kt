package com.oplus.studycenter.usercenter

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.upgrade.model.UpgradeInfo
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.usercenter.data.UpgradeEntity
import com.oplus.studycenter.usercenter.data.UpgradeMode
import com.oplus.studycenter.usercenter.ui.fragment.UpgradeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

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

        server.offerUpgrade("com.oplus.studycenter", 99_999, "9.9.9", 3 * 1024 * 1024, "New study plans", false)
        val info = check()
        assertEquals(true to "9.9.9", info.isUpgradeAvailable() to info.versionName)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UpgradeAlertDialogHelper.instance.showUpgradeDialog(activity, info, null, false, object : UpgradeAlertDialogHelper.ICallBack {
            override fun onCancelClick(buttonText: String) {}
            override fun onQuitClick(isShowJump: Boolean?, buttonText: String) {}
            override fun onDownloadClick(buttonText: String) {}
            override fun onInstallClick(buttonText: String) {}
        })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("版本：9.9.9", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("大小：3.00MB", dialog.findViewById<TextView>(R.id.tv_size).text.toString())
    }

    class Posted {
        var event: MessageEvent? = null

        @Subscribe
        fun on(event: MessageEvent) { this.event = event }
    }

    @Test
    fun theAboutPagesUpgradePagePostsTheVersionTheServerOffers() {
        server.offerUpgrade("com.oplus.studycenter", 99_999, "9.9.9", 1024, "New study plans", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val about = ARouter.getInstance().build("/userCenter/AboutFragment").navigation() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, about).commitNow()
        about.requireView().findViewById<View>(R.id.fragment_about_app_item).performClick()
        val page = about.childFragmentManager.findFragmentById(R.id.sub_content) as UpgradeFragment
        val posted = Posted().also { EventBus.getDefault().register(it) }
        page.findPreference<Preference>("upgrade_version")!!.performClick()
        waitUntil("the posted upgrade") { posted.event != null }
        EventBus.getDefault().unregister(posted)
        val upgrade = posted.event!!.src as UpgradeEntity
        assertEquals(listOf(80, UpgradeMode.CHECK_UPGRADE, "9.9.9"),
            listOf(posted.event!!.type, upgrade.tag, (upgrade.src as UpgradeInfo).versionName))
    }
}
