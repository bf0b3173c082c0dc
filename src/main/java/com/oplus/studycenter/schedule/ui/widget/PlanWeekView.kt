/*
 * Draws each day of a week row for the calendar library. The selected day gets a filled circle of
 * radius 18dp, and a day with a scheme gets a white 2dp dot 11dp below the cell centre. The day
 * number is white inside the inclusive range from 2000-01-01 to 2099-12-31 held in minDate and
 * maxDate, and uses a translucent white outside it.
 */
package com.oplus.studycenter.schedule.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.oplus.studycenter.schedule.R

/**
 * Plan页面的自定义周视图
 */
class PlanWeekView(context: Context) : WeekView(context) {
    var minDate = Calendar()
    var maxDate = Calendar()
    /**
     * Radius of the selection circle, falling back to 0 when resources are unavailable.
     */
    var dp18 = context?.resources?.getDimension(R.dimen.sc_dp_18) ?: 0f
    var dp2 = context?.resources?.getDimension(R.dimen.sc_dp_2) ?: 0f

    init {
        minDate.year = 2000
        minDate.month = 1
        minDate.day = 1
        maxDate.year = 2099
        maxDate.month = 12
        maxDate.day = 31
        // dip2px scales by display density and adds 0.5, so 14dp at density 2 gives 28.5px.
        mSelectTextPaint.textSize = dip2px(14f)
        mSelectedPaint.style = Paint.Style.FILL
    }

    private fun dip2px(dpValue: Float): Float {
        val scale: Float = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, hasScheme: Boolean): Boolean {
        mSelectedPaint.color = ContextCompat.getColor(context, R.color.sc_47C6A6)
        canvas?.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, dp18, mSelectedPaint)
        return true
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int) {
        //圆点
        val cy: Float = (mItemHeight / 2f) + (context?.resources?.getDimension(R.dimen.sc_dp_11) ?: 0f)
        mSchemePaint.color = ContextCompat.getColor(context, R.color.sc_ffffff)
        canvas?.drawCircle(x + mItemWidth / 2f, cy, dp2, mSchemePaint)
    }

    override fun onDrawText(
        canvas: Canvas?,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        //是否在可选日期范围内
        val targetDataColor: Int =
            if (calendar.compareTo(minDate) >= 0 && calendar.compareTo(maxDate) <= 0) {
                R.color.sc_ffffff
            } else {
                R.color.sc_ffffff_A40
            }
        mSelectTextPaint.color = ContextCompat.getColor(context, targetDataColor)
        // Lifts the text by one eighteenth of the cell height using integer division, so a 90px
        // cell moves it up 5px.
        val baseLineY = -mItemHeight / 18
        val cX = x + mItemWidth / 2
        canvas?.drawText(calendar.day.toString(), cX.toFloat(), mTextBaseLine + baseLineY.toFloat(), mSelectTextPaint)
    }
}
