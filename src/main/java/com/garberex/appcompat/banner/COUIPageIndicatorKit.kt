/*
 * Draws a row of page dots and a filled trace bar that follows a pager. onPageScrolled stretches
 * the trace toward the dot being approached and builds a sticky Bezier bridge to that dot.
 * onPageSelected records the target and posts a delayed message, and the handler then runs a
 * ValueAnimator that pulls the trace onto the selected dot. Dots are child ImageViews in a
 * horizontal LinearLayout, while the trace, the approached-dot rectangle and the bridge are
 * painted over them in dispatchDraw. The scroll, select and scroll-state callbacks share the
 * position fields and the isPaused, isAnimated and isAnimating flags, so results depend on the
 * order a pager reports events.
 */
package com.garberex.appcompat.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.support.control.R
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * [COUIPageIndicatorKit] displays the location of something on a page.
 *
 * <p>Field attributes:</p>
 * <attr name="dotColor" format="color"/>
 * <attr name="traceDotColor" format="color"/>
 * <attr name="dotSize" format="dimension"/>
 * <attr name="dotSpacing" format="dimension"/>
 * <attr name="dotCornerRadius" format="dimension"/>
 * <attr name="dotClickable" format="boolean"/>
 * <attr name="dotStrokeWidth" format="dimension"/>
 * <attr name="dotIsStrokeStyle" format="boolean"/>
 */
