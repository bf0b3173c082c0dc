package com.oplus.studycenter.common.utils

import android.content.Context
import android.graphics.Rect
import android.view.View

/** Sizes on screen. */
object UIUtil {
    /** [dp] in pixels of this screen. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Float = dp2px(context, dp.toFloat())

    /** Whether at least [percent] % of the view's area is on screen. */
    @JvmStatic
    fun isViewExposed(view: View?, percent: Int): Boolean {
        val rect = Rect()
        if (view == null || !view.isShown || !view.getGlobalVisibleRect(rect)) return false
        val area = view.width.toLong() * view.height
        return area > 0 && rect.width().toLong() * rect.height() * 100 >= area * percent
    }
}
