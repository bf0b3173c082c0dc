/*
 * Sets the marker's text from the highlighted bar's height, read as seconds, each time the chart
 * highlights a bar.
 */
package com.oplus.studycenter.usercenter.ui.widge

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.UsageinfoBarchartMarkerViewBinding

/** The tip over a picked bar: the day's usage. [mode]: the page's period (UsageInfoSubFragment's MODE_WEEK or MODE_MONTH). */
class UsageInfoBarChartMarkerView(context: Context, val mode: Int) :
    MarkerView(context, R.layout.usageinfo_barchart_marker_view) {
    private val markerBinding = UsageinfoBarchartMarkerViewBinding.bind(getChildAt(0))

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Converts seconds to milliseconds: 5400 becomes 5400000. Any fraction of y is dropped by
        // toLong first.
        markerBinding.tvBarMarker.text = DateExt.timeStamp2DurationSub(e.y.toLong() * 1000)
        // Runs after the text change so the library measures the marker with the new text.
        super.refreshContent(e, highlight)
    }
}
