/*
 * Draws and animates a toggle switch from the values in a NearSwitchPropertyBean: a rounded bar,
 * an outer knob and an optional inner knob. State changes either write the end values into the
 * bean directly or animate them through the target view's properties circleTranslation,
 * innerCircleAlpha, barColor and circleScaleX. initAnimator must run before
 * animateWhenStateChanged, because it creates the interpolator and the knob-stretch animators that
 * every toggle set reuses. onDraw computes the outer knob rectangle, derives the inner one from
 * it, then paints bar, outer knob and inner knob in that order.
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

class NearSwitchTheme1 : NearSwitchDelegate {

    /**
     * Null until the first animated toggle, then replaced by a new set on every toggle.
     */
    private var toggleAnimator: AnimatorSet? = null
    /**
     * lateinit: reading these or the interpolator before initAnimator throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scaleXEnlargeAnimator: Animator
    private lateinit var scaleXShrinkAnimator: Animator

    private lateinit var interpolator: Interpolator

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Recomputed on every draw and handed out by getCircleRect as the same instance.
     */
    private val outerCircleRectF = RectF()
    private val innerCircleRectF = RectF()


    /**
     * Jumps straight to the end values without RTL handling, so checked always maps to
     * defaultTranslation, unlike onMeasureInit and animateWhenStateChanged.
     */
    override fun modifyWhenStateChanged(checked: Boolean, bean: NearSwitchPropertyBean) {
        bean.circleTranslation = if (checked) bean.defaultTranslation else 0
        bean.innerCircleAlpha = if (checked) 0.0f else 1.0f
        bean.barColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor
    }

    override fun <T : View> animateWhenStateChanged(
        target: T,
        checked: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        //CircleTranslation动画
        val circleTranslation: Int =
            if (isRtl) {
                // In RTL the positions are mirrored: with defaultTranslation 24, checked targets 0
                // and unchecked targets 24.
                if (!checked) {
                    bean.defaultTranslation
                } else {
                    0
                }
            } else {
                if (checked) {
                    bean.defaultTranslation
                } else {
                    0
                }
            }
        // Starts from the bean's current value, so toggling mid-animation continues from where the
        // knob is now.
        val toAnim =
            ObjectAnimator.ofInt(target, "circleTranslation", bean.circleTranslation, circleTranslation)
        toAnim.duration = 383L

        //innerCircle alpha动画
        val innerCircleAlpha = if (checked) 0f else 1.0f
        val innerCircleTranslationAnim = ObjectAnimator.ofFloat(
            target,
            "innerCircleAlpha",
            bean.innerCircleAlpha,
            innerCircleAlpha
        )
        // The inner knob fades in 100 ms, well before the 383 ms slide ends.
        innerCircleTranslationAnim.duration = 100

        //背景色动画
        val barColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor
        val argbEvaluatorAnim =
            ObjectAnimator.ofInt(target, "barColor", bean.barColor, barColor)
        // Without ArgbEvaluator the packed colour ints would be interpolated as plain numbers,
        // giving unrelated in-between colours.
        argbEvaluatorAnim.setEvaluator(ArgbEvaluator())
        argbEvaluatorAnim.duration = 450L

        // A running set is stopped before it is replaced, so two sets never drive the same
        // properties at once.
        if (toggleAnimator != null && toggleAnimator!!.isRunning) {
            toggleAnimator?.cancel()
            toggleAnimator?.end()
        }
        toggleAnimator = AnimatorSet()
        // The set's interpolator is applied to every child animation, overriding their own.
        toggleAnimator?.interpolator = interpolator

        // The shrink runs after a 133 ms delay, so the knob stretches to 1.3 and back to 1.0 in
        // 133 + 250 = 383 ms, the same length as the slide.
        toggleAnimator?.apply {
            play(scaleXEnlargeAnimator)
                .with(scaleXShrinkAnimator)
                .with(toAnim)
                .with(innerCircleTranslationAnim)
                .with(argbEvaluatorAnim)
        }
        toggleAnimator?.start()
    }

    override fun initPaint() {
    }

    override fun <T : View> initAnimator(target: T) {
        initToggleAnimator(target)
    }

    private fun <T : View> initToggleAnimator(target: T) {
        // A cubic curve with control points (0.3, 0) and (0.1, 1): quick start, long gentle
        // settle.
        interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)
        //circle的宽度变大的动画
        scaleXEnlargeAnimator =
            ObjectAnimator.ofFloat(target, "circleScaleX", 1.0f, 1.3f)
        scaleXEnlargeAnimator.duration = 133L
        //circle变大后再回复到原大小的动画
        scaleXShrinkAnimator =
            ObjectAnimator.ofFloat(target, "circleScaleX", 1.3f, 1.0f)
        scaleXShrinkAnimator.startDelay = 133L
        scaleXShrinkAnimator.duration = 250L
    }

    override fun onJumpDrawablesToCurrentState() {
        // Ending a started set snaps every animated property to its final value instead of leaving
        // it mid-way.
        if (toggleAnimator != null && toggleAnimator!!.isStarted) {
            toggleAnimator?.end()
        }
    }

    override fun onDraw(
        canvas: Canvas,
        checked: Boolean,
        isEnabled: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        // The outer rectangle must be set first: the inner rectangle is inset from it, and both
        // knobs scale about its centre.
        setOuterCircleRectF(checked, isRtl, bean)
        if (bean.isDrawInner) {
            setInnerCircleRectF(bean)
        }
        drawBar(canvas, checked, isEnabled, bean)
        drawOuterCircle(canvas, checked, isEnabled, bean)
        if (bean.isDrawInner) {
            drawInnerCircle(canvas, checked, isEnabled, bean)
        }
    }

    private fun drawBar(
        canvas: Canvas,
        checked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()
        barPaint.color = bean.barColor
        if (!isEnabled) {
            barPaint.color =
                if (checked) bean.barCheckedDisabledColor
                else bean.barUncheckedDisabledColor
        }
        // Half the bar height as corner radius gives fully rounded ends.
        val radius: Float = bean.barHeight / 2.0f
        // The float-coordinate drawRoundRect overload exists only from API 21; older devices get a
        // RectF allocated on each draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(
                bean.padding,
                bean.padding,
                bean.barWidth + bean.padding,
                bean.barHeight + bean.padding,
                radius,  //圆角
                radius,  //圆角
                barPaint
            )
        } else {
            val bgRectF = RectF(
                bean.padding,
                bean.padding,
                bean.barWidth + bean.padding,
                bean.barHeight + bean.padding
            )
            canvas.drawRoundRect(
                bgRectF,
                radius,  //圆角
                radius,  //圆角
                barPaint
            )
        }
        canvas.restore()
    }

    private fun drawOuterCircle(
        canvas: Canvas,
        checked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()
        // circleScale scales the whole knob uniformly about its centre, on top of the horizontal
        // stretch from circleScaleX.
        canvas.scale(
            bean.circleScale,
            bean.circleScale,
            outerCircleRectF.centerX(),
            outerCircleRectF.centerY()
        )
        outerCirclePaint.color = if (checked) bean.outerCircleColor else bean.outerCircleUncheckedColor
        if (!isEnabled) {
            outerCirclePaint.color =
                if (checked) bean.outerCircleCheckedDisabledColor
                else bean.outerCircleUncheckedDisabledColor
        }
        // The radius uses the unstretched width, so a stretched knob becomes a pill with round
        // ends.
        val circleRoundedRadius: Float = bean.outerCircleWidth / 2.0f
        canvas.drawRoundRect(
            outerCircleRectF,
            circleRoundedRadius,
            circleRoundedRadius,
            outerCirclePaint
        )
        canvas.restore()
    }

    private fun setOuterCircleRectF(
        checked: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        val left: Float
        val right: Float
        // Checked LTR anchors the right edge. With barWidth 60, circlePadding 4,
        // defaultTranslation 24, circleTranslation 24, padding 2, right = 60 − 4 − 0 + 2 = 58.
        // With width 16 and circleScaleX 1.3, left = 58 − 20.8 = 37.2, so the stretch grows
        // leftward.
        if (checked) {
            if (!isRtl) {
                right =
                    bean.barWidth - bean.circlePadding - (bean.defaultTranslation - bean.circleTranslation) + bean.padding
                left = right - bean.outerCircleWidth * bean.circleScaleX
            } else {
                left = bean.circlePadding + bean.circleTranslation + bean.padding
                right = left + bean.outerCircleWidth * bean.circleScaleX
            }
        } else if (isRtl) {
            right =
                bean.barWidth - bean.circlePadding - (bean.defaultTranslation - bean.circleTranslation) + bean.padding
            left = right - bean.outerCircleWidth * bean.circleScaleX
        } else {
            left = bean.circlePadding + bean.circleTranslation + bean.padding
            right = left + bean.outerCircleWidth * bean.circleScaleX
        }
        // Centres the knob vertically in the bar; its height uses the unstretched width, so it
        // does not stretch vertically.
        val top = (bean.barHeight - bean.outerCircleWidth) / 2.0f + bean.padding
        val bottom = top + bean.outerCircleWidth
        outerCircleRectF.set(left, top, right, bottom)
    }

    private fun drawInnerCircle(
        canvas: Canvas,
        checked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()
        canvas.scale(
            bean.circleScale,
            bean.circleScale,
            outerCircleRectF.centerX(),
            outerCircleRectF.centerY()
        )
        val roundRadius = bean.innerCircleWidth / 2.0f
        // Setting the colour also resets the paint's alpha every frame, so the animated alpha
        // below never carries over.
        innerCirclePaint.color = bean.innerCircleColor
        if (!isEnabled) {
            innerCirclePaint.color =
                if (checked) bean.innerCircleCheckedDisabledColor
                else bean.innerCircleUncheckedDisabledColor
        }
        // Only the checked state applies innerCircleAlpha; unchecked draws with the colour's own
        // alpha.
        if (checked) {
            innerCirclePaint.alpha = (bean.innerCircleAlpha * 255).toInt()
        }
        canvas.drawRoundRect(innerCircleRectF, roundRadius, roundRadius, innerCirclePaint)
        canvas.restore()
    }

    private fun setInnerCircleRectF(bean: NearSwitchPropertyBean) {
        // Insets the outer rectangle by the stroke width on every side, so the inner knob follows
        // the outer knob's stretch.
        val left: Float = outerCircleRectF.left + bean.outerCircleStrokeWidth
        val right: Float = outerCircleRectF.right - bean.outerCircleStrokeWidth
        val top: Float = outerCircleRectF.top + bean.outerCircleStrokeWidth
        val bottom: Float = outerCircleRectF.bottom - bean.outerCircleStrokeWidth
        innerCircleRectF.set(left, top, right, bottom)
    }

    override fun onMeasureInit(checked: Boolean, view: View, bean: NearSwitchPropertyBean) {
        // Same RTL mirroring as animateWhenStateChanged, so the first frame matches where later
        // animations begin.
        bean.circleTranslation = if (NearViewUtil.isRtl(view)) {
            if (!checked) bean.defaultTranslation else 0
        } else {
            if (checked) bean.defaultTranslation else 0
        }
        bean.innerCircleAlpha = if (checked) 0.0f else 1.0f
        bean.barColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor
    }

    /**
     * Callers get the live rectangle, which changes on the next draw.
     */
    override fun getCircleRect(): RectF {
        return outerCircleRectF
    }

}
