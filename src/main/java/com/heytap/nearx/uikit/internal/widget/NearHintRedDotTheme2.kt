/*
 * Draws a hint red dot in one of four modes and reports the size each mode needs. Mode 1 draws a
 * filled circle, modes 2 and 3 draw a rounded rectangle with centred text or a three-dot ellipsis,
 * and mode 4 draws a circle shrunk by the stroke width. initDelegate must run first, because it
 * fills the notNull fields and creates both paints; any draw or size call before it throws. Width
 * tiers come from comparing the measured width of the text with the measured widths of "10", "100"
 * and "1000" taken at setup. The text paint's size and alpha are shared state that later calls
 * change and leave behind.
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
import kotlin.math.min
import kotlin.properties.Delegates

internal class NearHintRedDotTheme2() : NearHintRedDotDelegate {
    /**
     * Delegates.notNull fields throw IllegalStateException if they are read before initDelegate
     * assigns them.
     */
    private var mBgColor by Delegates.notNull<Int>()
    private var mSmallWidth by Delegates.notNull<Int>()
    private var mMediumWidth by Delegates.notNull<Int>()
    private var mLargeWidth by Delegates.notNull<Int>()
    private var mNaviSmallWidth by Delegates.notNull<Int>()
    private var bgHeight by Delegates.notNull<Int>()
    private var mTextColor by Delegates.notNull<Int>()

    private var mDotDiameter by Delegates.notNull<Int>()
    /**
     * The drawRedPoint overloads that take textSize and radius overwrite this field and mTextSize,
     * and the new values persist for all later calls.
     */
    private var mCornerRadius = 0
    private var mDotCornerRadius by Delegates.notNull<Int>()
    private var mStrokeWidth = 0
    private var mTextSize = 0
    private lateinit var mTextPaint: TextPaint
    private var mBgPath: Path? = null
    private lateinit var mBgPaint: Paint

    // 数字 10、100、1000 的文字测量宽度
    private var CONSTANT_VALUE_10 = 0
    private var CONSTANT_VALUE_100 = 0
    private var CONSTANT_VALUE_1000 = 0
    /**
     * Upper bound used to clamp the alpha in drawNumber.
     */
    private val MAX_ALPHA_VALUE = 255
    private var mEllipsisDiameter by Delegates.notNull<Int>()
    private var mEllipsisSpacing by Delegates.notNull<Int>()
    override fun initDelegate(context: Context,
                              set: AttributeSet?,
                              attrs: IntArray,
                              defStyleAttr: Int,
                              defStyleRes: Int) {
        val typedArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
        mBgColor = typedArray.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = typedArray.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        // Stroke width, dot corner radius, navi small width and ellipsis spacing come from
        // dimension resources, so a style cannot override them.
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        typedArray.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)

        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)

        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        val font = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = font
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor
        // These thresholds are measured once, at the initial text size. They are not recomputed
        // when an overload later changes the text size.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF) {
        // Zero is passed as empty text, so modes 2 and 3 draw nothing for it.
        drawRedPoint(canvas, pointMode, if (pointNumber == 0) "" else pointNumber.toString(), rectF)
    }

    /**
     * Modes 2 and 3 draw the same way and differ only in the width that getViewWidth reports.
     * Unknown modes draw nothing.
     */
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF) {
        when (pointMode) {
            1 -> {
                drawPointOnly(canvas, rectF)
            }
            2, 3 -> {
                drawPointWithNumber(canvas, pointText, rectF)
            }
            4 -> {
                drawPointStroke(canvas, rectF)
            }
            else -> {
            }
        }
    }

    /**
     * A zero textSize or radius keeps the current value, and a nonzero one replaces it before
     * drawing.
     */
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF,
                              textSize: Int, radius: Int) {
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
        }
        if (radius != 0) {
            mCornerRadius = radius
        }
        drawRedPoint(canvas, pointMode, pointNumber, rectF)
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF,
                              textSize: Int, radius: Int) {
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
        }
        if (radius != 0) {
            mCornerRadius = radius
        }
        drawRedPoint(canvas, pointMode, pointText, rectF)
    }

    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // The radius is half the rect's height, and the circle is placed against the left edge.
        // For example, rect (10,20,26,36) gives radius 8 and centre (18,28).
        val radius = (rectF.bottom - rectF.top) / 2
        val cx = rectF.left + radius
        val cy = rectF.top + radius
        canvas.drawCircle(cx, cy, radius.toFloat(), mBgPaint)
    }

    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2
        val cx = rectF.left + radius
        val cy = rectF.top + radius
        // Same placement as drawPointOnly, with the radius reduced by mStrokeWidth. For example, a
        // height of 16 with a stroke of 2 draws radius 6.
        canvas.drawCircle(cx, cy, (radius - mStrokeWidth).toFloat(), mBgPaint)
    }

    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        if (TextUtils.isEmpty(number)) return
        // y is the text width in pixels, truncated to Int, and it is compared with the widths
        // measured at setup.
        val y = mTextPaint.measureText(number).toInt()

        // 圆角半径不超过短边的一半
        val path: Path = if (min(rectF.right - rectF.left, rectF.bottom - rectF.top) < 2 * mCornerRadius) {
            // Example: a 30x14 rect with mCornerRadius 10 gives 14 < 20, so r = 7 and the shape
            // becomes a full pill.
            val r = min((rectF.right - rectF.left), (rectF.bottom - rectF.top)).toInt() / 2
            NearRoundRectUtil.getInstance().getPath(rectF, r.toFloat())
        } else {
            NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(path, mBgPaint)
        // Resets the alpha to 255, since drawNumber may have left a faded alpha on the shared
        // paint.
        mTextPaint.alpha = Math.max(0, (1 * 255).toInt())
        if (y < CONSTANT_VALUE_1000) {
            val fontMetricsInt: Paint.FontMetricsInt = mTextPaint.fontMetricsInt
            // Half of (top + bottom - ascent - descent) centres the glyphs vertically, because
            // ascent is negative. For example, top 0, bottom 20, ascent -11 and descent 3 give a
            // baseline of 14.
            val center: Int = ((rectF.top + rectF.bottom - fontMetricsInt.ascent - fontMetricsInt.descent) / (RATIO)).toInt()
            // The x position is left plus half the spare width, which centres the text
            // horizontally.
            canvas.drawText(number, ((rectF.left + (rectF.right - rectF.left - y) / RATIO).toInt()).toFloat(), center.toFloat(), mTextPaint)
        } else {
            // 超出显示宽度时用三个等大的圆点作为省略号
            val center: Float = (rectF.left + rectF.right) / 2.0f
            val centerY: Float = (rectF.top + rectF.bottom) / 2.0f
            for (i in -1..1) {
                // Dots sit at centre minus step, centre, and centre plus step, where step is
                // spacing plus diameter. With spacing 2 and diameter 4 the offsets are -6, 0 and
                // 6, leaving a gap of 2 between edges.
                val cx: Float = center + i * (mEllipsisSpacing + mEllipsisDiameter)
                val radius: Float = mEllipsisDiameter / 2.0f
                // The dots use the text paint, so they take the text colour and its current alpha.
                canvas.drawCircle(cx, centerY, radius, mTextPaint)
            }
        }

    }

    /**
     * A null rect draws nothing. The corner radius is used as is, without the clamp in
     * drawPointWithNumber. The number with the lower alpha is drawn second, so it ends up on top;
     * on equal alphas, the fade-out number is drawn last.
     */
    override fun drawPointWithFadeNumber(canvas: Canvas, fadeOutNum: Int, fadeOutAlpha: Int, fadeInNum: Int, fadeInAlpha: Int, rectF: RectF?) {
        rectF?.let {
            val path: Path = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
            canvas.drawPath(path, mBgPaint)
            if (fadeOutAlpha > fadeInAlpha) {
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
            } else {
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
            }
        }
    }

    private fun drawNumber(canvas: Canvas, number: Int, textPaintAlpha: Int, rectF: RectF) {
        // A zero or negative number draws no text, while the background path has already been
        // drawn.
        if (number > 0) {
            val numberStr = number.toString()
            val y = mTextPaint.measureText(numberStr).toInt()
            // The alpha is clamped to 0..255 and stays on the shared text paint after this
            // returns.
            mTextPaint.alpha = Math.max(0, Math.min(MAX_ALPHA_VALUE, textPaintAlpha))
            if (y < CONSTANT_VALUE_1000) {
                val fontMetricsInt: Paint.FontMetricsInt = mTextPaint.fontMetricsInt
                val top: Float = rectF.top + rectF.bottom
                val baseLineY: Float = (top - fontMetricsInt.ascent - fontMetricsInt.descent) / (RATIO)
                // Same centring as drawPointWithNumber, kept as Float without the Int truncation.
                canvas.drawText(numberStr, rectF.left + (rectF.right - rectF.left - y) / RATIO, baseLineY, mTextPaint)
            } else {
                val center: Float = (rectF.left + rectF.right) / 2.0f
                val centerY: Float = (rectF.top + rectF.bottom) / 2.0f
                for (i in -1..1) {
                    val cx: Float = center + i * (mEllipsisSpacing + mEllipsisDiameter)
                    val radius: Float = mEllipsisDiameter / 2.0f
                    canvas.drawCircle(cx, centerY, radius, mTextPaint)
                }
            }
        }
    }

    /**
     * Maps zero to an empty string, matching the drawRedPoint overload that takes a number.
     */
    override fun getViewWidth(pointMode: Int, pointNumber: Int): Int {
        return if (pointNumber != 0) {
            getViewWidth(pointMode, pointNumber.toString())
        } else {
            getViewWidth(pointMode, "")
        }
    }

    /**
     * Modes 1 and 4 use the fixed dot diameter, mode 2 sizes by text width, mode 3 uses the navi
     * tiers, and unknown modes give 0.
     */
    override fun getViewWidth(pointMode: Int, pointNumber: String): Int {
        var width = 0
        when (pointMode) {
            1 -> {
                width = mDotDiameter
            }
            2 -> {
                width = getBgWidth(pointNumber)
            }
            3 -> {
                width = getNaviBgWidth(pointNumber)
            }
            4 -> {
                width = mDotDiameter
            }
            else -> {
                width = 0
            }
        }
        return width
    }

    override fun getViewHeight(pointMode: Int, pointNumber: Int): Int {
        return if (pointNumber != 0) {
            getViewHeight(pointMode, pointNumber.toString())
        } else {
            getViewHeight(pointMode, "")
        }
    }

    override fun getViewHeight(pointMode: Int, pointNumber: String): Int {
        var height = 0
        when (pointMode) {
            1 -> {
                height = mDotDiameter
            }
            2 -> {
                height = bgHeight
            }
            3 -> {
                // Mode 3 height is half of mMediumWidth rather than bgHeight.
                height = mMediumWidth / RATIO
            }
            4 -> {
                height = mDotDiameter
            }
            else -> height = 0
        }
        return height
    }

    private fun getBgWidth(pointNumber: String?): Int {
        // Text narrower than "10" gets the small width, narrower than "100" the medium width, and
        // narrower than "1000" the large width. Anything at least as wide as "1000" drops back to
        // the medium width, which is when drawing switches to the ellipsis.
        val y = mTextPaint.measureText(pointNumber).toInt()
        return if (y < CONSTANT_VALUE_10) {
            mSmallWidth
        } else if (y < CONSTANT_VALUE_100) {
            mMediumWidth
        } else if (y < CONSTANT_VALUE_1000) {
            mLargeWidth
        } else {
            mMediumWidth
        }
    }

    private fun getNaviBgWidth(pointNumber: String?): Int {
        // Navi tiers use one size smaller than getBgWidth. Everything at least as wide as "100"
        // gets the medium width, so there is no separate ellipsis tier here.
        val y = mTextPaint.measureText(pointNumber).toInt()
        return if (y < CONSTANT_VALUE_10) {
            mNaviSmallWidth
        } else if (y < CONSTANT_VALUE_100) {
            mSmallWidth
        } else {
            mMediumWidth
        }
    }

    companion object {
        /**
         * RATIO is used as the halving divisor for centring and for the mode 3 height. It lives in
         * the companion object, so it is shared by every instance.
         */
        private var RATIO = 2
    }
}
