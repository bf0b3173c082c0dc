package com.oplus.studycenter.usercenter.utils

/** Writes a duration in ms as hours and minutes ("1 h 30 min", "45 min"). */
object DurationFormatter {
    fun format(durationMs: Long): String {
        val minutes = durationMs / 60000
        val hours = minutes / 60
        val rest = minutes % 60
        return when {
            hours > 0 && rest > 0 -> "$hours h $rest min"
            hours > 0 -> "$hours h"
            else -> "$rest min"
        }
    }
}
