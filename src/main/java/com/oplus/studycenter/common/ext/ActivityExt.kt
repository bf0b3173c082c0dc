package com.oplus.studycenter.common.ext

import android.app.Activity
import android.content.Context
import android.os.OplusKeyEventManager
import android.view.inputmethod.InputMethodManager

/** Lets the home key through again (study mode intercepts it). */
fun Activity.enableHomeKey() {
    OplusKeyEventManager.getInstance().unregisterKeyEventInterceptor(applicationContext, packageName) {}
}

/** Hides the soft keyboard of the focused view. */
fun Activity.hideSoftKeyBoard() {
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** The height of the status bar in pixels (0 if the system gives none). */
fun getStatusBarHeight(activity: Activity): Int {
    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
}
