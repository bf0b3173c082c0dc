/*
 * Sends the collected map with the category and event ids as a CustomEvent through
 * NearMeStatistics; create uses it only when V2 is not initialized.
 */
package com.heytap.nearx.net.track

import android.content.Context

import com.heytap.common.Logger
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.CustomEvent

internal class V1TrackAdapter(private val context: Context, private val logger: Logger) :
    TrackAdapter() {
    override fun track(appId: Int, categoryId: String, eventId: String) {
        logger.d("TrackAdapter", "V1TrackAdapter.track $data")
        NearMeStatistics.onBaseEvent(context, appId, CustomEvent(categoryId, eventId, data))
    }
}
