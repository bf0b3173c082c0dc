/*
 * A Drawable that draws a circular progress ring in one of two modes: determinate, where the
 * drawable level picks a fixed arc, or indeterminate, where a repeating ValueAnimator grows and
 * shrinks an arc while spinning it. In indeterminate mode each animator frame calls
 * applyTransformation, which writes trim fractions and a rotation into the inner Ring and a group
 * rotation into this drawable; draw then rotates the canvas by that group rotation and asks the
 * Ring to paint the arc. At each repeat the Ring's current values become its starting values, so
 * every cycle continues from where the last one ended.
 */
package com.heytap.nearx.uikit.internal.widget.progress

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * mIsIndeterminate is fixed at construction and chooses both the drawing path and whether an
 * animator exists at all.
 */
class CircleProgressDrawableTheme2(context: Context, private val mIsIndeterminate: Boolean) : Drawable(), Animatable, CircleProgressDrawable {

    private val mRing: Ring

    /**
     * Group rotation in degrees, applied to the whole canvas around the bounds center in
     * indeterminate draw; it is separate from the Ring's own mRotation, which is in turns.
     */
    private var mRotation: Float = 0.toFloat()
    /**
     * Number of completed cycles, added to the interpolated time so the group rotation keeps
     * growing across repeats instead of jumping back.
     */
    private var mRotationCount: Float = 0.toFloat()
    /**
     * When true, the next cycle runs the shrink-to-minimum animation from applyFinishTranslation
     * instead of the normal grow and shrink.
     */
    private var mFinishing: Boolean = false
    /**
     * Stays null for determinate drawables, so start, stop and isRunning do nothing with it in
     * that mode.
     */
    private var mAnimator: Animator? = null
    /**
     * Determinate arc length in degrees, derived from the level in onLevelChange.
     */
    private var sweepAngle: Float = 0.toFloat()

    override val drawable: Drawable
        get() = this

    init {
        mRing = Ring()
        if (mIsIndeterminate) {
            setupAnimators()
        }
    }

    private fun setupAnimators() {
        val ring = mRing
        // Runs linearly from 0 to 1 forever; the eased arc shape comes from MATERIAL_INTERPOLATOR
        // inside applyTransformation.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                applyTransformation(value, ring, false)
                invalidateSelf()
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LINEAR_INTERPOLATOR
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    mRotationCount = 0.0f
                }

                override fun onAnimationEnd(animator: Animator) {
                    // do nothing
                }

