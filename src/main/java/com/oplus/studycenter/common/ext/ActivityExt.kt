package com.oplus.studycenter.common.ext

import android.app.Activity

/** The status bar's height in pixels, 0 when the system gives none. */
fun getStatusBarHeight(activity: Activity): Int {
    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
}

/** The width of the activity's window in pixels. */
fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels

/** The window flag that has the system hand the home key to the window. */
private const val HOME_KEY_DISPATCHED = 0x80000000.toInt()

/** Keeps the home key from leaving the activity (a modal step the child must finish). */
fun disableHomeKey(activity: Activity) {
    activity.window.addFlags(HOME_KEY_DISPATCHED)
}

/** Gives the home key back. */
fun enableHomeKey(activity: Activity) {
    activity.window.clearFlags(HOME_KEY_DISPATCHED)
}
