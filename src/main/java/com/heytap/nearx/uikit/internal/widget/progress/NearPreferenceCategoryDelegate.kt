/*
 * Adjusts the views held by a PreferenceViewHolder for a preference category: top padding and
 * divider visibility depend on whether it is the first category, and the title gets its margins.
 * Subclasses supply the padding and text colour handling.
 */
package com.heytap.nearx.uikit.internal.widget.progress

import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout

import androidx.preference.PreferenceViewHolder

import com.heytap.nearx.uikit.R

abstract class NearPreferenceCategoryDelegate {
    abstract fun isNeedPadding(isNeed: Boolean)
    fun handleDefaultPadding(
        view: PreferenceViewHolder,
        padding: Int,
        isFirst: Boolean
    ) {
        // Only the first category is changed. Start, end and bottom padding become 0, and other
        // categories keep their padding.
        if (isFirst) {
            view.itemView.setPaddingRelative(0, padding, 0, 0)
        }
    }

    abstract fun getPaddingTop(): Int
    abstract fun handlePadding(
        view: PreferenceViewHolder?,
        paddingStart: Int,
        paddingTop: Int,
        paddingEnd: Int,
        paddingBottom: Int
    )

    fun handleFirstCategory(view: PreferenceViewHolder, isFirst: Boolean, padding: Int) {
        val divider: View? = view.findViewById(R.id.theme1_category_top_divider)
        // The divider is hidden above the first category and shown otherwise. Nothing happens when
        // the layout has no such view.
        divider?.visibility = if (isFirst) View.GONE else View.VISIBLE
    }

    abstract fun handleTextColor(view: PreferenceViewHolder?, color: ColorStateList?)
    fun handleMargin(
        view: PreferenceViewHolder,
        marginStart: Int,
        marginEnd: Int,
        textMarginStart: Int,
        textMarginEnd: Int
    ) {
        val title: View? = view.findViewById(android.R.id.title)
        if (title != null) {
            // The margins are written only when the title has LinearLayout params; with other
            // params or no title view, the call does nothing.
            if (title.layoutParams is LinearLayout.LayoutParams) {
                (title.layoutParams as LinearLayout.LayoutParams).also {
                    it.marginStart = textMarginStart
                    it.marginEnd = textMarginEnd
                }
            }
        }
    }
}
