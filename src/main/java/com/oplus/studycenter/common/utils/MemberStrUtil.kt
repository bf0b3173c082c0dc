package com.oplus.studycenter.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Texts of the membership's end time (given in milliseconds, or already as a date). */
object MemberStrUtil {
    private const val MONTH_DAYS = 31L

    /** "有效期至 <date>". */
    fun formatDescTv(endTime: String?): String {
        val date = endTime?.toLongOrNull()?.let { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(it)) } ?: endTime.orEmpty()
        return "有效期至 $date"
    }

    /** For a renewing membership: the end date while it is more than a month away, else null. */
    fun isIntervalExceeded(endTime: String?): String? {
        val end = endTime?.toLongOrNull() ?: return null
        return if (end - System.currentTimeMillis() > TimeUnit.DAYS.toMillis(MONTH_DAYS)) formatDescTv(endTime) else null
    }
}
