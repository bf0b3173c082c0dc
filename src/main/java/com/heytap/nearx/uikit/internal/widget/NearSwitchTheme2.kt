/*
 * Draws and animates a toggle switch made of a rounded bar, a sliding outer circle and an optional
 * inner circle inset within it. All state lives in the NearSwitchPropertyBean passed to each call.
 * onMeasureInit seeds translation, colors, inner alpha and padding, modifyWhenStateChanged sets
 * end values at once, and animateWhenStateChanged tweens translation and colors on the target
 * view. onDraw then builds the outer rectangle from the current translation and the inner
 * rectangle from that, and paints bar, outer circle and inner circle in that order. initAnimator
 * must run before animateWhenStateChanged, because it sets the interpolator the animator set
 * reads.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.heytap.nearx.uikit.utils.NearViewUtil

class NearSwitchTheme2 : NearSwitchDelegate {
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Recomputed on every onDraw and handed out by getCircleRect, so callers see the position from
     * the last draw.
     */
    private val outerCircleRectF = RectF()
    private val innerCircleRectF = RectF()
    /**
     * Kept so a new toggle can cancel a running transition and onJumpDrawablesToCurrentState can
     * finish it.
     */
    private var toggleAnimator: AnimatorSet? = null
    /**
     * Reading this before initAnimator throws UninitializedPropertyAccessException.
     */
    private lateinit var interpolator: Interpolator

    override fun initPaint() {
        barPaint.style = Paint.Style.FILL
    }

    override fun <T : View> initAnimator(target: T) {
        initToggleAnimator(target)
    }

    private fun <T : View> initToggleAnimator(target: T) {
        // Cubic bezier easing with control points (0.4, 0) and (0.3, 1), shared by every child of
        // the toggle set.
        interpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 0.3f, 1.0f)


    }

    /**
     * The target position is mirrored in RTL: checked means 0 there and defaultTranslation
     * otherwise, so with defaultTranslation 40 an LTR check ends at 40 and an RTL check ends at 0.
     */
    override fun <T : View> animateWhenStateChanged(target: T, checked: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        val targetTranslation = if (isRtl) {
            if (checked) 0 else bean.defaultTranslation
        } else {
            if (checked) bean.defaultTranslation else 0
        }
        // The property name needs a matching int setter on the target. It starts from the bean's
        // current translation, so an interrupted toggle resumes from where the circle is.
        val translationAnimator = ObjectAnimator.ofInt(target,
                "circleTranslation", bean.circleTranslation, targetTranslation)
        translationAnimator.duration = 225L
        // Unlike translation, the colors start from the fixed opposite color, so reversing
        // mid-animation jumps the color back.
        val barAnimator = ObjectAnimator.ofInt(target,
                "barColor",
                if (checked) bean.barUnCheckedColor else bean.barCheckedColor,
                if (checked) bean.barCheckedColor else bean.barUnCheckedColor)
        // ArgbEvaluator blends each channel separately; plain int interpolation would pass through
        // unrelated colors.
        barAnimator.setEvaluator(ArgbEvaluator())
        barAnimator.duration = 225L
        val outerCircleAnimator = ObjectAnimator.ofInt(target,
                "circleColor", if (checked) bean.outerCircleUncheckedColor else bean.outerCircleColor,
                if (checked) bean.outerCircleColor else bean.outerCircleUncheckedColor)
        outerCircleAnimator.setEvaluator(ArgbEvaluator())
        outerCircleAnimator.duration = 225L
        // Cancelling first stops two sets from writing the same properties at once.
        if (toggleAnimator != null && toggleAnimator!!.isRunning) toggleAnimator!!.cancel()
        toggleAnimator = AnimatorSet()
        toggleAnimator!!.interpolator = interpolator
        toggleAnimator!!.play(translationAnimator)
                .with(barAnimator)
                .with(outerCircleAnimator)
        toggleAnimator!!.start()
    }

    /**
     * Sets end values without animation; innerCircleAlpha is left as it is.
     */
    override fun modifyWhenStateChanged(checked: Boolean, bean: NearSwitchPropertyBean) {
            bean.circleTranslation = if (checked) bean.defaultTranslation else 0
            bean.barColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor
           bean.circleColor = if (checked) bean.outerCircleColor else bean.outerCircleUncheckedColor
  }

    /**
     * Rectangles must be set before drawing, and the inner one after the outer, since it is inset
     * from it.
     */
    override fun onDraw(canvas: Canvas, checked: Boolean, isEnabled: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        setOuterCircleRectF(checked, isRtl, bean)
        if (bean.isDrawInner) {
            setInnerCircleRectF(bean)
        }
        drawBar(canvas, checked, isEnabled, bean)
        drawOuterCircle(canvas, checked, isEnabled, bean)
        if (bean.isDrawInner) {
            drawInnerCircle(canvas, checked,isEnabled, bean)
        }
    }

    override fun onJumpDrawablesToCurrentState() {
        // end() jumps every child to its final value, where cancel() would leave mid-way values.
        if (toggleAnimator != null && toggleAnimator!!.isStarted) {
            toggleAnimator!!.end()
        }
    }

    /**
     * 绘制圆角矩形背景
     *
     * @param canvas canvas
     */
    private fun drawBar(canvas: Canvas, isChecked: Boolean, isEnabled:Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        barPaint.color = bean.barColor
        // The disabled colors replace the animated barColor.
        if (!isEnabled) {
            barPaint.color = if (isChecked) bean.barCheckedDisabledColor else bean.barUncheckedDisabledColor
        }
        // A radius of half the height gives fully round ends.
        val radius = bean.barHeight / 2f
        // The float-coordinate drawRoundRect overload exists only from API 21; older devices need
        // a RectF.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(bean.padding, bean.padding, bean.barWidth + bean.padding, bean.barHeight + bean.padding, radius, radius, barPaint)
        } else {
            canvas.drawRoundRect(RectF(bean.padding, bean.padding, bean.barWidth + bean.padding, bean.barHeight + bean.padding),
                    radius, radius, barPaint)
        }
        canvas.restore()
    }

    /**
     * 绘制滑块
     *
     * @param canvas canvas
     */
    private fun drawOuterCircle(canvas: Canvas, isChecked: Boolean, isEnabled:Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        // Scaling about the circle's centre makes it grow or shrink in place.
        canvas.scale(bean.circleScale, bean.circleScale, outerCircleRectF.centerX(), outerCircleRectF.centerY())
        outerCirclePaint.color = if (isChecked) bean.outerCircleColor else bean.outerCircleUncheckedColor
        // When enabled, the animated bean.circleColor is used; when disabled, a fixed color is
        // chosen by check state.
        outerCirclePaint.color = if(isEnabled) {
            bean.circleColor
        } else  {
            if (isChecked) bean.outerCircleCheckedDisabledColor else bean.outerCircleUncheckedDisabledColor
        }
        val radius = bean.outerCircleWidth / 2f
        canvas.drawRoundRect(outerCircleRectF, radius, radius, outerCirclePaint)
        canvas.restore()
    }

    private fun setOuterCircleRectF(isChecked: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        var left: Float
        var right: Float
        if (isChecked) {
            if (!isRtl) {
                // Example with barWidth 100, circlePadding 4, defaultTranslation 40 and padding 2:
                // translation 40 gives right = 100 - 4 - 0 + 2 = 98, and translation 0 gives right
                // = 58.
                right = bean.barWidth - bean.circlePadding - (bean.defaultTranslation - bean.circleTranslation) + bean.padding
                left = right - bean.outerCircleWidth * bean.circleScaleX
            } else {
                // Measured from the left: with circlePadding 4, padding 2 and translation 0, left
                // = 6.
                left = bean.circlePadding + bean.circleTranslation + bean.padding
                right = left + bean.outerCircleWidth * bean.circleScaleX
            }
        } else {
            if (isRtl) {
                right = bean.barWidth - bean.circlePadding - (bean.defaultTranslation - bean.circleTranslation)  + bean.padding
                left = right - bean.outerCircleWidth * bean.circleScaleX
            } else {
                left = bean.circlePadding + bean.circleTranslation + bean.padding
                right = left + bean.outerCircleWidth * bean.circleScaleX
            }
        }
        //计算top和bottom
        val top = (bean.barHeight - bean.outerCircleWidth) / 2f + bean.padding
        val bottom = top + bean.outerCircleWidth //这两行代码可简写为 bottom = (bean.barHeight + bean.outerCircleWidth) / 2f + bean.padding,但不方便读
        // RectF's indexed set operator assigns left, top, right and bottom together.
        outerCircleRectF[left, top, right] = bottom
    }

    /**
     * 绘制滑块内区域，相当于把外圈宽度调整为指定值
     *
     * @param canvas canvas
     */
    private fun drawInnerCircle(canvas: Canvas, isChecked: Boolean, isEnabled:Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        canvas.scale(bean.circleScale, bean.circleScale, outerCircleRectF.centerX(), outerCircleRectF.centerY())
        val radius = bean.innerCircleWidth / 2f
        innerCirclePaint.color = bean.innerCircleColor
        //设置内圈颜色
        innerCirclePaint.color = if(isEnabled) {
            bean.innerCircleColor
        } else {
            if (isChecked) bean.innerCircleCheckedDisabledColor else bean.innerCircleUncheckedDisabledColor
        }
        // 设置滑块透明度
        innerCirclePaint.alpha = (bean.innerCircleAlpha * 255).toInt()
        canvas.drawRoundRect(innerCircleRectF, radius, radius, innerCirclePaint)
        canvas.restore()
    }

    private fun setInnerCircleRectF(bean: NearSwitchPropertyBean) {
        //因为矩形在外两环的正中间，所以外边缘是外环，内侧则是内环
        val left = outerCircleRectF.left + bean.outerCircleStrokeWidth
        val right = outerCircleRectF.right - bean.outerCircleStrokeWidth
        val top = outerCircleRectF.top + bean.outerCircleStrokeWidth
        val bottom = outerCircleRectF.bottom - bean.outerCircleStrokeWidth
        innerCircleRectF[left, top, right] = bottom
    }

    override fun onMeasureInit(checked: Boolean, view: View, bean: NearSwitchPropertyBean) {
        val isRtl = NearViewUtil.isRtl(view)
        if (isRtl) {
            bean.circleTranslation = if (checked) 0 else bean.defaultTranslation
        } else {
            bean.circleTranslation = if (checked) bean.defaultTranslation else 0
        }
        bean.innerCircleAlpha = if (checked) 0f else 1f
        bean.circleColor = if (checked) bean.outerCircleColor else bean.outerCircleUncheckedColor
        bean.barColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor
        // 2dp is truncated to whole pixels, so at density 2.75 the 5.5px becomes 5px, keeping
        // edges on the pixel grid.
        bean.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, view.resources.displayMetrics).toInt().toFloat()
    }

    /**
     * Returns the live instance rather than a copy, so it changes on the next draw.
     */
    override fun getCircleRect(): RectF {
       return outerCircleRectF
    }
}
