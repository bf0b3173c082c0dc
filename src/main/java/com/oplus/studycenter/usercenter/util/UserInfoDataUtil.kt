package com.oplus.studycenter.usercenter.util

import android.content.Context
import com.oplus.studycenter.common.utils.AppUtil

/** Counts of the uses of the user's data (the personal information list shows them), per key. */
object UserInfoDataUtil {
    private const val PREFS = "user_info_data"

    fun putUserInfoUseCountByTimeType(key: String) {
        val prefs = AppUtil.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
    }
}
