/*
 * A square view that, in the playing state, draws three rounded bars whose tops rise and fall on
 * staggered looping animators, and in the wait state draws a supplied drawable centered in the
 * view. onMeasure makes the view square, derives the vertical band the bars move in and starts
 * both animators. The bar animator writes the three tops into shared fields and invalidates, and
 * onDraw reads those fields. Attaching and detaching pause or resume the animators according to
 * play_state, and setIcon waits until the view has been measured so it can center the icon.
 */
package com.oplus.studycenter.discover.ui.widgets

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.discover.R
import com.platform.usercenter.BaseApp
import kotlin.math.max

class PlayIconView : View {

    /**
     * Values for play_state: onDraw draws bars for PLAY_STATE_PLAYING, the icon for
     * PLAY_STATE_WAIT and nothing for any other value.
     */
    companion object {
        val PLAY_STATE_PLAYING = 1
        val PLAY_STATE_WAIT = 2
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The bar tops start 40 px from the top, the fixed-height default, until the bar
        // animator's first update overwrites them.
        columnar1AnimTop = columnarDefaultHeight
        columnar2AnimTop = columnarDefaultHeight
        columnar3AnimTop = columnarDefaultHeight
        columnarTopColor = ContextCompat.getColor(context, R.color.color_FF8119)
        columnarBottomColor = ContextCompat.getColor(context, R.color.color_D3E0FF)
        columnarWidth = context.resources.getDimensionPixelOffset(R.dimen.dp_5)
        dotRadius = BaseApp.mContext.dp2px(3f)
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.PlayIconVIew
        )
        // Spacing between bars comes from the columnarSpan attribute and falls back to dotRadius
        // (3 dp) when it is not set.
        columnarSpan = obtainStyledAttributes.getDimensionPixelOffset(
            R.styleable.PlayIconVIew_columnarSpan,
            dotRadius
        )
        obtainStyledAttributes.recycle()
        paint.isAntiAlias = true
        paint.isDither = true
        BaseApp.mContext.dp2px(19f)
    }

    private var dotCount = 0
    private var columnarWidth = 0
    private var dotRadius = 0
    private var columnarTopColor: Int = 0
    private var columnarBottomColor: Int = 0
    private var bgColor: Int = 0
    private val paint = Paint()
    private var columnarSpan = 5
    private var columnarDefaultHeight = 40f //固定时的高度
    private val rect = RectF()
    private var columnar1AnimTop = 0f
    private var columnar2AnimTop = 0f
    private var columnar3AnimTop = 0f
    private val columnarAnimSet = AnimatorSet()
    private val dotAnim = ValueAnimator.ofInt(0, 3)
    /**
     * Read in onMeasure when the animators are configured, so it must be set before the view is
     * measured to take effect.
     */
    var duration = 800L
    private var dotType = 0
    /**
     * Setting this neither invalidates nor switches animators; onDraw picks it up on the next
     * redraw, and onAttachedToWindow uses it to choose which animator runs.
     */
    var play_state = PLAY_STATE_PLAYING
    private var iconRect = Rect()
    /**
     * Caches gradients keyed by the truncated top coordinate, so tops with the same integer part
     * share one shader.
     */
    private val shaderList = SparseArray<LinearGradient>()
    private var columnarTop = 0f
    private var columnarBottom = 0f
    private var diameter = 0
    var drawIcon: Drawable? = null

    fun setPlayColor(playColor: Int) {
        columnarTopColor = playColor
        invalidate()
    }

    fun setIcon(drawable: Drawable?, drawWidth: Int, drawHeight: Int) {
        // A null drawable clears the icon at once because no bounds need computing.
        if (drawable == null) {
            drawIcon = drawable
            invalidate()
            return
        }
        // Before the first measure pass the view size is unknown, so the call re-posts itself
        // until it can center the icon.
        if (measuredWidth == 0) {
            post {
                setIcon(drawable, drawWidth, drawHeight)
            }
            return
        }
        // A size of zero means the drawable's intrinsic size; e.g. a 20 px icon in a 60 px view
        // gets bounds 20..40 on both axes.
        val width = if (drawWidth == 0) drawable.intrinsicWidth else drawWidth
        val height = if (drawHeight == 0) drawable.intrinsicHeight else drawHeight
        drawIcon = drawable
        // Center the icon inside the view
        iconRect.set(
            this.width / 2 - width / 2,
            this.height / 2 - height / 2,
            this.width / 2 + width / 2,
            this.height / 2 + height / 2
        )
        drawIcon?.bounds = iconRect
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The larger spec size becomes the side length, so a 100x80 request yields 100x100.
        diameter = max(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        setMeasuredDimension(
            diameter,
            diameter
        )
        // For a side of 100 the bars span from y=24 to y=76.
        columnarTop = 0.24f * diameter
        columnarBottom = 0.76f * diameter
        initColumnarAnim()
        initDotAnim()
    }

    private fun initColumnarAnim() {
        // Each top moves from 80% of the bottom (60.8 for side 100) up to columnarTop and back,
        // reversing forever.
        val anim1 =
            ValueAnimator.ofFloat(columnarBottom * 0.8f, columnarTop)
        anim1.repeatMode = ValueAnimator.REVERSE
        anim1.repeatCount = ValueAnimator.INFINITE
        val anim2 = anim1.clone()
        val anim3 = anim1.clone()
        // The listener is added after cloning, so only anim3 carries it and copies all three tops
        // on each of its frames.
        anim3.addUpdateListener {
            columnar1AnimTop =
                anim1.animatedValue as Float
            columnar2AnimTop =
                anim2.animatedValue as Float
            columnar3AnimTop =
                anim3.animatedValue as Float
            invalidate()
        }
        // The second and third bars lag by half and a full duration, which produces the staggered
        // wave.
        anim2.startDelay = duration / 2
        anim3.startDelay = duration
        columnarAnimSet.playTogether(anim1, anim2, anim3)
        columnarAnimSet.duration = duration
        columnarAnimSet.start()
    }


    private fun initDotAnim() {
        dotAnim.repeatMode = ValueAnimator.RESTART
        dotAnim.repeatCount = ValueAnimator.INFINITE
        dotAnim.addUpdateListener {
            dotCount = it.animatedValue as Int
            invalidate()
        }
        // Cycles dotCount through 0..3 once per duration + 1000 ms, which is 1800 ms by default.
        dotAnim.duration = duration + 1000
        dotAnim.start()
    }

    override fun onDraw(canvas: Canvas) {
        if (play_state == PLAY_STATE_PLAYING) { //绘制动态音乐
            drawColumnar(canvas)
        } else if (play_state == PLAY_STATE_WAIT) {
            drawIcon(canvas)
        }
    }

    private fun drawIcon(canvas: Canvas) {
        drawIcon?.draw(canvas)
    }

    private fun drawColumnar(canvas: Canvas) {
        paint.color = columnarTopColor
        // Places the middle bar at the center; e.g. side 100, width 5, span 3 gives lefts 40, 48
        // and 56.
        var currentLeft = diameter / 2 - columnarWidth / 2 - columnarWidth - columnarSpan
        var currentRight = currentLeft + columnarWidth
        val bottom = columnarBottom
        // All bars share the same bottom, so only their tops animate.
        for (i in 1..3) {
            val top = getTop(i)
            rect.set(
                currentLeft.toFloat(),
                top,
                currentRight.toFloat(),
                bottom
            )
            canvas.drawRoundRect(
                rect,
                4f, 4f,
                paint
            )
            currentLeft += columnarWidth + columnarSpan
            currentRight = currentLeft + columnarWidth
        }
    }

    /**
     * The gradient runs from the given top down to the view's bottom coordinate.
     */
    private fun getLinearGradient(top: Float): LinearGradient {
        val key = top.toInt()
        var linearGradient = shaderList.get(key)
        if (linearGradient == null) {
            linearGradient =
                LinearGradient(
                    0f, top, 0f, bottom.toFloat(),
                    columnarTopColor, columnarBottomColor,
                    Shader.TileMode.CLAMP
                )
            shaderList.put(key, linearGradient)
        }
        return linearGradient
    }

    /**
     * Indices outside 1..3 fall back to the fixed default height.
     */
    private fun getTop(i: Int): Float {
        return when (i) {
            1 -> columnar1AnimTop
            2 -> columnar2AnimTop
            3 -> columnar3AnimTop
            else -> columnarDefaultHeight
        }
    }

    /**
     * The shader is cleared so the circle is filled with solid bgColor.
     */
    private fun drawBg(canvas: Canvas) {
        paint.color = bgColor
        paint.shader = null
        canvas.drawCircle(
            diameter / 2f,
            diameter / 2f,
            diameter / 2f,
            paint
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs only the animator that matches the current state; resume followed by start restarts
        // a set that was paused on detach.
        if (play_state == PLAY_STATE_PLAYING) {
            dotAnim.pause()
            columnarAnimSet.resume()
            columnarAnimSet.start()
        } else {
            columnarAnimSet.pause()
            dotAnim.resume()
            dotAnim.start()
        }
    }

    /**
     * Both animators are paused so they stop invalidating while the view is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dotAnim.pause()
        columnarAnimSet.pause()
    }

}
