/*
 * Draws a notification badge on a Canvas in one of four modes and reports the width and height the
 * badge needs. initDelegate must run first, because the paints are lateinit and the sizes are
 * notNull delegates. It reads colours, text size and size tiers from styled attributes and
 * resources, builds the two paints, and measures the pixel widths of "10", "100" and "1000" to use
 * as tier thresholds. Sizing and drawing both compare the measured text width against those
 * thresholds. The overloads that take textSize and radius overwrite shared fields, so later calls
 * keep those values too.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.NearRoundRectUtil
import kotlin.properties.Delegates

internal class NearHintRedDotTheme1 : NearHintRedDotDelegate {
    private lateinit var mBgPaint: Paint
    private lateinit var mTextPaint: TextPaint

    /**
     * Reading any of these delegated fields before initDelegate assigns them throws
     * IllegalStateException.
     */
    private var mBgColor by Delegates.notNull<Int>()
    private var mTextColor by Delegates.notNull<Int>()
    private var mTextSize: Int = 0

    /**
     * 红点背景各档的宽度、高度以及圆点的尺寸
     */
    private var mSmallWidth: Int by Delegates.notNull()
    private var mMediumWidth: Int by Delegates.notNull()
    private var mLargeWidth: Int by Delegates.notNull()
    private var mNaviSmallWidth: Int by Delegates.notNull()
    private var bgHeight: Int by Delegates.notNull()
    private var mDotDiameter: Int by Delegates.notNull()
    private var mDotCornerRadius: Int by Delegates.notNull()
    private var mEllipsisDiameter: Int by Delegates.notNull()
    private var mEllipsisSpacing: Int by Delegates.notNull()

    /**
     * 点的圆角,
     * 继承自R.styleable.NearHintRedDot_nxCornerRadius
     */
    private var mCornerRadius: Int = 0
    private var mBgPath: Path? = null

    /**
     * These are pixel widths of sample strings, not numeric limits, so a string picks its tier by
     * how wide it measures. They are measured once at the init text size and keep that value after
     * a textSize overload changes the paint.
     */
    private var CONSTANT_VALUE_10: Int = 0  // 数字小于10时，红点背景使用较小的宽度。
    private var CONSTANT_VALUE_100: Int = 0 // 数字小于100时，红点背景使用中间的宽度。
    private var CONSTANT_VALUE_1000: Int = 0 // 数字小于1000时，红点背景使用较大的宽度。

    private var mStrokeWidth: Int = 0

    private val MAX_ALPHA_VALUE = 255

    /**
     * Any attribute missing from the style yields 0, which becomes the colour or size used.
     */
    override fun initDelegate(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {
        val a = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)

        mBgColor = a.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = a.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        // Recycling happens after the last attribute read, so the values read after it come
        // straight from context.resources.
        a.recycle()

        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

        mTextPaint = TextPaint().apply {
            isAntiAlias = true
            color = mTextColor
            textSize = mTextSize.toFloat()
            val font = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            typeface = font
        }

        mBgPaint = Paint().apply {
            isAntiAlias = true
            color = mBgColor
        }

        // This must follow the TextPaint setup, because measureText depends on the size and
        // typeface just assigned.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }


    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF) {
        // Zero draws nothing in the number modes. The count overloads never show a "0" badge.
        if (pointNumber == 0 && pointMode != 1 && pointMode != 4)
            return
        // For modes 1 and 4 a zero reaches here as "0", which those modes ignore.
        drawRedPoint(canvas, pointMode, pointNumber.toString() + "", rectF)
    }

    // 1: 小圆点, 2: 数字, 3: 导航栏数字, 4: 描边圆点
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF) {
        // Modes 2 and 3 draw the same way and differ only in the width getViewWidth gives them.
        // Any other mode draws nothing.
        when (pointMode) {
            1 -> drawPointOnly(canvas, rectF)

            2 -> drawPointWithNumber(canvas, pointText, rectF)

            3 -> drawPointWithNumber(canvas, pointText, rectF)

            4 -> drawPointStroke(canvas, rectF)

            else -> {
            }
        }
    }

    /**
     * A textSize or radius of 0 means keep the current value. A nonzero value replaces the field
     * permanently, not just for this call.
     */
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int,
                              rectF: RectF, textSize: Int, radius: Int) {
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
        }
        if (radius != 0) {
            mCornerRadius = radius
        }
        drawRedPoint(canvas, pointMode, pointNumber, rectF)
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF, textSize: Int, radius: Int) {
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
        }
        if (radius != 0) {
            mCornerRadius = radius
        }
        drawRedPoint(canvas, pointMode, pointText, rectF)
    }

    /**
     * 以rectF高度为直径画一个实心圆点。
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // The radius is half the rect height and the circle is anchored at the left edge. For
        // example, a rect of (0,0,20,20) gives centre (10,10) and radius 10. In a rect wider than
        // it is tall, the circle sits at the left.
        val mRadius = (rectF.bottom - rectF.top) / 2
        val centerX = rectF.left + mRadius
        val centerY = rectF.top + mRadius
        canvas.drawCircle(centerX, centerY, mRadius.toFloat(), mBgPaint)
    }

    /**
     * 以rectF高度的一半减去描边宽度为半径画一个圆点。
     */
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        val mPathRadius = (rectF.bottom - rectF.top) / 2
        val centerX = rectF.left + mPathRadius
        val centerY = rectF.top + mPathRadius
        // Same centre as drawPointOnly, but the filled circle shrinks by mStrokeWidth. For
        // example, height 20 and stroke 2 give radius 8.
        val mRadius = mPathRadius - mStrokeWidth
        canvas.drawCircle(centerX, centerY, mRadius.toFloat(), mBgPaint)
    }

    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        if (TextUtils.isEmpty(number)) {
            return
        }
        var mBgPath: Path
        val mNumberWidth = mTextPaint.measureText(number).toInt()
        // When the rect's shorter side is under twice the corner radius, the radius is clamped to
        // half that side. For example, a 30x16 rect with radius 10 uses 8. The local val shadows
        // the field, so the stored radius stays unchanged.
        if (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top) < 2 * mCornerRadius) {
            val mCornerRadius = (Math.min(rectF.right - rectF.left,
                    rectF.bottom - rectF.top).toInt()) / 2
            mBgPath = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        } else {
            mBgPath = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }

        canvas.drawPath(mBgPath, mBgPaint)

        // The alpha is forced back to full because drawNumber leaves whatever alpha it set on the
        // shared text paint.
        val alpha = MAX_ALPHA_VALUE
        mTextPaint.alpha = Math.max(0, alpha)
        // Text narrower than the "1000" sample is drawn centred. Anything wider is replaced by
        // three dots.
        if (mNumberWidth < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            // RATIO is an Int, so the float divides by 2 before truncation to Int. The horizontal
            // start is left plus half the spare width.
            val textX = (rectF.left + (rectF.right - rectF.left - mNumberWidth) / RATIO).toInt()
            // The baseline centres the glyph box, since ascent is negative. For example, top 0,
            // bottom 20, ascent -14 and descent 4 give (20+14-4)/2 = 15.
            val textY = ((rectF.top + rectF.bottom - fm.ascent - fm.descent) / RATIO).toInt()
            canvas.drawText(number, textX.toFloat(), textY.toFloat(), mTextPaint)
        } else {
            // 数字过长时画三个圆点代替
            val centerX = (rectF.left + rectF.right) / 2f
            val centerY = (rectF.top + rectF.bottom) / 2f
            // The dots sit at -1, 0 and +1 steps of diameter plus spacing from the centre. They
            // are drawn with the text paint, so they take the text colour.
            for (i in -1..1) {
                canvas.drawCircle(
                    centerX + i * (mEllipsisDiameter + mEllipsisSpacing),
                    centerY, mEllipsisDiameter / 2f, mTextPaint
                )
            }
        }
    }

    /**
     * A null rect draws nothing. The background uses the stored corner radius without the clamping
     * drawPointWithNumber applies. The number with the larger alpha is drawn first, so the fainter
     * one lands on top; on equal alphas the fade-in number goes first.
     */
    override fun drawPointWithFadeNumber(canvas: Canvas, fadeOutNum: Int, fadeOutAlpha: Int, fadeInNum: Int, fadeInAlpha: Int, rectF: RectF?) {
        if (rectF != null) {
            val mBgPath = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
            canvas.drawPath(mBgPath, mBgPaint)

            if (fadeOutAlpha > fadeInAlpha) {
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
            } else {
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
            }
        }
    }

    /**
     * Zero and negative numbers draw nothing. The alpha is clamped to 0..255 and left on the
     * shared paint afterwards.
     */
    private fun drawNumber(canvas: Canvas, number: Int, textPaintAlpha: Int, rectF: RectF) {
        if (number <= 0) {
            return
        }
        val numberWithString = number.toString()
        val mNumberWidth = mTextPaint.measureText(numberWithString).toInt()
        val alpha = Math.min(MAX_ALPHA_VALUE, textPaintAlpha)
        mTextPaint.alpha = Math.max(0, alpha)
        if (mNumberWidth < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            // Unlike drawPointWithNumber, these positions are not truncated to Int, so the text
            // can land on fractional pixels.
            val textX = rectF.left + (rectF.right - rectF.left - mNumberWidth) / RATIO
            val textY = (rectF.top + rectF.bottom - fm.ascent - fm.descent) / RATIO
            canvas.drawText(numberWithString, textX, textY.toFloat(), mTextPaint)

        } else {
            val centerX = (rectF.left + rectF.right) / 2f
            val centerY = (rectF.top + rectF.bottom) / 2f
            for (i in -1..1) {
                canvas.drawCircle(
                    centerX + i * (mEllipsisDiameter + mEllipsisSpacing),
                    centerY, mEllipsisDiameter / 2f, mTextPaint
                )
            }
        }
    }

    override fun getViewWidth(pointMode: Int, pointNumber: Int): Int {
        // Zero maps to an empty string, which measures 0 wide and so takes the smallest tier in
        // modes 2 and 3.
        return if (pointNumber == 0)
            getViewWidth(pointMode, "")
        else
            getViewWidth(pointMode, pointNumber.toString() + "")
    }

    override fun getViewWidth(pointMode: Int, pointNumber: String): Int {
        var mWidth = 0
        // Mode 0 and unknown modes report width 0.
        when (pointMode) {
            1 -> mWidth = mDotDiameter
            2 -> mWidth = getBgWidth(pointNumber)

            3 -> mWidth = getNaviBgWidth(pointNumber)

            4 -> mWidth = mDotDiameter
            0 -> {
            }
            else -> {
            }
        }
        return mWidth
    }

    override fun getViewHeight(pointMode: Int, pointNumber: Int): Int {
        return if (pointNumber == 0)
            getViewHeight(pointMode, "")
        else
            getViewHeight(pointMode, pointNumber.toString() + "")
    }

    override fun getViewHeight(pointMode: Int, pointNumber: String): Int {
        var mHeight = 0
        when (pointMode) {
            1 -> mHeight = mDotDiameter
            2 -> mHeight = bgHeight
            // The navigation height is half the medium width, using integer division. For example,
            // 24 gives 12 and 25 gives 12.
            3 -> mHeight = mMediumWidth / RATIO
            4 -> mHeight = mDotDiameter
            0 -> {
            }
            else -> {
            }
        }
        return mHeight
    }

    private fun getBgWidth(pointNumber: String): Int {
        val mBgWidth: Int
        val textWidth: Int = mTextPaint.measureText(pointNumber).toInt()

        // Text as wide as the "1000" sample or wider falls back to the medium width, which holds
        // the three-dot ellipsis drawn in that case.
        if (textWidth < CONSTANT_VALUE_10) {
            mBgWidth = mSmallWidth
        } else if (textWidth < CONSTANT_VALUE_100) {
            mBgWidth = mMediumWidth
        } else if (textWidth < CONSTANT_VALUE_1000) {
            mBgWidth = mLargeWidth
        } else {
            mBgWidth = mMediumWidth
        }
        return mBgWidth
    }

    private fun getNaviBgWidth(pointNumber: String): Int {
        val mNaviBgWidth: Int
        val textWidth = mTextPaint.measureText(pointNumber).toInt()
        // The navigation tiers shift down one step: below "10" uses the navi small width, below
        // "100" uses the small width, and anything wider uses the medium width. There is no large
        // tier here.
        if (textWidth < CONSTANT_VALUE_10) {
            mNaviBgWidth = mNaviSmallWidth
        } else if (textWidth < CONSTANT_VALUE_100) {
            mNaviBgWidth = mSmallWidth
        } else {
            mNaviBgWidth = mMediumWidth
        }
        return mNaviBgWidth
    }

    companion object {
        /**
         * It is a var in the companion, shared by every instance. It divides Ints in getViewHeight
         * but floats in the draw methods.
         */
        private var RATIO = 2 // 居中计算时的除数

    }

}
