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
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

/**
 * Draws a hint red dot in one of four modes and reports the size it needs. initDelegate must run
 * before any draw or size call, because the lateinit paints and the notNull fields throw if they
 * are read while unset. The six-argument overloads change the text size and corner radius in
 * place, and those changes last for every later call.
 */
class NearHintRedDotTheme3 : NearHintRedDotDelegate {

    /**
     * Also paints the three ellipsis dots. Each number draw rewrites its alpha, so the alpha left
     * by one call carries into the next.
     */
    private lateinit var mTextPaint: TextPaint
    private var mBgPath: Path? = null
    /**
     * Corner radius of the number background. A non-zero radius passed to the six-argument
     * overloads replaces it for all later draws.
     */
    private var mCornerRadius = 0
    /**
     * Read from a dimen resource rather than a styled attribute, and only subtracted from the
     * radius in mode 4.
     */
    private var mStrokeWidth = 0
    private var mTextSize = 0
    private lateinit var mBgPaint: Paint

    /** [0,10) 尺寸  */
    private var CONSTANT_VALUE_10 = 0
    /** [10,100) 尺寸  */
    private var CONSTANT_VALUE_100 = 0
    /** [100,1000) 尺寸  */
    private var CONSTANT_VALUE_1000 = 0
    /** 背景 Color  */
    private var mBgColor by Delegates.notNull<Int>()
    /** 字体 Color  */
    private var mTextColor by Delegates.notNull<Int>()
    /** [0,10) shape 宽度  */
    private var mSmallWidth by Delegates.notNull<Int>()
    /** [10,100) shape 宽度  */
    private var mMediumWidth by Delegates.notNull<Int>()
    /** [100,1000) shape 宽度  */
    private var mLargeWidth by Delegates.notNull<Int>()
    /** 导航红点，[0,10) shape 宽度  */
    private var mNaviSmallWidth by Delegates.notNull<Int>()
    /** 红点背景高度  */
    private var bgHeight by Delegates.notNull<Int>()
    /** 点的矩形半径  */
    private var mDotCornerRadius by Delegates.notNull<Int>()
    /** 点的椭圆直径  */
    private var mDotDiameter by Delegates.notNull<Int>()
    /** [1000,+∞) shape 三点直径  */
    private var mEllipsisDiameter by Delegates.notNull<Int>()
    /** [1000,+∞) shape 三点间隔  */
    private var mEllipsisSpacing by Delegates.notNull<Int>()

    companion object {
        // Fallback for missing attributes: a missing color becomes 0 and a missing dimension
        // becomes 0 px.
        private const val DEFAULT_VALUE = 0
        // Divisor used to halve values: for centring text, and for the mode-3 height taken from
        // mMediumWidth.
        private var RATIO = 2
    }

