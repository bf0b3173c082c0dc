package com.oplus.studycenter.usercenter.utils

/** Writes a duration in ms as hours and minutes ("1小时30分钟", "45分钟"). */
object DurationFormatter {
    fun format(durationMs: Long): String {
        val minutes = durationMs / 60000
        val hours = minutes / 60
        val rest = minutes % 60
        return when {
            hours > 0 && rest > 0 -> "${hours}小时${rest}分钟"
            hours > 0 -> "${hours}小时"
            else -> "${rest}分钟"
        }
    }
}
