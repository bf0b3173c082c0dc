/*
 * A week bar whose content is the inflated layout_plan_week_bar, attached directly to this view.
 * dip2px uses the same density formula as PlanWeekView.
 */
package com.oplus.studycenter.schedule.ui.widget

import android.content.Context
import android.view.LayoutInflater
import com.haibin.calendarview.WeekBar
import com.oplus.studycenter.schedule.R

/**
 * Plan页面的自定义周BAR
 */
class PlanWeekViewBar(context: Context) : WeekBar(context) {

    init {
        //配置为自定义view
        LayoutInflater.from(context).inflate(R.layout.layout_plan_week_bar, this, true)
    }

    private fun dip2px(dpValue: Float): Float {
        val scale: Float = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }
}