    /**
     * Reads the attributes, builds both paints, and then measures the bracket thresholds. The
     * measuring has to come last, because it uses the text size already set on mTextPaint.
     */
    override fun initDelegate(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes).run {
            mBgColor = getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, DEFAULT_VALUE)
            mTextColor = getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, DEFAULT_VALUE)
            mTextSize = getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, DEFAULT_VALUE)
            mSmallWidth = getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, DEFAULT_VALUE)
            mMediumWidth = getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, DEFAULT_VALUE)
            mLargeWidth = getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, DEFAULT_VALUE)
            bgHeight = getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, DEFAULT_VALUE)
            mCornerRadius = getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, DEFAULT_VALUE)
            mDotDiameter = getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, DEFAULT_VALUE)
            mEllipsisDiameter = getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, DEFAULT_VALUE)
            mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
            // The array is released after its last read; the three dimensions below come from
            // resources, not from the array.
            recycle()

            mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
            mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
            mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

            mTextPaint = TextPaint().apply {
                isAntiAlias = true
                color = mTextColor
                textSize = mTextSize.toFloat()
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
            mBgPaint = Paint().apply {
                isAntiAlias = true
                color = mBgColor
            }
            // These thresholds are pixel widths of sample labels. If each digit measured 8 px,
            // "10" would be 16, "100" 24 and "1000" 32, so "7" (8) falls in the small bracket,
            // "42" (16) in the medium, "999" (24) in the large, and "1000" (32) in the ellipsis
            // bracket. They are measured only here, so a later text-size change does not update
            // them.
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF) {
        // A zero count draws nothing in the number modes; the dot-only modes 1 and 4 still draw.
        if (pointNumber == 0 && pointMode != 1 && pointMode != 4) {
            return
        }
        drawRedPoint(canvas, pointMode, pointNumber.toString(), rectF)
    }

    /**
     * Modes 2 and 3 draw the same way and differ only in size. A mode outside 1–4 matches no
     * branch and draws nothing.
     */
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF) {
        when (pointMode) {
            1 -> drawPointOnly(canvas, rectF)
            2, 3 -> drawPointWithNumber(canvas, pointText, rectF)
            4 -> drawPointStroke(canvas, rectF)
        }
    }

    /**
     * A zero textSize or radius keeps the current value. A non-zero one is stored in shared state,
     * so it also affects later calls that pass no size.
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
     * The radius is half the rect height and the centre sits radius in from the left edge. A 20×12
     * rect at the origin gives radius 6 and centre (6, 6), so any extra width is left unused on
     * the right.
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2
        canvas.drawCircle(rectF.left + radius, rectF.top + radius, radius.toFloat(), mBgPaint)
    }

    /**
     * 圆心不变，半径减去描边宽度
     */
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        // This uses the same fill paint as mode 1, so the result is a smaller filled disc, not a
        // ring. A 12 px tall rect with a 2 px stroke gives radius 4.
        val radius = (rectF.bottom - rectF.top) / 2
        canvas.drawCircle(rectF.left + radius, rectF.top + radius, radius - mStrokeWidth, mBgPaint)
    }

    /**
     * An empty string draws nothing at all, not even the background.
     */
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        //红点数字不为空时，才绘制
        if (!TextUtils.isEmpty(number)) {
            val defaultSize = mTextPaint.measureText(number).toInt()
            // If the shorter side is less than twice the corner radius, the radius is clamped to
            // half the shorter side, truncated to an int. A 30×16 rect with radius 10 gives 16 <
            // 20, so it uses radius 8 and forms a pill.
            val path = if (min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius * 2) {
                val radius = min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2
                NearRoundRectUtil.getInstance().getPath(rectF, radius.toFloat())
            } else {
                NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
            }
            canvas.drawPath(path, mBgPaint)

            // This evaluates to 255. It restores full opacity that an earlier fade draw may have
            // lowered on the shared paint.
            mTextPaint.alpha = max(0, 255)

            // The ascent is negative, so (top + bottom − ascent − descent) / 2 puts the glyphs'
            // middle at the rect's middle. With top 0, bottom 16, ascent −11 and descent 3, the
            // baseline is 12. Both coordinates here are truncated to whole pixels.
            if (defaultSize < CONSTANT_VALUE_1000) {
                //根据字体度量使文字居中
                val fm = mTextPaint.fontMetricsInt
                canvas.drawText(number, (rectF.left + (rectF.right - rectF.left - defaultSize) / RATIO).toInt().toFloat(),
                        ((rectF.top + rectF.bottom - fm.ascent - fm.descent).toInt() / RATIO).toFloat(), mTextPaint)
            } else {
                val centerX = (rectF.left + rectF.right) / 2
                val centerY = (rectF.top + rectF.bottom) / 2
                // Draws dots at centreX − step, centreX and centreX + step, where step is spacing
                // plus diameter. They use the text paint, so they take the text colour.
                for (i in -1..1) {
                    canvas.drawCircle(centerX + i * (mEllipsisSpacing + mEllipsisDiameter), centerY, mEllipsisDiameter / 2f, mTextPaint)
                }
            }
        }
    }

    /**
     * A null rect draws nothing. Here the corner radius is not clamped to the rect, unlike in
     * drawPointWithNumber.
     */
    override fun drawPointWithFadeNumber(canvas: Canvas, fadeOutNum: Int, fadeOutAlpha: Int, fadeInNum: Int, fadeInAlpha: Int, rectF: RectF?) {
        rectF?.let {
            val path = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
            canvas.drawPath(path, mBgPaint)
            // The more opaque number is drawn first and the fainter one on top of it, whichever of
            // the two is fading out.
            if (fadeOutAlpha > fadeInAlpha) {
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, it)
                drawNumber(canvas, fadeInNum, fadeInAlpha, it)
            } else {
                drawNumber(canvas, fadeInNum, fadeInAlpha, it)
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, it)
            }
        }
    }

    /**
     * Numbers of zero or below are skipped. The alpha is clamped to 0–255 and left on the shared
     * paint afterwards. Unlike drawPointWithNumber, the coordinates here stay fractional and are
     * not truncated.
     */
    private fun drawNumber(canvas: Canvas, number: Int, textPaintAlpha: Int, rectF: RectF) {
        if (number <= 0) return
        val num = number.toString()
        val defaultSize = mTextPaint.measureText(num).toInt()
        mTextPaint.alpha = max(0, min(255, textPaintAlpha))
        if (defaultSize < CONSTANT_VALUE_1000) {
            //根据字体度量使文字居中
            val fm = mTextPaint.fontMetricsInt
            canvas.drawText(num, rectF.left + (rectF.right - rectF.left - defaultSize) / RATIO, ((rectF.top + rectF.bottom - fm.ascent - fm.descent) / RATIO).toFloat(), mTextPaint)
        } else {
            val centerX = (rectF.left + rectF.right) / 2
            val centerY = (rectF.top + rectF.bottom) / 2
            for (i in -1..1) {
                canvas.drawCircle(centerX + i * (mEllipsisSpacing + mEllipsisDiameter), centerY, mEllipsisDiameter / 2f, mTextPaint)
            }
        }
    }

    /**
     * Zero maps to the empty string. That measures 0 px, so it falls in the narrowest bracket
     * whenever "10" measures wider than 0.
     */
    override fun getViewWidth(pointMode: Int, pointNumber: Int): Int {
        return if (pointNumber != 0) {
            getViewWidth(pointMode, pointNumber.toString())
        } else {
            getViewWidth(pointMode, "")
        }
    }

    /**
     * Modes 1 and 4 ignore the text. Any mode outside 1–4 reports a width of 0.
     */
    override fun getViewWidth(pointMode: Int, pointNumber: String): Int {
        var viewWidth = 0
        when (pointMode) {
            1 -> // 无数字
                viewWidth = mDotDiameter
            2 -> // 有数字
                viewWidth = getBgWidth(pointNumber)
            3 -> // 导航带数字
                viewWidth = getNaviBgWidth(pointNumber)
            4 -> viewWidth = mDotDiameter
        }
        return viewWidth
    }

    override fun getViewHeight(pointMode: Int, pointNumber: Int): Int {
        return if (pointNumber != 0) {
            getViewHeight(pointMode, pointNumber.toString())
        } else {
            getViewHeight(pointMode, "")
        }
    }

    /**
     * Mode 3 derives its height from half the medium width, not from bgHeight, so the navigation
     * variant does not follow the height attribute.
     */
    override fun getViewHeight(pointMode: Int, pointNumber: String): Int {
        var viewHeight = 0
        when (pointMode) {
            1 -> // 无数字
                viewHeight = mDotDiameter
            2 -> // 有数字
                viewHeight = bgHeight
            3 -> // 导航带数字
                viewHeight = mMediumWidth / RATIO
            4 -> viewHeight = mDotDiameter
        }
        return viewHeight
    }

    /**
     * 获取带数字红点背景宽度
     */
    private fun getBgWidth(pointNumber: String): Int {
        //测量当前要显示的数字长度
        val defaultSize = mTextPaint.measureText(pointNumber).toInt()
        //获取当前显示背景宽度
        val bgWidth: Int
        // Labels at least as wide as "1000" fall back to the medium width, which fits the
        // three-dot ellipsis drawn for them.
        bgWidth = if (defaultSize < CONSTANT_VALUE_10) {
            mSmallWidth
        } else if (defaultSize < CONSTANT_VALUE_100) {
            mMediumWidth
        } else if (defaultSize < CONSTANT_VALUE_1000) {
            mLargeWidth
        } else {
            mMediumWidth
        }
        return bgWidth
    }

    private fun getNaviBgWidth(pointNumber: String): Int {
        //测量当前要显示的数字长度
        val defaultSize = mTextPaint.measureText(pointNumber).toInt()
        //获取当前显示背景宽度
        val bgWidth: Int
        // The brackets sit one step lower than in getBgWidth. One character uses the navigation
        // small width, two characters use mSmallWidth, and anything wider, including the ellipsis
        // case, uses mMediumWidth.
        bgWidth = if (defaultSize < CONSTANT_VALUE_10) {
            mNaviSmallWidth
        } else if (defaultSize < CONSTANT_VALUE_100) {
            mSmallWidth
        } else {
            mMediumWidth
        }
        return bgWidth
    }
}
