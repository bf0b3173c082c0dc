/*
 * Draws a check box as a button drawable beside the button's text and tracks a three-value
 * selection state (none, part, all) instead of a boolean. Each change to state merges a matching
 * custom drawable state, from which the drawable picks its image, and then notifies up to two
 * listeners. Clicks go through toggle, which only switches between none and all, so the partial
 * state is reached only by assigning state directly. The drawable's width is added to the compound
 * padding on the text's leading side, and onDraw places the drawable at that edge using the
 * vertical gravity. The state survives configuration changes through SavedState.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewDebug
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatButton

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearViewUtil

open class InnerCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.NearCheckBoxStyle
) :
    AppCompatButton(context, attrs, defStyle) {
    /**
     * Resource id last passed to setButtonDrawable(Int); 0 means none, and passing the same
     * nonzero id again is ignored.
     */
    private var mButtonResource: Int = 0
    /**
     * The check box image; its drawable state follows the view's, and onDraw draws it, not the
     * background.
     */
    private var mButtonDrawable: Drawable? = null
    /**
     * Holds SELECT_NONE, SELECT_PART or SELECT_ALL. Assigning the current value does nothing; a
     * new value refreshes the drawable state first and then notifies the listeners.
     */
    var state: Int = SELECT_NONE
        @ViewDebug.ExportedProperty
        get
        set(state) {
            if (this.state != state) {
                field = state
                refreshDrawableState()
                // mBroadcasting blocks re-entry: if a listener assigns state again, that value is
                // stored and drawn but the listeners are not called a second time, so nothing
                // recurses.
                if (mBroadcasting) {
                    return
                }
                mBroadcasting = true
                // The general listener is called before the widget listener, and each gets the
                // value just stored.
                mOnStateChangeListener?.onStateChanged(this, this.state)
                mOnStateChangeWidgetListener?.onStateChanged(this, this.state)
                mBroadcasting = false
            }
        }
    private var mBroadcasting: Boolean = false
    private var mOnStateChangeListener: OnStateChangeListener? = null
    private var mOnStateChangeWidgetListener: OnStateChangeListener? = null

    /**
     * In left-to-right layout the drawable sits at the left, so its intrinsic width is added here
     * to push the text past it; in right-to-left layout getCompoundPaddingRight does the same.
     */
    override fun getCompoundPaddingLeft(): Int {
        return if (!NearViewUtil.isRtl(this)) {
            if (mButtonDrawable != null) super.getCompoundPaddingLeft() + mButtonDrawable!!.intrinsicWidth else super.getCompoundPaddingLeft()
        } else {
            super.getCompoundPaddingLeft()
        }
    }

    override fun getCompoundPaddingRight(): Int {
        return if (NearViewUtil.isRtl(this) && mButtonDrawable != null) {
            super.getCompoundPaddingRight() + mButtonDrawable!!.intrinsicWidth
        } else {
            super.getCompoundPaddingRight()
        }
    }

    init {
        // The init block runs after the fields above are set up, so the listeners are still null
        // and assigning state here notifies nobody.
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.NearCheckBox, defStyle, 0
        )
        // Below API 21 compat vector support is switched on so vector drawables referenced from
        // resources can be loaded.
        if (Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
        // Without an nxBackground attribute no drawable is set, and the view shows only its text.
        val compatDrawable = NearDrawableUtil.getCompatDrawable(context, array, R.styleable.NearCheckBox_nxBackground)
        if (compatDrawable != null) {
            setButtonDrawable(compatDrawable)
        }
        // nxCheckState gives the starting value, defaulting to SELECT_NONE; a value of 0 leaves
        // the field as it is.
        state = array.getInteger(R.styleable.NearCheckBox_nxCheckState, SELECT_NONE)
        array.recycle()
    }

    fun toggle() {
        NearLog.i(TAG, "toggle: mState" + state)
        // Only SELECT_ALL (2) or above goes back to SELECT_NONE, while both 0 and the partial 1 go
        // to MAX_INDEX: 0→2, 1→2, 2→0.
        state = if (state >= MAX_INDEX) SELECT_NONE else MAX_INDEX
    }

    override fun performClick(): Boolean {
        NearLog.i(TAG, "performClick: ")
        // Toggling before super.performClick means click listeners already see the new state.
        this.toggle()
        return super.performClick()
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener) {
        mOnStateChangeListener = listener
    }

    fun setOnStateChangeWidgetListener(listener: OnStateChangeListener) {
        mOnStateChangeWidgetListener = listener
    }

    fun setButtonDrawable(resid: Int) {
        // The same nonzero id twice in a row is skipped; 0 always passes through.
        if (resid != 0 && resid == mButtonResource) {
            return
        }
        mButtonResource = resid
        var drawable: Drawable? = null
        // For id 0 a null drawable is passed on, and setButtonDrawable(Drawable?) then keeps
        // whatever drawable is already set.
        if (mButtonResource != 0) {
            drawable = NearDrawableUtil.getCompatDrawable(context, mButtonResource)
        }
        setButtonDrawable(drawable)
    }

    fun setButtonDrawable(d: Drawable?) {
        if (d != null) {
            // The old drawable is detached and its scheduled animation frames are cancelled, so it
            // no longer invalidates this view.
            if (mButtonDrawable != null) {
                mButtonDrawable!!.callback = null
                unscheduleDrawable(mButtonDrawable)
            }
            // The new drawable gets this view as its callback, plus the current drawable state and
            // visibility, before it becomes mButtonDrawable.
            d.callback = this
            d.state = drawableState
            d.setVisible(visibility == View.VISIBLE, false)
            mButtonDrawable = d
            // minHeight becomes the drawable's intrinsic height, so the view is never shorter than
            // the box.
            minHeight = if (mButtonDrawable != null)
                mButtonDrawable!!.intrinsicHeight
            else
                0
        }
        // This also runs for a null drawable; it then rebuilds the drawable state without changing
        // the image.
        refreshDrawableState()
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        // Accessibility services get this class name as the widget type, replacing the one the
        // superclass set.
        event.className = "com.heytap.nearx.uikit.internal.widget.InnerCheckBox"
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = "com.heytap.nearx.uikit.internal.widget.InnerCheckBox"
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var top: Int
        var bottom: Int
        var left: Int
        var right: Int
        if (mButtonDrawable != null) {
            // Example: height 48 and drawable height 24 give top 12 for CENTER_VERTICAL, 24 for
            // BOTTOM and 0 for any other vertical gravity.
            val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
            val drawableHeight = mButtonDrawable!!.intrinsicHeight
            right = mButtonDrawable!!.intrinsicWidth
            top = 0
            when (verticalGravity) {
                Gravity.CENTER_VERTICAL -> top = (height - drawableHeight) / 2
                Gravity.BOTTOM -> top = height - drawableHeight
            }// int gravity == TOP
            bottom = top + drawableHeight
            left = 0
            // Right-to-left places the box at the right edge: width 200 and drawable width 24 give
            // left 176 and right 200; left-to-right gives 0 to 24.
            if (NearViewUtil.isRtl(this)) {
                left = 0 + width - right
            }
            right = right + left
            if (NearViewUtil.isRtl(this)) {
                right = 0 + width
            }

            mButtonDrawable!!.setBounds(left, top, right, bottom)

            // From API 21 the background's hotspot, the point its touch feedback is centred on, is
            // limited to the box bounds.
            if (Build.VERSION.SDK_INT >= 21) {
                val background = background
                background?.setHotspotBounds(left, top, right, bottom)
            }
            // The box is drawn after super.onDraw, so it lies over the background and the text.
            mButtonDrawable!!.draw(canvas)
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved because at most one custom state is merged: partSelect for
        // SELECT_PART, allSelect for SELECT_ALL, and none for SELECT_NONE.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        NearLog.i(TAG, "onCreateDrawableState: " + state)
        if (state == SELECT_PART) {
            mergeDrawableStates(drawableState, PARTSELECT_SET)
        }
        if (state == SELECT_ALL) {
            mergeDrawableStates(drawableState, ALLSELECT_SET)
        }
        return drawableState
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        // Copying the view's drawable state into the box drawable lets it switch image, and
        // invalidate redraws it.
        if (mButtonDrawable != null) {
            mButtonDrawable!!.state = drawableState
            NearLog.i(TAG, "drawableStateChanged: " + state)
            invalidate()
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Accepting mButtonDrawable lets its invalidations and animations reach this view.
        return super.verifyDrawable(who) || who === mButtonDrawable
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        if (mButtonDrawable != null) {
            // Ends any state-change animation on the box at once, as the superclass does for its
            // own drawables.
            mButtonDrawable!!.jumpToCurrentState()
        }
    }

    /**
     * Parcelable holder that carries the selection state next to the superclass's saved state.
     */
    class SavedState : View.BaseSavedState {
        var state: Int = 0

        constructor(superState: Parcelable) : super(superState) {}

        private constructor(`in`: Parcel) : super(`in`) {
            // A missing or null value is read back as 0, which is SELECT_NONE.
            state = `in`.readValue(null) as Int? ?: 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Written as a boxed value to match readValue in the Parcel constructor.
            out.writeValue(state)
        }

        override fun toString(): String {
            return ("CompoundButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " state=" + state + "}")
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion named CREATOR is the static field Parcelable needs to rebuild a SavedState
         * from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // freezesText makes the superclass save the text as well.
        setFreezesText(true)
        val superState = super.onSaveInstanceState()

        // If the superclass returns null, the selection state is not saved either.
        return if (superState != null) {
            val ss = SavedState(superState)
            ss.state = state
            ss

        } else {
            null
        }
    }

    override fun onRestoreInstanceState(parcel: Parcelable) {
        // The cast needs the parcel to come from onSaveInstanceState above; any other Parcelable
        // type throws ClassCastException.
        val ss = parcel as SavedState
        super.onRestoreInstanceState(ss.superState)
        // Restoring goes through the state setter, so the listeners fire if the value differs from
        // the current one.
        state = ss.state
        requestLayout()
    }

    /**
     * Interface definition for a callback to be invoked when the checked
     * state changed.
     */
    interface OnStateChangeListener {
        /**
         * Called when the checked state of a compound button has changed.
         *
         * @param buttonView The compound button view whose state has changed.
         * @param getState   The new checked state of buttonView.
         */
        fun onStateChanged(buttonView: InnerCheckBox, getState: Int)
    }

    companion object {
        val SELECT_NONE = 0
        /**
         * MAX_INDEX equals SELECT_ALL's value and is both the target and the turning point of
         * toggle.
         */
        var MAX_INDEX = 2
            private set
        var SELECT_PART = 1
            private set
        var SELECT_ALL = 2

        /**
         * onCreateDrawableState merges these into the drawable state, so a state-list drawable can
         * choose its images by these attributes.
         */
        val ALLSELECT_SET = intArrayOf(R.attr.NXtheme1_state_allSelect)
        val PARTSELECT_SET = intArrayOf(R.attr.NXtheme1_state_partSelect)
        var TAG = "InnerCheckBox"
            private set
    }
}
