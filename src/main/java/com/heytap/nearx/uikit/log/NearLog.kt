/*
 * Routes log calls through one shared singleton to a replaceable LogDelegate. Each level method
 * first asks enableLog whether to emit, then passes its Android priority, tag, message and
 * throwable to the delegate. The one-argument overloads use the shared tag in sTag. The setters
 * change the tag, threshold and delegate for every later call from any caller.
 */
package com.heytap.nearx.uikit.log

import android.util.Log
import kotlin.jvm.JvmStatic

object NearLog {

    private const val MIN_LOG_PRIORITY = 0
    private const val MAX_LOG_PRIORITY = 10

    private const val DEFAULT_LOG_TAG = "[UIKit]"

    //For debug
    private val sIsDebug = false

    /**
     * Threshold compared against Android priorities, from Log.VERBOSE (2) to Log.ASSERT (7); the
     * default 0 lets every level past the priority check.
     */
    private var sLogPriority = 0

    /**
     * Starts as LogcatLogImpl, and setLogDelegate only accepts a non-null delegate.
     */
    private var sLogDelegate: LogDelegate? = LogcatLogImpl()

    private var sTag: String = DEFAULT_LOG_TAG

    @JvmStatic
    fun setLogDelegate(logDelegate: LogDelegate) {
        this.sLogDelegate = logDelegate
    }

    @JvmStatic
    fun setTag(tag: String) {
        sTag = tag
    }

    @JvmStatic
    fun setPriority(priority: Int) {
        // Stored as given, with no bounds check. For example, 5 (Log.WARN) makes v, d and i return
        // without calling the delegate, while w, e and wtf still depend on the gate's other
        // conditions.
        sLogPriority = priority
    }

    @JvmStatic
    fun v(msg: String) {
        if (enableLog(Log.VERBOSE)) {
            sLogDelegate!!.log(Log.VERBOSE, sTag, msg, null)
        }
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        if (enableLog(Log.VERBOSE)) {
            sLogDelegate!!.log(Log.VERBOSE, tag, msg, null)
        }
    }

    @JvmStatic
    fun d(msg: String) {
        if (enableLog(Log.DEBUG)) {
            sLogDelegate!!.log(Log.DEBUG, sTag, msg, null)
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (enableLog(Log.DEBUG)) {
            sLogDelegate!!.log(Log.DEBUG, tag, msg, null)
        }
    }

    @JvmStatic
    fun i(msg: String) {
        if (enableLog(Log.INFO)) {
            sLogDelegate!!.log(Log.INFO, sTag, msg, null)
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (enableLog(Log.INFO)) {
            sLogDelegate!!.log(Log.INFO, tag, msg, null)
        }
    }

    @JvmStatic
    fun w(msg: String) {
        if (enableLog(Log.WARN)) {
            sLogDelegate!!.log(Log.WARN, sTag, msg, null)
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (enableLog(Log.WARN)) {
            sLogDelegate!!.log(Log.WARN, tag, msg, null)
        }
    }

    @JvmStatic
    fun e(msg: String) {
        if (enableLog(Log.ERROR)) {
            sLogDelegate!!.log(Log.ERROR, sTag, msg, null)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (enableLog(Log.ERROR)) {
            sLogDelegate!!.log(Log.ERROR, tag, msg, null)
        }
    }

    /**
     * The Throwable-only overloads pass a null message, so the delegate receives msg == null here.
     */
    @JvmStatic
    fun e(t: Throwable) {
        if (enableLog(Log.ERROR)) {
            sLogDelegate!!.log(Log.ERROR, sTag, null, t)
        }
    }

    @JvmStatic
    fun eTag(tag:String,t: Throwable) {
        if (enableLog(Log.ERROR)) {
            sLogDelegate!!.log(Log.ERROR, tag, null, t)
        }
    }


    @JvmStatic
    fun e(msg: String, t: Throwable) {
        if (enableLog(Log.ERROR)) {
            sLogDelegate!!.log(Log.ERROR, sTag, msg, t)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String, t: Throwable) {
        if (enableLog(Log.ERROR)) {
            sLogDelegate!!.log(Log.ERROR, tag, msg, t)
        }
    }

    @JvmStatic
    fun wtf(msg: String) {
        if (enableLog(Log.ASSERT)) {
            sLogDelegate!!.log(Log.ASSERT, sTag, msg, null)
        }
    }

    @JvmStatic
    fun wtf(tag: String, msg: String) {
        if (enableLog(Log.ASSERT)) {
            sLogDelegate!!.log(Log.ASSERT, tag, msg, null)
        }
    }

    private fun enableLog(logPriority: Int): Boolean {
        // All three conditions must hold: a delegate is set, sIsDebug is true, and the priority is
        // at or above sLogPriority. The !! in the callers relies on this null check.
        return sLogDelegate != null && sIsDebug && logPriority >= sLogPriority
    }



}
