/*
 * Shows a pop-up list over a trigger view and lets the user pick an item with a tap, or by
 * long-pressing and sliding onto it. The constructor reads the data array and selected index from
 * XML attributes, inflates the layout holding `list_view` and builds a `SlideSelectorAdapter`.
 * `setClickView` wires the trigger. The first window focus runs `fillListView`, which places the
 * list and attaches the adapter. `showListView` re-places the list, recolours its items and fades
 * it in. A finger-up reported by the list, or a release outside it, goes to `onUpEvent`, which
 * hides the list, updates the trigger's status text and notifies `onSelectChangeListener`.
 */
package com.heytap.nearx.uikit.widget.slideselect

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.slideselect.AnimationListenerAdapter
import com.heytap.nearx.uikit.internal.widget.slideselect.OnFingerUpListener
import com.heytap.nearx.uikit.internal.widget.slideselect.OnSelectChangeListener
import com.heytap.nearx.uikit.internal.widget.slideselect.SlideSelectorAdapter
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil

import kotlinx.android.synthetic.main.nx_secletor_slide_select_list_view.view.*

import java.util.Calendar

@SuppressLint("ViewConstructor")
class NearSlideSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), OnFingerUpListener {



    /**
     * Trigger view. Its window position decides where the list is placed, and its
     * `color_statusText_select` child shows the chosen item.
     */
    private var clickView: View? = null
    /**
     * Set true by a long-press move and false by `onUpEvent`. Once it is true, `showListView` only
     * re-places the list and returns.
     */
    private var listViewIsShown: Boolean = false
    /**
     * `itemHeight`, `clickViewHeight` and `padding` all start from the same dimension.
     * `calculateLocation` replaces `clickViewHeight` with the trigger's real height.
     */
    private var itemHeight: Int = 0
    private var padding: Int = 0
    private var clickViewHeight: Int = 0
    private var pickerInitialized: Boolean = false

    /**
     * Posts the long-press runnable on the main thread after `LONG_PRESS_TIME`.
     */
    private val longPressHandler = Handler(Looper.getMainLooper())
    private var longPressedThread = LongPressedThread()
    /**
     * Becomes true only if the finger stays down for `LONG_PRESS_TIME` and ACTION_UP has not
     * removed the runnable.
     */
    private var isLongClick: Boolean = false
    private var adapter: ArrayAdapter<String>? = null
    private var dataFromAttributes: List<String> = emptyList()
    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a long press.
     */
    private var currentClickTime: Long = 0L

    var onSelectChangeListener: OnSelectChangeListener? = null
        set(listener) {
            field = listener
        }

    /**
     * Index drawn in the primary colour by `showListView`; `onUpEvent` updates it after a valid
     * pick.
     */
    private var selectedItemIndex = 0
        set(selectedItemIndex) {
            field = selectedItemIndex
        }

    private var animationInProgress: Boolean = false

    /**
     * Looks up the platform's status bar dimension by name and gives 0 when no such resource
     * exists.
     */
    private val statusBarHeight: Int
        get() {
            val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else 0
        }


