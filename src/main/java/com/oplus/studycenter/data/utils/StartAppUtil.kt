package com.oplus.studycenter.data.utils

import java.util.Calendar

/** Helpers for starting apps and the day boundaries of their use. */
object StartAppUtil {
    /** The local midnight that starts the day of [timeMillis]. */
    @JvmStatic
    fun getMidnightTimestamp(timeMillis: Long): Long = Calendar.getInstance().run {
        timeInMillis = timeMillis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }
}
