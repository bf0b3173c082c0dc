/*
 * Runs one app-icon sync for a single child as a StudyCenterTask by handing all the work to
 * SyncAppIconManager.syncAppIcons and turning the returned Result into a Response. The synced,
 * failed and total counts are only logged. Callers get back just a success flag with a placeholder
 * Any payload.
 */
package com.oplus.studycenter.applist.task

import android.content.Context
import android.util.Log

import com.oplus.studycenter.applist.manager.SyncAppIconManager
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.core.Response
import com.oplus.studycenter.core.internal.StudyCenterTask

/**
 * 任务：同步应用图标
 */
class SyncAppIconTask(
    private val context: Context,
    private val childId: Long
) : StudyCenterTask<Any> {

    companion object {
        private const val TAG = "SyncAppIconTask"
    }

    override suspend fun runTask(): Response<Any> {
        Log.d(TAG, "========================================")
        Log.d(TAG, "SyncAppIconTask 启动")
        Log.d(TAG, "childId=$childId")
        Log.d(TAG, "========================================")

        // The when covers Success, Failed and None, so every outcome produces a Response. A
        // Success always returns true, even when failedCount is above zero, because the counts are
        // only written to the log.
        return when (val result = SyncAppIconManager.syncAppIcons(context, childId)) {
            is Result.Success -> {
                val syncResult = result.data
                Log.d(TAG, "========================================")
                Log.d(TAG, "SyncAppIconTask 完成")
                Log.d(TAG, "syncedCount=${syncResult.syncedCount}")
                Log.d(TAG, "failedCount=${syncResult.failedCount}")
                Log.d(TAG, "totalCount=${syncResult.totalCount}")
                Log.d(TAG, "========================================")
                // Any() is a fresh placeholder object, since the task's type is Any and no sync
                // data is handed back to the caller.
                Response(true, data = Any())
            }
            is Result.Failed -> {
                Log.e(TAG, "========================================")
                Log.e(TAG, "SyncAppIconTask 失败")
                Log.e(TAG, "error: ${result.exception.message}")
                Log.e(TAG, "========================================")
                // Failed and None both become Response(false) with a placeholder payload rather
                // than an Error. The exception message appears only in the log, so the caller
                // cannot tell the two cases apart.
                Response(false, data = Any())
            }
            is Result.None -> {
                Log.e(TAG, "========================================")
                Log.e(TAG, "SyncAppIconTask 失败")
                Log.e(TAG, "error: result.data = null")
                Log.e(TAG, "========================================")
                Response(false, data = Any())
            }
        }
    }
}
