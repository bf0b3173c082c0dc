package com.garsavel.oppo.sdk.util.ext

import android.view.View

private const val CLICK_INTERVAL = 500L

/** A click listener that takes one click in each half second (a double tap acts once). */
fun <T : View> T.singClick(action: (T) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= CLICK_INTERVAL) {
            last = now
            action(this)
        }
    }
}
