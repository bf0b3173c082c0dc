/*
 * Holds a privacy entry's title and summary, given as strings or resolved from string resource
 * IDs.
 */
package com.heytap.nearx.uikit.widget.statement

import android.content.Context
import androidx.annotation.StringRes

data class PrivacyItem(val titleText: String, val summaryText: String) {

    constructor(context: Context, @StringRes titleId: Int, @StringRes summaryId: Int) :
            this(context.getString(titleId), context.getString(summaryId))
}
