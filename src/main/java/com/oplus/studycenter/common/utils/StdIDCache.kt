package com.oplus.studycenter.common.utils

import android.content.Context
import com.oplus.stdid.sdk.StdIDSDK

/** The device id of the StdID SDK, read once. */
object StdIDCache {
    @Volatile
    private var duid: String? = null

    @JvmStatic
    fun getDUID(context: Context): String = duid ?: StdIDSDK.getDUID(context).also { duid = it }
}
