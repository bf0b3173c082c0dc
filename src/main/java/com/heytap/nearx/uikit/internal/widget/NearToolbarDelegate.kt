/*
 * Defines the contract for a toolbar style variant. NearToolbar hands an implementation its
 * navigation button, menu view, title views, layout params and display metrics. The implementation
 * then decides icon tinting, padding, the overflow icon and the subtitle text size. It also
 * returns the left and right bounds used to place the title, subtitle and layout, given defaults
 * and insets.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView

import com.heytap.nearx.uikit.widget.NearToolbar

interface NearToolbarDelegate {

    fun tintIconDrawable(icon: Drawable, color: Resources?)

    fun setNavButtonView(view: ImageButton?, displayMetrics: DisplayMetrics?)

    fun setNavButtonViewLayoutParams(lp: NearToolbar.LayoutParams?, displayMetrics: DisplayMetrics?)

    /**
     * Every method here that takes ActionMenuView? must accept a null menu view. Only
     * setMenuViewPadding requires a non-null one.
     */
    fun getTitleRight(mMenuView: ActionMenuView?, defValue: Int): Int

    fun getMenuViewTitleLeft(mMenuView: ActionMenuView?, defValue: Int): Int

    fun init(nearToolbar: NearToolbar, typedArray: TypedArray, attrs: AttributeSet)

    fun setMenuViewOverflowIcon(mMenuView: ActionMenuView?)

    fun defMoreButtonMarginStart(): Int

    fun getSubTitleRight(mMenuView: ActionMenuView?, defValue: Int): Int

    fun getSubtitleLeft(mMenuView: ActionMenuView?, defValue: Int): Int

    fun getLayoutLeft(context: Context, left: Int, contentInsetLeft: Int): Int

    fun getLayoutRight(context: Context, right: Int, width: Int, paddingRight: Int, contentInsetRight: Int): Int

    fun setPaddingEndDependOnEndButton(mMenuView: ActionMenuView?, paddingEnd: Int)

    fun setMenuViewPadding(mMenuView: ActionMenuView, mIsTitleCenterStyle: Boolean, isRtl: Boolean)

    fun setSubTitleTextSize(mSubtitleTextView: TextView?)
}
