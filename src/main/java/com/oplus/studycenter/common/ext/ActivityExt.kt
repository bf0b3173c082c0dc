package com.oplus.studycenter.common.ext

import android.app.Activity
import android.content.Context
import android.os.OplusKeyEventManager
import android.view.inputmethod.InputMethodManager

/** Keeps the home key from leaving the screen (a guide is showing). */
fun Activity.disableHomeKey() {
    OplusKeyEventManager.getInstance().registerKeyEventInterceptor(applicationContext, packageName) {}
}

/** The width of the screen in pixels. */
fun Activity.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/** Lets the home key through again (study mode intercepts it). */
fun Activity.enableHomeKey() {
    OplusKeyEventManager.getInstance().unregisterKeyEventInterceptor(applicationContext, packageName) {}
}

/** Hides the soft keyboard of the focused view. */
fun Activity.hideSoftKeyBoard() {
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}
