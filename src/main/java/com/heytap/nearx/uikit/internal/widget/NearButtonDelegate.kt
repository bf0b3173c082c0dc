/*
 * Declares what a button theme must supply for NearButton: background decoration, with or without
 * a fill paint and outline flag, drawing into a given rectangle with a corner radius, and enabled,
 * drawable and disabled colors. It holds no state and implements nothing, so each theme subclass
 * decides how these calls behave.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.heytap.nearx.uikit.widget.NearButton

/**
 * 按钮UI风格切换
 */

abstract class NearButtonDelegate {

    abstract fun decorateBackground(button: NearButton, context: Context)

    abstract fun decorateBackground(
        button: NearButton, context: Context, fillPaint: Paint,
        isShowOutline: Boolean
    )

    abstract fun handleDraw(
        canvas: Canvas, paint: Paint, rectLeft: Int, rectTop: Int,
        rectRight: Int, rectBottom: Int, isShowOutline: Boolean, radius: Float
    )

    abstract fun setEnable(button: NearButton, context: Context)

    abstract fun setButtonDrawableColor(button: NearButton, context: Context, drawableColor: Int)

    abstract fun setButtonDisableColor(
        button: NearButton,
        context: Context,
        disabledColor: Int
    )
}
