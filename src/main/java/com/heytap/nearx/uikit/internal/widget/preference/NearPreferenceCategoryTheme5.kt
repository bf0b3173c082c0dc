/*
 * Provides category styling for this theme. handlePadding always applies the given padding,
 * whatever was passed to isNeedPadding. handleTextColor finds the title TextView and sets the
 * color, a 12sp size and zero top and bottom padding. If its layout params carry margins, it also
 * sets 20dp start and end margins, converted with the item view's density.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.progress.NearPreferenceCategoryDelegate

internal class NearPreferenceCategoryTheme5 : NearPreferenceCategoryDelegate() {

    override fun getPaddingTop(): Int {
        return R.dimen.nx_support_preference_category_padding_top
    }

    /**
     * The value is ignored because padding is never conditional in this theme.
     */
    override fun isNeedPadding(isNeed: Boolean) {
    }

    override fun handlePadding(
            view: PreferenceViewHolder,
            paddingStart: Int,
            paddingTop: Int,
            paddingEnd: Int,
            paddingBottom: Int
    ) {
        view.itemView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    override fun handleTextColor(view: PreferenceViewHolder, color: ColorStateList) {
        // Nothing is changed when the title view is missing or is not a TextView.
        val title = view.findViewById(android.R.id.title)
        if (title is TextView) {
            title.apply {
                this.setTextColor(color)
                this.textSize = FONT_SIZE;
                // Left and right padding are written back as they are, and only the vertical
                // padding is cleared.
                this.setPadding(paddingLeft, 0, paddingRight, 0)
                if (this.layoutParams is ViewGroup.MarginLayoutParams) {
                    (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // The dp value is turned into pixels and the fraction is dropped. For
                        // example, at density 3, 20dp becomes 60px.
                        marginStart = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            DEFAULT_START_PADDING.toFloat(),
                            view.itemView.resources.displayMetrics
                        ).toInt()
                        marginEnd = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            DEFAULT_END_PADDING.toFloat(),
                            view.itemView.resources.displayMetrics
                        ).toInt()
                    }
                }
            }
        }
    }

    companion object {
        private const val FONT_SIZE = 12f;
        private const val DEFAULT_START_PADDING = 20
        private const val DEFAULT_END_PADDING = 20
    }

}
