/*
 * Two checks on a View: whether it is showing on screen, and whether its layout runs right to
 * left.
 */
package com.heytap.nearx.uikit.utils

import android.graphics.Rect
import android.view.View

import androidx.core.view.ViewCompat

object NearViewUtil {

    /**
     * 判断一个view是否在可见范围内
     */
    @JvmStatic
    fun isInVisibleRect(view: View): Boolean {
        val visibleRect = view.getLocalVisibleRect(Rect())
        val visibility = view.visibility
        val isShown = view.isShown
        // Requires that part of the view is unclipped, that the view is VISIBLE, and that it is
        // shown.
        return visibleRect && visibility == View.VISIBLE && isShown
    }


    /**
     * 判断当前是否为rtl模式
     */
    @JvmStatic
    fun isRtl(view: View): Boolean {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
    }
}
