/*
 * Supplies one theme's resources for the bottom navigation view through the delegate interface: a
 * background resource id, item text and icon colors, a divider image and the gap between icon and
 * text. Each method only reads fixed resources and keeps no state, so the calls can come in any
 * order.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.TypedArray
import android.widget.ImageView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate

/**
 * 底部导航栏UI风格切换
 */

class NearBottomNavigationViewTheme3 : NearBottomNavigationViewDelegate {

    /**
     * Falls back to a transparent color when the style sets no nxBackground.
     */
    override fun getBackground(array: TypedArray): Int {
        return array.getResourceId(
            R.styleable.NearBottomNavigationView_nxBackground,
            android.R.color.transparent
        )
    }

    override fun initTextColor(mMenuView: BottomNavigationMenuView) {
        //初始化itemTextColor
        val colorNormal = mMenuView.resources.getColorStateList(R.color.nx_color_bottom_tool_navigation_item_selector)
        mMenuView.setItemTextColor(colorNormal)
    }

    /**
     * Icons are tinted with the same selector list as the text, so both follow the item's state
     * together.
     */
    override fun initIconColor(mMenuView: BottomNavigationMenuView) {
        //初始化itemIconColor
        val colorNormal = mMenuView.resources.getColorStateList(R.color.nx_color_bottom_tool_navigation_item_selector)
        mMenuView.setIconTintList(colorNormal)
    }

    override fun setDividerColor(divider: ImageView) {
        divider.setImageResource(R.color.NXcolor_navigation_divider)
    }

    /**
     * No extra gap between icon and label; the context is unused.
     */
    override fun getImageTextPadding(context: Context): Float {
        return 0f
    }
}
