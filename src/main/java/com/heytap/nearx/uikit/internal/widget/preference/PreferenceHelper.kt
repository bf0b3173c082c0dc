/*
 * Holds shared constants for preference list items and picks one of two icons by the active theme.
 * The resource-id setIcon loads both drawables and passes them to the drawable overload, which
 * sets only the one matching NearManager.isTheme2().
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.graphics.drawable.Drawable

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.preference.NearPreference

class PreferenceHelper {


    companion object {
        const val ratio = 6

        /**
         * 默认圆角尺寸
         */
        const val DEFAULT_RADIUS = 14

        /**
         * 最小圆角尺寸
         */
        const val MIN_RADIUS = 14

        /**
         * 最大圆角尺寸
         */
        const val MAX_RADIUS = 36

        /**
         * 没有图标的时候图标的大小
         */
        const val NO_ICON_HEIGHT = 0

        /**
         * Entries follow HEAD, MIDDLE, TAIL and FULL (0 to 3), so those values can index this
         * array.
         */
        @JvmField
        val DRAWABLEIDS = intArrayOf(R.drawable.nx_listitem_backgroud_head, R.drawable.nx_listitem_backgroud_middle, R.drawable.nx_listitem_backgroud_tail, R.drawable.nx_listitem_backgroud_full)

        const val DEFAULT_SCALE = 3

        //默认是正常的
        const val NORMAL = 0
        /**
         * HEAD shares 0 with NORMAL, but the two belong to separate groups.
         */
        const val HEAD = 0 //头部
        const val MIDDLE = 1 //中间

        const val TAIL = 2 //尾部
        const val FULL = 3
        const val FORCE_UNCLICK = 2 //强制不是正常状态

        const val FORCE_CLICK = 1
        const val DELAY_TIME = 70 //延时时间

        @JvmStatic
        fun setIcon(preference: NearPreference, context: Context, theme1: Int, theme2: Int) {
            // Both drawables are loaded before the theme is checked, even though only one is
            // applied.
            val icon1 = context.resources.getDrawable(theme1)
            val icon2 = context.resources.getDrawable(theme2)
            setIcon(preference, icon1, icon2)
        }

        @JvmStatic
        fun setIcon(preference: NearPreference, theme1: Drawable, theme2: Drawable) {
            // theme2 is applied under theme 2; theme1 is applied otherwise.
            if (NearManager.isTheme2()) {
                preference.setIcon(theme2)
            } else {
                preference.setIcon(theme1)
            }
        }
    }
}
