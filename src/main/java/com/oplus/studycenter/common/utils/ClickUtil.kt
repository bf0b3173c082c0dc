package com.oplus.studycenter.common.utils

import android.os.SystemClock

/** Taps that follow each other too closely (a double tap on a button) count once. */
object ClickUtil {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClick = 0L

    /** True when the last tap was less than half a second ago; the tap is remembered either way. */
    @JvmStatic
    fun isQuicklyClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val quick = lastClick != 0L && now - lastClick < MIN_INTERVAL_MS
        lastClick = now
        return quick
    }
}
