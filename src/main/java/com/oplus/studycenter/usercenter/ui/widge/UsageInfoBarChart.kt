package com.oplus.studycenter.usercenter.ui.widge

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/** The usage bar chart: one bar per day (x the day's index), its height the day's seconds. */
class UsageInfoBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarChart(context, attrs) {

    /** [usageTimes]: (day start, seconds) per day, in order. */
    fun setUsageInfoOfBar(usageTimes: List<Pair<Long, Long>>) {
        val entries = usageTimes.mapIndexed { index, day -> BarEntry(index.toFloat(), day.second.toFloat(), day.first) }
        data = BarData(BarDataSet(entries, ""))
    }
}
