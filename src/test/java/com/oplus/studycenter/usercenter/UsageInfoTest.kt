/*
 * Feeds foreground and background events for the study space's package into Robolectric's
 * UsageStatsManager shadow. It then opens the usage-info page through its ARouter route in a plain
 * activity and reads today's bar from the week chart of the page's only child fragment.
 */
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
    /** Today's bar in the week chart after the study space's events, each (minutes after 00:01, type). */
    private fun todayInTheWeekChart(vararg events: Pair<Int, Int>): Float {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val usage = shadowOf(activity.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        // Today at 00:01, with the current seconds kept; each event is placed minutes × 60,000 ms
        // after it.
        val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 1) }.timeInMillis
        events.forEach { (minutes, type) -> usage.addEvent("com.oplus.studycenter", start + minutes * 60_000, type) }
        val page = ARouter.getInstance().build("/userCenter/UsageInfoFragment").navigation() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val week = page.childFragmentManager.fragments.single()
        val chart = week.requireView().findViewById<UsageInfoBarChart>(R.id.bar_chart)
        waitUntil("the week in the chart") { chart.data?.getDataSetByIndex(0)?.entryCount == 7 }

        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d + 5) % 7 gives Monday 0 and Sunday
        // 6, and the chart's entries start on Monday.
        val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        return chart.data.getDataSetByIndex(0).getEntryForIndex(today).y
    }

    @Test
    fun theStudySpacesUseShowsOnItsDayInTheWeekChart() {
        // Foreground at 0 and background at 45 minutes: 45 × 60 = 2700, so the bar's y is in
        // seconds.
        assertEquals(2700f, todayInTheWeekChart(0 to UsageEvents.Event.MOVE_TO_FOREGROUND, 45 to UsageEvents.Event.MOVE_TO_BACKGROUND))
    }

    @Test
    fun aSecondBackgroundEventWithoutAForegroundOneAddsNoUse() {
        // The extra background event at 59 has no foreground event after 45 to pair with, so the
        // total stays 2700.
        assertEquals(2700f, todayInTheWeekChart(0 to UsageEvents.Event.MOVE_TO_FOREGROUND, 45 to UsageEvents.Event.MOVE_TO_BACKGROUND,
            59 to UsageEvents.Event.MOVE_TO_BACKGROUND))
    }
}
