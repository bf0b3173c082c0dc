package com.oplus.studycenter.usercenter

import android.widget.TextView
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.usercenter.ui.fragment.VideoCallSettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoCallSettingTest {
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun thePageOpensFromTheUserCentersMenuWithItsTitle() {
        val page = menuPage<VideoCallSettingFragment>(R.id.video_call_setting)
        assertEquals("视频通话", page.requireView().findViewById<TextView>(R.id.video_call_setting_title).text)
    }
}
