/*
 * Supplies the circle progress bar with its drawable for this theme by building a
 * CircleProgressDrawableTheme1, the same drawable class the first theme uses.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawableTheme1
import com.heytap.nearx.uikit.internal.widget.progress.NearCircleProgressBarDelegate

/**
 * Title: NearCircleProgressBarTheme3
 */
class NearCircleProgressBarTheme3 : NearCircleProgressBarDelegate {
    override fun initProgressDrawable(
        context: Context,
        indeterminate: Boolean
    ): CircleProgressDrawable {
        // Builds a new drawable on every call, with no caching, and passes the indeterminate flag
        // through unchanged.
        return CircleProgressDrawableTheme1(context, indeterminate)
    }
}