open class COUIPageIndicatorKit @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int =
        R.attr.couiPageIndicatorStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Callers pass these codes to onPageScrollStateChanged; any other value is ignored there.
     */
    companion object {
        const val SCROLL_STATE_IDLE = 0
        const val SCROLL_STATE_DRAGGING = 1
        const val SCROLL_STATE_SETTLING = 2
        private const val MSG_START_TRACE_ANIMATION = 17
    }

    /**
     * Kept in step with the number of child dot views by setDotsCount, addDot and removeDot.
     */
    private var dotsCount = 0
    private var onDotClickListener: OnIndicatorDotClickListener? = null

    /**
     * Callback interface for responding to clicking an indicator dot buttons.
     */
    interface OnIndicatorDotClickListener {
        /**
         * this callback will invoke when indicator dot button is clicked.
         * @param position index of the dot which has been clicked
         */
        fun onClick(position: Int)
    }

    /**
     * Runs on the main looper and holds the indicator only weakly, so a delayed trace message does
     * not keep a detached view reachable; a cleared reference just drops the message.
     */
    private class IndicatorHandler(obj: COUIPageIndicatorKit, looper: Looper = Looper.getMainLooper()) :
        Handler(looper) {
        private val ref: WeakReference<COUIPageIndicatorKit> = WeakReference(obj)
        override fun handleMessage(msg: Message) {
            // The only message it acts on is the one onPageSelected posts with a delay.
            if (msg.what == MSG_START_TRACE_ANIMATION) {
                ref.get()?.startTraceAnimator()
            }
            super.handleMessage(msg)
        }
    }

    // constant
    private var DEBUG = false
    /**
     * Instance copy of the message code, used for posting, checking and removing the pending
     * trace-start message.
     */
    private val msgStartTraceAnimation = MSG_START_TRACE_ANIMATION
    /**
     * Marks that no dot is a sticky target; calculateTangentBezierPath returns an empty path for
     * it, and clearStickyPath sets it.
     */
    private val MIS_POSITION = -1
    private val DURATION_TRACE_ANIMATION = 300

    private val FLOAT_HALF = 0.5f
    private val FLOAT_ONE = 1.0f
    private val FLOAT_SQRT_2 = sqrt(2.0f)
    private var FLOAT_ZERO = 0.0f

    /**
     * The sticky bridge is built only while the two centers are closer than this many dot radii;
     * with a 10 px dot (radius 5) that is under 14.75 px.
     */
    private val STICKY_DISTANCE_FACTOR = 2.95f
    /**
     * Bridge bulge mOffset is -distance + 3 radii, clamped to 0 to 1 radius: distance 12 with
     * radius 5 gives 3.
     */
    private val BEZIER_OFFSET_SLOPE = -1f
    private val BEZIER_OFFSET_INTERCEPT = 3f
    private val BEZIER_OFFSET_MAX_FACTOR = 1f
    private var BEZIER_OFFSET_MIN_FACTOR = 0F
    /**
     * At 2.8 radii or more, calculateControlPointOffset and the path switch from the near shape to
     * the far shape with extra corner points.
     */
    private val DISTANCE_TURN_POINT = 2.8f

    /**
     * Far-shape slope and intercept, chosen so that at 2.8 radii mOffsetX equals the lower clamp
     * of half root two radii, matching the near shape there.
     */
    private val BEZIER_OFFSET_X_SLOPE = 7.5f - 2.5f * FLOAT_SQRT_2
    private val BEZIER_OFFSET_X_INTERCEPT = 7.5f * FLOAT_SQRT_2 - 21
    private val BEZIER_OFFSET_X_MAX_FACTOR = 1.5f
    private val BEZIER_OFFSET_X_MIN_FACTOR = FLOAT_HALF * FLOAT_SQRT_2

    /**
     * Near-shape line for mOffsetX: 0.625·√2·distance − 1.25·√2·radius, clamped to 0 to half root
     * two radii.
     */
    private val BEZIER_OFFSET_X_SLOPE_2 = 0.625f * FLOAT_SQRT_2
    private val BEZIER_OFFSET_X_INTERCEPT_2 = -1.25f * FLOAT_SQRT_2
    private val BEZIER_OFFSET_X_MAX_FACTOR_2 = FLOAT_HALF * FLOAT_SQRT_2
    private var BEZIER_OFFSET_X_MIN_FACTOR_2 = 0F

    // state var
    private var isPaused = false
    /**
     * Set once an animation finishes normally; cleared on a dot click, a new selection or the
     * start of a drag. While set, scrolling moves the trace as a single dot instead of stretching
     * it.
     */
    private var isAnimated = false
    /**
     * True between the animator's start and end callbacks; dot clicks are ignored while it is set.
     */
    private var isAnimating = false

    // offset data
    private var mOffset = 0f
    /**
     * mOffset, mOffsetX and mOffsetY are scratch outputs of calculateControlPointOffset, read
     * right after by calculateTangentBezierPath.
     */
    private var mOffsetX = 0f
    private var mOffsetY = 0f
    /**
     * Dot the trace last settled on; updated when a scroll reaches offset 0 and when the trace
     * animation ends.
     */
    private var currentPosition = 0
    /**
     * Latest selected position from onPageSelected; copied into currentPosition when the animation
     * ends.
     */
    private var lastPosition = 0
    /**
     * step times dot count, used as this view's measured width and as the mirror line for
     * right-to-left positions.
     */
    private var layoutWidth = 0
    /**
     * Read once on first use, so a later change of layout direction is not seen.
     */
    private val isSelfLayoutRtl by lazy { layoutDirection == View.LAYOUT_DIRECTION_RTL }
    /**
     * finalLeft and finalRight are the target dot's edges; the animator moves the trace toward
     * them.
     */
    private var finalLeft = 0f
    private var finalRight = 0f
    /**
     * traceLeft and traceRight are the trace edges when the last scroll frame or animation start
     * was seen, and are the animator's start values.
     */
    private var traceLeft = 0f
    private var traceRight = 0f
    /**
     * True when the right edge is the tail that retracts during the animation; false means the
     * left edge retracts.
     */
    private var tranceCutTailRight = false // animation tail direction  ->
    /**
     * a flag for invalidate click position immediately
     */
    private var needSettlePositionTemp = false
    /**
     * a flag for canceled.
     */
    private var isAnimatorCanceled = false
    /**
     * Port fields describe the dot being approached during a scroll; depart fields below describe
     * the newly selected dot during the settle animation.
     */
    private var mPortControlX = 0f
    private var mPortEndX = 0f
    private var mPortPosition = 0
    private var mDepartControlX = 0f
    private var mDepartEndX = 0f
    private var mDepartPosition = 0
    private var mDepartRect = RectF()
    private var mDepartStickyPath = Path()
    private var mPortRect = RectF()
    private var mPortStickyPath = Path()

    /**
     * Holds the ImageView inside each inflated container, in the same order as
     * indicatorDotsParent's children.
     */
    private val indicatorDots = ArrayList<ImageView>()  // dot views
    private var dotSize = 0             // for normal dot width, height
    private var dotSpacing = 0          // spacing between two dots margin
    private var dotColor = 0            // for normal dot color
    private var traceDotColor = 0       // for trace dot color
    private var dotIsStrokeStyle = false
    private var dotCornerRadius = 0
    private var dotIsClickable = false
    private var dotStrokeWidth = 0

    /**
     * Runs 0 to 1; the update listener maps the fraction onto the trace edges.
     */
    private val traceAnimator = ValueAnimator.ofFloat(0f, FLOAT_ONE)
    private val traceRect = RectF()     // for trace dot position and size
    private val tracePaint: Paint       // for trace dot color
    /**
     * dotSize + 2 × dotSpacing; with a 10 px dot and 5 px spacing it is 20, and dot 2 (left to
     * right) spans 45 to 55.
     */
    private var dotStepDistance = 0    // distance between two dots center

    /**
     * Delivers the delayed trace-start message posted in onPageSelected.
     */
    private val mHandler: Handler = IndicatorHandler(this)
    private val indicatorDotsParent: LinearLayout = LinearLayout(context)       // indicator dot container

    /**
     * snap trace view to current position
     * immediately
     */
    private fun snapToPosition(position: Int) {
        // Places the trace on currentPosition's dot using the same edges the animator targets.
        verifyFinalPosition(currentPosition)
        traceRect.left = finalLeft
        traceRect.right = finalRight
        invalidate()
    }

    /**
     * The new dot is appended at the tail, so existing dot indices and their click positions stay
     * valid.
     */
    fun addDot() {
        dotsCount++
        verifyLayoutWidth()
        addIndicatorDots(1)
    }

    /**
     * Drops the last dot.
     */
    fun removeDot() {
        dotsCount--
        verifyLayoutWidth()
        removeIndicatorDots(1)
    }

    /**
     * Children (the dots) are drawn first, so the trace, the approached-dot rectangle and the
     * bridge path all paint over them in the trace color.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawRoundRect(traceRect, dotCornerRadius.toFloat(), dotCornerRadius.toFloat(), tracePaint)
        canvas.drawRoundRect(mPortRect, dotCornerRadius.toFloat(), dotCornerRadius.toFloat(), tracePaint)
        canvas.drawPath(mPortStickyPath, tracePaint)
    }

    /**
     * Expects the dot's background to be a GradientDrawable; stroke style recolors only the
     * outline with dotStrokeWidth, fill style recolors the body.
     */
    private fun setupDotView(isStrokeStyle: Boolean, dot: ImageView, dotColor: Int) {
        val drawable = dot.background as GradientDrawable
        if (isStrokeStyle) {
            drawable.setStroke(dotStrokeWidth, dotColor)
        } else {
            drawable.setColor(dotColor)
        }
        // Applied after the color so every dot uses the configured dotCornerRadius.
        drawable.cornerRadius = dotCornerRadius.toFloat() // re-setting drawable corner-radius
    }

    /**
     * build dot shown
     */
    private fun buildDot(isDotStrokeStyle: Boolean, dotColor: Int): View {
        // Inflated with this view as the parent for layout params but not attached; the caller
        // adds the container to indicatorDotsParent.
        val container = LayoutInflater.from(context).inflate(
            R.layout.coui_page_indicator_dot_layout,
            this, false
        )
        val dot = container.findViewById<ImageView>(R.id.page_indicator_dot)
        // Both branches install the same drawable; the deprecated setter is used only below Jelly
        // Bean MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            dot.background = context.resources.getDrawable(
                if (isDotStrokeStyle) R.drawable.coui_page_indicator_dot_stroke
                else R.drawable.coui_page_indicator_dot
            )
        } else {
            @Suppress("DEPRECATION")
            dot.setBackgroundDrawable(
                context.resources.getDrawable(
                    if (isDotStrokeStyle) R.drawable.coui_page_indicator_dot_stroke
                    else R.drawable.coui_page_indicator_dot
                )
            )
        }

        // re-setting width, height
        val dotLayoutParams = dot.layoutParams as LayoutParams
        // Forces a square dot of dotSize; the params must be of this view's LayoutParams type or
        // the cast fails.
        dotLayoutParams.height = dotSize
        dotLayoutParams.width = dotLayoutParams.height
        dot.layoutParams = dotLayoutParams
        // Horizontal margins of dotSpacing on each side give the step width that all trace
        // arithmetic assumes.
        dotLayoutParams.setMargins(dotSpacing, 0, dotSpacing, 0)
        setupDotView(isDotStrokeStyle, dot, dotColor)
        return container
    }

    /**
     * remove. from tail to head
     */
    private fun removeIndicatorDots(count: Int) {
        // Removes from the tail so that the remaining dot indices and the click positions captured
        // for them stay correct.
        for (i in 0 until count) {
            indicatorDotsParent.removeViewAt(indicatorDotsParent.childCount - 1)
            indicatorDots.removeAt(indicatorDots.size - 1)
        }
    }

    /**
     * add, from head to end
     */
    private fun addIndicatorDots(count: Int) {
        for (i in 0 until count) {
            val view: View = buildDot(dotIsStrokeStyle, dotColor)
            // Captured before the add, so it equals the index this dot will have.
            val position = indicatorDots.size
            if (dotIsClickable) {
                view.setOnClickListener{
                    onDotClickListener?.let {
                        // Clicks during an animation are dropped. Otherwise the flag makes the
                        // next animation slide both trace edges instead of retracting only the
                        // tail.
                        if (!isAnimating) {
                            isAnimated = false
                            needSettlePositionTemp = true
                            it.onClick(position)
                        }
                    }
                }
            }
            // Stores the ImageView, not its container, so color and stroke updates reach the
            // drawable.
            indicatorDots.add(view.findViewById(R.id.page_indicator_dot))
            indicatorDotsParent.addView(view)
        }
    }

    private fun verifyLayoutWidth() {
        // With no dots the width is left unchanged.
        if (dotsCount < 1) {
            return
        }
        // Example: 4 dots with a 20 px step give an 80 px width.
        this.layoutWidth = this.dotStepDistance * dotsCount
        requestLayout()
    }

    /**
     * Ending any run first makes its end callback fire with the cancel flag set; start then clears
     * the flag through onAnimationStart.
     */
    private fun startTraceAnimator() {
        traceAnimator ?: return
        stopTraceAnimator()
        traceAnimator.start()
    }

    fun stopTraceAnimator() {
        // Set before end() so the update and end listeners skip their trace changes for the run
        // being stopped.
        if (!isAnimatorCanceled) {
            isAnimatorCanceled = true
        }
        if (traceAnimator != null && traceAnimator.isRunning) {
            traceAnimator.end()
        }
    }

    /**
     * pause trace
     */
    private fun pauseTrace() {
        // Set while the user drags; onPageScrolled then keeps the trace as a single dot once a
        // previous animation has finished.
        isPaused = true
    }

    /**
     * resume trace
     */
    private fun resumeTrace() {
        isPaused = false
    }

    /**
     * Ignores the parent's specs and hands layoutWidth and dotSize straight to FrameLayout as the
     * width and height specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(layoutWidth, dotSize)
    }

    init {
        // Resource defaults are loaded first, then overridden by the styled attributes below.
        dotSize = context.resources.getDimensionPixelSize(R.dimen.coui_page_indicator_dot_size)
        dotSpacing = context.resources.getDimensionPixelSize(R.dimen.coui_page_indicator_dot_spacing)
        dotColor = Color.TRANSPARENT
        traceDotColor = Color.TRANSPARENT
        dotIsStrokeStyle = false
        dotCornerRadius = dotSize / 2
        dotIsClickable = true
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.COUIPageIndicator,
            defStyleAttr, 0
        )
        traceDotColor = typedArray.getColor(R.styleable.COUIPageIndicator_traceDotColor, traceDotColor)
        dotColor = typedArray.getColor(R.styleable.COUIPageIndicator_dotColor, dotColor)
        dotSize = typedArray.getDimension(R.styleable.COUIPageIndicator_dotSize, dotSize.toFloat()).toInt()
        dotSpacing = typedArray.getDimension(R.styleable.COUIPageIndicator_dotSpacing, dotSpacing.toFloat()).toInt()
        // The default radius uses dotSize after any attribute override, giving round dots unless
        // set.
        dotCornerRadius = typedArray.getDimension(
            R.styleable.COUIPageIndicator_dotCornerRadius, (dotSize / 2).toFloat()
        ).toInt()
        dotIsClickable = typedArray.getBoolean(R.styleable.COUIPageIndicator_dotClickable, dotIsClickable)
        dotIsStrokeStyle = typedArray.getBoolean(R.styleable.COUIPageIndicator_dotIsStrokeStyle, dotIsStrokeStyle)
        dotStrokeWidth =
            typedArray.getDimension(R.styleable.COUIPageIndicator_dotStrokeWidth, dotStrokeWidth.toFloat()).toInt()
        typedArray.recycle()

        // content init
        traceRect.top = FLOAT_ZERO
        // The trace and sticky rectangles always span 0 to dotSize vertically.
        traceRect.bottom = dotSize.toFloat()
        // 240 ms is the normal duration; onPageSelected switches between 240 and 0.
        traceAnimator.duration = 240
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            traceAnimator.interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        }
        traceAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // Skips frames after stopTraceAnimator, including the final frame that end() delivers.
            if (!isAnimatorCanceled) {
                // Each edge is interpolated from its start value to the target: value 0.5 with
                // traceLeft 25 and finalLeft 45 gives 35.
                val traceLength = traceLeft - finalLeft
                val traceRightLength = traceRight - finalRight
                var offsetLeft = traceLeft - traceLength * value
                // Keeps the trace at least one dot wide.
                if (offsetLeft > traceRect.right - dotSize) {
                    offsetLeft = traceRect.right - dotSize
                }
                var offsetRight = traceRight - traceRightLength * value
                if (offsetRight < traceRect.left + dotSize) {
                    offsetRight = traceLeft + dotSize
                }

                // After a dot click both edges move, so the whole trace slides; otherwise only the
                // tail edge moves and the head stays on the target dot.
                if (needSettlePositionTemp) {
                    traceRect.left = offsetLeft
                    traceRect.right = offsetRight
                } else {
                    if (tranceCutTailRight) {
                        traceRect.right = offsetRight
                    } else {
                        traceRect.left = offsetLeft
                    }
                }
                // Depart control point is the center of the dot-sized tail end; the end point is
                // the selected dot's center.
                if (tranceCutTailRight) {
                    mDepartControlX = traceRect.right - dotSize * FLOAT_HALF
                } else {
                    mDepartControlX = traceRect.left + dotSize * FLOAT_HALF
                }
                mDepartEndX = mDepartRect.left + dotSize * FLOAT_HALF
                // Rebuilt on each frame; it returns an empty path once the tail is 2.95 radii or
                // more from the selected dot's center.
                mDepartStickyPath = calculateTangentBezierPath(
                    mDepartPosition,
                    mDepartControlX,
                    mDepartEndX,
                    dotSize * FLOAT_HALF,
                    false
                )
                invalidate()
            }
        }
        traceAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // A normal end collapses the trace to one dot width at its left edge and marks the
                // animation done.
                if (!isAnimatorCanceled) {
                    traceRect.right = traceRect.left + dotSize
                    needSettlePositionTemp = false
                    isAnimated = true
                    invalidate()
                }
                // Runs even when stopped, so the busy flag and the settled position are always
                // updated.
                isAnimating = false
                currentPosition = lastPosition
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Clears the cancel flag set by the stopTraceAnimator call that precedes every
                // start.
                isAnimatorCanceled = false
                isAnimating = true
                // Captures the trace as it is now as the start values for interpolation.
                traceLeft = traceRect.left
                traceRight = traceRect.right
            }
        })

        tracePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        tracePaint.style = Paint.Style.FILL
        tracePaint.color = traceDotColor
        dotStepDistance = dotSize + dotSpacing * 2

        indicatorDotsParent.layoutParams = LayoutParams(
            LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        indicatorDotsParent.orientation = LinearLayout.HORIZONTAL
        addView(indicatorDotsParent)

        // One-shot: after the first layout, the trace is placed on currentPosition, which for
        // right-to-left needs layoutWidth to be set.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                snapToPosition(currentPosition)
            }
        })
    }

    /**
     * Rebuilds the dots: all old dots are removed before count new ones are added.
     */
    fun setDotsCount(count: Int) {
        if (dotsCount > 0) {
            removeIndicatorDots(dotsCount)
        }
        dotsCount = count
        verifyLayoutWidth()
        addIndicatorDots(count)
    }

    /**
     * set current position
     * @param position
     */
    fun setCurrentPosition(position: Int) {
        // Sets both positions so later scroll direction checks and onPageSelected's same-page test
        // start from this page, then places the trace without animation.
        currentPosition = position
        lastPosition = currentPosition
        snapToPosition(position)
    }

    /**
     * set tract dot color
     * @param traceDotColor
     */
    fun setTraceDotColor(traceDotColor: Int) {
        // Takes effect on the next draw, since the trace, sticky rectangle and path all use
        // tracePaint.
        this.traceDotColor = traceDotColor
        tracePaint.color = traceDotColor
    }

    /**
     * set page indicator dot which not trace color
     * @param pageIndicatorDotsColor
     */
    fun setPageIndicatorDotsColor(pageIndicatorDotsColor: Int) {
        // Stored for dots built later and applied now to every existing dot.
        this.dotColor = pageIndicatorDotsColor
        if (indicatorDots != null && indicatorDots.isNotEmpty()) {
            for (view: ImageView in indicatorDots) {
                setupDotView(dotIsStrokeStyle, view, pageIndicatorDotsColor)
            }
        }
    }

    /**
     * set dot click listener
     * @param onDotClickListener
     */
    fun setOnDotClickListener(onDotClickListener: OnIndicatorDotClickListener) {
        this.onDotClickListener = onDotClickListener
    }

    /**
     * position is the page at the start of the visible pair and offset its fraction toward the
     * next (0 to 1); the head edge of the trace follows that fraction.
     */
    fun onPageScrolled(viewPagerPosition: Int, offset: Float, offsetPixey: Int) {
        // Direction compares the settled dot with the reported page and is mirrored for
        // right-to-left layout.
        val isMoveTowardRight = if (isSelfLayoutRtl) {
            currentPosition > viewPagerPosition
        } else {
            currentPosition <= viewPagerPosition
        }

        if (isMoveTowardRight) {
            // Scrolling on the last dot pins the trace to the last dot.
            if (viewPagerPosition == indicatorDotsParent.childCount - 1 &&
                currentPosition == indicatorDotsParent.childCount - 1 && !isSelfLayoutRtl
            ) {
                traceRect.right = (dotSpacing + dotSize + dotStepDistance * viewPagerPosition).toFloat()
                traceRect.left = traceRect.right - dotSize
            } else if (viewPagerPosition == indicatorDotsParent.childCount - 1 && currentPosition == 0 &&
                offset == 0F && !isSelfLayoutRtl
            ) {
                traceRect.right = (dotSpacing + dotSize + dotStepDistance * currentPosition).toFloat()
                traceRect.left = traceRect.right - dotSize
            } else {
                if (isSelfLayoutRtl) {
                    mPortPosition = viewPagerPosition
                    // Mirrored head edge: with layoutWidth 80, step 20, spacing 5, page 1 and
                    // offset 0.5, right = 80 − (5 + 30) = 45.
                    traceRect.right = (layoutWidth - (dotSpacing + dotStepDistance * viewPagerPosition
                            + dotStepDistance * offset)).toFloat()
                } else {
                    // Left to right, the target dot is the next page; page 1 at offset 0.5 puts
                    // the right edge at 5 + 10 + 20 + 10 = 45.
                    mPortPosition = viewPagerPosition + 1
                    traceRect.right = (dotSpacing + dotSize + dotStepDistance * viewPagerPosition
                            + dotStepDistance * offset).toFloat()
                }
                when {
                    // While dragging, the trace moves as one dot only after a finished animation;
                    // during an animation or before one has finished it stretches and only keeps a
                    // minimum width.
                    isPaused -> // pause
                        when {
                            isAnimating || !isAnimated -> when {
                                traceRect.right - traceRect.left < dotSize -> // small offset
                                    traceRect.left = traceRect.right - dotSize
                            }
                            else ->
                                traceRect.left = traceRect.right - dotSize
                        }
                    // After a finished animation the trace moves as one dot; otherwise the tail
                    // stays and the trace stretches.
                    isAnimated -> // continue
                        traceRect.left = traceRect.right - dotSize
                    else -> when {
                        traceRect.right - traceRect.left < dotSize -> // start
                            traceRect.left = traceRect.right - dotSize
                    }
                }
            }
        } else {
            // Same last-dot and wrap cases as above, mirrored for right-to-left using the measured
            // width.
            if (viewPagerPosition == indicatorDotsParent.childCount - 1 &&
                currentPosition == indicatorDotsParent.childCount - 1 && isSelfLayoutRtl
            ) {
                traceRect.right = (width - (dotSpacing + dotStepDistance * viewPagerPosition)).toFloat()
                traceRect.left = traceRect.right - dotSize
            } else if (viewPagerPosition == indicatorDotsParent.childCount - 1 && currentPosition == 0 &&
                offset == 0F && isSelfLayoutRtl
            ) {
                traceRect.right = (width - (dotSpacing + dotStepDistance * currentPosition)).toFloat()
                traceRect.left = traceRect.right - dotSize
            } else {
                if (isSelfLayoutRtl) {
                    mPortPosition = viewPagerPosition + 1
                    // Moving the other way the left edge is the head: left to right, page 1 at
                    // offset 0.25 gives left = 5 + 25 = 30, between dot 1 (25) and dot 2 (45).
                    traceRect.left = (layoutWidth - dotStepDistance * (viewPagerPosition + offset)
                            - dotSpacing - dotSize).toFloat()
                } else {
                    mPortPosition = viewPagerPosition
                    traceRect.left = (dotSpacing + dotStepDistance * viewPagerPosition
                            + dotStepDistance * offset).toFloat()
                }
                when {
                    isPaused -> when {
                        isAnimating || !isAnimated -> when {
                            traceRect.right - traceRect.left < dotSize ->
                                traceRect.right = traceRect.left + dotSize
                        }
                        else ->
                            traceRect.right = traceRect.left + dotSize
                    }
                    isAnimated ->
                        traceRect.right = traceRect.left + dotSize
                    else -> when {
                        traceRect.right - traceRect.left < dotSize ->
                            traceRect.right = traceRect.left + dotSize
                    }
                }
            }
        }
        // Caps the right edge at the last dot's right edge; with 4 dots that is 5 + 10 + 60 = 75,
        // which also equals layoutWidth − dotSpacing when layoutWidth is step × count.
        if (traceRect.right > dotSpacing + dotSize + dotStepDistance * (indicatorDotsParent.childCount - 1)) {
            traceRect.right = (dotSpacing + dotSize + dotStepDistance * (indicatorDotsParent.childCount - 1))
                .toFloat()
        }
        // Saved so that an animation started after this frame begins from the current trace.
        traceLeft = traceRect.left
        traceRight = traceRect.right
        // Control point is the center of the dot-sized head end of the trace.
        mPortControlX = if (isMoveTowardRight) {
            traceRect.right - dotSize * FLOAT_HALF
        } else {
            traceRect.left + dotSize * FLOAT_HALF
        }
        // Places mPortRect on the approached dot; the bridge runs from the trace head to that
        // dot's center.
        verifyStickyPosition(mPortPosition, true)
        mPortEndX = mPortRect.left + dotSize * FLOAT_HALF
        mPortStickyPath = calculateTangentBezierPath(mPortPosition, mPortControlX, mPortEndX,
            dotSize * FLOAT_HALF, true
        )
        // Offset exactly 0 means the pager rests on a page: that page becomes the settled dot and
        // the port bridge and rectangle are cleared.
        if (offset == FLOAT_ZERO) {
            currentPosition = viewPagerPosition
            clearStickyPath(true)
        }
        invalidate()
    }

    /**
     * Edges of a dot by index: left to right, right = dotSpacing + dotSize + step × index; right
     * to left, right = layoutWidth − (dotSpacing + step × index).
     */
    private fun verifyFinalPosition(position: Int) {
        if (isSelfLayoutRtl) {
            finalRight = (layoutWidth - (dotSpacing + dotStepDistance * position)).toFloat()
            finalLeft = finalRight - dotSize
        } else {
            finalRight = (dotSpacing + dotSize + dotStepDistance * position).toFloat()
            finalLeft = finalRight - dotSize
        }
    }

    /**
     * Same dot arithmetic as verifyFinalPosition, written into the port or depart rectangle, full
     * dot height.
     */
    private fun verifyStickyPosition(position: Int, isPort: Boolean) {
        if (isPort) {
            mPortRect.top = FLOAT_ZERO
            mPortRect.bottom = dotSize.toFloat()
            if (isSelfLayoutRtl) {
                mPortRect.right = (layoutWidth - (dotSpacing + position * dotStepDistance)).toFloat()
            } else {
                mPortRect.right = (dotSpacing + dotSize + position * dotStepDistance).toFloat()
            }
            mPortRect.left = mPortRect.right - dotSize
        } else {
            mDepartRect.top = FLOAT_ZERO
            mDepartRect.bottom = dotSize.toFloat()
            if (isSelfLayoutRtl) {
                mDepartRect.right = (layoutWidth - (dotSpacing + position * dotStepDistance)).toFloat()
            } else {
                mDepartRect.right = (dotSpacing + dotSize + position * dotStepDistance).toFloat()
            }
            mDepartRect.left = mDepartRect.right - dotSize
        }
    }

    /**
     * Fills the shared port or depart Path in place and returns that same object, so callers'
     * assignments keep the field pointing at it. factorY is the dot radius and the vertical
     * center.
     */
    private fun calculateTangentBezierPath(
        no: Int,
        controlX: Float,
        endX: Float,
        factorY: Float,
        isPort: Boolean
    ): Path {
        val path: Path
        if (isPort) {
            path = mPortStickyPath
        } else {
            path = mDepartStickyPath
        }
        path.reset()
        // Horizontal gap between the two centers; the shape is symmetric about the center line y =
        // factorY.
        val distance = Math.abs(controlX - endX)
        // Too far apart, or no target: the path and its rectangle are cleared, and the returned
        // path is empty.
        if (distance >= STICKY_DISTANCE_FACTOR * factorY || no == MIS_POSITION) {
            clearStickyPath(isPort)
            return path
        }
        calculateControlPointOffset(distance, factorY)
        var x1 = FLOAT_HALF * FLOAT_SQRT_2 * factorY
        val x2 = FLOAT_HALF * FLOAT_SQRT_2 * factorY
        // When the control point is right of the end point, the x offsets are negated so the shape
        // opens toward the end point.
        val reverseX = controlX > endX
        if (reverseX) {
            mOffsetX *= -1
            x1 *= -1
        }
        // Far shape: starts and ends at the 45° points of each circle and joins them with straight
        // segments and two curves that bulge by mOffset; the near shape is the two curves alone.
        if (distance >= DISTANCE_TURN_POINT * factorY) {
            path.moveTo(controlX + x1, factorY + x2) // point 1
            path.lineTo(controlX + mOffsetX, factorY + mOffsetY) // point 2
            path.quadTo((controlX + endX) * FLOAT_HALF, factorY + mOffset,
                endX - mOffsetX, factorY + mOffsetY) // point 3、C1
            path.lineTo(endX - x1, factorY + x2) // point 4
            path.lineTo(endX - x1, factorY - x2) // point 5
            path.lineTo(endX - mOffsetX, factorY - mOffsetY) // point 6
            path.quadTo((controlX + endX) * FLOAT_HALF, factorY - mOffset,
                controlX + mOffsetX, factorY - mOffsetY) // point 7、C2
            path.lineTo(controlX + x1, factorY - x2) // point 8
            path.lineTo(controlX + x1, factorY + x2) // point 1
        } else {
            path.moveTo(controlX + mOffsetX, factorY + mOffsetY) // point 1
            path.quadTo((controlX + endX) * FLOAT_HALF, factorY + mOffset,
                endX - mOffsetX, factorY + mOffsetY) // point 2、C1
            path.lineTo(endX - mOffsetX, factorY - mOffsetY) // point 3
            path.quadTo((controlX + endX) * FLOAT_HALF, factorY - mOffset,
                controlX + mOffsetX, factorY - mOffsetY) // point 4、C2
            path.lineTo(controlX + mOffsetX, factorY + mOffsetY) // point 5
        }
        return path
    }

    /**
     * Gives the curve bulge and the point where each curve meets the circles, for a center gap of
     * distance and radius factorY.
     */
    private fun calculateControlPointOffset(distance: Float, factorY: Float) {
        mOffset = min(BEZIER_OFFSET_SLOPE * distance + BEZIER_OFFSET_INTERCEPT * factorY,
            BEZIER_OFFSET_MAX_FACTOR * factorY)
        mOffset = max(mOffset, BEZIER_OFFSET_MIN_FACTOR * factorY)
        mOffsetX = BEZIER_OFFSET_X_MAX_FACTOR * factorY
        mOffsetY = FLOAT_ZERO
        // Far case, radius 5: distance 14 gives mOffsetX ≈ 3.54 and mOffsetY = (14 − 7.07)·5 /
        // (19.8 − 10) ≈ 3.54, the same point the near case gives at 14.
        if (distance >= DISTANCE_TURN_POINT * factorY) {
            mOffsetX = min(BEZIER_OFFSET_X_SLOPE * distance + BEZIER_OFFSET_X_INTERCEPT * factorY,
                BEZIER_OFFSET_X_MAX_FACTOR * factorY)
            mOffsetX = max(mOffsetX, BEZIER_OFFSET_X_MIN_FACTOR * factorY)
            mOffsetY = (distance - mOffsetX * 2) * factorY / (FLOAT_SQRT_2 * distance - 2 * factorY)
        } else {
            // Near case, radius 5: distance 10 gives mOffsetX 0; distance 12 gives 10.61 − 8.84 ≈
            // 1.77, under the cap of about 3.54.
            mOffsetX = min(BEZIER_OFFSET_X_SLOPE_2 * distance + BEZIER_OFFSET_X_INTERCEPT_2 * factorY,
                BEZIER_OFFSET_X_MAX_FACTOR_2 * factorY)
            mOffsetX = max(mOffsetX, BEZIER_OFFSET_X_MIN_FACTOR_2)
            // Places the point on the circle of radius factorY: at mOffsetX 0 it is the top or
            // bottom of the dot, at 1.77 it is about 4.68.
            mOffsetY = sqrt(factorY.pow(2) - mOffsetX.pow(2))
        }
    }

    private fun clearStickyPath() {
        clearStickyPath(true)
        clearStickyPath(false)
    }

    /**
     * Resets the rectangle and path in place, so dispatchDraw draws nothing for them, and marks
     * the side as having no target.
     */
    private fun clearStickyPath(isPort: Boolean) {
        if (isPort) {
            mPortPosition = MIS_POSITION
            mPortRect.setEmpty()
            mPortStickyPath.reset()
        } else {
            mDepartPosition = MIS_POSITION
            mDepartRect.setEmpty()
            mDepartStickyPath.reset()
        }
    }

    fun onPageSelected(viewPagerPosition: Int) {
        // Repeated selection of the same page does nothing.
        if (lastPosition == viewPagerPosition) {
            return
        }
        if (isAnimated) {
            isAnimated = false
        }
        // The tail is the edge left behind: left to right, moving to a lower index retracts the
        // right edge; mirrored for right-to-left.
        tranceCutTailRight = if (isSelfLayoutRtl) {
            lastPosition <= viewPagerPosition
        } else {
            lastPosition > viewPagerPosition
        }
        // The animator's target edges and the depart rectangle both come from the newly selected
        // dot.
        verifyFinalPosition(viewPagerPosition)
        mDepartPosition = viewPagerPosition
        verifyStickyPosition(viewPagerPosition, false)
        if (lastPosition != viewPagerPosition) {
            // delay 100ms
            if (mHandler.hasMessages(msgStartTraceAnimation)) {
                mHandler.removeMessages(msgStartTraceAnimation)
            }
            stopTraceAnimator() // stop current animate.

            // A wrap between the first and last dot gets zero duration, so the trace jumps there
            // in one step.
            if (viewPagerPosition == indicatorDotsParent.childCount - 1 && lastPosition == 0 ||
                viewPagerPosition == 0 && lastPosition == indicatorDotsParent.childCount - 1
            ) {
                traceAnimator?.duration = 0
            } else {
                traceAnimator?.duration = 240
            }

            // The trace animation starts 100 ms later through IndicatorHandler.
            mHandler.sendEmptyMessageDelayed(msgStartTraceAnimation, 100)
        }
        // Updated now, while currentPosition changes only when the animation ends.
        lastPosition = viewPagerPosition
    }

    fun onPageScrollStateChanged(state: Int) {
        when (state) {
            SCROLL_STATE_IDLE -> {
            }
            // Dragging freezes the trace as one dot, drops the depart bridge and clears the
            // finished-animation flag, so scroll frames stretch the trace again.
            SCROLL_STATE_DRAGGING -> {
                pauseTrace()
                clearStickyPath(false)
                if (isAnimated) {
                    isAnimated = false
                }
            }
            // Settling clears the drag pause; the idle state changes nothing.
            SCROLL_STATE_SETTLING -> {
                resumeTrace()
            }
        }
    }
}
