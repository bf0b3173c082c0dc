/*
 * Defines the shared names for calls to a content provider whose authority is built from the host
 * app's package name. These names cover method names, keys for the parameters passed in, and keys
 * read back from results. Event operations sit under TrackEvent, the single bean-based flush sits
 * under TrackBean, and the outer companion holds the common appId key and the provider URI.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

internal class TrackEventContract {
    internal class TrackEvent {


        companion object {
            const val METHOD_QUERY_EVENT = "queryEvent"
            const val METHOD_REMOVE_EVENT = "removeEvent"
            const val METHOD_INSERT_EVENT = "insertEvent"
            const val METHOD_QUERY_EVENT_COUNT = "queryEventCount"
            const val METHOD_FLUSH = "flush"
            const val METHOD_FLUSH_CHECK = "flushCheck"
            const val METHOD_UPDATE_EVENT_CACHE_STATUS = "updateEventCacheStatus"


            const val EXTRA_PARAM_KEY_EVENT_LIST = "eventList"
            const val EXTRA_PARAM_KEY_IS_REALTIME = "isRealTime"
            const val EXTRA_PARAM_KEY_EVENT_CACHE_STATUS = "eventCacheStatus"
            const val EXTRA_PARAM_KEY_LIMIT = "limit"
            const val EXTRA_PARAM_KEY_START_INDEX = "startIndex"
            const val EXTRA_PARAM_KEY_ID_LIST = "idList"
            const val EXTRA_PARAM_KEY_ID = "_id"
            const val EXTRA_PARAM_KEY_DATA_TYPE = "dataType"
            const val EXTRA_PARAM_KEY_EVENT_NET_TYPE = "eventNetType"
            const val EXTRA_PARAM_KEY_UPLOAD_TYPE = "uploadType"
            const val EXTRA_PARAM_KEY_UPLOAD_NUM = "num"

            const val RESULT_PARAM_KEY_QUERY_DATA = "queryData"
            const val RESULT_PARAM_KEY_RESULT_COUNT = "count"

        }

    }
    internal class TrackBean {

        companion object {
            const val METHOD_FLUSH_WITH_TRACK_BEAN = "flushWithTrackBean"


            const val EXTRA_PARAM_KEY_TRACK_BEAN = "trackBean"
        }

    }

    companion object {
        /**
         * Read once, on first use of this companion, so GlobalConfigHelper must already hold a
         * context by then.
         */
        private val PACKAGE_NAME: String = GlobalConfigHelper.getContext().packageName
        private val AUTHORITY: String = PACKAGE_NAME + ".Track.TrackEventProvider"
        val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")

        const val EXTRA_COMMON_PARAM_KEY_APP_ID = "appId"
    }
}
