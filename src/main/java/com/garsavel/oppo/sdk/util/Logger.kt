/*
 * A single shared instance passes each message to android.util.Log at its level; @JvmStatic lets
 * Java callers use Logger.getLogger() without Companion.
 */
package com.garsavel.oppo.sdk.util

import android.util.Log

/** The SDK's log (tag "JxwSdk"). */
class Logger private constructor() {
    companion object {
        private const val TAG = "JxwSdk"
        private val logger = Logger()

        @JvmStatic
        fun getLogger() = logger
    }

    fun d(msg: String) = Log.d(TAG, msg)
    fun i(msg: String) = Log.i(TAG, msg)
    fun w(msg: String) = Log.w(TAG, msg)
    fun e(msg: String) = Log.e(TAG, msg)
}
