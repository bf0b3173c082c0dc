/*
 * Tracks one study-center usage session for the current child. Entering starts a session through
 * the usage-stats service and resets single-use time, and exiting ends the session and clears
 * extra time. Screen-off and screen-on pause and resume the session remotely, while the paused
 * milliseconds are added up locally and passed to the time-control service by checkQuota. The
 * isActive flag gates enter, exit and quota checks, and currentSessionId links pause, resume, day
 * change and end to the same session. Pause and resume work is launched on a Main scope that
 * release cancels, while end paths block with runBlocking.
 */
package com.oplus.studycenter.main.session.service

import android.util.Log
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.control.api.model.DevicePermissionResult
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import com.oplus.studycenter.usage.stats.api.model.SessionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * CytaLia 会话服务
 *
 * 管理 CytaLia 业务层的时长统计会话
 * 负责与时长统计框架和时长控制框架的交互
 */
class CytaLiaSessionService(
    private val usageStatsService: IUsageStatsService,
    private val timeControlService: ITimeControlService,
    private val childrenManager: ChildrenManager
) {

    /**
     * SHOW_BALL_THRESHOLD equals 300 and is compared with result.remainingTime in checkQuota,
     * where it only produces a log line.
     */
    companion object {
        private const val TAG = "CytaLiaSessionService"

        /** 悬浮球显示阈值：剩余时间不超过 5 分钟（秒） */
        private const val SHOW_BALL_THRESHOLD = 5 * 60
    }

    // 当前会话ID
    private var currentSessionId: String? = null

    // 协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // 状态标记
    private var isActive = false
    /**
     * Holds the wall-clock milliseconds of the first pause since the last resume, and 0 when not
     * paused.
     */
    private var screenOffTime = 0L
    /**
     * Keeps the earliest off time through repeated pause calls and makes repeated resume calls add
     * nothing.
     */
    private var isScreenPaused = false

    /**
     * 当前会话累计暂停（息屏）时长（毫秒）
     */
    private var singleTimePausedMs: Long = 0L

    /**
     * 获取当前会话累计暂停（息屏）时长（毫秒）
     */
    fun getSingleTimePausedMs(): Long = singleTimePausedMs

    /**
     * 进入页面，启动会话
     */
    suspend fun onEnter() {
        // A second onEnter returns here, so it cannot start another session and overwrite
        // currentSessionId.
        if (isActive) {
            Log.w(TAG, "Already active")
            return
        }

        // Set before starting; startSessionInternal sets it back to false if there is no child or
        // the start throws.
        isActive = true

        // 启动会话
        startSessionInternal()
    }

    /**
     * 退出页面，停止会话
     */
    fun onExit() {
        // Exit without an active session does nothing, and that includes leaving extra time
        // uncleared.
        if (!isActive) return

        isActive = false

        // 结束会话
        endSessionInternal()

        // 清空额外时长
        clearExtraTimeInternal()
    }

    /**
     * 切换孩子
     */
    suspend fun onChangeChild(oldChildId: Long?) {
        // The caller supplies the previous child because getCurrentChildId is read here as the new
        // one.
        Log.d(TAG, "onChangeChild: oldChild=$oldChildId, newChild=${getCurrentChildId()}")

        // 1. 结束旧孩子的所有相关会话
        if (oldChildId != null) {
            // Ends every session recorded for the old child, not only currentSessionId, and clears
            // its extra time; the call blocks.
            endAllSessionsByChild(oldChildId)
        }

        // 2. 获取新孩子ID
        val newChildId = getCurrentChildId()
        if (newChildId == null) {
            // 新孩子为 null，不启动会话
            isActive = false
            currentSessionId = null
            Log.w(TAG, "onChangeChild: new child is null, no session to start")
            return
        }

        // 3. 启动新的会话
        currentSessionId = null
        // The old id is dropped because endAllSessionsByChild already ended that session on the
        // stats side. isActive is forced true here even if onEnter was never called.
        isActive = true
        startSessionInternal()

        Log.d(TAG, "onChangeChild: session started for new child $newChildId")
    }

    /**
     * 暂停会话
     * 记录屏幕熄灭时间，用于在亮屏时累计暂停时长
     */
    fun pauseSession() {
        // With no session, nothing is recorded, so a screen-off before a session starts adds no
        // paused time.
        val sessionId = currentSessionId ?: return
        // The remote pause runs asynchronously, and a failure is only logged; the local
        // bookkeeping below still happens.
        scope.launch {
            try {
                usageStatsService.pauseSession(sessionId)
                Log.d(TAG, "CytaLia session paused: $sessionId")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to pause session", e)
            }
        }

        // 记录息屏时间
        if (!isScreenPaused) {
            screenOffTime = System.currentTimeMillis()
            isScreenPaused = true
            Log.d(TAG, "pauseSession: singleTime screenOff recorded at $screenOffTime")
        }
    }

    /**
     * 恢复会话
     * 计算并累计暂停期间的时长
     */
    fun resumeSession() {
        val sessionId = currentSessionId ?: return
        scope.launch {
            try {
                usageStatsService.resumeSession(sessionId)
                Log.d(TAG, "CytaLia session resumed: $sessionId")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to resume session", e)
            }
        }

        // 计算并累计暂停期间的时长
        if (isScreenPaused) {
            // Example: off at 1_000_000 ms and on at 1_090_000 ms adds 90_000 ms to the total.
            val pausedDuration = System.currentTimeMillis() - screenOffTime
            singleTimePausedMs += pausedDuration
            isScreenPaused = false
            screenOffTime = 0L
            Log.d(
                TAG,
                "resumeSession: singleTime pausedDuration +${pausedDuration}ms, total singleTimePausedMs=${singleTimePausedMs}ms"
            )
        }
    }

    /**
     * 检测时长配额
     * @return 检测结果；未激活或当前孩子为空时返回 null
     */
    suspend fun checkQuota(): DevicePermissionResult? {
        // Returns null when inactive, which is the same result as a missing child.
        if (!isActive) return null

        val child = getCurrentChild()
        if (child == null) {
            Log.e(TAG, "checkQuota: Current child is null")
            return null
        }

        // Screen-off time accumulated since the session started is passed along with the child.
        val result = timeControlService.checkDevicePermission(child, singleTimePausedMs)

        if (result.allowed) {
            // remainingTime is treated as seconds, so 299 logs the floating-ball message and 301
            // does not.
            val remainingSeconds = result.remainingTime
            Log.d(TAG, "CytaLia allowed, remaining: ${remainingSeconds}s")

            // 检查悬浮球显示
            if (remainingSeconds <= SHOW_BALL_THRESHOLD) {
                Log.d(TAG, "Should show floating ball, remaining: ${remainingSeconds}s")
            }
        } else {
            Log.w(TAG, "CytaLia denied: ${result.denialReason}")
        }

        return result
    }

    /**
     * 清除配置缓存
     */
    suspend fun clearConfigCache() {
        // Failures are logged and swallowed; with no current child, null is passed as the id.
        try {
            val child = getCurrentChild()
            // 清除缓存
            if (child != null) {
                timeControlService.clearConfigCache(child.cid)
            } else {
                // 即使 child 为 null，也清除全局缓存
                timeControlService.clearConfigCache(null)
            }

            Log.d(TAG, "缓存配置已清除")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to handle config change", e)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // After cancel, the scope stays cancelled, so later pauseSession or resumeSession launches
        // do not run their remote calls.
        scope.cancel()
        Log.d(TAG, "CytaLia session service released")
    }

    /**
     * 设置强制休息
     * @param durationMinutes 休息时长（分钟）
     * @param uuid 休息事件ID（UUID）
     * @return 是否成功
     */
    suspend fun setForceRest(durationMinutes: Int, uuid: String): Boolean {
        // Delegates entirely to the manager, which returns the success flag.
        return childrenManager.setCurrentChildForceRest(durationMinutes, uuid)
    }

    /**
     * 休息结束：单次使用时长从现在重新计时（强制休息还未结束时不变）
     */
    suspend fun restartSingleTime() {
        // During a forced rest nothing is reset, not even the local paused total.
        if (childrenManager.isCurrentChildInForceRest()) return
        childrenManager.resetCurrentChildSingleTime()
        singleTimePausedMs = 0L
        // If the screen is off now, the pause interval restarts from now, so the next resume does
        // not count time from before the restart.
        if (isScreenPaused) screenOffTime = System.currentTimeMillis()
    }

    /**
     * 新的一天：当前会话在日期变化处结束（记入前一天）并重新开始，息屏时新会话同样暂停；单次使用时长不变
     */
    suspend fun onDayChanged() {
        // Without a session or a child this is a no-op. Exceptions from endSession or startSession
        // propagate to the caller instead of being logged.
        val sessionId = currentSessionId ?: return
        val childId = getCurrentChildId() ?: return
        usageStatsService.endSession(sessionId)
        // The new session is paused at once if the screen is off, matching the old session's
        // state. screenOffTime and singleTimePausedMs are left as they are, so single-use time
        // continues.
        currentSessionId = usageStatsService.startSession(SessionType.STUDY_CENTER, "com.oplus.studycenter", childId)
            .also { if (isScreenPaused) usageStatsService.pauseSession(it) }
    }

    // ==================== Private Methods ====================

    /**
     * 获取当前孩子ID
     */
    private fun getCurrentChildId(): Long? {
        return childrenManager.getCurrentChild()?.cid
    }

    /**
     * 获取当前孩子信息
     */
    private fun getCurrentChild(): ChildrenArchivesEntity? {
        return childrenManager.getCurrentChild()
    }

    /**
     * 内部方法：启动会话
     */
    private suspend fun startSessionInternal() {
        // A missing child clears isActive, so onExit and checkQuota become no-ops.
        val childId = getCurrentChildId() ?: run {
            Log.e(TAG, "startSessionInternal: Current child is null")
            isActive = false
            return
        }

        try {
            // 启动 STUDY_CENTER 类型会话
            currentSessionId = usageStatsService.startSession(
                type = SessionType.STUDY_CENTER,
                packageName = "com.oplus.studycenter",
                childId = childId
            )

            // 每次开始使用需要将单次使用时长清零（强制休息还未结束时不变：它的结束时间存在同一字段）
            if (!childrenManager.isCurrentChildInForceRest()) childrenManager.resetCurrentChildSingleTime()
            // The local pause state is reset even during a forced rest, though the stored single
            // time is then kept.
            singleTimePausedMs = 0L
            isScreenPaused = false
            screenOffTime = 0L
            Log.d(TAG, "startSessionInternal: singleTimePausedMs reset to 0")

            Log.d(TAG, "CytaLia session started: $currentSessionId for child $childId")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start session", e)
            // Leaves isActive false so a later onExit does not try to end a session that never
            // started.
            isActive = false
        }
    }

    /**
     * 内部方法：结束会话
     * 同步执行
     */
    private fun endSessionInternal() {
        // With no session this returns, but onExit still goes on to clear extra time.
        val sessionId = currentSessionId ?: run {
            Log.w(TAG, "endSessionInternal: No active session")
            return
        }

        // 使用 runBlocking 同步等待会话结束完成
        runBlocking {
            // Blocks the calling thread until the session end and the single-time clear finish. If
            // endSession throws, currentSessionId stays set and single time is not cleared.
            try {
                // 结束 CytaLia 会话并获取使用时长
                val durationSeconds = usageStatsService.endSession(sessionId)
                Log.d(TAG, "CytaLia session ended: $sessionId, duration=${durationSeconds}s")

                // 清空会话ID
                currentSessionId = null

                // 结束学习空间时将单次使用时长清零
                val success = childrenManager.clearCurrentChildSingleTime()
                if (success) {
                    Log.d(TAG, "单次使用时间已清零（退出学习空间）")
                } else {
                    Log.w(TAG, "清零单次使用时间失败")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to end session", e)
            }
        }
    }

    /**
     * 内部方法：清空额外时长
     * 同步执行
     */
    private fun clearExtraTimeInternal() {
        // With no current child, extra time is not cleared for anyone.
        val child = getCurrentChild() ?: run {
            Log.w(TAG, "clearExtraTimeInternal: Current child is null, skip clearExtraTime")
            return
        }

        // 使用 runBlocking 同步等待清空完成
        runBlocking {
            try {
                val success = timeControlService.clearExtraTime(child.cid)
                if (success) {
                    Log.d(TAG, "额外时长已清空（退出学习空间），childId=${child.cid}")
                } else {
                    Log.w(TAG, "清空额外时长失败，childId=${child.cid}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to clear extra time", e)
            }
        }
    }

    /**
     * 内部方法：结束指定孩子的所有会话
     * 同步执行
     */
    private fun endAllSessionsByChild(childId: Long) {
        // 使用 runBlocking 同步等待结束完成
        runBlocking {
            try {
                // The count can include the session held in currentSessionId.
                val count = usageStatsService.endAllSessionsByChild(childId)
                Log.d(TAG, "Ended $count sessions for child $childId")

                // 如果当前孩子正是该孩子，将单次使用时长清零
                val child = getCurrentChild()
                // Single time is cleared only when the old child is still the current one, because
                // clearCurrentChildSingleTime takes no child id.
                if (child != null && child.cid == childId) {
                    val success = childrenManager.clearCurrentChildSingleTime()
                    if (success) {
                        Log.d(TAG, "单次使用时间已清零（切换孩子）")
                    } else {
                        Log.w(TAG, "清零单次使用时间失败")
                    }
                }

                // 切换孩子时清空额外时长
                val timeControlSuccess = timeControlService.clearExtraTime(childId)
                // Extra time is cleared by id for the old child whether or not it is current; an
                // exception earlier in this block skips this step.
                if (timeControlSuccess) {
                    Log.d(TAG, "额外时长已清空（切换孩子），childId=$childId")
                } else {
                    Log.w(TAG, "清空额外时长失败，childId=$childId")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to end sessions for child $childId", e)
            }
        }
    }
}