                // The frame at exactly 1 is skipped by the update listener, so it is applied here
                // with lastFrame true before storeOriginals saves it as the next cycle's start.
                override fun onAnimationRepeat(animator: Animator) {
                    applyTransformation(1f, ring, true)
                    ring.storeOriginals()
                    if (mFinishing) {
                        // finished closing the last chunk...
                        mFinishing = false
                        // Cancel then start restarts at full duration after the half-length
                        // finishing cycle, and onAnimationStart resets mRotationCount to 0.
                        animator.cancel()
                        animator.duration = ANIMATION_DURATION.toLong()
                        animator.start()
                    } else {
                        mRotationCount += 1f
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // do nothing
                }
            })
        }

        mAnimator = animator
    }

    override fun setStrokeWidth(strokeWidth: Float) {
        mRing.setStrokeWidth(strokeWidth)
        invalidateSelf()
    }

    override fun setBgCircleColor(color: Int) {
        mRing.setBgColor(color)
        invalidateSelf()
    }

    override fun setCircleColor(color: Int) {
        mRing.setColor(color)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val saveCount = canvas.save()
        if (mIsIndeterminate) {
            canvas.rotate(mRotation, bounds.exactCenterX(), bounds.exactCenterY())
            mRing.drawIndeterminate(canvas, bounds)
        } else {
            // Canvas angle 0 points to 3 o'clock, so rotating by -90 makes the determinate arc
            // begin at 12 o'clock and run clockwise.
            canvas.rotate(-90f, bounds.exactCenterX(), bounds.exactCenterY())
            mRing.drawProgress(canvas, bounds, sweepAngle)
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Alpha is only stored in the Ring and applied to the arc paint at draw time; the background
     * paint keeps its own alpha.
     */
    override fun setAlpha(alpha: Int) {
        mRing.alpha = alpha
        invalidateSelf()
    }

    override fun getAlpha(): Int {
        return mRing.alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mRing.setColorFilter(colorFilter)
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun isRunning(): Boolean {
        return if (mAnimator != null) mAnimator!!.isRunning else false
    }

    override fun start() {
        mAnimator?.cancel()
        mRing.storeOriginals()
        // A visible arc left from earlier frames is first shrunk by a finishing cycle at half
        // duration; an empty arc is zeroed and the normal cycle starts right away.
        if (mRing.endTrim != mRing.startTrim) {
            mFinishing = true
            mAnimator?.duration = (ANIMATION_DURATION / 2).toLong()
            mAnimator?.start()
        } else {
            mRing.resetOriginals()
            mAnimator?.duration = ANIMATION_DURATION.toLong()
            mAnimator?.start()
        }
    }

    override fun stop() {
        mAnimator?.cancel()
        // Clears the group rotation and the Ring values, so a later start sees equal trims and
        // skips the finishing cycle.
        setRotation(0f)
        mRing.resetOriginals()
        invalidateSelf()
    }

    override fun onLevelChange(level: Int): Boolean {
        if (mIsIndeterminate) {
            return super.onLevelChange(level)
        }

        // Levels run 0 to 10000, so level 2500 gives 90 degrees and 10000 gives a full circle.
        sweepAngle = level * 360f / 10000f
        invalidateSelf()
        return true
    }

    private fun setRotation(rotation: Float) {
        mRotation = rotation
    }

    // Updates the given Ring as a finishing frame per the given interpolated time
    private fun applyFinishTranslation(interpolatedTime: Float, ring: Ring) {
        // Rounds the starting rotation down to a multiple of MAX_PROGRESS_ARC plus one; for a
        // starting rotation of 0.42, floor(0.525) is 0, so the rotation eases from 0.42 to 1.
        val sAnimatorDelegate = Math.floor((ring.startingRotation / MAX_PROGRESS_ARC).toDouble())
        val f = (sAnimatorDelegate + 1f).toFloat()
        // The start trim moves up to 0.01 turn below the fixed end trim, leaving a 3.6 degree arc
        // when interpolatedTime reaches 1.
        ring.startTrim = ring.startingStartTrim + (ring.startingEndTrim - MIN_PROGRESS_ARC - ring.startingStartTrim) * interpolatedTime
        ring.endTrim = ring.startingEndTrim
        ring.mRotation = ring.startingRotation + (f - ring.startingRotation) * interpolatedTime
    }

    // Updates the given Ring as per the given interpolated time
    private fun applyTransformation(interpolatedTime: Float, ring: Ring, lastFrame: Boolean) {
        if (mFinishing) {
            applyFinishTranslation(interpolatedTime, ring)
        } else if (interpolatedTime != 1.0f || lastFrame) {
            val startingRotation = ring.startingRotation
            val startTrim: Float
            val endTrim: Float

            // In the first half the tail stays put and the head grows; at t 0 the arc is 0.01
            // turn, and at t 0.5 it is 0.8 turn.
            if (interpolatedTime < 0.5f) {
                startTrim = ring.startingStartTrim
                endTrim =
                    MATERIAL_INTERPOLATOR.getInterpolation(
                        interpolatedTime / 0.5f
                    ) * (MAX_PROGRESS_ARC - MIN_PROGRESS_ARC) + MIN_PROGRESS_ARC + startTrim
            } else {
                // In the second half the head is held at startingStartTrim plus 0.79 and the tail
                // chases it; at t 1 the tail is 0.01 turn behind.
                val f4 = ring.startingStartTrim + (MAX_PROGRESS_ARC - MIN_PROGRESS_ARC)
                startTrim =
                    f4 - ((1.0f - MATERIAL_INTERPOLATOR.getInterpolation(
                        (interpolatedTime - 0.5f) / 0.5f
                    )) * (MAX_PROGRESS_ARC - MIN_PROGRESS_ARC) + MIN_PROGRESS_ARC)
                endTrim = f4
            }

            // The Ring advances 0.21 turn per cycle on top of whatever rotation was stored at the
            // last repeat.
            val rotation = startingRotation + RING_ROTATION * interpolatedTime
            // Adds 216 degrees per cycle; at t 0.5 in the third cycle (count 2) this gives 216
            // times 2.5, which is 540 degrees.
            val groupRotation = GROUP_FULL_ROTATION * (interpolatedTime + mRotationCount)
            ring.startTrim = startTrim
            ring.endTrim = endTrim
            ring.mRotation = rotation
            setRotation(groupRotation)
        }
    }

    private class Ring {
        internal var startingRotation: Float = 0.toFloat()
        private var progressBarBgColor: Int = -0x333334
        internal var alpha = 255
        /**
         * Used for the radius math from the start, while the paints get a stroke width only when
         * setStrokeWidth copies it to both.
         */
        internal var mStrokeWidth = 3f

        internal val mTempBounds = RectF()
        internal val mPaint = Paint()
        internal val backgroundPaint = Paint()
        internal val mCirclePaint = Paint()
        internal var mColor = -0x10000
        internal var endTrim = 0.0f
        internal var mRingCenterRadius: Float = 0.toFloat()
        internal var mRotation = 0.0f
        internal var startingEndTrim = 0.0f
        internal var startingStartTrim = 0.0f
        internal var startTrim = 0.0f

        init {
            mPaint.strokeCap = Paint.Cap.SQUARE
            mPaint.isAntiAlias = true
            mPaint.style = Paint.Style.STROKE
            backgroundPaint.style = Paint.Style.STROKE
            backgroundPaint.isAntiAlias = true
            // This paint is used only for the inner circle in drawIndeterminate.
            mCirclePaint.color = Color.TRANSPARENT
        }

        internal fun setBgColor(bgColor: Int) {
            this.progressBarBgColor = bgColor
            backgroundPaint.color = bgColor
        }

        internal fun setColorFilter(filter: ColorFilter?) {
            mPaint.colorFilter = filter
        }

        internal fun drawIndeterminate(c: Canvas, bounds: Rect) {
            val arcBounds = mTempBounds
            // With mRingCenterRadius at 0 or below, the radius is fitted to the bounds so the
            // stroke stays inside: for bounds of 100 by 80 and a stroke of 4, the radius is 40
            // minus 2, which is 38.
            var arcRadius = mRingCenterRadius + mStrokeWidth
            if (mRingCenterRadius <= 0f) {
                arcRadius = Math.min(bounds.width(), bounds.height()) / 2.0f - mStrokeWidth / 2.0f
            }
            arcBounds.set(
                bounds.centerX() - arcRadius,
                bounds.centerY() - arcRadius,
                bounds.centerX() + arcRadius,
                bounds.centerY() + arcRadius
            )
            // Trims and mRotation are fractions of a turn; a startTrim of 0.1 and an mRotation of
            // 0.2 give a start angle of 108 degrees.
            val startAngle = (startTrim + mRotation) * 360
            val endAngle = (endTrim + mRotation) * 360
            var sweepAngle = endAngle - startAngle

            mPaint.color = mColor
            mPaint.alpha = alpha
            val arcWidth = mStrokeWidth / 2.0f
            // The rectangle is inset by half a stroke for the inner circle and then expanded back,
            // so the arc is drawn on the full radius.
            arcBounds.inset(arcWidth, arcWidth)
            c.drawCircle(
                arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0f,
                mCirclePaint
            )
            // Draw the progress arc
            arcBounds.inset(-arcWidth, -arcWidth)
            c.drawArc(arcBounds, startAngle, sweepAngle, false, mPaint)
        }


        internal fun drawProgress(canvas: Canvas, bounds: Rect, currentAngle: Float) {
            var radius = mRingCenterRadius + mStrokeWidth
            if (mRingCenterRadius <= 0f) {
                radius = Math.min(bounds.width(), bounds.height()) / 2.0f - mStrokeWidth / 2.0f
            }
            mTempBounds.set(
                bounds.centerX() - radius,
                bounds.centerY() - radius,
                bounds.centerX() + radius,
                bounds.centerY() + radius
            )
            // The background is a full stroked ring behind the arc; the arc starts at angle 0,
            // which the canvas rotation in draw has moved to the top.
            canvas.drawCircle(mTempBounds.centerX(), mTempBounds.centerY(), radius, backgroundPaint)
            mPaint.color = mColor
            mPaint.alpha = alpha
            canvas.drawArc(mTempBounds, 0f, currentAngle, false, mPaint)
        }

        internal fun setColor(color: Int) {
            this.mColor = color
        }

        internal fun setStrokeWidth(strokeWidth: Float) {
            this.mStrokeWidth = strokeWidth
            mPaint.strokeWidth = strokeWidth
            backgroundPaint.strokeWidth = strokeWidth
        }

        // Sets the rotation of the Ring.
        internal fun setRotation(rotation: Float) {
            mRotation = rotation
        }

        // Stores the current animated values into the original values.
        internal fun storeOriginals() {
            // Called at each repeat and in start, so every cycle's interpolation runs from the
            // last frame already drawn.
            startingStartTrim = startTrim
            startingEndTrim = endTrim
            startingRotation = mRotation
        }

        // Resets both the original and the current animated values to zero.
        internal fun resetOriginals() {
            // Zeroing the current trims as well as the starting ones makes the arc empty, which
            // start reads as nothing to finish.
            startingStartTrim = 0f
            startingEndTrim = 0f
            startingRotation = 0f
            startTrim = 0f
            endTrim = 0f
            setRotation(0f)
        }
    }

    companion object {

        /**
         * Length in milliseconds of a normal cycle; finishing cycles use half of it.
         */
        private const val ANIMATION_DURATION = 1332

        /**
         * Arc limits in fractions of a turn: 0.8 is 288 degrees and 0.01 is 3.6 degrees.
         */
        private const val MAX_PROGRESS_ARC = 0.8f
        private const val MIN_PROGRESS_ARC = .01f
        private const val RING_ROTATION = 0.20999998f

        private const val SHRINK_OFFSET = 0.5f
        private const val GROUP_FULL_ROTATION = 216f
        private val LINEAR_INTERPOLATOR = LinearInterpolator()

        private val MATERIAL_INTERPOLATOR = FastOutSlowInInterpolator()
    }
}
