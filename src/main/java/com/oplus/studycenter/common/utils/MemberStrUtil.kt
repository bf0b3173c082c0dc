package com.oplus.studycenter.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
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

    /** "剩余 N 天": whole days left until the end time (none when it has passed or is unknown). */
    fun calculateCountdownJavaTime(endTime: String?): String {
        val left = (endTime?.toLongOrNull() ?: 0L) - System.currentTimeMillis()
        return "剩余 ${if (left > 0) TimeUnit.MILLISECONDS.toDays(left + TimeUnit.DAYS.toMillis(1) - 1) else 0} 天"
    }

    /** The text a Base64 string holds; null when it is no Base64. */
    fun decodeBase64(text: String): String? = try {
        String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        null
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
