/*
 * Shows today's app usage time, the remaining time, the total days and a usage chart on the
 * discover page. A tap opens the user center screen through ARouter and then calls clickListener.
 * setTodayTime styles the minutes value with getConvertTodayTimeText and createSpannable. The
 * other setters write their views directly.
 */
package com.oplus.studycenter.discover.cards

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.usercenter.ui.widge.UsageInfoLineChart

/**
 * 描述 : 发现页应用使用时长卡片适配层
 */
class StudyStateCard @JvmOverloads constructor (
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var clickListener: ICardClickListener? = null

    init {
        inflate(context, R.layout.grid_item_use_time, this)
        clipChildren = false
        setOnClickListener {
            // The route carries key_default_selected_index set to 4, and navigation runs before
            // the listener call.
            ARouter.getInstance()
                .build("/userCenter/UserCenterActivity")
                .withInt("key_default_selected_index", 4)
                .navigation()
            clickListener?.onCardClicked()
        }
    }
    fun setTodayTime(mins: String) {
        findViewById<TextView>(R.id.tv_time).apply {
            text = getConvertTodayTimeText(this@StudyStateCard.context, mins)
        }
    }

    fun setRestTime(mins: String) {
        findViewById<TextView>(R.id.tv_rest_time).text = mins
    }

    fun setTotalDay(day: Int) {
        findViewById<TextView>(R.id.tv_total_day).text = day.toString() + "天"
    }

    fun setCardClick(list: ICardClickListener) {
        clickListener = list
    }

    /**
     * Splits a count into hours and the remainder, each padded to two digits: 135 gives
     * "02小时15分钟".
     */
    fun formatSecondsToTime(min: Int): String {
        return String.format("%02d小时%02d分钟", min / 60, min % 60)
    }

    /**
     * Empty input is returned unstyled. Otherwise the number is sized by its character count and a
     * small minutes suffix is appended, and any exception falls back to the plain text.
     */
    private fun getConvertTodayTimeText(context: Context, text: String): SpannableStringBuilder {
        if (text.isEmpty()) {
            return SpannableStringBuilder(text)
        }
        try {
            // For "120分钟" the number is "120", three characters, so it gets 46dp. Four characters
            // get 34dp and any other length gets 52dp, then " 分钟" follows at 12dp.
            var curText = text.replace("分钟", "")
            val textSize: Int;
            val textSuffix: String = " 分钟"
            when (curText.length) {
                3 -> {
                    textSize = context.dp2px(46f)
                }

                4 -> {
                    textSize = context.dp2px(34f)
                }

                else -> {
                    textSize = context.dp2px(52f)
                }
            }

            var suffixSize: Int = context.dp2px(12f)
            return createSpannable(curText, textSize, true).append(
                createSpannable(
                    textSuffix,
                    suffixSize,
                    false
                )
            )
        } catch (e: Exception) {
            return SpannableStringBuilder(text)
        }
    }

    private fun createSpannable(
        text: String,
        textSize: Int,
        medium: Boolean
    ): SpannableStringBuilder {
        var span = SpannableStringBuilder(text)
        // -1 表示不设置字号
        if (textSize != -1) {
            var sizeSpan: AbsoluteSizeSpan = AbsoluteSizeSpan(textSize)
            span.setSpan(sizeSpan, 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        if (medium) {
            var typefaceSpan: TypefaceSpan = TypefaceSpan("sans-serif-medium")
            span.setSpan(typefaceSpan, 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    fun setUsageInfoOfBar(usageTimes: ArrayList<Pair<Long,Long>>){
        // If the layout has no line_chart view, the call does nothing.
        findViewById<UsageInfoLineChart?>(R.id.line_chart)?.setUsageInfoOfBar(usageTimes)
    }

    interface ICardClickListener {
        fun onCardClicked()
    }
}
