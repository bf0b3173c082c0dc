/*
 * Exposes a per-app balance DAO to other processes through the ContentProvider call() channel.
 * call() reads appId from the extras and dispatches on the method name to one private handler.
 * Each handler gets TrackApi.getInstance(appId).trackDbManager.balanceDataDao and forwards the
 * Bundle values to it. Query handlers turn each row into JSON text and return the list in a Bundle
 * under a method-specific key, while write handlers return null. The standard query, insert,
 * update, delete and getType overrides do nothing, so call() is the only working path.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.ext.getIntSafely
import com.oplus.nearx.track.internal.ext.getLongSafely
import com.oplus.nearx.track.internal.ext.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.utils.BalanceUtils

internal class BalanceEventProvider : BaseStorageProvider() {

    /**
     * Null comes back for missing extras, an appId of 0, an unknown method name, a handler with no
     * result and any Throwable raised while handling, so the return value alone does not tell
     * these cases apart.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (extras == null) return null
        val appId = extras.getLongSafely("appId")
        // An appId of 0 is rejected before TrackApi is touched, so no instance is looked up for
        // it.
        if (appId == 0L) return null
        return try {
            when (method) {
                "insertBalanceUploadCount" -> insertBalanceUploadCount(appId, extras)                           //插入上传的数量
                "insertBalanceCreateCount" -> insertBalanceCreateCount(appId, extras)                           //插入创建的数量
                "queryBalanceCompleteness" -> queryBalanceCompleteness(appId, extras)                           //查询上传平衡数据
                "removeBalance" -> removeBalance(appId, extras)                                                 //移除平衡数据
                "cleanOverdueBalance" -> cleanOverdueBalance(appId, extras)                                     //清理过期的平衡事件
                "queryBalanceRCompleteness" -> queryBalanceRealtimeCompleteness(appId, extras)                  //查询即时上报完整性
                "queryBalanceHashCompleteness" -> queryBalanceHashCompleteness(appId, extras)             //查询Hash上报完整性
                else -> null
            }

        } catch (e: Throwable) {
            // Catching Throwable keeps a DAO or JSON failure from escaping call(); the caller just
            // receives null.
            null
        }

    }

    /**
     * Records a created-event count: eventTime, num and uploadType are read from the extras and
     * passed unchanged to the DAO, and nothing is sent back.
     */
    private fun insertBalanceCreateCount(appId: Long, extras: Bundle): Bundle? {
        val eventTime = extras.getLongSafely("eventTime")
        val num = extras.getLongSafely("num")
        val uploadType = extras.getIntSafely("uploadType")
        TrackApi.getInstance(appId)
            .trackDbManager
            .balanceDataDao
            .insertBalanceCreateCount(eventTime, num, uploadType)
        return null
    }

    /**
     * Same shape as insertBalanceCreateCount, but the values go to the DAO's upload-count method.
     */
    private fun insertBalanceUploadCount(appId: Long, extras: Bundle): Bundle? {
        val eventTime = extras.getLongSafely("eventTime")
        val num = extras.getLongSafely("num")
        val uploadType = extras.getIntSafely("uploadType")
        TrackApi.getInstance(appId)
            .trackDbManager
            .balanceDataDao
            .insertBalanceUploadCount(eventTime, num, uploadType)
        return null
    }

    /**
     * Each row becomes JSON text through BalanceUtils.toJson and is collected in DAO order under
     * "queryBalanceCompletenessData". A null DAO result gives a null Bundle, while an empty result
     * gives a Bundle holding an empty list; extras is not read.
     */
    private fun queryBalanceCompleteness(appId: Long, extras: Bundle): Bundle? {
        val balanceData = TrackApi.getInstance(appId)
            .trackDbManager
            .balanceDataDao
            .queryBalanceCompleteness()
        return if (balanceData != null) {
            val arrayList = java.util.ArrayList<String>()
            for (data in balanceData) {
                arrayList.add(BalanceUtils.toJson(data).toString())
            }
            val bundle = Bundle()
            bundle.putStringArrayList("queryBalanceCompletenessData", arrayList)
            bundle
        } else {
            null
        }
    }

    /**
     * Same conversion as queryBalanceCompleteness, applied to the realtime rows. The key
     * "queryBalanceRCompletenessData" follows the shortened method name that call() matches.
     */
    private fun queryBalanceRealtimeCompleteness(appId: Long, extras: Bundle): Bundle? {
        val balanceRealtimeData = TrackApi.getInstance(appId)
            .trackDbManager
            .balanceDataDao
            .queryBalanceRealtimeCompleteness()
        return if (balanceRealtimeData != null) {
            val arrayList = java.util.ArrayList<String>()
            for (data in balanceRealtimeData) {
                arrayList.add(BalanceUtils.toJson(data).toString())
            }
            val bundle = Bundle()
            bundle.putStringArrayList("queryBalanceRCompletenessData", arrayList)
            bundle
        } else {
            null
        }
    }

    /**
     * Same conversion for the hash rows, returned under "queryBalanceHashCompletenessData".
     */
    private fun queryBalanceHashCompleteness(appId: Long, extras: Bundle): Bundle? {
        val balanceHashData = TrackApi.getInstance(appId)
            .trackDbManager
            .balanceDataDao
            .queryBalanceHashCompleteness()
        return if (balanceHashData != null) {
            val arrayList = java.util.ArrayList<String>()
            for (data in balanceHashData) {
                arrayList.add(BalanceUtils.toJson(data).toString())
            }
            val bundle = Bundle()
            bundle.putStringArrayList("queryBalanceHashCompletenessData", arrayList)
            bundle
        } else {
            null
        }
    }

    /**
     * Reverses the query handlers: strings under "balanceList" are parsed with
     * BalanceUtils.fromJson, strings that parse to null are dropped, and the rest go to the DAO as
     * BalanceCompleteness objects. Without "balanceList" the DAO is never called. A list in which
     * every entry fails to parse still calls removeBalance, but with an empty list.
     */
    private fun removeBalance(appId: Long, extras: Bundle): Bundle? {
        val stringArrayList = extras.getStringArrayListSafely("balanceList")
        if (stringArrayList != null) {
            val completenessList = java.util.ArrayList<BalanceCompleteness>()
            for (data in stringArrayList) {
                val fromJson = BalanceUtils.fromJson(data)
                fromJson?.apply {
                    completenessList.add(this)
                }
            }
            TrackApi.getInstance(appId)
                .trackDbManager
                .balanceDataDao
                .removeBalance(completenessList)
        }
        return null
    }

    /**
     * Nothing is read from extras; which rows are overdue is decided inside the DAO.
     */
    private fun cleanOverdueBalance(appId: Long, extras: Bundle): Bundle? {
        TrackApi.getInstance(appId)
            .trackDbManager
            .balanceDataDao
            .cleanOverdueBalance()
        return null
    }

    /**
     * This and the following CRUD overrides return 0 or null without touching storage.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
