package com.oplus.studycenter.common.ext

import android.content.SharedPreferences

/** Stores [value] under [key] (written in the background). */
fun SharedPreferences.putBoolean(key: String, value: Boolean) = edit().putBoolean(key, value).apply()
