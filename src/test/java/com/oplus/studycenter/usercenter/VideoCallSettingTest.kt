package com.oplus.studycenter.usercenter

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.oplus.studycenter.usercenter.ui.fragment.VideoCallSettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoCallSettingTest {
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun thePageOpensFromTheUserCentersMenuWithItsTitle() {
        get(IGlobalConfigLocalService::class.java).setShowGuide(true)
        val hub = openHub(Intent(app, UserCenterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        hub.findViewById<View>(R.id.video_call_setting).performClick()
        val page = hub.supportFragmentManager.fragments.single { it.isVisible } as VideoCallSettingFragment
        assertEquals("视频通话", page.requireView().findViewById<TextView>(R.id.video_call_setting_title).text)
    }
}
