/*
 * Draws and animates a toggle switch made of a rounded track, an outer thumb circle and an
 * optional inner circle, reading positions, colors, scale and alpha from a shared
 * NearSwitchPropertyBean. onMeasureInit and modifyWhenStateChanged write resting values into the
 * bean directly, while animateWhenStateChanged drives the target view's named properties toward
 * the new state. Each onDraw rebuilds the thumb rectangles from the bean and then paints track,
 * outer circle and inner circle in that order. initAnimator must run before the first
 * animateWhenStateChanged, because it fills the lateinit interpolator and scale animators.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.animation.Interpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.heytap.nearx.uikit.utils.NearViewUtil

class NearSwitchTheme3 : NearSwitchDelegate {

    /**
     * Holds the current combined animation, so a new toggle can stop a running one and
     * onJumpDrawablesToCurrentState can finish it.
     */
    private var toggleAnimator: AnimatorSet? = null

    private lateinit var interpolator: Interpolator
    private lateinit var scaleXEnlargeAnimator: Animator
    private lateinit var scaleXShrinkAnimator: Animator

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val outerCircleRectF = RectF()

    private val innerCircleRectF = RectF()

    /**
     * Returns the field itself, which onDraw rewrites in place every frame.
     */
    override fun getCircleRect(): RectF = outerCircleRectF

    override fun <T : View> animateWhenStateChanged(
        target: T,
        isChecked: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        // In LTR, checked maps to defaultTranslation and unchecked to 0; RTL swaps them. With
        // defaultTranslation 28, RTL and checked, the thumb heads to 0.
        val targetTranslation =
            if (isRtl) if (!isChecked) bean.defaultTranslation else 0 else if (isChecked) bean.defaultTranslation else 0
        // Starts from the bean's current translation, so a toggle made mid-animation continues
        // from where the thumb is.
        val translationAnimator = ObjectAnimator
            .ofInt(
                target, "circleTranslation",
                bean.circleTranslation, targetTranslation
            )
        translationAnimator.duration = 383
        // The inner circle fades out on check and back in on uncheck, over only 100 ms.
        val innerCircleAlphaTo = if (isChecked) 0F else 1F
        val innerCircleAlphaAnimator = ObjectAnimator
            .ofFloat(
                target, "innerCircleAlpha",
                bean.innerCircleAlpha, innerCircleAlphaTo
            )
        innerCircleAlphaAnimator.duration = 100
        val barColorTo =
            if (isChecked) bean.barCheckedColor else bean.barUnCheckedColor
        val barColorAnimator = ObjectAnimator.ofInt(
            target,
            "barColor",
            bean.barColor, barColorTo
        )
        // ArgbEvaluator blends each color channel separately; plain int interpolation of packed
        // colors would pass through unrelated hues.
        barColorAnimator.setEvaluator(ArgbEvaluator())
        barColorAnimator.duration = 450

        // The running set is stopped before it is replaced, so two sets never drive the same
        // properties at once.
        if (toggleAnimator != null && toggleAnimator!!.isRunning) {
            toggleAnimator?.cancel()
            toggleAnimator?.end()
        }
        // A fresh set is built on every toggle, but the two scale animators are the same instances
        // each time. Timeline: enlarge 0–133 ms, shrink 133–383 ms, translation 0–383 ms, alpha
        // 0–100 ms, bar color 0–450 ms.
        toggleAnimator = AnimatorSet()
        // The set's interpolator replaces the interpolator of every child animator.
        toggleAnimator?.setInterpolator(interpolator)
        toggleAnimator?.play(scaleXEnlargeAnimator)?.with(scaleXShrinkAnimator)
            ?.with(translationAnimator)?.with(innerCircleAlphaAnimator)?.with(barColorAnimator)
        toggleAnimator?.start()
    }

    override fun <T : View> initAnimator(target: T) {
        initToggleAnimator(target)
    }

    override fun initPaint() {
    }

    private fun <T : View> initToggleAnimator(target: T) {
        // Cubic Bézier curve with control points (0.3, 0) and (0.1, 1), shared by all toggle
        // animators.
        interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)

        // The thumb stretches horizontally to 1.3× and then returns to 1×, finishing at 383 ms,
        // the same moment the translation ends.
        scaleXEnlargeAnimator = ObjectAnimator
            .ofFloat(target, "circleScaleX", 1f, 1.3f)
        scaleXEnlargeAnimator.duration = 133

        scaleXShrinkAnimator = ObjectAnimator
            .ofFloat(target, "circleScaleX", 1.3f, 1f)
        scaleXShrinkAnimator.startDelay = 133
        scaleXShrinkAnimator.duration = 250
    }

    override fun onDraw(
        canvas: Canvas,
        isChecked: Boolean,
        isEnabled: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        // The outer rectangle must be set first, because the inner rectangle and both circle scale
        // pivots derive from it.
        setOuterCircleRectF(isChecked, isRtl, bean)

        if (bean.isDrawInner) {
            setInnerCircleRectF(bean)
        }
        drawBar(canvas, isChecked, isEnabled, bean)
        drawOuterCircle(canvas, isChecked, isEnabled, bean)
        if (bean.isDrawInner) {
            drawInnerCircle(canvas, isChecked, isEnabled, bean)
        }
    }

    /**
     * Ending the set jumps every animated property to its final value instead of leaving it
     * partway.
     */
    override fun onJumpDrawablesToCurrentState() {
        if (toggleAnimator != null) {
            if (toggleAnimator!!.isStarted) {
                toggleAnimator?.end()
            }
        }
    }

    /**
     * Sets resting values without animation; unlike onMeasureInit, this mapping does not depend on
     * layout direction.
     */
    override fun modifyWhenStateChanged(isChecked: Boolean, bean: NearSwitchPropertyBean) {
        bean.circleTranslation = if (isChecked) bean.defaultTranslation else 0
        bean.innerCircleAlpha = if (isChecked) 0F else 1F
        bean.barColor = if (isChecked) bean.barCheckedColor else bean.barUnCheckedColor
    }

    override fun onMeasureInit(
        isChecked: Boolean,
        view: View,
        bean: NearSwitchPropertyBean
    ) {
        bean.circleTranslation =
            if (NearViewUtil.isRtl(view)) if (!isChecked) bean.defaultTranslation else 0 else if (isChecked) bean.defaultTranslation else 0
        bean.innerCircleAlpha = if (isChecked) 0F else 1F
        bean.barColor = if (isChecked) bean.barCheckedColor else bean.barUnCheckedColor
    }

    /**
     * Draw Track
     */
    private fun drawBar(
        canvas: Canvas,
        isChecked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()
        barPaint.color = bean.barColor
        // Disabled colors replace the animated barColor outright.
        if (!isEnabled) {
            barPaint.color =
                if (isChecked) bean.barCheckedDisabledColor else bean.barUncheckedDisabledColor
        }

        // A radius of half the height gives fully rounded track ends; padding offsets the track on
        // every side.
        val radius = bean.barHeight / 2F
        // The four-float drawRoundRect overload exists only from API 21, so older versions
        // allocate a RectF instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(
                bean.padding, bean.padding,
                bean.barWidth + bean.padding, bean.barHeight + bean.padding,
                radius, radius, barPaint
            )
        } else {
            canvas.drawRoundRect(
                RectF(
                    bean.padding, bean.padding,
                    bean.barWidth + bean.padding, bean.barHeight + bean.padding
                ), radius, radius, barPaint
            )
        }
        canvas.restore()
    }

    private fun drawOuterCircle(
        canvas: Canvas,
        isChecked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()
        // Scaling about the thumb's center grows it in place instead of shifting it toward the
        // origin.
        canvas.scale(
            bean.circleScale,
            bean.circleScale, outerCircleRectF.centerX(), outerCircleRectF.centerY()
        )
        outerCirclePaint.color =
            if (isChecked) bean.outerCircleColor else bean.outerCircleUncheckedColor
        if (!isEnabled) {
            outerCirclePaint.color =
                if (isChecked) bean.outerCircleCheckedDisabledColor else bean.outerCircleUncheckedDisabledColor
        }
        // The radius stays at half the unstretched width, so when circleScaleX exceeds 1 the thumb
        // becomes a pill, not an oval.
        val radius = bean.outerCircleWidth / 2F
        canvas.drawRoundRect(outerCircleRectF, radius, radius, outerCirclePaint)
        canvas.restore()
    }

    private fun setOuterCircleRectF(
        isChecked: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        val left: Float
        val right: Float
        // Checked LTR and unchecked RTL anchor the right edge, so the stretch extends leftward;
        // the other two cases anchor the left edge. Example: barWidth 60, circlePadding 3, padding
        // 2, defaultTranslation 28, circleTranslation 28 and width 24 at scale 1.3 give right 59
        // and left 27.8.
        if (isChecked) {
            if (!isRtl) {
                right = bean.barWidth - bean.circlePadding - (bean.defaultTranslation -
                        bean.circleTranslation) + bean.padding
                left = right - bean.outerCircleWidth * bean.circleScaleX
            } else {
                left = bean.circlePadding + bean.circleTranslation + bean.padding
                right = left + bean.outerCircleWidth * bean.circleScaleX
            }
        } else {
            if (!isRtl) {
                left = bean.circlePadding + bean.circleTranslation + bean.padding
                right = left + bean.outerCircleWidth * bean.circleScaleX
            } else {
                right = bean.barWidth - bean.circlePadding - (
                        bean.defaultTranslation - bean.circleTranslation) + bean.padding
                left = right - bean.outerCircleWidth * bean.circleScaleX
            }
        }
        // The thumb is centered vertically in the track; its height is never scaled by
        // circleScaleX.
        val top = (bean.barHeight - bean.outerCircleWidth) / 2F + bean.padding
        val bottom = top + bean.outerCircleWidth
        outerCircleRectF.set(left, top, right, bottom)
    }

    private fun setInnerCircleRectF(bean: NearSwitchPropertyBean) {
        // The inner rectangle is inset by the stroke width on all four sides, leaving a ring of
        // outer circle visible.
        val left = outerCircleRectF.left + bean.outerCircleStrokeWidth
        val right = outerCircleRectF.right - bean.outerCircleStrokeWidth
        val top = outerCircleRectF.top + bean.outerCircleStrokeWidth
        val bottom = outerCircleRectF.bottom - bean.outerCircleStrokeWidth
        innerCircleRectF.set(left, top, right, bottom)
    }

    private fun drawInnerCircle(
        canvas: Canvas,
        isChecked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()

        canvas.scale(
            bean.circleScale,
            bean.circleScale, outerCircleRectF.centerX(), outerCircleRectF.centerY()
        )

        val radius = bean.innerCircleWidth / 2F
        innerCirclePaint.color = bean.innerCircleColor
        if (!isEnabled) {
            innerCirclePaint.color =
                if (isChecked) bean.innerCircleCheckedDisabledColor else bean.innerCircleUncheckedDisabledColor
        }
        // Setting the paint color also resets its alpha, so the fade alpha must be applied
        // afterwards. It is applied only when checked, and unchecked uses the color's own alpha.
        if (isChecked) {
            innerCirclePaint.alpha = (255 * bean.innerCircleAlpha).toInt()
        }
        canvas.drawRoundRect(innerCircleRectF, radius, radius, innerCirclePaint)

        canvas.restore()
    }
}
