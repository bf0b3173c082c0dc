/*
 * A FrameLayout that, once a radius is set, clips its drawing to a rounded rectangle or a circle
 * and paints overlays on its children: a translucent band and a centered title over the last
 * child, a red dot near the top-right corner, and an optional centered player icon. Styled
 * attributes read in init choose circle or rounded shape. onSizeChanged keeps mRectF at the view's
 * bounds and onLayout records the last child's bounds in mShadowRectF, and draw reads both. The
 * clip path is rebuilt on every draw from the current size and mRadius.
 */
package com.oplus.studycenter.messagefromparents.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.oplus.studycenter.common.utils.UIUtil
import com.oplus.studycenter.messagefromparents.R

class RoundLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    val TAG = javaClass.canonicalName

    /**
     * Null means no clipping: clipPath returns early and draw skips canvas.clipPath, so children
     * render unclipped until setRadius is called.
     */
    private var mRadius: Float? = null
    private val mPath = Path()
    private var mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mPlayerIconPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var mRectF: RectF
    private var mShadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Translucent black, painted as a band behind the title.
        color = Color.parseColor("#66000000")

    }
    /**
     * Bounds of the last child in this layout's coordinates. It stays null when there are no
     * children, which suppresses both the mask and the title.
     */
    private var mShadowRectF: RectF? = null
    private var mTitle: String? = null
    private var isClipBackground: Boolean = true
    private var bgColor: Int = Color.WHITE
    private var shouldDrawPlayerIcon: Boolean = false
    private val redRadius: Int = 4
    private var mRedDotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.FILL
    }

    private var isCircle: Boolean = false

    init {
        // The TypedArray must be recycled after reading. Shape defaults to rounded rectangle and
        // bgColor defaults to white.
        val a:TypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout)
        isCircle = a.getBoolean(R.styleable.RoundLayout_circle,false)
        bgColor = a.getColor(R.styleable.RoundLayout_bgColor, Color.WHITE)
        a.recycle()

    }


    private lateinit var mTextPaint: Paint

    init {
        // Center alignment makes the x passed to drawText the text's horizontal midpoint.
        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = UIUtil.dp2px(context, 16f)
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }

    }

    /**
     * postInvalidate lets callers off the UI thread set the radius. The path itself is rebuilt in
     * the next draw.
     */
    fun setRadius(radius: Float) {
        this.mRadius = radius
        postInvalidate()
    }

    init {
        mRectF = RectF()
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For a 200x120 view this gives (0, 0, 200, 120), the rectangle later rounded by clipPath.
        mRectF.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // With no children the index is -1, getChildAt returns null, and mShadowRectF keeps its
        // previous value.
        val v: View? = getChildAt(childCount - 1)
        if (v != null) {
            mShadowRectF = RectF(
                v.left.toFloat(),
                v.top.toFloat(),
                v.right.toFloat(),
                v.bottom.toFloat()
            )
        }
    }

    override fun draw(canvas: Canvas) {
        // Mask and red dot are drawn inside the saved clip, while title and icon come after
        // restore and are not clipped.
        if (isClipBackground) {
            canvas.save()
            clipPath()
            if (mRadius != null) canvas.clipPath(mPath)
            super.draw(canvas)
            drawMask(canvas, mShadowRectF)
            drawRedDot(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
        drawText(canvas, mShadowRectF)
        if (shouldDrawPlayerIcon) {
            drawIcon(canvas)
        }
    }

    private fun drawIcon(canvas: Canvas) {
        val bitmap: Bitmap =
            BitmapFactory.decodeResource(resources, R.mipmap.player_icon)
        // Centers the bitmap: a 300px-wide view and a 60px-wide bitmap give x = 120.
        canvas.drawBitmap(
            bitmap,
            (width - bitmap.width) / 2.0f,
            (height - bitmap.height) / 2.0f,
            mPlayerIconPaint
        )

    }

    private fun drawRedDot(canvas: Canvas) {
        // Center sits 10px from the right and top edges with radius 10, so the dot touches both. A
        // 200px-wide view puts it at (190, 10).
        canvas.drawCircle(
            (width - 10).toFloat(),
            10f,
            10f,
            mRedDotPaint
        )
    }

    private fun drawMask(canvas: Canvas, rectF: RectF?) {
        if (rectF == null || TextUtils.isEmpty(mTitle))
            return
        if (mShadowRectF != null) {
            canvas.save()
            canvas.drawRect(mShadowRectF!!, mShadowPaint)
            canvas.restore()
        }
    }

    private fun drawText(canvas: Canvas, mShadowRectF: RectF?) {
        if (mShadowRectF == null || TextUtils.isEmpty(mTitle))
            return
        canvas.save()
        val fontMetrics: Paint.FontMetrics = mTextPaint.fontMetrics
        // top is negative (above the baseline). With top -40 and bottom 10 the baseline is centerY
        // + 15, so the glyph box's midpoint lands on centerY.
        val top: Float = fontMetrics.top
        val bottom: Float = fontMetrics.bottom
        // Baseline that centers the text vertically in the rect
        val baseLineY: Float = mShadowRectF!!.centerY() - top / 2 - bottom / 2
        canvas.drawText(
            mTitle!!,
            mShadowRectF!!.centerX().toFloat(),
            baseLineY,
            mTextPaint
        )
        canvas.restore()
    }

    private fun clipPath() {
        if (mRadius == null)
            return
        mPath.reset()
        if (isCircle) {
            // Circle radius is half the width, centered in the view.
            mPath.addCircle(width / 2.0f, height / 2.0f, width / 2.0f, Path.Direction.CW)
        } else {
            // The same radius is used on both axes.
            mPath.addRoundRect(mRectF, mRadius!!, mRadius!!, Path.Direction.CW)
        }
    }


    /**
     * Only sets the flag and invalidates; the icon is drawn on every later draw.
     */
    fun drawPlayerIcon() {
        shouldDrawPlayerIcon = true
        invalidate()
    }
}
