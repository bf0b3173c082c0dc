package com.oplus.studycenter.common.base.ui.widge

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** An image view with round corners (a circle when square and the radius is half its side, or the radius set). */
class RCImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var radius = -1f

    /** The corners' radius in pixels. */
    fun setRadius(radius: Float) {
        this.radius = radius
        invalidateOutline()
    }

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, if (radius >= 0) radius else minOf(view.width, view.height) / 2f)
            }
        }
        clipToOutline = true
    }
}
