/*
 * Makes the whole row of a switch-loading preference report taps to an optional item listener,
 * attached after the superclass has bound the view.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R

@Suppress("LeakingThis")
open class NearMultilevelSwitchLoadingPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.NearMultilevelSwitchLoadingPreferenceStyle
) : NearSwitchLoadingPreference(context, attrs, defStyleAttr) {

    private var listener: OnPreferenceItemClickListener? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val view = holder.itemView
        // The listener is looked up when the tap happens, so it may be set before or after
        // binding, and this replaces any click listener already on the item view, including one
        // set during super.onBindViewHolder.
        view.setOnClickListener {
            listener?.onPreferenceItemClick(it)
        }
    }

    fun setOnPreferenceItemClickListener(listener: OnPreferenceItemClickListener) {
        this.listener = listener
    }

    interface OnPreferenceItemClickListener {
        fun onPreferenceItemClick(view: View)
    }

}
