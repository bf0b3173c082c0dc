package com.oplus.studycenter.usercenter

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.usercenter.ui.widge.UsageInfoBarChart
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UsageInfoTest {
    @Test
    fun theStudySpacesUseShowsOnItsDayInTheWeekChart() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val usage = shadowOf(activity.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 1) }.timeInMillis
        usage.addEvent("com.oplus.studycenter", start, UsageEvents.Event.MOVE_TO_FOREGROUND)
        usage.addEvent("com.oplus.studycenter", start + 45 * 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND)
        val page = ARouter.getInstance().build("/userCenter/UsageInfoFragment").navigation() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val week = page.childFragmentManager.fragments.single()
        val chart = week.requireView().findViewById<UsageInfoBarChart>(R.id.bar_chart)
        waitUntil("the week in the chart") { chart.data?.getDataSetByIndex(0)?.entryCount == 7 }

        val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        assertEquals(2700f, chart.data.getDataSetByIndex(0).getEntryForIndex(today).y)
    }

    @Test
    fun aSecondBackgroundEventWithoutAForegroundOneAddsNoUse() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val usage = shadowOf(activity.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 1) }.timeInMillis
        usage.addEvent("com.oplus.studycenter", start, UsageEvents.Event.MOVE_TO_FOREGROUND)
        usage.addEvent("com.oplus.studycenter", start + 45 * 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND)
        usage.addEvent("com.oplus.studycenter", start + 59 * 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND)
        val page = ARouter.getInstance().build("/userCenter/UsageInfoFragment").navigation() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val week = page.childFragmentManager.fragments.single()
        val chart = week.requireView().findViewById<UsageInfoBarChart>(R.id.bar_chart)
        waitUntil("the week in the chart") { chart.data?.getDataSetByIndex(0)?.entryCount == 7 }

        val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        assertEquals(2700f, chart.data.getDataSetByIndex(0).getEntryForIndex(today).y)
    }
}
