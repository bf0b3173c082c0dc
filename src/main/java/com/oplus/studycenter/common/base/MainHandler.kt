package com.oplus.studycenter.common.base

import android.os.Handler
import android.os.Looper

/** The main thread's Handler, for posting UI work from any thread. */
object MainHandler : Handler(Looper.getMainLooper())
