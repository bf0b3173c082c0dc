/*
 * Reads the first locale of the resources configuration, using the locale list from API 24 and the
 * single locale field before that. It then builds a language-country tag or tests the country.
 */
package com.heytap.nearx.uikit.utils

import android.content.Context
import android.os.Build

object NearLangUtil {
    @JvmStatic
    fun getCurCountryLan(context: Context): String {
        val config = context.resources.configuration
        val locale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else config.locale!!

        // Gives for example "zh-CN"; a locale with no country yields "en-".
        return locale.language + "-" + locale.country
    }

    @JvmStatic
    fun isZhCN(context: Context): Boolean {
        val config = context.resources.configuration
        val locale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else config.locale!!

        // Checks only the region, so any language with country CN returns true.
        return locale.country.equals("CN", ignoreCase = true)
    }
}
