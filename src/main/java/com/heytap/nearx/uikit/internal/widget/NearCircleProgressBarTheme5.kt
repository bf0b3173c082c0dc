/*
 * Supplies the circle progress bar with its drawable for this theme by building a
 * CircleProgressDrawableTheme5.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawableTheme5
import com.heytap.nearx.uikit.internal.widget.progress.NearCircleProgressBarDelegate

/**
 * Title: NearCircleProgressBarTheme5
 */
class NearCircleProgressBarTheme5 : NearCircleProgressBarDelegate {
    override fun initProgressDrawable(
        context: Context,
        indeterminate: Boolean
    ): CircleProgressDrawable {
        // Builds a new drawable on every call, with no caching, and passes the indeterminate flag
        // through unchanged.
        return CircleProgressDrawableTheme5(context, indeterminate)
    }
}
