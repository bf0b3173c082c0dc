/*
 * Collects balance counts per app and decides when to upload them. commit hands each event to a
 * single worker thread that buckets timestamps by minute and writes upload and create counts
 * through the DAO. After upload counts are written, it checks whether the flush interval has
 * passed. If it has, a BalanceUploadTask runs on that same thread, and on success it calls
 * setLastUploadTime, which the next check compares against.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.upload.request.BalanceUploadRequest
import com.oplus.nearx.track.internal.utils.logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.math.abs

internal class TrackBalanceManager(
    val appId: Long,
    private val balanceEventDao: BalanceEventDao,
    private val remoteConfigManager: IRemoteConfig
) {

    companion object {
        private const val TAG = "TrackBalanceContext"
        private const val MINUTE_TIME = 60 * 1000L
        private const val BALANCE_LAST_UPLOAD_TIME = "balance_last_upload_time"
    }

    /**
     * The value is loaded lazily from shared preferences while the cached value is 0 or less. With
     * nothing stored it stays 0, so the interval becomes the current time itself and the first
     * check almost surely uploads.
     */
    private var lastUploadTime: Long = 0L
        get() {
            if (field <= 0L) {
                field =
                    SharePreferenceHelper.getTrackSp(appId).getLong(BALANCE_LAST_UPLOAD_TIME, 0L)
            }
            return field
        }

    /**
     * One thread runs every commit in order, so DAO writes and uploads for this app never overlap.
     */
    private val balanceDataExecutor: Executor =
        Executors.newSingleThreadExecutor { r ->
            Thread(r, "track_balance_task_$appId")
        }

    fun commit(event: BalanceEvent) {
        balanceDataExecutor.execute {
            // Only upload-success timestamps trigger an upload check, while create timestamps are
            // only counted.
            event.uploadSuccessList?.run {
                if (!isNullOrEmpty()) {
                    val longLongMap = classifyMinute(event.uploadSuccessList)
                    for (longLongEntry in longLongMap.entries) {
                        balanceEventDao.insertBalanceUploadCount(
                            longLongEntry.key,
                            longLongEntry.value,
                            event.uploadType
                        )
                    }
                    checkBalanceUpload()
                }
            }

            event.createList?.run {
                if (!isNullOrEmpty()) {
                    for (item in this) {
                        // Each create timestamp adds 1 to its minute bucket, without the age
                        // filter that upload timestamps get.
                        val minuteCreate = toMinutes(item)
                        balanceEventDao.insertBalanceCreateCount(
                            minuteCreate,
                            1,
                            event.uploadType
                        )
                    }
                }
            }

            event.release()
        }
    }

    private fun toMinutes(milliseconds: Long): Long {
        // Integer division drops the part below a minute, so 125000 ms becomes 120000 ms.
        return milliseconds / MINUTE_TIME * MINUTE_TIME
    }

    private fun classifyMinute(list: List<Long>?): ConcurrentHashMap<Long, Long> {
        val result = ConcurrentHashMap<Long, Long>()
        NtpHelper.getTimeSync { now, _ ->
            list?.forEach {
                //1.7天（604800000ms）的也不需要入库
                if (now - it >= 604800000) {
                    return@forEach
                }
                val minuteCreate = toMinutes(it)
                // This counts timestamps per minute bucket, so 60500, 61000 and 130000 give 60000
                // with 2 and 120000 with 1.
                if (result.containsKey(minuteCreate)) {
                    result[minuteCreate]?.let {
                        result.replace(minuteCreate, it + 1)
                    }
                } else {
                    result.putIfAbsent(minuteCreate, 1)
                }
            }
        }
        return result
    }

    private fun checkBalanceUpload() {
        NtpHelper.getTimeSync { now, _ ->
            val interval = abs(now - lastUploadTime)
            val isTimeToUpload = interval > remoteConfigManager.getBalanceFlushIntervalTime()
            logger.d(
                TAG,
                "appId=[$appId] checkBalanceUpload lastUploadTime=$lastUploadTime, interval =$interval, isTimeToUpload=$isTimeToUpload"
            )
            if (isTimeToUpload) {
                // run is called directly, so the upload blocks this worker thread and later
                // commits wait for it to finish.
                BalanceUploadTask(
                    appId,
                    balanceEventDao,
                    remoteConfigManager,
                    BalanceUploadRequest(appId)
                ).run()
            }
        }
    }

    internal fun setLastUploadTime(currentTime: Long) {
        // The field is set and also written to shared preferences, so the getter needs no reload
        // and the value survives a process restart.
        lastUploadTime = currentTime
        SharePreferenceHelper.getTrackSp(appId)
            .apply(BALANCE_LAST_UPLOAD_TIME, currentTime)
    }
}
