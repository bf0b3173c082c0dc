/*
 * Shows a string in a TextView with each run of digits drawn larger. Text without any digit is set
 * whole at the big size. Text with digits gets the normal size as its base, plus an absolute-size
 * span over each digit run.
 */
package com.oplus.studycenter.discover

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.oplus.studycenter.common.ext.sp2px
import java.util.regex.Pattern

object TextBigSizeUtil {

    fun setAutoBigSize(
        view: TextView,
        numBigText: String,
        numBigSize: Int,
        numNormalSize: Int
    ) {
        val numText = numBigText
        if (!Regex(".*\\d+.*").matches(numText)) {
            view.text = numText
            view.textSize = numBigSize.toFloat()
            return
        }
        val pattern = Pattern.compile("\\D")
        // Splitting on each single non-digit character leaves the digit runs plus empty strings;
        // for "12天3小时" the runs are "12" and "3", and empty pieces are skipped below.
        val numArray = numText.split(pattern)
        if (numArray.isNotEmpty()) {
            view.textSize = numNormalSize.toFloat()
            val spannableString = SpannableString(numText)
            // 按顺序查找，使重复出现的数字也能各自放大
            var searchStart = 0
            for (numItem in numArray) {
                if (numItem.isNotEmpty()) {
                    // For "5分5秒" the first "5" spans 0..1 and searchStart becomes 1, so the second
                    // "5" is found at 2 rather than again at 0.
                    val start = numText.indexOf(numItem, searchStart)
                    // AbsoluteSizeSpan with a single int is in pixels, so the big size goes
                    // through the context's sp2px.
                    val bigTextSize = AbsoluteSizeSpan(view.context.sp2px(numBigSize.toFloat()))
                    spannableString.setSpan(
                        bigTextSize,
                        start,
                        start + numItem.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    searchStart = start + numItem.length
                }
            }
            view.text = spannableString
        }
    }
}
