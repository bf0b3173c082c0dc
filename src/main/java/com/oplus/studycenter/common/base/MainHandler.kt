package com.oplus.studycenter.common.base

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread. */
object MainHandler : Handler(Looper.getMainLooper())
