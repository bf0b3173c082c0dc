/*
 * Keeps only the seconds of each day. On draw, it joins consecutive days with straight segments
 * spread evenly across the width.
 */
package com.oplus.studycenter.usercenter.ui.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A line chart of the week's use: one point a day (the pair's second value, seconds), scaled to the week's most. */
class UsageInfoLineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x47, 0x88, 0xEB)
        strokeWidth = 4f
    }
    private var seconds: List<Long> = emptyList()

    fun setUsageInfoOfBar(usageTimes: ArrayList<Pair<Long, Long>>) {
        seconds = usageTimes.map { it.second }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (seconds.size < 2) return
        // The floor of 1 keeps an all-zero week from dividing by zero.
        val most = maxOf(seconds.max(), 1L).toFloat()
        val step = width.toFloat() / (seconds.size - 1)
        // Seconds become y measured from the bottom: [0, 3600, 1800] on a 300 by 100 view gives
        // points (0,100), (150,0) and (300,50).
        val y = { i: Int -> height - seconds[i] / most * height }
        for (i in 1 until seconds.size) {
            canvas.drawLine((i - 1) * step, y(i - 1), i * step, y(i), paint)
        }
    }
}
