/*
 * Base for event trackers: callers chain add to fill a key-value map, then call track to send it.
 * create chooses the sender in order: given callback, initialized V2 SDK, V1 switched on, else a
 * no-op. The map is never cleared, so a reused instance resends old keys.
 */
package com.heytap.nearx.net.track

import android.content.Context

import com.heytap.common.Logger
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.statistics.NearMeStatistics

abstract class TrackAdapter {
    protected val data: MutableMap<String, String> = mutableMapOf<String, String>()

    fun add(key: String, value: String?): TrackAdapter {
        // Null values are dropped; a repeated key overwrites the earlier one.
        value?.apply {
            data[key] = this
        }
        return this
    }

    abstract fun track(appId: Int, categoryId: String, eventId: String)

    companion object {

        fun create(context: Context, caller: StatisticCallback?, logger: Logger): TrackAdapter {
            return if (caller != null) {
                CustomTrackAdapter(context, caller, logger)
            } else if (hasV2()) {
                V2TrackAdapter(logger)
            } else if (hasV1(context)) {
                V1TrackAdapter(context, logger)
            } else {
                NoneTrackAdapter()
            }
        }

        private fun hasV1(context: Context): Boolean {
            // runCatching turns any throwable, such as a missing SDK class, into false.
            return kotlin.runCatching {
                NearMeStatistics.isSwitchOn(context)
            }.getOrDefault(false)
        }

        private fun hasV2(): Boolean {
            return kotlin.runCatching {
                NearxTrackHelper.hasInit
            }.getOrDefault(false)
        }
    }
}
