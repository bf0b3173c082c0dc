/*
 * Declares the contract for drawing a red hint dot. initDelegate receives the attribute set, the
 * styleable array and the default style ids. The draw calls render the dot inside a given RectF
 * from either text or a number, and the size queries report the width and height needed for a mode
 * and its content.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet

interface NearHintRedDotDelegate {
    fun initDelegate(
        context: Context,
        set: AttributeSet?,
        attrs: IntArray,
        defStyleAttr: Int,
        defStyleRes: Int
    )

    /**
     * The overloads that also take textSize and radius let the caller set those values for each
     * call, while the shorter ones take neither.
     */
    fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF)
    fun drawRedPoint(
        canvas: Canvas,
        pointMode: Int,
        pointText: String,
        rectF: RectF,
        textSize: Int,
        radius: Int
    )

    fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF)
    fun drawRedPoint(
        canvas: Canvas,
        pointMode: Int,
        pointNumber: Int,
        rectF: RectF,
        textSize: Int,
        radius: Int
    )

    /**
     * Width and height each come in a String form and an Int form, matching the two content types
     * drawRedPoint accepts.
     */
    fun getViewWidth(pointMode: Int, pointNumber: String): Int
    fun getViewHeight(pointMode: Int, pointNumber: String): Int
    fun getViewWidth(pointMode: Int, pointNumber: Int): Int
    fun getViewHeight(pointMode: Int, pointNumber: Int): Int
    /**
     * Draws an outgoing number and an incoming number, each with its own alpha. rectF is nullable
     * only here.
     */
    fun drawPointWithFadeNumber(
        canvas: Canvas,
        fadeOutNum: Int,
        fadeOutAlpha: Int,
        fadeInNum: Int,
        fadeInAlpha: Int,
        rectF: RectF?
    )
}
