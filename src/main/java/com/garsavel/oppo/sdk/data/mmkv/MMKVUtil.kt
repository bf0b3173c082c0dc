package com.garsavel.oppo.sdk.data.mmkv

import android.content.Context
import com.garsavel.oppo.sdk.App

/** The SDK's kept values: the device's id (openId), the token of its registration, the user the plug-ins last ran for. */
object MMKVUtil {
    private val prefs get() = App.instance.getSharedPreferences("jxw_sdk", Context.MODE_PRIVATE)

    var deviceSn: String
        get() = prefs.getString("device_sn", "") ?: ""
        set(value) = prefs.edit().putString("device_sn", value).apply()

    var token: String
        get() = App.instance?.let { prefs.getString("token", "") } ?: ""
        set(value) = prefs.edit().putString("token", value).apply()

    var dataUserId: String
        get() = prefs.getString("data_user_id", "") ?: ""
        set(value) = prefs.edit().putString("data_user_id", value).apply()
}
