/*
 * Holds the shared per-preference display state. This covers icon shape, border and corner radius,
 * the assignment text, and two hint red dots. loadFromAttribute reads this state from styled
 * attributes. onBindViewHolder then pushes it into the views of a bound holder and caches the red
 * dot views. The show, dismiss and change red dot methods act only on those cached views, so they
 * have an effect only after a bind. Subclasses override the open hooks, and they must supply
 * setHorizontalPadding.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.NearHintRedDot
import com.heytap.nearx.uikit.widget.NearRoundImageView

internal abstract class NearPreferenceDelegate {

    /**
     * These are set on every bind. They are null until the first bind, or if the layout lacks the
     * ids.
     */
    private var iconRedDot: View? = null
    private var endRedDot: View? = null
    /**
     * A mode of 0 hides the dot on bind. The attribute default is CIRCLE, which is 0, so a dot
     * stays hidden unless a mode is set.
     */
    var iconRedDotMode: Int = 0
    var endRedDotMode: Int = 0
    var endRedDotNum: Int = 0

    private var hasTitleIcon: Boolean = false
    /**
     * Only ROUND (1) and CIRCLE (0) pass setIconStyle, but loadFromAttribute stores whatever
     * integer the attribute holds.
     */
    private var mIconStyle: Int = 1

    private var mTitle: CharSequence? = null

    var mAssignment: CharSequence? = null

    private var isGroupStyle = false
    private var hasBorder = false
    /**
     * This starts as the attribute value in pixels. It is replaced on bind when the icon has been
     * laid out and has a drawable.
     */
    private var radius = 0
    /**
     * The bounds are filled in by loadFromAttribute. Before that they are 0, which would clamp any
     * computed radius to 0.
     */
    private var minRadius = 0
    private var maxRadius = 0
    private var scale = 0f

    open fun setEndIcon(endIcon: Int) {}

    open fun hasTitleIcon(): Boolean {
        return hasTitleIcon
    }

    open fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {}

    open fun setPreferenceSubSummary(summary: String?) {}

    open fun setTitleForceDarkAllowed(darkAllowed: Boolean) {}

    /**
     * The return value tells the caller whether the style was accepted. Any other value leaves the
     * current style unchanged.
     */
    open fun setIconStyle(type: Int): Boolean {
        if (type == ROUND || type == CIRCLE) {
            mIconStyle = type
            return true
        } else
            return false
    }

    open fun getIconStyle(): Int {
        return mIconStyle
    }

    open fun setTitleColor(titleColor: ColorStateList) {}

    @Deprecated("")
    open fun setItemBackgroundResource(drawableRes: Int) {}

    abstract fun setHorizontalPadding(left: Int, right: Int)

    open fun loadIcon(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {}

    open fun setTitle(title: CharSequence?) {
        mTitle = title
    }

    open fun loadFromAttribute(context: Context, a: TypedArray) {
        // Group mode defaults to true when the attribute is absent.
        isGroupStyle = a.getBoolean(
            R.styleable.NearPreference_nxIsGroupMode,
            true
        )
        hasBorder = a.getBoolean(R.styleable.NearPreference_nxIsBorder, false)
        radius = a.getDimensionPixelSize(R.styleable.NearPreference_nxIconRadius,
            DEFAULT_RADIUS)
        context.resources.apply {
            scale = displayMetrics.density
            // The bounds are designed for density 3 and scale linearly. For example, at density 2
            // the minimum is 14*2/3=9.33, stored as 9, and the maximum is 36*2/3=24.
            minRadius = (MIN_RADIUS * scale / DEFAULT_SCALE).toInt()
            maxRadius = (MAX_RADIUS * scale / DEFAULT_SCALE).toInt()
        }
        hasTitleIcon =
            a.getBoolean(R.styleable.NearPreference_nxHasTitleIcon, false)
        mAssignment = a.getText(R.styleable.NearPreference_nxAssignment)

        mIconStyle = a.getInt(R.styleable.NearPreference_nxIconStyle, ROUND)

        iconRedDotMode = a.getInt(R.styleable.NearPreference_nxIconRedDotMode, CIRCLE)
        endRedDotMode = a.getInt(R.styleable.NearPreference_nxEndRedDotMode, CIRCLE)
        endRedDotNum = a.getInt(R.styleable.NearPreference_nxEndRedDotNum, 0)
    }

    /**
     * Resolves the attributes against the default style, delegates to the TypedArray overload, and
     * then recycles the array. The array must not be used after this call.
     */
    open fun loadFromAttribute(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearPreference,
            defStyleAttr,
            defStyleRes
        )
        loadFromAttribute(context, a)
        a.recycle()
    }

    open fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        val icon = view.findViewById(android.R.id.icon)
        val imgLayout = view.findViewById(R.id.img_layout)
        iconRedDot = view.findViewById(R.id.img_red_dot)
        endRedDot = view.findViewById(R.id.jump_icon_red_dot)
        if (icon is NearRoundImageView) {
            // The radius is one sixth of the drawable's intrinsic height, clamped to the
            // density-scaled bounds. For example, at density 3 a 60px drawable gives 10, which is
            // raised to 14, and a 300px drawable gives 50, which is lowered to 36.
            if (icon.height != 0 && icon.drawable != null) {
                radius = icon.drawable.intrinsicHeight / 6
                when {
                    radius < minRadius -> radius = minRadius
                    radius > maxRadius -> radius = maxRadius
                }
            }
            icon.setHasBorder(hasBorder)
            icon.setBorderRectRadius(radius)
            icon.setType(mIconStyle)
        }

        (view.findViewById(R.id.assignment) as? TextView)?.apply {
            if (!TextUtils.isEmpty(mAssignment)) {
                text = mAssignment
                visibility = View.VISIBLE
            } else
                visibility = View.GONE
        }
        // The icon container mirrors the icon's visibility. It is hidden when the layout has no
        // icon view.
        imgLayout?.visibility = if (icon != null) icon.visibility else View.GONE

        // The dot must be laid out and made visible before its mode is set and it is redrawn. Mode
        // 0 simply hides it.
        if (iconRedDot is NearHintRedDot) {
            if (iconRedDotMode != 0) {
                (iconRedDot as NearHintRedDot).setLaidOut()
                (iconRedDot as NearHintRedDot).visibility = View.VISIBLE
                (iconRedDot as NearHintRedDot).setPointMode(iconRedDotMode)
                (iconRedDot as NearHintRedDot).invalidate()
            } else {
                (iconRedDot as NearHintRedDot).visibility = View.GONE
            }
        }

        // The end dot also receives the stored number, so a count set earlier through
        // changeEndRedDotNumberWithAnim survives a rebind.
        if (endRedDot is NearHintRedDot) {
            if (endRedDotMode != 0) {
                (endRedDot as NearHintRedDot).setLaidOut()
                (endRedDot as NearHintRedDot).visibility = View.VISIBLE
                (endRedDot as NearHintRedDot).setPointMode(endRedDotMode)
                (endRedDot as NearHintRedDot).setPointNumber(endRedDotNum)
                (endRedDot as NearHintRedDot).invalidate()
            } else {
                (endRedDot as NearHintRedDot).visibility = View.GONE
            }
        }
    }

    /**
     * show icon RedDot
     */
    fun showIconRedDot(): Boolean {
        // This returns false when there is no cached NearHintRedDot, for example before any bind.
        // In that case no animation runs.
        return if (iconRedDot is NearHintRedDot) {
            (iconRedDot as NearHintRedDot).executeScaleAnim(true)
            true
        } else {
            false
        }
    }

    /**
     * dismiss icon RedDot
     */
    fun dismissIconRedDot(): Boolean {
        // This is the same as showing the dot, but the scale animation runs with false.
        return if (iconRedDot is NearHintRedDot) {
            (iconRedDot as NearHintRedDot).executeScaleAnim(false)
            true
        } else {
            false
        }
    }

    /**
     * show end RedDot
     */
    fun showEndRedDot(): Boolean {
        // This works on the end dot cached at bind time, so it returns false before a bind.
        return if (endRedDot is NearHintRedDot) {
            (endRedDot as NearHintRedDot).executeScaleAnim(true)
            true
        } else {
            false
        }
    }

    /**
     * dismiss end RedDot
     */
    fun dismissEndRedDot(): Boolean {
        // This runs the end dot's scale animation with false, and only if a NearHintRedDot was
        // cached.
        return if (endRedDot is NearHintRedDot) {
            (endRedDot as NearHintRedDot).executeScaleAnim(false)
            true
        } else {
            false
        }
    }

    /**
     * change end RedDot number with animation
     */
    fun changeEndRedDotNumberWithAnim(number: Int) {
        // The number is stored only when an end dot view is cached. Before a bind the call is
        // ignored entirely, including the stored count.
        if (endRedDot is NearHintRedDot) {
            endRedDotNum = number
            (endRedDot as NearHintRedDot).changePointNumber(number)
        }
    }

    /**
     * MIN_RADIUS and MAX_RADIUS are pixel sizes at density DEFAULT_SCALE. ROUND and CIRCLE are the
     * values used for both the icon style and the red dot modes.
     */
    companion object {
        private const val MAX_RADIUS = 36
        private const val MIN_RADIUS = 14
        private const val DEFAULT_SCALE = 3
        private const val DEFAULT_RADIUS = 14
        private const val ROUND = 1
        private const val CIRCLE = 0
        private const val NO_ICON_HEIGHT = 0
    }
}
