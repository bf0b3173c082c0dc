/*
 * Syncs the app list for one child, optionally in guest mode, through AppListSyncManager and maps
 * the Result to a Response<String>. On success it posts an AppListSynced event, then rebuilds the
 * system whitelist, and only after both returns the new version string. Failed and None become an
 * Error with code 1, and neither step runs for them.
 */
package com.oplus.studycenter.applist.task

import android.content.Context
import android.util.Log

import com.oplus.studycenter.applist.event.AppListEvent
import com.oplus.studycenter.applist.event.AppListEventManager
import com.oplus.studycenter.applist.manager.AppListSyncManager
import com.oplus.studycenter.applist.manager.SystemWhiteListManager
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.core.Error
import com.oplus.studycenter.core.Response
import com.oplus.studycenter.core.internal.StudyCenterTask

/**
 * 任务：同步应用列表
 * 功能：通过 AppListSyncManager 同步应用列表，然后重建白名单
 */
class SyncAppListTask(
    private val context: Context,
    private val childId: Long,
    private val isGuestMode: Boolean
) : StudyCenterTask<String> {

    companion object {
        private const val TAG = "SyncAppListTask"
    }

    override suspend fun runTask(): Response<String> {
        Log.d(TAG, "========================================")
        Log.d(TAG, "SyncAppListTask 启动")
        Log.d(TAG, "childId=$childId, isGuestMode=$isGuestMode")
        Log.d(TAG, "========================================")

        // 通过 AppListSyncManager 同步应用列表
        return when (val result = AppListSyncManager.syncAppList(context, childId, isGuestMode)) {
            is Result.Success -> {
                // The event post and the whitelist rebuild run inside the suspending runTask
                // before the Response is built. The caller therefore sees completion only after
                // both have returned, and any exception from either propagates out of runTask.
                val syncResult = result.data
                Log.d(TAG, "========================================")
                Log.d(TAG, "SyncAppListTask 完成")
                // The hasLocalData, hasServerData and serverUpdated flags are logged only. The
                // task returns the same success Response whatever their values.
                Log.d(TAG, "hasLocalData=${syncResult.hasLocalData}")
                Log.d(TAG, "hasServerData=${syncResult.hasServerData}")
                Log.d(TAG, "serverUpdated=${syncResult.serverUpdated}")
                Log.d(TAG, "newVersion=${syncResult.newVersion}")
                Log.d(TAG, "========================================")
                
                // 发布同步完成事件
                AppListEventManager.postEvent(
                    AppListEvent.AppListSynced(childId)
                )
                
                // 同步成功后重建白名单
                SystemWhiteListManager.rebuildAndUpdate(context, childId)
                // A null newVersion is replaced by an empty string, so the success payload is
                // never null even when the sync reports no version.
                Response(true, data = syncResult.newVersion ?: "")
            }
            is Result.Failed -> {
                Log.e(TAG, "========================================")
                Log.e(TAG, "SyncAppListTask 失败")
                Log.e(TAG, "error: ${result.exception.message}")
                Log.e(TAG, "========================================")
                // Code 1 is shared by Failed and None. When the exception has no message, a fixed
                // fallback text keeps the Error message non-null.
                Response(Error(1, result.exception.message ?: "SyncAppListTask failed"))
            }
            is Result.None -> {
                Log.e(TAG, "========================================")
                Log.e(TAG, "SyncAppListTask 失败")
                Log.e(TAG, "error: result.data = null")
                Log.e(TAG, "========================================")
                Response(Error(1, "SyncAppListTask failed: result.data is null"))
            }
        }
    }
}
