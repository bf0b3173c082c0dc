/*
 * Guards the base circle indicator: dots are built only for two or more pages with a non-negative
 * current position, and negative positions never animate.
 */
package com.oplus.studycenter.discover.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.oplus.studycenter.common.widget.BaseCircleIndicatorView

class DownloadIndicatorView : BaseCircleIndicatorView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun createIndicatorsCount(indicatorCount: Int, currentPos: Int) {
        // A count of one creates nothing, so a single page shows no dots.
        if (indicatorCount > 1 && currentPos >= 0) {
            super.createIndicators(indicatorCount, currentPos)
        }

    }

    fun animatorPageSelect(position: Int) {
        if (position<0) return;
        super.animatePageSelected(position)
    }
}
