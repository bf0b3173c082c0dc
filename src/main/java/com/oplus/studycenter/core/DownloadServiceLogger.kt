package com.oplus.studycenter.core

import android.util.Log

/** The download tasks' log: each line names its task; the message is built only when logged. */
object DownloadServiceLogger {
    fun info(tag: String, id: String, message: () -> String) {
        Log.i(tag, "[$id] ${message()}")
    }
}