    /**
     * Attributes are read before `init(context)` runs, so the default adapter is built from the
     * XML data array.
     */
    init {
        /*
        Get values from attrs*/
        val array =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.NearSlideSelectView
            )
        val count = array.indexCount
        for (i in 0..count - 1) {
            val attr = array.getIndex(i)
            when (attr) {
                R.styleable
                    .NearSlideSelectView_nxDataArray -> {
                    val data = array.getResourceId(attr, 0)
                    val arrayData = resources.getStringArray(data)
                    dataFromAttributes = arrayData.toList()
                }
                R.styleable
                    .NearSlideSelectView_nxSelectedIndex -> selectedItemIndex = array.getInt(
                    attr,
                    0
                )
            }
        }
        // A TypedArray must be recycled once read.
        array.recycle()
        init(context)
    }

    fun setColorSlideView(colorClickView: View) {
        setClickView(colorClickView)
    }

    private fun init(context: Context) {
        itemHeight =
                resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        clickViewHeight =
                resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        padding =
                resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this layout makes `list_view` a child, so the synthetic `list_view`
        // accessor works from here on.
        layoutInflater.inflate(R.layout.nx_secletor_slide_select_list_view, this, true)
        // Finger-up events from the list arrive in `onUpEvent`.
        list_view.setOnFingerUpListener(this)
        adapter = SlideSelectorAdapter(
            context,
            R.layout.nx_list_item,
            dataFromAttributes,
            itemHeight,
            Gravity.CENTER_VERTICAL
        )
    }

    /**
     * Window focus arrives after layout, so heights and window positions are real.
     * `pickerInitialized` limits this fill to the first focus change.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (!pickerInitialized) {
            fillListView()
        }
    }

    /**
     * fill the picker`s list view with adapter
     */
    fun fillListView() {
        // A local copy lets the null check smart-cast the adapter.
        val adapter = this.adapter

        if (adapter != null) {
            calculateLocation()

            val listView = list_view
            listView.adapter = adapter

            pickerInitialized = true
        }
    }

    @SuppressLint("NewApi")
    private fun calculateLocation() {
        val clickViewLocation = IntArray(2)
        val statusBarHeight = statusBarHeight
        // Adds the status bar height so the layout height can be compared with window coordinates
        // from `getLocationInWindow`.
        val height = height + statusBarHeight

        val clickView = this.clickView
        if (clickView != null) {

            clickView.getLocationInWindow(clickViewLocation)
            clickViewHeight = clickView.height
        }


        //setting itemHeight
        val adapter = this.adapter
        if (adapter is SlideSelectorAdapter) {
            (adapter as SlideSelectorAdapter).setItemHeight(itemHeight)
        }

        val listViewLocation = IntArray(2)
        this@NearSlideSelectView.getLocationInWindow(listViewLocation)


        // Window y at which an item would sit centred in this layout.
        val centerPosition = (height / 2 - itemHeight / 2)

        val listItemCount = if (this.adapter != null) this.adapter!!.count else 0
        // Half the list in pixels. For example, 7 items of 60 px give 3 * 60 = 180.
        val listViewHeight = listItemCount / 2 * itemHeight
        val yLocation = clickViewLocation[1]
        val viewTop = yLocation - clickViewHeight / 2

        // The trigger's top is below the centre line, so the list is placed relative to the space
        // beneath the trigger.
        if (viewTop > centerPosition) {
            // Example with height 1000, yLocation 900, itemHeight 60 and 7 items: spaceSize is
            // 100, which is less than 180. That gives nearestItemTop 840, itemCountNeedInsert 7 -
            // 1 - 1 = 5, and a space of 840 - 300 = 540.
            val spaceSize = height - yLocation
            if (spaceSize < listViewHeight) {
                val nearestItemTop = yLocation - itemHeight
                val itemCountNeedInsert = listItemCount - spaceSize / itemHeight - 1
                fillUpSpace(nearestItemTop - itemCountNeedInsert * itemHeight)
                return
            }
            // With enough room below, the list starts half its height above the trigger. For
            // example, yLocation 600 gives 600 - 180 = 420.
            fillUpSpace(yLocation - listViewHeight)
            return
        }

        // Trigger in the upper half. If the room above it, less one item and the status bar, is
        // smaller than half the list, the space is cut down to whole items.
        if (yLocation - itemHeight - statusBarHeight < listViewHeight) {
            // `itemCount` holds a pixel distance here. For example, yLocation 200 and itemHeight
            // 60 give 140, so 140 / 60 * 60 = 120 and the space is 200 - 120 = 80.
            val itemCount = yLocation - itemHeight
            fillUpSpace(yLocation - itemCount / itemHeight * itemHeight)
            return
        }

        // Enough room above: the same half-list offset as the lower-half case.
        fillUpSpace(yLocation - listViewHeight)
    }

    /**
     * @param spaceHeight set padding for listview
     */
    private fun fillUpSpace(spaceHeight: Int) {
        @SuppressLint("DrawAllocation") val space = Space(context)
        space.minimumHeight = spaceHeight

        // Subtracts `padding` only when the space exceeds it, then adds 30 px. For example, 420
        // with padding 60 gives 390, while 40 stays 40 and gives 70.
        var realPadding = spaceHeight
        if (realPadding > padding) {
            realPadding -= padding
        }
        val lv_pending = 30
        realPadding += lv_pending
        // The computed value becomes this layout's top padding, which pushes the list down to the
        // target position.
        setPadding(0, realPadding, 0, 0)
    }

    /**
     * Positioning is redone on every call, even when the list is already shown.
     */
    private fun showListView() {
        calculateLocation()
        if (listViewIsShown) {
            return
        }

        list_view.isEnabled = true
        list_view.setBackgroundDrawable(context?.let {
            NearDrawableUtil.getCompatDrawable(
                it,
                R.color.NXcolor_slide_selector_color_listview_bg
            )
        })
        // `onUpEvent` sets the view back to INVISIBLE.
        visibility = View.VISIBLE
        if (list_view.adapter == null) {
            return
        }
        // Resets every item except the selected one to the default text colour. An index with no
        // child returns null, fails the FrameLayout check and is skipped.
        var i = 0
        val count = list_view.adapter.count
        while (i < count) {
            if (i == selectedItemIndex) {
                i++
                continue
            }
            val textParent = list_view?.getChildAt(i)
            if (textParent is FrameLayout) {
                val textView = textParent.getChildAt(0)
                if (textView is TextView) {
                    textView.setTextColor(resources.getColor(R.color.NXcolor_select_prefernce_default_tv_color))
                }
            }
            i++
        }


        // The selected item gets a transparent background and the theme's primary colour for its
        // text.
        list_view.getChildAt(selectedItemIndex)
            ?.setBackgroundResource(android.R.color.transparent)

        val textParent = list_view?.getChildAt(selectedItemIndex)
        if (textParent is FrameLayout) {
            val textView = textParent.getChildAt(0)
            if (textView is TextView) {
                textView.setTextColor(
                    NearThemeUtil.getAttrColor(
                        context,
                        R.attr.nxColorPrimary
                    )
                )
            }
        }


        showListViewAnimation()
    }


    /**
     * Only stores the index; it is drawn at the next `showListView`.
     */
    fun setSelectIndex(selectIndex: Int) {
        this.selectedItemIndex = selectIndex
    }

    /**
     * @param mAdapter list adapter
     */
    fun setAdapter(mAdapter: ArrayAdapter<String>) {
        // The list view takes this adapter only when `fillListView` next runs.
        this.adapter = mAdapter
    }

    /**
     * click and long press listeners: show list view
     *
     * @param colorClickView click view
     */
    fun setClickView(colorClickView: View) {
        clickView = colorClickView
        val clickView = this.clickView
        // The touch listener below returns true for every event, so this click listener is not
        // reached through normal touch handling. Taps open the list through the ACTION_UP branch
        // instead.
        clickView?.setOnClickListener {
            // trigger source 1: click
            list_view.setTriggerSource(1)
            showListView()
        }
        val clickView1 = this.clickView
        clickView1?.setOnTouchListener(OnTouchListener { v, event ->

            when (event.action) {
                // After a long press, the first move marks the list as driven by this gesture
                // (source 0, first down). Every later move re-places the list.
                MotionEvent.ACTION_MOVE -> {
                    if (isLongClick) {
                        if (!listViewIsShown) {
                            // trigger source 0: long click
                            list_view.setTriggerSource(0)
                            list_view.setFirstDown(true)
                        }
                        showListView()
                        listViewIsShown = true
                    }
                }

                MotionEvent.ACTION_DOWN -> {
                    isLongClick = false
                    // Arms the long-press flag. An up within `LONG_PRESS_TIME` cancels it.
                    longPressHandler.postDelayed(longPressedThread, LONG_PRESS_TIME)
                    currentClickTime =Calendar.getInstance().timeInMillis
                    list_view.isEnabled = true
                }

                // A release within 500 ms counts as a tap and opens the list with source 1. A
                // longer hold released without moving does nothing here.
                MotionEvent.ACTION_UP -> if (Calendar.getInstance().timeInMillis - currentClickTime <= LONG_PRESS_TIME) {
                    longPressHandler.removeCallbacks(longPressedThread)
                    list_view.setTriggerSource(1)
                    showListView()
                }
            }
            // While source 0 is active, each event of the same gesture is also fed to `list_view`,
            // so sliding the finger selects an item there.
            if (list_view.getTriggerSource() == 0) {
                if (!listViewIsShown && event.action == MotionEvent.ACTION_MOVE) {
                    list_view.setFirstDown(true)
                }
                list_view.onTouchEvent(event)
            }

            true
        })
    }

    /**
     * @param mSelectItem up deal listener:set list view invisible and get chose item
     */
    override fun onUpEvent(mSelectItem: Int) {
        list_view.isEnabled = false
        listViewIsShown = false
        visibility = View.INVISIBLE
        try {
            val clickView = this.clickView
            // -10 means the touch ended outside the list, nothing is chosen
            if (clickView != null && mSelectItem != -10) {
                val statusText = clickView.findViewById<TextView>(R.id.color_statusText_select)
                if (statusText != null) {
                    statusText.text = adapter?.getItem(mSelectItem)
                }
                selectedItemIndex = mSelectItem
                onSelectChangeListener?.onSelectChange(mSelectItem, adapter?.getItem(mSelectItem))
            }
        } catch (e: Exception) {
            NearLog.e(e)
        }
        hideListViewAnimation()
    }

    /**
     * start list view appearing animation
     */
    private fun showListViewAnimation() {
        // Fades the whole view in over 200 ms. While it runs, `list_view` is told an animation is
        // in progress.
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = SHOW_ANIMATION_DURATION.toLong()
        animation.interpolator = AccelerateInterpolator()
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation) {
                animationInProgress = true
                list_view.setAnimationPregress(true)
            }

            override fun onAnimationEnd(animation: Animation) {
                animationInProgress = false
                list_view.setAnimationPregress(false)
            }
        })
        startAnimation(animation)
    }

    /**
     * start list view hiding animation
     */
    private fun hideListViewAnimation() {
        // Fade-out counterpart of `showListViewAnimation`, with a decelerating curve.
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = HIDE_ANIMATION_DURATION.toLong()
        animation.interpolator = DecelerateInterpolator()
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation) {
                animationInProgress = true
                list_view.setAnimationPregress(true)
            }

            override fun onAnimationEnd(animation: Animation) {
                animationInProgress = false
                list_view.setAnimationPregress(false)
            }
        })
        startAnimation(animation)
    }

    /**
     * @param ev MotionEvent
     * @return boolean
     * decide the touch events location , make auto disappear when touch list view` blank region
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        // Compares raw screen coordinates with the list's screen bounds. Touches inside go to the
        // children as usual; touches outside are consumed, and their ACTION_UP closes the list
        // without a choice.
        if (isTouchPointInView(
                list_view,
                ev.rawX.toInt(),
                ev.rawY.toInt()
            )
        ) {
            return super.dispatchTouchEvent(ev)
        }

        if (ev.action == MotionEvent.ACTION_UP) {
            onUpEvent(-10)
        }

        return true
    }

    private fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) {
            return false
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        // Bounds are inclusive on every edge and use the measured size, not the laid-out size.
        return y in top..bottom && x >= left && x <= right
    }

    /**
     * A plain Runnable posted on the handler, not a separate thread; it only raises `isLongClick`.
     */
    inner class LongPressedThread: Runnable{
        override fun run() {
            isLongClick = true
        }
    }

    companion object {
        /**
         * The same 500 ms serves as the long-press delay and as the longest press still counted as
         * a tap.
         */
        private const val LONG_PRESS_TIME = 500L
        const val SHOW_ANIMATION_DURATION = 200
        const val HIDE_ANIMATION_DURATION = 200
    }
}
