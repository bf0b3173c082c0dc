/*
 * Binds a switch preference whose content sits inside an inner multilevel background layout. The
 * pressed-state background moves from the whole row to that inner layout, item taps are forwarded
 * to an optional listener, and under theme 2 the inner layout's children are vertically centered.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R

@Suppress("LeakingThis")
open class NearMultilevelSwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.NearMultilevelSwitchPreferenceStyle
) : NearSwitchPreference(context, attrs, defStyleAttr) {

    private var listener: OnPreferenceItemClickListener? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        val preferenceLayout = holder.findViewById(R.id.nx_preference)
        val paddingStart = preferenceLayout.paddingStart
        val paddingEnd = preferenceLayout.paddingEnd
        val paddingTop = preferenceLayout.paddingTop
        val paddingBottom = preferenceLayout.paddingBottom

        super.onBindViewHolder(holder)

        // Under theme 2 this view must be a LinearLayout, or the cast below throws a
        // ClassCastException.
        val multipleLevelLayout = holder.findViewById(R.id.nx_multilevel_preference_layout_bg)
        if (NearManager.isTheme2()) {
            (multipleLevelLayout as LinearLayout).gravity = Gravity.CENTER_VERTICAL
        }

        // Replaces any click listener on the row, and reads listener only at tap time, so a
        // missing listener makes taps do nothing.
        holder.itemView.setOnClickListener {
            listener?.onPreferenceItemClick(it)
        }

        // The row loses its own background and the selector is drawn only on the inner layout, so
        // the area outside it shows no state feedback.
        holder.itemView.background = null
        multipleLevelLayout.setBackgroundResource(R.drawable.nx_preference_bg_selector)
    }

    fun setOnPreferenceItemClickListener(listener: OnPreferenceItemClickListener) {
        this.listener = listener
    }

    interface OnPreferenceItemClickListener {
        fun onPreferenceItemClick(view: View)
    }

}
