/*
 * Clips a frame layout and its children to a rounded rectangle, and can overlay a translucent band
 * with a centered duration label. onSizeChanged keeps the clip rect at the view's full size, and
 * onLayout takes the band's bounds from the first child. On every frame, draw rebuilds the rounded
 * path from the current radius before clipping. Calling showMask stores the duration and turns the
 * overlay on, and no method here turns it off again.
 */
package com.oplus.studycenter.discover.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.oplus.studycenter.common.utils.TimeFormatUtil
import com.oplus.studycenter.common.utils.UIUtil

class MessageFromParentRoundLayout : FrameLayout {
    val TAG = javaClass.canonicalName
    private val mPath = Path()
    private var mPaint: Paint? = null
    private var mRectF: RectF? = null
    private var mRadius = 0f
    /**
     * Holds the video length given to showMask. It is -1 until then, and any value of zero or
     * below suppresses the label.
     */
    private var duration: Int = -1
    private var showMask = false
    private val mShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.parseColor("#66000000")
    }
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        this.textSize = UIUtil.dp2px(context, 12f);
    }
    private val mShadowRectF = RectF(0f, 0f, 0f, 0f)
    /**
     * When false, draw skips both the clipping and the overlay.
     */
    private var isClipBackground = true


    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaints()
    }

    private fun initPaints() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mRectF = RectF()
        mPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    fun setRadius(radius: Float) {
        mRadius = radius
        postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (mRectF != null) {
            // The indexed set maps to set(0, 0, w, h), so a 300x200 view clips to the rect from
            // (0,0) to (300,200).
            mRectF!![0f, 0f, w.toFloat()] = h.toFloat()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val childAt = getChildAt(0)
        if (childAt != null) {
            // The band spans the first child's width, from 34dp below the layout's top down to the
            // child's bottom. With no child it keeps its previous bounds, which start at zero
            // size.
            mShadowRectF.set(
                childAt.left.toFloat(),
                UIUtil.dp2px(context, 34f),
                childAt.right.toFloat(),
                childAt.bottom.toFloat()
            )
        }
    }

    override fun draw(canvas: Canvas) {
        if (isClipBackground) {
            canvas.save()
            // The path is rebuilt before clipping so that a radius from setRadius applies on the
            // next frame.
            clipPath()
            canvas.clipPath(mPath)
            // Children are drawn inside the clip and the overlay on top of them, so the band's
            // corners are rounded as well.
            super.draw(canvas)
            if (showMask) {
                drawMask(canvas)
                drawText(canvas)
            }
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    private fun drawMask(canvas: Canvas) {
        canvas.save()
        canvas.drawRect(mShadowRectF, mShadowPaint)
        canvas.restore()
    }

    private fun drawText(canvas: Canvas) {
        // A duration of zero or below leaves the band without a label.
        if (duration <= 0) return
        canvas.save()
        val fontMetrics = mTextPaint.fontMetrics
        val top = fontMetrics.top
        val bottom = fontMetrics.bottom
        val centerY = mShadowRectF.centerY()
        val rect = Rect()
        val s = TimeFormatUtil.parseTimeStamp4(duration)
        mTextPaint.getTextBounds(s, 0, s.length, rect)
        // x centers the measured width on the whole view. y shifts the band's center by minus half
        // of top plus bottom; with top -14 and bottom 4, the baseline sits 5px below center, so
        // the glyphs look vertically centered.
        canvas.drawText(
            s,
            mRectF!!.centerX() - rect.width() / 2,
            centerY - top / 2 - bottom / 2,
            mTextPaint
        )
        canvas.restore()
    }

    private fun clipPath() {
        mPath.reset()
        mPath.addRoundRect(
            mRectF!!,
            mRadius,
            mRadius,
            Path.Direction.CW
        )
    }

    /**
     * The duration is not checked here; drawText skips the label when it is not positive.
     */
    fun showMask(duration: Int) {
        this.showMask = true
        this.duration = duration
        postInvalidate()
    }
}
