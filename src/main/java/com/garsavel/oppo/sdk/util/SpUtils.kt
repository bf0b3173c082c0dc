package com.garsavel.oppo.sdk.util

import android.content.Context

/** The SDK's settings (shared preferences "jxw_sdk_sp"). */
object SpUtils {
    fun setParam(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences("jxw_sdk_sp", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
