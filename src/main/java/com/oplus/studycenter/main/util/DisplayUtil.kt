package com.oplus.studycenter.main.util

import android.content.ContentResolver
import android.provider.Settings

/** The display modes that study mode changes and gives back when it ends (system settings, 1 = on). */
object DisplayUtil {
    private const val ELECTRONIC_BOOK_MODE = "oplus_customize_electronic_book_mode"
    private const val RHYTHM_HEALTH_MODE = "oplus_customize_rhythm_health_mode"

    fun electronicBookEnable(enable: Boolean, resolver: ContentResolver) {
        Settings.System.putInt(resolver, ELECTRONIC_BOOK_MODE, if (enable) 1 else 0)
    }

    fun rhythmHealthEnable(enable: Boolean, resolver: ContentResolver) {
        Settings.System.putInt(resolver, RHYTHM_HEALTH_MODE, if (enable) 1 else 0)
    }
}
