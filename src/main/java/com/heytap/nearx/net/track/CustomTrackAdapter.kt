/*
 * Forwards the collected map to an app-supplied StatisticCallback after logging it;
 * TrackAdapter.create picks this adapter whenever a callback is given.
 */
package com.heytap.nearx.net.track

import android.content.Context

import com.heytap.common.Logger
import com.heytap.nearx.taphttp.statitics.StatisticCallback

internal class CustomTrackAdapter(private val context: Context,
                                  private val callback: StatisticCallback,
                                  private val logger: Logger) : TrackAdapter() {
    override fun track(appId: Int, categoryId: String, eventId: String) {
        logger.d("TrackAdapter", "CustomTrackAdapter.track $data")
        callback.recordCustomEvent(context, appId, categoryId, eventId, data)
    }
}
