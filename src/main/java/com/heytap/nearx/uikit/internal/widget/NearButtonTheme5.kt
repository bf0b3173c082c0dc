/*
 * Adapts a NearButton for this theme by switching on the button's animated color mode whenever the
 * background is decorated. It also writes new drawable and disabled colors straight into the
 * button's fields. Each color setter wraps the int in a single-color ColorStateList, stores the
 * raw int next to it, and then invalidates the view. Enabling and custom drawing do nothing here.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import com.heytap.nearx.uikit.widget.NearButton

/**
 *@description 按钮的theme控制器
 */
class NearButtonTheme5 : NearButtonDelegate() {

    /**
     * Always passes true. The context is not read.
     */
    override fun decorateBackground(button: NearButton, context: Context) {
        button.startAnimColorMode(true)
    }

    override fun decorateBackground(
        button: NearButton,
        context: Context,
        fillPaint: Paint,
        isShowOutline: Boolean,
    ) {
        // The paint and the outline flag are dropped, so this overload behaves exactly like the
        // two-argument one.
        decorateBackground(button, context)
    }

    override fun setButtonDrawableColor(
        button: NearButton,
        context: Context,
        drawableColor: Int,
    ) {
        // valueOf gives the same color to every state, so pressed or focused states get no
        // separate tint from here.
        button.drawableColorStateList = ColorStateList.valueOf(drawableColor)
        button.drawableColor = drawableColor
        // The invalidate comes after both fields are set, so the next draw sees the list and the
        // int together.
        button.invalidate()
    }


    override fun setButtonDisableColor(
        button: NearButton,
        context: Context,
        disabledColor: Int,
    ) {
        button.disableColorStateList = ColorStateList.valueOf(disabledColor)
        button.disabledColor = disabledColor
        button.invalidate()
    }

    /**
     * Needs no theme-specific work, so the button is left untouched.
     */
    override fun setEnable(button: NearButton, context: Context) {}

    /**
     * Ignores all eight arguments and leaves the canvas unchanged.
     */
    override fun handleDraw(
        canvas: Canvas,
        paint: Paint,
        rectLeft: Int,
        rectTop: Int,
        rectRight: Int,
        rectBottom: Int,
        isShowOutline: Boolean,
        radius: Float,
    ) {
    }

}
