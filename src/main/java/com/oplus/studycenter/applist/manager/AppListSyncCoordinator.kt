/*
 * Runs at most one app-list sync per child at a time. A run starts SyncAppListTask; on success it
 * starts UploadAppListTask with the returned version, and every outcome ends in finishSync. Both
 * sets are read and changed only while holding the syncingChildren monitor, and the tasks are
 * started outside it. Requests that arrive for the same child during a run collapse into one entry
 * in pendingChildren, which finishSync turns into one follow-up run instead of releasing the
 * child.
 */
package com.oplus.studycenter.applist.manager

import android.util.Log

import com.oplus.studycenter.applist.task.SyncAppListTask
import com.oplus.studycenter.applist.task.UploadAppListTask
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.core.Error
import com.oplus.studycenter.core.TaskListener
import com.oplus.studycenter.core.request.StudyCenterRequest

/**
 * 应用列表同步协调器
 * 
 * 统一管理应用列表同步逻辑,避免同一孩子的重复请求
 * 
 * 支持的同步场景:
 * 1. 切换孩子
 * 2. 推送通知
 * 3. 应用下载
 * 4. 手动刷新
 */
class AppListSyncCoordinator private constructor() {

    companion object {
        private const val TAG = "AppListSyncCoordinator"

        /**
         * The synchronized lazy builds the coordinator once, so every caller shares the same two
         * sets.
         */
        val instance: AppListSyncCoordinator by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppListSyncCoordinator()
        }
    }

    /**
     * 同步来源枚举
     */
    enum class SyncSource(val displayName: String) {
        CHILD_CHANGED("孩子切换"),
        PUSH_NOTIFICATION("推送通知"),
        APP_INSTALLED("应用下载"),
        MANUAL_REFRESH("手动刷新")
    }

    // 同步中的 childId 集合 (用于防重)
    private val syncingChildren = mutableSetOf<Long>()

    // 同步中又收到请求的 childId (本次同步结束后再同步一次)
    private val pendingChildren = mutableSetOf<Long>()

    /**
     * 触发应用列表同步
     * 
     * @param childId 孩子ID
     * @param isGuestMode 是否访客模式
     * @param source 同步来源
     */
    fun syncAppList(
        childId: Long,
        isGuestMode: Boolean,
        source: SyncSource
    ) {
        val sourceTag = "[${source.displayName}]"

        // The check and the insert happen under one lock, so two concurrent callers for the same
        // child cannot both start a run. For example, while childId 7 is syncing, three more calls
        // leave pendingChildren = {7} once and return.
        synchronized(syncingChildren) {
            if (syncingChildren.contains(childId)) {
                Log.w(TAG, "$sourceTag childId=$childId 正在同步中，结束后再同步一次")
                pendingChildren.add(childId)
                return
            }
            syncingChildren.add(childId)
        }
        // Called after the lock is released, so the lock covers only the set update and never the
        // task start.
        startSync(childId, isGuestMode, source)
    }

    private fun startSync(childId: Long, isGuestMode: Boolean, source: SyncSource) {
        val sourceTag = "[${source.displayName}]"
        Log.d(TAG, "$sourceTag 开始同步: childId=$childId, isGuestMode=$isGuestMode")

        // 启动同步任务
        val task = SyncAppListTask(
            context = AppUtil.getAppContext(),
            childId = childId,
            isGuestMode = isGuestMode
        )

        StudyCenterRequest<String>().start(task, object : TaskListener<String> {
            override fun onTaskComplete(newVersion: String) {
                Log.d(TAG, "$sourceTag SyncAppListTask 完成: childId=$childId, newVersion=$newVersion")
                // 上传应用列表
                uploadAppList(childId, isGuestMode, newVersion, source)
            }

            override fun onError(error: Error?) {
                // A failed first step skips the upload but still goes through finishSync, so the
                // child is either released or rerun.
                finishSync(childId, isGuestMode, source)
                Log.e(TAG, "$sourceTag SyncAppListTask 失败: childId=$childId, error=${error?.msg}")
            }
        })
    }

    /**
     * 上传应用列表到服务器
     */
    fun uploadAppList(
        childId: Long,
        isGuestMode: Boolean,
        version: String,
        source: SyncSource
    ) {
        val sourceTag = "[${source.displayName}]"

        val task = UploadAppListTask(
            context = AppUtil.getAppContext(),
            childId = childId,
            isGuestMode = isGuestMode,
            version = version
        )

        // Success and failure both call finishSync. If this method is called directly, outside
        // startSync, it still ends in finishSync and releases or reruns that child.
        StudyCenterRequest<Any>().start(task, object : TaskListener<Any> {
            override fun onTaskComplete(result: Any) {
                finishSync(childId, isGuestMode, source)
                Log.d(TAG, "$sourceTag UploadAppListTask 完成: childId=$childId")
            }

            override fun onError(error: Error?) {
                finishSync(childId, isGuestMode, source)
                Log.e(TAG, "$sourceTag UploadAppListTask 失败: childId=$childId, error=${error?.msg}")
            }
        })
    }

    /**
     * 结束一次同步: 同步中收到过请求则再同步一次 (仍算同步中), 否则清除同步状态
     */
    private fun finishSync(childId: Long, isGuestMode: Boolean, source: SyncSource) {
        synchronized(syncingChildren) {
            // remove returns true only if a request was queued. In that case the child stays in
            // syncingChildren and one more run starts; otherwise the child is released.
            if (!pendingChildren.remove(childId)) {
                syncingChildren.remove(childId)
                return
            }
        }
        // The rerun reuses this run's isGuestMode and source, because the arguments of the queued
        // requests were never stored.
        startSync(childId, isGuestMode, source)
    }

    /**
     * 检查指定 childId 是否正在同步中
     */
    fun isSyncing(childId: Long): Boolean {
        synchronized(syncingChildren) {
            return syncingChildren.contains(childId)
        }
    }

    /**
     * 强制清除指定 childId 的同步状态
     */
    fun clearSyncingState(childId: Long) {
        // Drops both the running and the queued mark, so the next syncAppList for this child
        // starts a run at once. A run still in flight later reaches finishSync and finds nothing
        // queued.
        synchronized(syncingChildren) {
            syncingChildren.remove(childId)
            pendingChildren.remove(childId)
        }
        Log.w(TAG, "强制清除同步状态: childId=$childId")
    }
}
