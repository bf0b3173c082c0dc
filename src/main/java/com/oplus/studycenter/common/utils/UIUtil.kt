package com.oplus.studycenter.common.utils

import android.content.Context

/** Sizes on screen. */
object UIUtil {
    /** [dp] in pixels of this screen. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
