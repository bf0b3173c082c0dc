/*
 * Lets other processes reach the track event database and upload manager through
 * ContentProvider.call. A caller passes a method name and a Bundle holding an appId and the
 * arguments. call resolves the TrackApi instance for that appId and hands off to one private
 * handler. Events travel as lists of JSON strings, parsed by TrackEventUtils.fromJson on the way
 * in and serialized by TrackEventUtils.toJson on the way out. The table class comes from
 * eventNetType and uploadType via TrackEventUtils.getEventClazz, and results return under "count"
 * or "queryData".
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.ext.getIntSafely
import com.oplus.nearx.track.internal.ext.getLongArraySafely
import com.oplus.nearx.track.internal.ext.getLongSafely
import com.oplus.nearx.track.internal.ext.getStringArrayListSafely
import com.oplus.nearx.track.internal.ext.getStringSafely
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.utils.TrackEventUtils

internal class TrackEventProvider : BaseStorageProvider() {

    /**
     * query, delete, update, insert and getType do not touch storage and return null or 0, so
     * callers reach the tables only through call.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * 按method分发到对应的db dao方法，每个入口都会通过TrackApi获取对应appId的实例
     * 出现异常时返回null
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val data = extras ?: return null
        val appId = data.getLongSafely("appId")
        // A missing Bundle or an appId of 0 returns null before any TrackApi instance is fetched.
        if (appId == 0L) return null
        // Any exception thrown inside a handler, from TrackApi or the dao, becomes a null result.
        // Callers cannot tell such a failure from the flush handlers, which return null on success
        // too.
        return kotlin.runCatching {
            when (method) {
                "flush" -> flush(appId)
                "flushCheck" -> flushCheck(appId, data)
                "insertEvent" -> insertEvent(appId, data)
                "removeEvent" -> removeEvent(appId, data)
                "queryEvent" -> queryEvent(appId, data)
                "updateEventCacheStatus" -> updateEventCacheStatus(appId, data)
                "queryEventCount" -> queryEventCount(appId, data)
                "flushWithTrackBean" -> flushWithTrackBean(appId, data)
                else -> null
            }
        }.getOrNull()

    }

    /**
     * 直接上传
     */
    private fun flush(appId: Long): Bundle? {
        TrackApi.getInstance(appId).flush()
        return null
    }

    /**
     * 检测上传
     */
    private fun flushCheck(appId: Long, data: Bundle): Bundle? {
        val num: Int = data.getIntSafely("num")
        // Absent keys fall back to UploadType.TIMING and DataType.BIZ here. num is read without an
        // explicit default.
        val uploadType: Int = data.getIntSafely("uploadType", UploadType.TIMING.value())
        val dataType = data.getIntSafely("dataType", DataType.BIZ.value())
        TrackApi.getInstance(appId).getTrackUploadManager()
            .flushChecked(num, uploadType, dataType)
        return null
    }

    /**
     * 根据传入的TrackBean上传
     */
    private fun flushWithTrackBean(appId: Long, data: Bundle): Bundle? {
        // A missing "trackBean" string, or JSON that fromJsonWhenRemote cannot turn into a
        // TrackBean, returns null without flushing.
        val trackBeanJson = data.getStringSafely("trackBean") ?: return null
        val trackBean = TrackBean.fromJsonWhenRemote(trackBeanJson) ?: return null
        TrackApi.getInstance(appId).getTrackUploadManager()
            .flushWithTrackBean(trackBean)
        return null
    }

    private fun insertEvent(appId: Long, data: Bundle): Bundle? {
        val trackEvent = data.getStringArrayListSafely("eventList") ?: return null
        // Entries for which fromJson gives null are skipped, so the list handed to the dao can be
        // shorter than the input.
        val eventList = mutableListOf<ITrackEvent>().also {
            for (json in trackEvent) {
                TrackEventUtils.fromJson(json)
                    ?.let { iTrackEvent ->
                        it.add(iTrackEvent)
                    }
            }
        }
        // The number the dao reports is returned as "count". A missing "eventList" yields a null
        // Bundle rather than a count of 0.
        val count = TrackApi.getInstance(appId).getTrackDbManager().getTrackDataDao()
            .insertEvent(eventList)
        return Bundle().apply {
            putInt("count", count)
        }
    }

    private fun removeEvent(appId: Long, data: Bundle): Bundle? {
        val trackEvent = data.getStringArrayListSafely("eventList") ?: return null
        // Uses the same parse-and-skip step as insertEvent before deleting through the dao.
        val eventList = mutableListOf<ITrackEvent>().also {
            for (json in trackEvent) {
                TrackEventUtils.fromJson(json)
                    ?.let { iTrackEvent ->
                        it.add(iTrackEvent)
                    }
            }
        }
        val count = TrackApi.getInstance(appId).getTrackDbManager().getTrackDataDao()
            .removeEvent(eventList)
        return Bundle().apply {
            putInt("count", count)
        }
    }

    private fun queryEvent(appId: Long, data: Bundle): Bundle? {
        val dao = TrackApi.getInstance(appId).getTrackDbManager().getTrackDataDao()
        val startIndex = data.getLongSafely("startIndex")
        val limit = data.getIntSafely("limit")
        val netType = data.getIntSafely("eventNetType")
        val uploadType = data.getIntSafely("uploadType")
        val dataType = data.getIntSafely("dataType")
        val eventCacheStatus = data.getIntSafely("eventCacheStatus")
        val queryData = if (dataType == -1) {
            // dataType为-1时不按dataType过滤
            dao.queryEvent(
                startIndex, limit, eventCacheStatus,
                clazz = TrackEventUtils.getEventClazz(netType, uploadType)
            )
        } else {
            // Any other dataType selects the overload that filters by it. In both branches a null
            // result from the dao returns a null Bundle, not an empty list.
            dao.queryEvent(
                startIndex, limit, dataType, eventCacheStatus,
                clazz = TrackEventUtils.getEventClazz(netType, uploadType)
            )
        } ?: return null

        // Each row is turned back into a JSON string, the same form insertEvent accepts.
        val list = ArrayList<String>()
        queryData.forEach {
            list.add(TrackEventUtils.toJson(it).toString())
        }

        return Bundle().apply {
            putStringArrayList("queryData", list)
        }
    }

    private fun queryEventCount(appId: Long, data: Bundle): Bundle? {
        val netType = data.getIntSafely("eventNetType")
        val uploadType = data.getIntSafely("uploadType")
        val dataType = data.getIntSafely("dataType")
        // dataType goes to the dao as read, with no -1 special case as in queryEvent.
        val count = TrackApi.getInstance(appId).getTrackDbManager().getTrackDataDao()
            .queryEventCount(dataType, TrackEventUtils.getEventClazz(netType, uploadType))
        return Bundle().apply {
            putInt("count", count)
        }
    }

    private fun updateEventCacheStatus(appId: Long, data: Bundle): Bundle? {
        val dataType = data.getIntSafely("dataType")
        val dao = TrackApi.getInstance(appId).getTrackDbManager().getTrackDataDao()
        val eventCacheStatus = data.getIntSafely("eventCacheStatus")
        val uploadType = data.getIntSafely("uploadType")
        val eventNetType = data.getIntSafely("eventNetType")
        val idList = data.getLongArraySafely("idList")
        // A missing idList skips the dao and reports 0, but still returns a Bundle, unlike
        // insertEvent and removeEvent.
        val updateCount = idList?.toList()?.let {
            return@let dao.updateEventCacheStatus(
                it,
                eventCacheStatus,
                dataType,
                TrackEventUtils.getEventClazz(eventNetType, uploadType)
            )
        } ?: 0
        return Bundle().apply {
            putInt("count", updateCount)
        }

    }
}
