/*
 * Stores child-switch events through the repository, announces each one to registered observers on
 * the main thread, and reads switch history back. recordSwitch saves a row holding the target
 * child, the time and a device id, then notifies a snapshot of the observer list. The read methods
 * turn repository rows into a child id or into from/to records. The observer list is shared state,
 * and add, remove and notify all lock on it.
 */
package com.oplus.studycenter.account.impl

import android.util.Log
import com.oplus.studycenter.account.api.ChildSwitchObserver
import com.oplus.studycenter.account.api.ChildSwitchRecord
import com.oplus.studycenter.account.api.IChildSwitchTracker
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.utils.StdIDCache
import com.oplus.studycenter.data.entity.ChildSwitchRecordEntity
import com.oplus.studycenter.data.repository.ChildSwitchRecordRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * 子女切换追踪器实现
 * 负责记录切换历史和分发切换事件
 */
class ChildSwitchTrackerImpl(
    private val childSwitchRecordRepository: ChildSwitchRecordRepository
) : IChildSwitchTracker {

    companion object {
        private const val TAG = "ChildSwitchTrackerImpl"
    }

    // 协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 观察者列表（访问时加锁）
    private val observers = mutableListOf<ChildSwitchObserver>()

    /**
     * Only the target child is saved, so the previous child of a stored switch can only be
     * inferred from row order later.
     */
    override suspend fun recordSwitch(fromChildId: Long, toChildId: Long, switchTime: Long) {
        try {
            // 1. 写入切换记录到数据库
            val record = ChildSwitchRecordEntity(
                cid = toChildId,
                switchTime = switchTime,
                deviceId = getDeviceId()
            )
            childSwitchRecordRepository.recordSwitch(record)
            // 2. 通知所有观察者
            withContext(Dispatchers.Main) {
                // Observers are notified only after the write returns normally, so a failed write
                // reaches no observer.
                notifyObservers(fromChildId, toChildId)
            }
            Log.d(TAG, "recordSwitch: from=$fromChildId, to=$toChildId, time=$switchTime")
        } catch (e: Exception) {
            Log.e(TAG, "recordSwitch error", e)
            // Rethrowing makes callers see write failures, unlike the read methods, which fall
            // back to null or an empty list.
            throw e
        }
    }

    override suspend fun getChildAtTime(targetTime: Long): Long? {
        return try {
            // A null result can mean either that no child was found or that the query failed.
            val childId = childSwitchRecordRepository.getChildIdAtTime(targetTime)
            childId
        } catch (e: Exception) {
            Log.e(TAG, "getChildAtTime error: targetTime=$targetTime", e)
            null
        }
    }

    override suspend fun getSwitchRecords(startTime: Long, endTime: Long): List<ChildSwitchRecord> {
        return try {
            val entities = childSwitchRecordRepository.getRecordsByTimeRange(startTime, endTime)
            // fromChildId comes from the previous row in the returned order. Rows with cids 5, 7,
            // 9 give 0→5, 5→7 and 7→9, because the child before the range is never looked up.
            entities.mapIndexed { index, entity ->
                ChildSwitchRecord(
                    fromChildId = if (index > 0) entities[index - 1].cid else 0,
                    toChildId = entity.cid,
                    switchTime = entity.switchTime
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "getSwitchRecords error: start=$startTime, end=$endTime", e)
            emptyList()
        }
    }

    override fun addObserver(observer: ChildSwitchObserver) {
        synchronized(observers) {
            // A second add of an equal observer is ignored.
            if (!observers.contains(observer)) {
                observers.add(observer)
                Log.d(TAG, "addObserver: ${observer::class.java.simpleName}, total=${observers.size}")
            }
        }
    }

    override fun removeObserver(observer: ChildSwitchObserver) {
        synchronized(observers) {
            observers.remove(observer)
            Log.d(TAG, "removeObserver: ${observer::class.java.simpleName}, total=${observers.size}")
        }
    }

    /**
     * 通知所有观察者切换事件
     */
    private fun notifyObservers(fromChildId: Long, toChildId: Long) {
        // Copying under the lock and calling outside it lets callbacks add or remove observers
        // without blocking or concurrent modification.
        synchronized(observers) { observers.toList() }.let { snapshot ->
            snapshot.forEach { observer ->
                try {
                    // Each observer's exception is caught, so one faulty observer neither stops
                    // the rest nor fails recordSwitch.
                    observer.onChildSwitched(fromChildId, toChildId)
                } catch (e: Exception) {
                    Log.e(TAG, "notifyObservers error: ${observer::class.java.simpleName}", e)
                }
            }
        }
    }

    /**
     * 获取设备ID
     */
    private fun getDeviceId(): String? {
        return try {
            // If this throws, the row is still written, with a null deviceId.
            StdIDCache.getDUID(BaseApp.getInstance().context)
        } catch (e: Exception) {
            Log.e(TAG, "getDeviceId error", e)
            null
        }
    }
}
