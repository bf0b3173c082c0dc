/*
 * Draws a hint badge on a canvas in one of four modes and reports the size a view needs for it.
 * initDelegate must run first: it reads colours and dimensions from styled attributes and
 * resources, builds the background and text paints, and measures the widths of "10", "100" and
 * "1000" as thresholds. The drawRedPoint overloads turn counts into text and dispatch by mode.
 * getViewWidth and getViewHeight use the same thresholds to pick a background width, and text that
 * is too wide is drawn as three ellipsis dots. Text size, corner radius and text alpha live in
 * shared fields that drawing calls change.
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

class NearHintRedDotTheme4 : NearHintRedDotDelegate {
    private var mBgPath: Path? = null
    private var mCornerRadius: Int = 0
    private lateinit var mBgPaint: Paint
    /**
     * Delegates.notNull fields throw IllegalStateException if they are read before initDelegate
     * assigns them.
     */
    private var mBgColor: Int by Delegates.notNull()
    private var mTextSize: Int = 0
    private var mTextColor: Int by Delegates.notNull()
    private lateinit var mTextPaint: TextPaint
    /**
     * These hold the measured pixel widths of "10", "100" and "1000" in the text paint, and a text
     * narrower than one of them falls in the size bucket below it. They are set once in
     * initDelegate and are not measured again when a later call changes the text size.
     */
    private var CONSTANT_VALUE_10: Int = 0
    private var CONSTANT_VALUE_100: Int = 0
    private var CONSTANT_VALUE_1000: Int = 0
    private var mSmallWidth: Int by Delegates.notNull()
    private var mMediumWidth: Int by Delegates.notNull()
    private var mLargeWidth: Int by Delegates.notNull()
    private var mNaviSmallWidth: Int by Delegates.notNull()
    private var bgHeight: Int by Delegates.notNull()
    /**
     * This is subtracted from the radius in mode 4, so that circle is drawn this many pixels
     * inside the bounds.
     */
    private var mStrokeWidth: Int = 0
    private var mDotDiameter: Int by Delegates.notNull()
    /**
     * 圆角矩形的圆角半径
     */
    private var mDotCornerRadius: Int by Delegates.notNull()
    /**
     * 三个点的直径大小
     */
    private var mEllipsisDiameter: Int by Delegates.notNull()
    /**
     * 三个点的间隔大小
     */
    private var mEllipsisSpacing: Int by Delegates.notNull()

    /**
     * Missing attributes default to 0, so an unset colour draws transparent and an unset dot
     * diameter gives a zero-sized dot. The typed array is recycled before the remaining dimensions
     * are read from plain resources.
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
        a.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        val mTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = mTypeface
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor

        // This must come after the text size and typeface are set, because the thresholds depend
        // on both.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF) {
        // A zero count draws nothing in the number modes, while modes 1 and 4 still draw the dot.
        if (pointNumber == 0 && pointMode != 1 && pointMode != 4) return
        drawRedPoint(canvas, pointMode, pointNumber.toString(), rectF)
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF) {
        // Modes 2 and 3 draw the same way and differ only in the sizes getViewWidth and
        // getViewHeight report.
        when (pointMode) {
            1 -> drawPointOnly(canvas, rectF)
            2, 3 -> drawPointWithNumber(canvas, pointText, rectF)
            4 -> drawPointStroke(canvas, rectF)
            else -> return
        }
    }

    /**
     * A nonzero textSize or radius is stored in the fields and stays in effect for every later
     * call, while zero keeps the current value.
     */
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF, textSize: Int, radius: Int) {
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
     * The radius is half the rect height and the circle sits against the left edge, so a rect
     * 0,0,20,20 gives centre (10,10) and radius 10.
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2
        val x = rectF.left + radius
        val y = rectF.top + radius
        canvas.drawCircle(x, y, radius.toFloat(), mBgPaint)
    }

    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2
        val x = rectF.left + radius
        val y = rectF.top + radius
        canvas.drawCircle(x, y, (radius - mStrokeWidth).toFloat(), mBgPaint)
    }

    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        if (TextUtils.isEmpty(number)) {
            return
        }
        val fontLength = mTextPaint.measureText(number).toInt()
        // The corner radius is clamped to half the shorter side so the ends form half circles; for
        // a 30 by 20 rect with mCornerRadius 12, 20 is under 24, so the radius becomes 10.
        val path = if (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius * 2) {
            NearRoundRectUtil.getInstance().getPath(rectF, (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2).toFloat())
        } else {
            NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(path, mBgPaint)
        // This restores full opacity, because drawNumber may have left a fade alpha on the shared
        // text paint.
        mTextPaint.alpha = Math.max(0, 255)

        when {
            fontLength < CONSTANT_VALUE_1000 -> {
                // 文字居中绘制
                val fontMetricsInt = mTextPaint.fontMetricsInt
                // The text is centred horizontally as left plus half the free space, truncated to
                // whole pixels.
                val startX = (rectF.left + (rectF.right - rectF.left - fontLength) / RATIO).toInt().toFloat()
                // The baseline is the middle minus half of ascent plus descent, where ascent is
                // negative; with top 0, bottom 20, ascent -12 and descent 3, the sum 29 is divided
                // as an integer to give 14.
                val startY = ((rectF.top + rectF.bottom - fontMetricsInt.ascent - fontMetricsInt.descent).toInt() / RATIO).toFloat()
                canvas.drawText(number, startX, startY, mTextPaint)
            }
            else -> {
                val x = (rectF.left + rectF.right) / 2f
                val y = (rectF.top + rectF.bottom) / 2f
                for (i in -1..1) {
                    // Dot centres lie one spacing plus one diameter apart around the middle, so
                    // spacing 2 and diameter 4 put them at x-6, x and x+6. They use the text
                    // paint, so they take the text colour and alpha.
                    val offset = i * (mEllipsisSpacing + mEllipsisDiameter) + x
                    canvas.drawCircle(offset, y, mEllipsisDiameter / 2f, mTextPaint)
                }
            }
        }
    }

    /**
     * A null rect draws nothing. Unlike drawPointWithNumber, this method does not clamp the corner
     * radius to the rect size.
     */
    override fun drawPointWithFadeNumber(canvas: Canvas, fadeOutNum: Int, fadeOutAlpha: Int, fadeInNum: Int, fadeInAlpha: Int, rectF: RectF?) {
        rectF?.run {
            val path = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
            canvas.drawPath(path, mBgPaint)
            if (fadeOutAlpha > fadeInAlpha) {
                // 消失的数字透明度比较大，绘制在下方
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
            } else {
                // 新出现的数字透明度比较大，绘制在下方
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
            }
        }
    }

    /**
     * Zero and negative numbers are skipped. The alpha is clamped to 0..255 and stays on the
     * shared text paint after the call.
     */
    private fun drawNumber(canvas: Canvas, number: Int, textPaintAlpha: Int, rectF: RectF) {
        if (number > 0) {
            val numText = number.toString()
            val fontLength = mTextPaint.measureText(numText).toInt()
            mTextPaint.alpha = Math.max(0, Math.min(255, textPaintAlpha))
            when {
                fontLength < CONSTANT_VALUE_1000 -> {
                    // 文字居中绘制
                    val fontMetricsInt = mTextPaint.fontMetricsInt
                    val startX: Float = rectF.left + (rectF.right - rectF.left - fontLength) / RATIO
                    // This uses the same baseline formula as drawPointWithNumber but in float, so
                    // the example there gives 14.5 instead of 14.
                    val startY: Float = (rectF.top + rectF.bottom - fontMetricsInt.ascent - fontMetricsInt.descent) / RATIO
                    canvas.drawText(numText, startX, startY, mTextPaint)
                }
                else -> {
                    val x = (rectF.left + rectF.right) / 2f
                    val y = (rectF.top + rectF.bottom) / 2f
                    for (i in -1..1) {
                        val offset = i * (mEllipsisSpacing + mEllipsisDiameter) + x
                        canvas.drawCircle(offset, y, mEllipsisDiameter / 2f, mTextPaint)
                    }
                }
            }
        }
    }

    /**
     * Zero maps to an empty string. Mode 2 then measures a width of 0 and returns mSmallWidth
     * whenever "10" has a positive width.
     */
    override fun getViewWidth(pointMode: Int, pointNumber: Int): Int {
        return if (pointNumber != 0) {
            getViewWidth(pointMode, pointNumber.toString())
        } else {
            getViewWidth(pointMode, "")
        }
    }

    override fun getViewWidth(pointMode: Int, pointNumber: String): Int {
        return when (pointMode) {
            // The dot modes ignore the text and use the fixed dot diameter for both width and
            // height.
            1, 4 -> mDotDiameter
            2 -> getBgWidth(pointNumber)
            3 -> getNaviBgWidth(pointNumber)
            else -> 0
        }
    }

    override fun getViewHeight(pointMode: Int, pointNumber: Int): Int {
        return if (pointNumber != 0) {
            getViewHeight(pointMode, pointNumber.toString())
        } else {
            getViewHeight(pointMode, "")
        }
    }

    override fun getViewHeight(pointMode: Int, pointNumber: String): Int {
        return when (pointMode) {
            1, 4 -> mDotDiameter
            2 -> bgHeight
            // The mode 3 height is half the medium width by integer division, so a medium width of
            // 27 gives 13.
            3 -> mMediumWidth / RATIO
            else -> 0
        }
    }

    /**
     * A text narrower than "10" gets the small width, one narrower than "100" the medium width,
     * and one narrower than "1000" the large width. Anything wider is drawn as ellipsis dots and
     * falls back to the medium width.
     */
    private fun getBgWidth(pointNumber: String): Int {
        val fontLength = mTextPaint.measureText(pointNumber).toInt()
        return when {
            fontLength < CONSTANT_VALUE_10 -> mSmallWidth
            fontLength < CONSTANT_VALUE_100 -> mMediumWidth
            fontLength < CONSTANT_VALUE_1000 -> mLargeWidth
            else -> mMediumWidth
        }
    }

    /**
     * Mode 3 sits one size step below mode 2 and has no large bucket, so any text at least as wide
     * as "100" gets the medium width.
     */
    private fun getNaviBgWidth(pointNumber: String): Int {
        val fontLength = mTextPaint.measureText(pointNumber).toInt()
        return when {
            fontLength < CONSTANT_VALUE_10 -> mNaviSmallWidth
            fontLength < CONSTANT_VALUE_100 -> mSmallWidth
            else -> mMediumWidth
        }
    }

    companion object {
        /**
         * This is the divisor used to halve free space and coordinate sums when centring text, and
         * to halve the medium width for the mode 3 height.
         */
        private var RATIO: Int = 2
    }
}
