/*
 * Implements an exception processor that claims only throwables whose stack text mentions the
 * track package, and adds no key-value properties.
 */
package com.oplus.nearx.track.internal.autoevent

import com.oplus.nearx.track.IExceptionProcess
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.visulization_assist.TrackSerializable

/**
 * Track模块 异常监测处理
 */
class StatExceptionHandlerInit3 internal constructor() : IExceptionProcess {

    /**
     * Matching is a case-sensitive substring test on the text from getStackMsg.
     */
    override fun filter(t: Thread, e: Throwable): Boolean {
        //只处理堆栈中包含 Track 模块包名的异常
        return e.getStackMsg().contains("com.oplus.nearx.track")
    }

    override fun getKvProperties(): TrackSerializable? {
        return null
    }

    override fun getModuleVersion(): String {
        return "3.4.20"
    }
}
