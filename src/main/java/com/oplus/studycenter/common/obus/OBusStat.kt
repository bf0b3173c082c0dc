package com.oplus.studycenter.common.obus

import android.util.Log

/** The statistics channel: each event goes to the log (the maker's statistics SDK is not in the tree). */
object OBusStat {
    fun track(appId: String, eventId: String, map: Map<String, String>) {
        Log.i("OBusStat", "$appId/$eventId $map")
    }
}
