/*
 * Fallback adapter: track discards the collected data, so nothing is sent.
 */
package com.heytap.nearx.net.track

internal class NoneTrackAdapter : TrackAdapter() {
    override fun track(appId: Int, categoryId: String, eventId: String) {
        //默认关闭数据上传
    }
}
