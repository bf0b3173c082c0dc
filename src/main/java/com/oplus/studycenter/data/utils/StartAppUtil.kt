package com.oplus.studycenter.data.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import java.util.Calendar

/** Helpers for starting apps and the day boundaries of their use. */
object StartAppUtil {
    private const val TAG = "StartAppUtil"

    /** Starts [intent] (a screen of the app [pkg]); false if no screen takes it. */
    @JvmStatic
    fun startActivity(pkg: String?, context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        Log.w(TAG, "no screen of $pkg for $intent")
        false
    }

    /** Starts the app [pkg] at its launcher screen; false if it has none. */
    @JvmStatic
    fun openApp(pkg: String, context: Context): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(pkg) ?: return false
        return startActivity(pkg, context, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The local midnight that starts the day of [timeMillis]. */
    @JvmStatic
    fun getMidnightTimestamp(timeMillis: Long): Long = Calendar.getInstance().run {
        timeInMillis = timeMillis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }
}
