package com.oplus.studycenter.common.ext

import android.util.Log

/** The app's log: debug lines (`d`) and state lines (`s`) under one tag. */
object LogK {
    private const val TAG = "StudyCenter"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun s(msg: String) {
        Log.i(TAG, msg)
    }
}
