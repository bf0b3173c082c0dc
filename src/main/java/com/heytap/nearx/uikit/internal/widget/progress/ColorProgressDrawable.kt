/*
 * Draws a circular progress ring made of a full background circle and a progress arc that starts
 * at the top. In determinate mode, the drawable level sets the arc's sweep through onLevelChange,
 * and draw passes that sweep to the inner Ring. In indeterminate mode, an endlessly repeating
 * ValueAnimator steps a rotation angle and invalidates, so draw renders a moving arc whose length
 * changes with its position. Ring owns both paints, and each colour, width, alpha and filter
 * setter forwards to it and then invalidates.
 */
package com.heytap.nearx.uikit.internal.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * mIsIndeterminate is fixed at construction and chooses the draw path. It also decides whether an
 * animator exists; without one, start and stop do nothing and isRunning reports false.
 */
class ColorProgressDrawable(
    context: Context,  // is indeterminated
    private val mIsIndeterminate: Boolean
) : Drawable(), Animatable, CircleProgressDrawable {
    private var mProgressAnimator: ValueAnimator? = null

    /**
     * Angle in degrees, kept in [0, 360), where the indeterminate arc sits. Only the animator
     * listener changes it.
     */
    private var mCurrentStepProgress = 0f

    /**
     * Sweep in degrees for determinate mode, derived from the level. It stays 0 until the level
     * first changes.
     */
    private var mSweepAngle = 0f

    private val mRing = Ring()

    override fun getDrawable(): Drawable {
        return this
    }

    init {
        if (mIsIndeterminate) {
            setupAnimator()
        }
    }

    private fun setupAnimator() {
        mProgressAnimator = ValueAnimator.ofFloat(0f, 1f)
        run {
            mProgressAnimator!!.duration = ONE_CYCLE_DURATION.toLong()
            mProgressAnimator!!.interpolator = LinearInterpolator()
            mProgressAnimator!!.repeatCount = ValueAnimator.INFINITE
            mProgressAnimator!!.repeatMode = ValueAnimator.RESTART
            // The animated fraction is not used. Each frame adds 6 degrees and wraps modulo 360,
            // so 354 becomes 0. The 480 ms infinite restart cycle only keeps frames coming.
            mProgressAnimator!!.addUpdateListener { animation ->
                mCurrentStepProgress =
                    (mCurrentStepProgress + PROGRESS_POINT_COUNT) % 360
                invalidateSelf()
            }
        }
    }

    override fun setBgCircleColor(color: Int) {
        mRing.setBgColor(color)
        invalidateSelf()
    }

    override fun setCircleColor(color: Int) {
        mRing.setColor(color)
        invalidateSelf()
    }

    override fun setStrokeWidth(width: Float) {
        mRing.setStrokeWidth(width)
        invalidateSelf()
    }

    override fun start() {
        if (mProgressAnimator != null) {
            // Cancelling before starting means a call made while running begins a fresh cycle.
            mProgressAnimator!!.cancel()
            mProgressAnimator!!.start()
        }
    }

    override fun stop() {
        if (mProgressAnimator != null) {
            mProgressAnimator!!.cancel()
        }
    }

    override fun isRunning(): Boolean {
        return if (mProgressAnimator != null) mProgressAnimator!!.isRunning else false
    }

    override fun draw(canvas: Canvas) {
        // The centre is measured from the canvas origin using half the bounds width.
        val mHalfWidth = bounds.width() / 2
        val mHalfHeight = bounds.height() / 2
        if (mIsIndeterminate) {
            mRing.drawIndeterminate(canvas, mHalfWidth, mHalfHeight, mCurrentStepProgress)
        } else {
            mRing.drawProgress(canvas, mHalfWidth, mHalfHeight, mSweepAngle)
        }
    }

    override fun setAlpha(alpha: Int) {
        mRing.setAlpha(alpha)
        invalidateSelf()
    }

    override fun setColorFilter(cf: ColorFilter?) {
        mRing.setColorFilter(cf)
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onLevelChange(level: Int): Boolean {
        return if (mIsIndeterminate) {
            // In indeterminate mode the level has no effect and the base class result is returned.
            super.onLevelChange(level)
        } else {
            // Level runs from 0 to 10000 and maps linearly to degrees: 2500 gives 90, and 10000
            // gives a full 360.
            mSweepAngle = 360f * level / 10000f
            invalidateSelf()
            true
        }
    }

    /**
     * Holds the two stroke paints and their settings. init builds the paints, and every setter
     * dereferences them, so it must run first.
     */
    private class Ring {

        private var mProgressPaint: Paint? = null

        private var mBackGroundPaint: Paint? = null

        private var mProgressBarBgColor = Color.LTGRAY

        private var mProgressBarColor = Color.RED

        private var mStrokeWidth = 10f
        internal fun init() {
            mProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mProgressPaint!!.style = Paint.Style.STROKE
            mProgressPaint!!.color = mProgressBarColor
            mProgressPaint!!.strokeWidth = mStrokeWidth
            // Round caps give the progress arc rounded ends; the background circle keeps the
            // default cap.
            mProgressPaint!!.strokeCap = Paint.Cap.ROUND
            mBackGroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mBackGroundPaint!!.color = mProgressBarBgColor
            mBackGroundPaint!!.style = Paint.Style.STROKE
            mBackGroundPaint!!.strokeWidth = mStrokeWidth
        }

        internal fun setStrokeWidth(width: Float) {
            mStrokeWidth = width
            mProgressPaint!!.strokeWidth = mStrokeWidth
            mBackGroundPaint!!.strokeWidth = mStrokeWidth
        }

        internal fun setColor(color: Int) {
            mProgressBarColor = color
            mProgressPaint!!.color = mProgressBarColor
        }

        internal fun setBgColor(color: Int) {
            mProgressBarBgColor = color
            mBackGroundPaint!!.color = mProgressBarBgColor
        }

        /**
         * Runs after the property initializers above, so the paints start with light grey, red and
         * a 10f width.
         */
        init {
            init()
        }

        /**
         * Alpha and colour filter reach only the progress paint; the background circle keeps its
         * own.
         */
        internal fun setAlpha(alpha: Int) {
            mProgressPaint!!.alpha = alpha
        }

        internal fun setColorFilter(cf: ColorFilter?) {
            mProgressPaint!!.colorFilter = cf
        }

        internal fun drawProgress(
            canvas: Canvas,
            mHalfWidth: Int,
            mHalfHeight: Int,
            mCurrentAngle: Float
        ) {
            val x = mHalfWidth.toFloat()
            // The radius is inset by the full stroke width. For example, width 100 and stroke 10
            // give centre 50, radius 40 and an arc rect from 10 to 90, and the stroke's outer edge
            // lands at 45.
            val radius = x - mStrokeWidth
            val rect = RectF(x - radius, x - radius, x + radius, x + radius)
            canvas.drawCircle(x, x, radius, mBackGroundPaint!!)
            canvas.save()
            // Rotating by -90 about the centre puts angle 0 at twelve o'clock, so arcs start at
            // the top and sweep clockwise. save and restore keep the rotation from leaking into
            // later drawing.
            canvas.rotate(ORIGINAL_ANGLE.toFloat(), x, x)
            canvas.drawArc(rect, 0f, mCurrentAngle, false, mProgressPaint!!)
            canvas.restore()
        }

        internal fun drawIndeterminate(
            canvas: Canvas,
            mHalfWidth: Int,
            mHalfHeight: Int,
            mCurrentStepProgress: Float
        ) {
            val x = mHalfWidth.toFloat()
            val radius = x - mStrokeWidth
            val rect = RectF(x - radius, x - radius, x + radius, x + radius)
            canvas.drawCircle(x, x, radius, mBackGroundPaint!!)
            canvas.save()
            canvas.rotate(ORIGINAL_ANGLE.toFloat(), x, x)
            // The arc begins 30 degrees before the animated angle.
            val stepAngle = mCurrentStepProgress - SWIPT_ANGEL_HALF
            // The arc grows towards 180 degrees and shrinks back towards 0/360
            val angel =
                SWIPT_ANGEL * (2 - Math.abs((180f - mCurrentStepProgress) / 180f))
            // The sweep is 60 at step 0 and 120 at step 180. For example, step 90 gives
            // 60*(2-0.5)=90, drawn from 60 to 150 before rotation.
            canvas.drawArc(rect, stepAngle, angel, false, mProgressPaint!!)
            canvas.restore()
        }
    }

    companion object {
        /**
         * Degrees added to the indeterminate angle on each animation frame.
         */
        private const val PROGRESS_POINT_COUNT = 6

        /**
         * Length of one animator cycle in milliseconds: 480.
         */
        private const val ONE_CYCLE_DURATION = 6 * 80

        private const val ORIGINAL_ANGLE = -90

        private const val SWIPT_ANGEL = 60

        private const val SWIPT_ANGEL_HALF = 30
    }
}
