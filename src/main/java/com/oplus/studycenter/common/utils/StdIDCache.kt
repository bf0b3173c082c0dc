package com.oplus.studycenter.common.utils

import android.content.Context
import com.oplus.stdid.bean.StdIDInfo
import com.oplus.stdid.sdk.StdIDSDK

/** The device's ids from the device-id SDK, asked once per process and then kept. */
object StdIDCache {
    private var duid: String? = null
    private val infos = HashMap<Int, StdIDInfo>()

    @Synchronized
    fun getDUID(context: Context?): String? {
        if (duid.isNullOrEmpty() && context != null) {
            duid = StdIDSDK.getDUID(context)
        }
        return duid
    }

    @Synchronized
    fun getStdIds(context: Context, types: Int): StdIDInfo =
        infos.getOrPut(types) { StdIDSDK.getStdIds(context, types) }
}
