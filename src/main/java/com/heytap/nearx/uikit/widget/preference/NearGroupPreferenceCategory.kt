/*
 * Adds an optional trailing text label to a preference category header, taken once from the
 * nxEndText style attribute. On each bind it resets the row's horizontal padding and shows the
 * label only when that text is non-empty. Taps on the label go to the listener set through
 * setOnPreferenceEndClickListener.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R

@Suppress("LeakingThis")
open class NearGroupPreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.NearGroupPreferenceCategoryStyle
) : NearPreferenceCategory(context, attrs, defStyleAttr) {

    private var listener: OnPreferenceEndClickListener? = null
    /**
     * Assigned only in init, so every bind decides visibility from the same styled value.
     */
    private var endText: String? = null

    init {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.NearGroupPreferenceCategory, defStyleAttr, 0
        )
        endText = array.getString(R.styleable.NearGroupPreferenceCategory_nxEndText)
        array.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val itemView = holder.itemView
        // Start and end padding are both replaced by one dimension resource, overriding whatever
        // the layout or superclass set, while top and bottom are kept.
        itemView.setPaddingRelative(
            context.resources.getDimensionPixelSize(
                R.dimen.nx_category_preference_default_padding
            ),
            itemView.paddingTop,
            context.resources.getDimensionPixelSize(
                R.dimen.nx_category_preference_default_padding
            ),
            itemView.paddingBottom
        )

        // If the layout has no end_text view, or it is not a TextView, nothing below runs and no
        // click listener is attached.
        val endTextView = holder.findViewById(R.id.end_text)
        endTextView?.let {
            if (endTextView is TextView) {
                // The lambda reads listener at tap time, so a listener set after binding still
                // receives clicks, and with none set a tap does nothing.
                endTextView.setOnClickListener {
                    listener?.onPreferenceEndClick(it)
                }
                // Both null and "" count as empty, and GONE makes the label take no space in the
                // row.
                if (!TextUtils.isEmpty(endText)) {
                    endTextView.visibility = View.VISIBLE
                    endTextView.text = endText
                } else {
                    endTextView.visibility = View.GONE
                }
            }
        }
    }

    fun setOnPreferenceEndClickListener(listener: OnPreferenceEndClickListener) {
        this.listener = listener
    }

    interface OnPreferenceEndClickListener {
        fun onPreferenceEndClick(view: View)
    }
}
