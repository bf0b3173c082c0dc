package com.oplus.studycenter.usercenter.ext

import android.content.ContentResolver
import android.provider.Settings

/** The eye-protect setting, kept per user in the system settings. */
object EyeProtect {
    val system = SystemSettings()

    class SystemSettings {
        fun putInt(resolver: ContentResolver, name: String, value: Int, userId: Int): Boolean =
            Settings.System.putIntForUser(resolver, name, value, userId)
    }
}
