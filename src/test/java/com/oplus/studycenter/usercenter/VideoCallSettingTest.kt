package com.oplus.studycenter.usercenter

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.oplus.studycenter.usercenter.ui.fragment.VideoCallSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoCallSettingTest {
    @Test
    fun thePageOpensWithItsTitle() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = VideoCallSettingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertEquals("视频通话", page.requireView().findViewById<TextView>(R.id.video_call_setting_title).text)
    }
}
