/*
 * Copies each collected pair into a new TrackEvent built from an empty string and eventId, then
 * commits it to the TrackContext looked up by appId.
 */
package com.heytap.nearx.net.track

import com.heytap.common.Logger
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent

internal class V2TrackAdapter(private val logger: Logger) : TrackAdapter() {
    override fun track(appId: Int, categoryId: String, eventId: String) {
        logger.d("TrackAdapter", "V2TrackAdapter.track $data")
        TrackEvent("", eventId).apply {
            data.forEach {
                add(it.key, it.value)
            }
        }.commit(TrackContext[appId])
    }
}
