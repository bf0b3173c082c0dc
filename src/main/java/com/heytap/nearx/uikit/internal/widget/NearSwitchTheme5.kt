/*
 * Draws and animates a toggle switch made of a rounded bar, an outer thumb and an optional inner
 * thumb. All geometry, colors and animation state come from the shared NearSwitchPropertyBean.
 * onMeasureInit seeds the bean from the checked state and layout direction, and
 * modifyWhenStateChanged sets the final values without animating. animateWhenStateChanged animates
 * the properties "circleTranslation", "barColor" and "circleColor" on the target view over 225 ms.
 * initAnimator must run before animateWhenStateChanged, because the interpolator is only assigned
 * there.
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

internal class NearSwitchTheme5 : NearSwitchDelegate {
    /**
     * Assigned only in initToggleAnimator. If animateWhenStateChanged runs before initAnimator,
     * reading this lateinit property throws.
     */
    private lateinit var interpolator: Interpolator

    /**
     * Kept so that a new state change can cancel the previous set, and so that
     * onJumpDrawablesToCurrentState can end it.
     */
    private var toggleAnimator: AnimatorSet? = null

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Both rects are reused on every draw instead of allocated. getCircleRect hands out this same
     * instance, so callers see each update.
     */
    private val outerCircleRectF = RectF()
    private val innerCircleRectF = RectF()

    override fun initPaint() {
        barPaint.style = Paint.Style.FILL
    }

    override fun <T : View> initAnimator(target: T) {
        initToggleAnimator(target)
    }

    /**
     * 初始化打开和关闭开关时的动画插值器
     *
     * @param target the target
     */
    private fun <T : View> initToggleAnimator(target: T) {
        interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.3f, 1f)
    }

    /**
     * 当开关状态发生变化时应启动的动画
     *
     * @param target    target
     * @param checked   选中状态
     * @param isRtl     为true的话，则切换为从右往左
     * @param bean      样式参数
     */
    override fun <T : View> animateWhenStateChanged(target: T, checked: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        val isCheckedState = checked

        // 初始化滑块的动画
        var circleTranslation = 0
        // In RTL the end positions are mirrored. With defaultTranslation 40, a checked LTR thumb
        // ends at 40 and a checked RTL thumb ends at 0.
        if (isRtl) {
            circleTranslation = if (isCheckedState) 0 else bean.defaultTranslation
        } else {
            circleTranslation = if (isCheckedState) bean.defaultTranslation else 0
        }

        // The animation starts from the bean's stored translation rather than from the opposite
        // end position.
        val circleTranslationAnim = ObjectAnimator.ofInt(target,
                "circleTranslation",
                bean.circleTranslation,
                circleTranslation)
        circleTranslationAnim.duration = 225L

        // 初始化bar颜色的动画
        val barColorAnim = ObjectAnimator.ofInt(target,
                "barColor",
                if (isCheckedState) bean.barUnCheckedColor else bean.barCheckedColor,
                if (isCheckedState) bean.barCheckedColor else bean.barUnCheckedColor)
        // ArgbEvaluator blends each ARGB channel separately. A plain int evaluator would
        // interpolate the packed value and produce unrelated hues.
        barColorAnim.setEvaluator(ArgbEvaluator())
        barColorAnim.duration = 225L

        // 初始化外围圆颜色的动画
        val circleColorAnim = ObjectAnimator.ofInt(target,
                "circleColor",
                if (isCheckedState) bean.outerCircleUncheckedColor else bean.outerCircleColor,
                if (isCheckedState) bean.outerCircleColor else bean.outerCircleUncheckedColor)
        circleColorAnim.setEvaluator(ArgbEvaluator())
        circleColorAnim.duration = 225L

        // Cancelling first stops two sets from writing the same properties on the target at once.
        if (toggleAnimator != null && toggleAnimator!!.isRunning) {
            toggleAnimator!!.cancel()
        }
        toggleAnimator = AnimatorSet()
        toggleAnimator!!.interpolator = interpolator
        // play/with starts all three animators together, and each one uses the set's interpolator.
        toggleAnimator!!.play(circleTranslationAnim)
                ?.with(barColorAnim)
                ?.with(circleColorAnim)
        toggleAnimator!!.start()
    }

    override fun modifyWhenStateChanged(checked: Boolean, bean: NearSwitchPropertyBean) {
        bean.circleTranslation = if (checked) bean.defaultTranslation else 0
        bean.barColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor
        bean.circleColor = if (checked) bean.outerCircleColor else bean.outerCircleUncheckedColor
    }

    override fun onDraw(canvas: Canvas, checked: Boolean, isEnabled: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        // The outer rect must be computed first, because the inner rect is inset from it.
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

    override fun onJumpDrawablesToCurrentState() {
        // end() jumps every animator to its final value, so the thumb and colors snap to the new
        // state.
        if (toggleAnimator?.isStarted == true) {
            toggleAnimator?.end()
        }
    }

    private fun drawBar(canvas: Canvas, checked: Boolean, isEnabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        // 设置画笔
        barPaint.color = bean.barColor
        // When disabled, the disabled color replaces the animated barColor.
        if (!isEnabled) {
            barPaint.color = if (checked) bean.barCheckedDisabledColor else bean.barUncheckedDisabledColor
        }
        // 绘制
        val left = 0 + bean.padding
        val top = 0 + bean.padding
        val right = left + bean.barWidth
        val bottom = top + bean.barHeight
        val radius = bean.barHeight / 2.0f
        // The float overload exists from Lollipop onward and avoids allocating a RectF. Older
        // versions need the RectF form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, barPaint)
        } else {
            val barRectF = RectF(left, top, right, bottom)
            canvas.drawRoundRect(barRectF, radius, radius, barPaint)
        }
        canvas.restore()
    }

    private fun drawOuterCircle(canvas: Canvas, checked: Boolean, isEnabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()

        // 对外围圆进行缩放
        canvas.scale(bean.circleScale, bean.circleScale, outerCircleRectF.centerX(), outerCircleRectF.centerY())

        outerCirclePaint.color = bean.circleColor
        if (!isEnabled) {
            outerCirclePaint.color = if (checked) bean.outerCircleCheckedDisabledColor else bean.outerCircleUncheckedDisabledColor
        }

        // A corner radius of half the width turns the rect into a circle or a pill.
        val radius = bean.outerCircleWidth / 2.0f
        canvas.drawRoundRect(outerCircleRectF, radius, radius, outerCirclePaint)

        canvas.restore()
    }

    private fun setOuterCircleRectF(checked: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        var circleRight = 0f
        var circleLeft = 0f
        // Example: barWidth 60, circlePadding 3, defaultTranslation 30, padding 4, width 24,
        // scaleX 1. In the checked LTR case with translation 30, right = 61 and left = 37. In the
        // unchecked LTR case with translation 0, left = 7 and right = 31. The anchored edge
        // decides which way circleScaleX stretches the thumb.
        if (checked) {
            if (!isRtl) {
                circleRight = bean.barWidth - bean.circlePadding - (bean.defaultTranslation - bean.circleTranslation) + bean.padding
                circleLeft = circleRight - bean.outerCircleWidth * bean.circleScaleX
            } else {
                circleLeft = bean.circlePadding + bean.circleTranslation + bean.padding
                circleRight = circleLeft + bean.outerCircleWidth * bean.circleScaleX
            }
        } else {
            if (isRtl) {
                circleRight = bean.barWidth - bean.circlePadding - (bean.defaultTranslation - bean.circleTranslation) + bean.padding
                circleLeft = circleRight - bean.outerCircleWidth * bean.circleScaleX
            } else {
                circleLeft = bean.circlePadding + bean.circleTranslation + bean.padding
                circleRight = circleLeft + bean.outerCircleWidth * bean.circleScaleX
            }
        }

        // This centers the thumb vertically in the bar. With barHeight 30, width 24 and padding 4,
        // top = 7 and bottom = 31.
        val circleTop = (bean.barHeight - bean.outerCircleWidth) / 2.0f + bean.padding
        val circleBottom = circleTop + bean.outerCircleWidth
        outerCircleRectF.set(circleLeft, circleTop, circleRight, circleBottom)
    }

    private fun drawInnerCircle(canvas: Canvas, checked: Boolean, isEnabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()

        // 对内部小圆也采用与外部圆相同的缩放
        canvas.scale(bean.circleScale, bean.circleScale, outerCircleRectF.centerX(), outerCircleRectF.centerY())

        val cornerRadius = bean.innerCircleWidth / 2.0f
        innerCirclePaint.color = bean.innerCircleColor
        if (!isEnabled) {
            innerCirclePaint.color = if (checked) bean.innerCircleCheckedDisabledColor else bean.innerCircleUncheckedDisabledColor
        }
        // Setting alpha after the color overrides the color's own alpha. innerCircleAlpha 0.5 maps
        // to 127.
        innerCirclePaint.alpha = (bean.innerCircleAlpha * 255).toInt()
        canvas.drawRoundRect(innerCircleRectF, cornerRadius, cornerRadius, innerCirclePaint)

        canvas.restore()
    }

    private fun setInnerCircleRectF(bean: NearSwitchPropertyBean) {
        // Insets by the stroke width on each side. An outer thumb 24 wide with stroke 2 leaves an
        // inner one 20 wide.
        val left = outerCircleRectF.left + bean.outerCircleStrokeWidth
        val right = outerCircleRectF.right - bean.outerCircleStrokeWidth
        val top = outerCircleRectF.top + bean.outerCircleStrokeWidth
        val bottom = outerCircleRectF.bottom - bean.outerCircleStrokeWidth
        innerCircleRectF.set(left, top, right, bottom)
    }

    override fun onMeasureInit(checked: Boolean, view: View, bean: NearSwitchPropertyBean) {
        val isRtl = NearViewUtil.isRtl(view)
        // 初始化滑块的位置
        if (isRtl) {
            // This mirrors the LTR case: an unchecked RTL thumb sits at defaultTranslation.
            bean.circleTranslation = if (!checked) bean.defaultTranslation else 0
        } else {
            bean.circleTranslation = if (checked) bean.defaultTranslation else 0
        }


        // 开启时辅助色alpha为0，不显示辅助色
        bean.innerCircleAlpha = if (!checked) 1f else 0f

        // 初始化bar背景颜色
        bean.barColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor
        bean.circleColor = if (checked) bean.outerCircleColor else bean.outerCircleUncheckedColor

        // padding的值预先进行px转换
        bean.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, view.resources.displayMetrics).toInt().toFloat()
    }

    /**
     * Returns the live rect, which the next onDraw overwrites.
     */
    override fun getCircleRect(): RectF {
        return outerCircleRectF
    }

}
