/*
 * Draws a switch as a rounded bar with an outer thumb and an optional inner circle, placing every
 * shape from values held in NearSwitchPropertyBean. On a state change, ObjectAnimators drive the
 * named properties "circleTranslation", "innerCircleAlpha", "barColor" and "circleScaleX" on the
 * target view, and onDraw reads the bean again on each frame. initAnimator must run before
 * animateWhenStateChanged, because the lateinit interpolator and scale animators are only set
 * there. On each draw the outer thumb rectangle is computed first, and the inner circle rectangle
 * is then derived from it.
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

internal class NearSwitchTheme4 : NearSwitchDelegate {
    /**
     * Assigned in initToggleAnimator and reused by every toggle AnimatorSet.
     */
    private lateinit var interpolator: Interpolator
    /**
     * These scale animators are built once and added to each new AnimatorSet, so a toggle replays
     * the same instances.
     */
    private lateinit var scaleXEnlargeAnimator: Animator
    private lateinit var scaleXShrinkAnimator: Animator
    /**
     * Stays null until the first animated toggle, and each toggle replaces it with a new set.
     */
    private var toggleAnimator: AnimatorSet? = null
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)    //杆
    private val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)    //外圈
    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)    //内圈
    /**
     * Both rectangles are reused across draws instead of being allocated per frame; getCircleRect
     * hands out the outer one.
     */
    private val outerCircleRectF = RectF()
    private val innerCircleRectF = RectF()


    /**
     * Does nothing, because every paint colour is assigned inside the draw methods on each frame.
     */
    override fun initPaint() {
    }

    override fun modifyWhenStateChanged(
        checked: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        // Snaps to the end state without animation: a checked switch sits at defaultTranslation
        // with its inner circle fully transparent.
        bean.circleTranslation = if (checked) bean.defaultTranslation else 0
        bean.innerCircleAlpha = if (checked) 0f else 1f
        bean.barColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor
    }

    override fun <T : View> animateWhenStateChanged(
        target: T,
        checked: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        //覆盖动画group
        val toValue = if (isRtl) {
            // In RTL the travel is mirrored, so a checked switch moves the thumb to translation 0.
            if (checked) 0 else bean.defaultTranslation
        } else {
            if (checked) bean.defaultTranslation else 0
        }
        // Starting from the bean's current value lets an interrupted toggle continue from where
        // the thumb is.
        var animCircleTranslationState: ObjectAnimator? = ObjectAnimator.ofInt(
            target,
            "circleTranslation",
            bean.circleTranslation, toValue
        ).apply {
            duration = 383L
        }

        // A checked switch fades the inner circle out over 100 ms, and an unchecked one fades it
        // back in.
        val innerCircleAlphaResetValue =
            if (checked) 0f else 1f
        var animCircleAlpha: ObjectAnimator? = ObjectAnimator.ofFloat(
            target,
            "innerCircleAlpha",
            bean.innerCircleAlpha,
            innerCircleAlphaResetValue
        ).apply {
            duration = 100L
        }

        //bar color
        val endBarColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor

        var animBarColor: ObjectAnimator? = ObjectAnimator.ofInt(target, "barColor", bean.barColor, endBarColor).apply {
            // ArgbEvaluator interpolates each colour channel separately. A plain int interpolation
            // of packed colours would pass through unrelated hues.
            setEvaluator(ArgbEvaluator())
            duration = 450L
        }

        // Any running set is stopped before a new one starts, so two sets never drive the same
        // properties at once.
        if (this.toggleAnimator != null && toggleAnimator!!.isRunning) {
            this.toggleAnimator!!.cancel()
            this.toggleAnimator!!.end()
        }
        this.toggleAnimator = AnimatorSet()
        // The interpolator is set on the AnimatorSet and applies to all of its child animators.
        this.toggleAnimator!!.interpolator = interpolator

        // Everything starts together, but the shrink's 133 ms start delay makes it follow the
        // enlarge. Scale goes 1 to 1.3 over 0–133 ms, then back to 1 by 383 ms, matching the
        // translation; bar colour runs longest at 450 ms.
        this.toggleAnimator!!.play(scaleXEnlargeAnimator)?.with(scaleXShrinkAnimator)?.with(animCircleTranslationState)
            ?.with(animCircleAlpha)?.with(animBarColor)

        this.toggleAnimator!!.start()
    }


    override fun <T : View> initAnimator(target: T) {
        initToggleAnimator(target)
    }

    private  fun <T : View> initToggleAnimator(target: T) {
        // This is a cubic Bezier easing with control points (0.3, 0) and (0.1, 1).
        interpolator = PathInterpolatorCompat.create(
            0.3f,
            0f,
            0.1f,
            1f
        )
        this.scaleXEnlargeAnimator = ObjectAnimator.ofFloat(
            target,
            "circleScaleX",
            1f,
            1.3f
        ).apply { duration =  133L}


        this.scaleXShrinkAnimator = ObjectAnimator.ofFloat(
            target,
            "circleScaleX",
            1.3f,
            1f
        ).apply {
            startDelay =  133L
            duration =  250L
        }
    }


    override fun onDraw(
        canvas: Canvas,
        checked: Boolean,
        isEnabled: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        // The outer rectangle must be set first, because setInnerCircleRectF insets from it.
        setOuterCircleRectF(checked, isRtl, bean)
        if (bean.isDrawInner) {
            setInnerCircleRectF(bean)
        }
        //draw bar
        drawBar(canvas, checked, isEnabled, bean)
        //draw outer circle
        drawOuterCircle(canvas, checked, isEnabled, bean)
        //draw inner circle
        if (bean.isDrawInner) {
            drawInnerCircle(canvas, checked, isEnabled, bean)
        }
    }

    /**
     * Ending the started set jumps every animated property to its final value.
     */
    override fun onJumpDrawablesToCurrentState() {
        if (this.toggleAnimator != null && toggleAnimator!!.isStarted) {
            this.toggleAnimator!!.end()
        }
    }

    /**
     * draw bar
     */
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
                if (checked) bean.barCheckedDisabledColor else bean.barUncheckedDisabledColor
        }
        // A corner radius of half the bar height gives the bar fully round ends.
        val barRadius = bean.barHeight / 2F
        // The float-coordinate drawRoundRect overload needs API 21, so older versions allocate a
        // RectF on each draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(
                bean.padding,
                bean.padding,
                bean.padding + bean.barWidth,
                bean.padding + bean.barHeight,
                barRadius,
                barRadius,
                barPaint
            )
        } else {
            val barRectF = RectF(
                bean.padding,
                bean.padding,
                bean.padding + bean.barWidth,
                bean.padding + bean.barHeight
            )
            canvas.drawRoundRect(
                barRectF, barRadius, barRadius,
                barPaint
            )
        }
        canvas.restore()
    }


    /**
     * draw outer circle
     */
    private fun drawOuterCircle(
        canvas: Canvas,
        checked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()
        // Scaling about the thumb centre grows it evenly. This circleScale is separate from
        // circleScaleX, which widens the rectangle itself.
        canvas.scale(
            bean.circleScale, bean.circleScale, outerCircleRectF.centerX(),
            outerCircleRectF.centerY()
        )
        outerCirclePaint.color =
            if (checked) bean.outerCircleColor else bean.outerCircleUncheckedColor
        if (!isEnabled) {
            outerCirclePaint.color =
                if (checked) bean.outerCircleCheckedDisabledColor else bean.outerCircleUncheckedDisabledColor
        }
        // The radius is half the unscaled width, so when circleScaleX widens the rectangle the
        // thumb becomes a pill.
        val circleRadius = bean.outerCircleWidth / 2F
        canvas.drawRoundRect(outerCircleRectF, circleRadius, circleRadius, outerCirclePaint)
        canvas.restore()
    }

    /**
     * set circleRectF
     */
    private fun setOuterCircleRectF(
        checked: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        // Take barWidth 40, circlePadding 2, padding 4, outerCircleWidth 14, defaultTranslation 22
        // and scaleX 1. For LTR checked at translation 22, left = 40−2−0+4−14 = 28. For LTR
        // unchecked at translation 0, left = 2+0+4 = 6.
        val toLeft: Float = when {
            checked -> {
                if (!isRtl) {
                    (bean.barWidth
                            - bean.circlePadding
                            - (bean.defaultTranslation - bean.circleTranslation)
                            + bean.padding
                            - bean.outerCircleWidth * bean.circleScaleX)
                } else {
                    bean.circlePadding + bean.circleTranslation + bean.padding
                }
            }
            // Unchecked RTL uses the end-anchored formula, so at translation defaultTranslation
            // the thumb sits on the right.
            isRtl -> {
                (bean.barWidth
                        - bean.circlePadding
                        - (bean.defaultTranslation - bean.circleTranslation)
                        + bean.padding
                        - bean.outerCircleWidth * bean.circleScaleX)
            }

            else -> {
                bean.circlePadding + bean.circleTranslation + bean.padding
            }
        }
        // The edge nearest the thumb's resting end stays fixed, and circleScaleX stretches the
        // other edge. For LTR checked with scaleX 1.3, right stays at 42 while left moves to 23.8.
        val toRight: Float = when {
            checked -> {
                if (!isRtl) {
                    (bean.barWidth
                            - bean.circlePadding
                            - (bean.defaultTranslation - bean.circleTranslation)
                            + bean.padding)
                } else {
                    toLeft + bean.outerCircleWidth * bean.circleScaleX
                }
            }
            isRtl -> {
                (bean.barWidth
                        - bean.circlePadding
                        - (bean.defaultTranslation - bean.circleTranslation)
                        + bean.padding)
            }

            else -> {
                (toLeft + bean.outerCircleWidth * bean.circleScaleX)
            }
        }
        // This centres the thumb vertically on the bar.
        val toTop = (bean.barHeight - bean.outerCircleWidth) / 2F + bean.padding
        val toBottom: Float = toTop + bean.outerCircleWidth
        // The index syntax calls RectF.set(left, top, right, bottom).
        outerCircleRectF[toLeft, toTop, toRight] = toBottom
    }

    private fun drawInnerCircle(
        canvas: Canvas,
        checked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()

        canvas.scale(
            bean.circleScale, bean.circleScale, outerCircleRectF.centerX(),
            outerCircleRectF.centerY()
        )
        // The inner circle uses the same scale and pivot as the outer one, so both pulse together.
        val innerCircleRadius = bean.innerCircleWidth / 2F
        //inner circle Color
        innerCirclePaint.color = bean.innerCircleColor
        if (!isEnabled) {
            // Setting the colour also resets the paint's alpha from that colour on each draw.
            innerCirclePaint.color =
                if (checked) bean.innerCircleCheckedDisabledColor else bean.innerCircleUncheckedDisabledColor
        }

        //inner circle alpha
        if (checked) {
            // For example, innerCircleAlpha 0.5 gives 127. The fade alpha is applied only when
            // checked; otherwise the colour's own alpha stands.
            val toAlpha = (bean.innerCircleAlpha * 255).toInt()
            innerCirclePaint.alpha = toAlpha
        }
        canvas.drawRoundRect(
            innerCircleRectF,
            innerCircleRadius,
            innerCircleRadius,
            innerCirclePaint
        )
        canvas.restore()
    }

    /**
     * set innerCircleRectF
     */
    private fun setInnerCircleRectF(bean: NearSwitchPropertyBean) {
        // Insetting every side by the stroke width keeps the inner circle concentric with the
        // outer thumb.
        val toLeft: Float = outerCircleRectF.left + bean.outerCircleStrokeWidth
        val toRight: Float = outerCircleRectF.right - bean.outerCircleStrokeWidth
        val toTop: Float = outerCircleRectF.top + bean.outerCircleStrokeWidth
        val toBottom: Float = outerCircleRectF.bottom - bean.outerCircleStrokeWidth
        innerCircleRectF[toLeft, toTop, toRight] = toBottom
    }

    override fun onMeasureInit(checked: Boolean, view: View, bean: NearSwitchPropertyBean) {
        // The starting position is mirrored for RTL, matching the targets used in
        // animateWhenStateChanged.
        if(NearViewUtil.isRtl(view)){
            bean.circleTranslation = if(checked) 0 else bean.defaultTranslation
        }else{
            bean.circleTranslation = if(checked) bean.defaultTranslation else 0
        }
        bean.innerCircleAlpha = if(checked) 0f else 1f
        bean.barColor = if(checked) bean.barCheckedColor else bean.barUnCheckedColor
    }

    /**
     * This returns the live rectangle, which changes on every onDraw.
     */
    override fun getCircleRect(): RectF {
        return outerCircleRectF
    }

}
