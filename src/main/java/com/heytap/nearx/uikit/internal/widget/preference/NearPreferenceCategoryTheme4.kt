/*
 * Applies category padding for this theme only after isNeedPadding(true) has set the flag, which
 * starts false. getPaddingTop returns a dimension resource id. handleTextColor leaves the title as
 * it is.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.res.ColorStateList
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.progress.NearPreferenceCategoryDelegate

internal class NearPreferenceCategoryTheme4 : NearPreferenceCategoryDelegate() {

    private var isNeed = false

    override fun getPaddingTop(): Int {
        return R.dimen.nx_support_preference_category_padding_top
    }

    override fun isNeedPadding(isNeed: Boolean) {
        this.isNeed = isNeed
    }

    override fun handlePadding(
        view: PreferenceViewHolder,
        paddingStart: Int,
        paddingTop: Int,
        paddingEnd: Int,
        paddingBottom: Int
    ) {
        // This padding is skipped entirely unless the flag was enabled beforehand.
        if (isNeed) {
            view.itemView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
    }

    override fun handleTextColor(view: PreferenceViewHolder, color: ColorStateList) {

    }
}
