package com.oplus.studycenter.usercenter.util

import android.content.Context
import com.oplus.studycenter.common.utils.AppUtil

/** The times of the uses of the user's data (the personal information list counts them), per key. */
object UserInfoDataUtil {
    private const val PREFS = "user_info_data"
    private const val DAY = 24 * 60 * 60 * 1000L

    fun putUserInfoUseCountByTimeType(key: String) {
        val prefs = AppUtil.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val times = prefs.getString(key, null)?.let { "$it," } ?: ""
        prefs.edit().putString(key, times + System.currentTimeMillis()).apply()
    }

    /** Uses of [key] in the last week, month, three months or year ([timeType] as the detail page names them). */
    fun getUseCountByTimeType(key: String?, timeType: String): Int {
        val days = when (timeType) { "month" -> 30; "three_month" -> 90; "year" -> 365; else -> 7 }
        val since = System.currentTimeMillis() - days * DAY
        val prefs = AppUtil.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val times = key?.let { prefs.getString(it, null) } ?: return 0
        return times.split(',').count { it.toLong() >= since }
    }
}
