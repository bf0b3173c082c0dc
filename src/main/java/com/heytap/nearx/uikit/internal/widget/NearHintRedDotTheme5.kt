/*
 * Draws a hint badge in one of four modes and reports the view size each mode needs. Mode 1 is a
 * filled circle, and mode 4 is a smaller filled circle inset by the stroke width. Modes 2 and 3
 * draw a rounded rectangle holding either the number text or a three-dot ellipsis. initDelegate
 * must run before anything else: it fills the fields from styled attributes and dimension
 * resources, builds both paints, and measures the widths of "10", "100" and "1000" for the sizing
 * and ellipsis checks. The drawing overloads pass an Int to a String and then to a switch on the
 * mode.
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

class NearHintRedDotTheme5 : NearHintRedDotDelegate {
    private lateinit var mBgPaint: Paint
    private lateinit var mTextPaint: TextPaint
    private var mCornerRadius: Int = 0
    private var mTextSize: Int = 0
    private var mStrokeWidth: Int = 0


    /* 一位、两位、三位、四位数字的文字宽度阈值 */
    private var CONSTANT_VALUE_10: Int = 0
    /**
     * Like the value above, this is measured once in initDelegate at the text size of that moment,
     * and the textSize overloads of drawRedPoint do not re-measure it.
     */
    private var CONSTANT_VALUE_100: Int = 0
    private var CONSTANT_VALUE_1000: Int = 0

    private var mBgPath: Path? = null


    /* UI配置变量 */
    private var mBgColor: Int by Delegates.notNull()
    /**
     * Delegates.notNull makes a read before initDelegate assigns these fields throw
     * IllegalStateException.
     */
    private var mTextColor: Int by Delegates.notNull()

    private var mSmallWidth: Int by Delegates.notNull()
    private var mMediumWidth: Int by Delegates.notNull()
    private var mLargeWidth: Int by Delegates.notNull()
    private var mNaviSmallWidth: Int by Delegates.notNull()
    /**
     * Used as the view height in mode 2 only.
     */
    private var bgHeight: Int by Delegates.notNull()

    private var mDotDiameter: Int by Delegates.notNull()
    private var mDotCornerRadius: Int by Delegates.notNull()
    private var mEllipsisDiameter: Int by Delegates.notNull()
    private var mEllipsisSpacing: Int by Delegates.notNull()
    private val mMaxAlphaValue: Int = 255


    /**
     * A styled attribute that is missing gives 0. The stroke width, dot corner radius, navigation
     * small width and ellipsis spacing come from dimension resources, not from the attribute set.
     */
    override fun initDelegate(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {
        val array = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)

        mBgColor = array.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = array.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)

        mTextSize = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)

        mSmallWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)

        mCornerRadius = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)

        mDotDiameter = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)

        mStrokeWidth=context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width);

        // Every read from the typed array happens above this line, because the array cannot be
        // used after recycle.
        array.recycle()

        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()

        val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = typeface

        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor

        // These thresholds are pixel widths cut to Int, so text counts as one digit when its
        // measured width is below the width of "10".
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()

    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF) {
        // Zero draws nothing in the number modes, not even the background.
        if (pointNumber == 0 && pointMode != 1 && pointMode != 4) {
            return
        }
        // The badge text is the decimal string of the number, so 1234 is drawn from "1234".
        drawRedPoint(canvas, pointMode, pointNumber.toString(), rectF)

    }

    /**
     * Modes 2 and 3 share one drawing path, and any mode outside 1 to 4 draws nothing.
     */
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF) {
        when (pointMode) {
            1 ->
                //小红点
                drawPointOnly(canvas, rectF)
            2, 3 ->
//               中大两种模式的红点方法一致，只是传的值和长宽比不同
                drawPointWithNumber(canvas, pointText, rectF)
            4 -> {
                drawPointStroke(canvas, rectF)
            }
            else -> {
            }
        }
    }

    /**
     * A non-zero textSize or radius overwrites the stored value and stays in effect for later
     * draws. Zero keeps the current value.
     */
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF, textSize: Int, radius: Int) {
        var textSize = textSize
        var radius = radius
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
        var textSize = textSize
        var radius = radius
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
     * 绘制小圆点样式
     *
     * @param canvas 画布
     * @param rectF
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // The radius comes from the rect height, and the circle sits against the left edge. A rect
        // (0,0,20,10) gives radius 5 with its centre at (5,5).
        val radius = (rectF.bottom - rectF.top) / 2
        canvas.drawCircle(radius + rectF.left, radius + rectF.top, radius, mBgPaint)
    }

    /**
     * 绘制只有画笔轮廓线的dot
     */
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2
        // With a rect height of 12 and mStrokeWidth 2, the circle is drawn with radius 4.
        canvas.drawCircle(radius + rectF.left, radius + rectF.top, radius - mStrokeWidth, mBgPaint)
    }


    /**
     * 绘制中红点（带背景样式）和大红点
     *
     * @param canvas
     * @param number
     */
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        // An empty string skips even the background, so a zero count in modes 2 and 3 leaves the
        // area blank.
        if (TextUtils.isEmpty(number)) {
            return
        }
        val textSize = mTextPaint.measureText(number).toInt()

        //画背景
        // 最大可允许的圆角
        val maxRadius = Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2
        // 设置圆角
        val path = if (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius * 2) NearRoundRectUtil.getInstance().getPath(rectF, maxRadius.toFloat()) else NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        canvas.drawPath(path, mBgPaint)

        // 画文字
        mTextPaint.alpha = Math.max(0, mMaxAlphaValue * 1)
        // The alpha was just reset to full because drawNumber leaves its own alpha on this shared
        // paint. Text narrower than "1000" is drawn, and anything wider becomes the ellipsis.
        if (textSize < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            // 画数字的时候，x方向居中，y方向居中偏下
            val textX = (rectF.left + (rectF.right - rectF.left - textSize) / RATIO).toInt()
            // The baseline is (top + bottom - ascent - descent) / 2, in integer division since
            // ascent is negative. With top 0, bottom 20, ascent -15 and descent 4, it gives (20 +
            // 15 - 4) / 2 = 15.
            val textY = (rectF.top + rectF.bottom - fm.ascent - fm.descent).toInt() / RATIO
            canvas.drawText(number, textX.toFloat(), textY.toFloat(), mTextPaint)
        } else {
            //画出省略号
            val circleX = (rectF.left + rectF.right) / 2
            val circleY = (rectF.top + rectF.bottom) / 2
            // Dot centres are (spacing + diameter) apart. With spacing 2 and diameter 4 they fall
            // at cx-6, cx and cx+6.
            for (i in -1..1) {
                val xCoordinate = circleX + (mEllipsisSpacing + mEllipsisDiameter) * i
                canvas.drawCircle(xCoordinate.toFloat(), circleY.toFloat(), mEllipsisDiameter / 2f, mTextPaint)
            }
        }

    }


    /**
     * 动画状态绘制RedDot
     *
     */
    override fun drawPointWithFadeNumber(canvas: Canvas, fadeOutNum: Int, fadeOutAlpha: Int, fadeInNum: Int,
                                         fadeInAlpha: Int, rectF: RectF?) {
        // A null rect draws nothing. Here the corner radius is used as is, without the cap
        // drawPointWithNumber applies.
        if (rectF != null) {
            // 设置圆角
            val path = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
            canvas.drawPath(path, mBgPaint)
            // 根据alpha的大小判断绘制文字的顺序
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
     * 根据alpha绘制背景中间的文字
     *
     * @param canvas
     * @param num
     * @param textPaintAlpha
     */
    private fun drawNumber(canvas: Canvas, num: Int, textPaintAlpha: Int, rectF: RectF) {
        // A count of zero or below skips only the text, because the background was already drawn
        // by the caller.
        if (num <= 0) {
            return
        }

        val numberStr = num.toString()
        val textSize = mTextPaint.measureText(numberStr).toInt()
        // The alpha is clamped to 0..255 and stays on the paint after this call.
        mTextPaint.alpha = Math.max(0, Math.min(mMaxAlphaValue, textPaintAlpha))
        if (textSize < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            // This uses the same centring as drawPointWithNumber, but keeps float precision
            // instead of truncating to Int.
            val textX = rectF.left + (rectF.right - rectF.left - textSize) / RATIO
            val textY = (rectF.top + rectF.bottom - fm.ascent - fm.descent) / RATIO
            canvas.drawText(numberStr, textX.toFloat(), textY.toFloat(), mTextPaint)
        } else {
            //画出省略号
            val circleX = (rectF.left + rectF.right) / 2
            val circleY = (rectF.top + rectF.bottom) / 2
            for (i in -1..1) {
                val xCoordinate = circleX + (mEllipsisSpacing + mEllipsisDiameter) * i
                canvas.drawCircle(xCoordinate.toFloat(), circleY.toFloat(), mEllipsisDiameter / 2f, mTextPaint)
            }
        }
    }


    override fun getViewWidth(pointMode: Int, pointNumber: Int): Int {
        // Zero maps to an empty string, which measures 0 wide and so takes the smallest width for
        // modes 2 and 3.
        return if (pointNumber == 0) getViewWidth(pointMode, "") else getViewWidth(pointMode, pointNumber.toString())
    }

    /**
     * An unknown mode yields width 0.
     */
    override fun getViewWidth(pointMode: Int, pointNumber: String): Int {
        var width = 0
        when (pointMode) {
            1//小红点
            -> width = mDotDiameter
            2//带数字的红点，宽度自适应
            -> width = getBgWidth(pointNumber)
            3//导航页三分角标小红点
            -> width = getNaviBgWidth(pointNumber)
            4 ->
                //纯画笔dot
                width = mDotDiameter
        }
        return width
    }

    override fun getViewHeight(pointMode: Int, pointNumber: Int): Int {
        return if (pointNumber == 0) getViewHeight(pointMode, "") else getViewHeight(pointMode, pointNumber.toString())
    }

    override fun getViewHeight(pointMode: Int, pointNumber: String): Int {
        var height = 0
        when (pointMode) {
            1//小红点
            -> height = mDotDiameter
            2//带数字的红点
            -> height = bgHeight
            // Mode 3 has a fixed height of half the medium width, using integer division.
            3//导航页三分角标小红点
            -> height = mMediumWidth / RATIO
            4 ->
                //纯画笔dot
                height = mDotDiameter
        }
        return height
    }

    /**
     * 根据文字长度获取中、大红点的背景宽度
     *
     * @param num 数字文字
     * @return
     */
    private fun getBgWidth(num: String): Int {
        // "5" gives mSmallWidth, "42" gives mMediumWidth and "999" gives mLargeWidth. "1000" is
        // exactly at the threshold rather than below it, so it gets mMediumWidth, which is the
        // width that holds the ellipsis.
        val width: Int
        val textSize = mTextPaint.measureText(num).toInt()
        width = if (textSize < CONSTANT_VALUE_10) {//一位数
            mSmallWidth
        } else if (textSize < CONSTANT_VALUE_100) {//两位数
            mMediumWidth
        } else if (textSize < CONSTANT_VALUE_1000) {//三位数
            mLargeWidth
        } else {//四位数及以上
            mMediumWidth
        }
        return width
    }

    /**
     * 根据文字长度，获取角标小红点背景宽度
     *
     * @param num
     * @return
     */
    private fun getNaviBgWidth(num: String): Int {
        // Each band is one size below getBgWidth. Three digits and more all share mMediumWidth.
        val width: Int
        val textSize = mTextPaint.measureText(num).toInt()
        width = if (textSize < CONSTANT_VALUE_10) {//一位数
            mNaviSmallWidth
        } else if (textSize < CONSTANT_VALUE_100) {//两位数
            mSmallWidth
        } else {
            //三位数及以上
            mMediumWidth
        }
        return width
    }

    companion object {
        /**
         * This is an Int divisor, so it truncates where the dividend is Int, as in the text
         * baseline and the mode-3 height.
         */
        private val RATIO = 2
    }

}
