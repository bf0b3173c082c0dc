/*
 * Tracks usage sessions for third-party apps opened by the current child, keeping one
 * AppSessionInfo per package name in a concurrent map that every other method reads. onEnter
 * starts a session through the usage stats service and records it. onExit ends that session and
 * drops the entry, and the pause and resume methods forward to the same service by session id.
 * Quota checks ask the time control service for a permission result for one active package, or for
 * all of them in parallel. Pause, resume, end and label lookups run as coroutines on a shared
 * scope, so they finish after the calling method returns; release cancels that scope.
 */
package com.oplus.studycenter.main.session.service

import android.util.Log

import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.applist.event.AppListEvent
import com.oplus.studycenter.applist.event.AppListEventManager
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.main.session.monitor.event.AppEnterEvent
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.control.api.model.DevicePermissionResult
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import com.oplus.studycenter.usage.stats.api.model.SessionType

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 第三方应用会话管理服务
 * 
 * 管理第三方应用的学习会话：
 * - 启动跟踪会话
 * - 结束跟踪会话
 * - 检查应用配额
 * 
 * 设计说明：
 * - 会话管理使用 SessionType.THIRD_PARTY_APP
 */
class ThirdPartyAppSessionService(
    private val usageStatsService: IUsageStatsService,
    private val timeControlService: ITimeControlService,
    private val childrenManager: ChildrenManager,
    private val appListRepository: AppListRepository,
) {
    companion object {
        private const val TAG = "ThirdPartyAppSessionService"
        /**
         * 第三方应用悬浮球显示阈值（秒）
         */
        private const val SHOW_BALL_THRESHOLD = 300  // 5分钟
    }

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others, and each launch
     * here also catches its own exceptions. Main is the scope's default dispatcher, so launches
     * without an explicit dispatcher call the usage stats service on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    
    // 存储 packageName -> AppSessionInfo 的映射
    private val activeSessions = ConcurrentHashMap<String, AppSessionInfo>()

    /**
     * 获取当前活跃的第三方应用 packageName 集合
     */
    val activePackages: Set<String> get() = activeSessions.keys.toSet()

    /**
     * 获取指定 package 的 session 信息
     */
    fun getSessionInfo(packageName: String): AppSessionInfo? = activeSessions[packageName]

    /**
     * 应用进入事件
     */
    suspend fun onEnter(event: AppEnterEvent): Boolean {
        // Returns true both for a newly started session and for a package that is already tracked.
        // It returns false only when startSessionInternal fails, meaning there is no current child
        // or startSession threw.
        val packageName = event.packageName
        Log.d(TAG, "onEnter: packageName=$packageName")
        
        // 如果已经存在，跳过
        if (activeSessions.containsKey(packageName)) {
            // If the entry is removed between containsKey and this read, the 0 fallback makes the
            // logged elapsed equal the current epoch time in milliseconds.
            val existingSession = activeSessions[packageName]
            Log.w(TAG, "onEnter: $packageName already in activeSessions, skip. " +
                    "sessionId=${existingSession?.sessionId}, " +
                    "startTime=${existingSession?.startTime}, " +
                    "elapsed=${System.currentTimeMillis() - (existingSession?.startTime ?: 0L)}ms")
            // A repeated enter keeps the existing session id and startTime instead of restarting
            // the session.
            return true
        }
        Log.d(TAG, "onEnter: starting new session for $packageName")
        val success = startSessionInternal(packageName)
        
        if (success) {
            Log.d(TAG, "onEnter: session created successfully. activeSessions.size=${activeSessions.size}, " +
                    "keys=${activeSessions.keys.joinToString()}")
        } else {
            Log.e(TAG, "onEnter: failed to create session for $packageName")
        }
        
        return success
    }

    /**
     * 应用退出事件
     */
    fun onExit(packageName: String) {
        Log.d(TAG, "onExit: packageName=$packageName")
        
        // The entry is read once, so the same instance is logged and ended even if the map changes
        // meanwhile.
        val sessionInfo = activeSessions[packageName]
        if (sessionInfo == null) {
            Log.w(TAG, "onExit: $packageName not found in activeSessions. " +
                    "Current active apps: ${activeSessions.keys.joinToString()}")
            return
        }
        
        Log.d(TAG, "onExit: ending session. sessionId=${sessionInfo.sessionId}, " +
                "duration=${System.currentTimeMillis() - sessionInfo.startTime}ms")
        
        try {
            // endSessionInternal only launches a coroutine and returns at once. This catch
            // therefore sees only failures to launch; errors from endSession itself are logged
            // inside that coroutine.
            endSessionInternal(sessionInfo)
            // The entry is removed before endSession has completed. A new onEnter for the same
            // package can therefore start a fresh session while the old one is still ending.
            activeSessions.remove(packageName)
            Log.d(TAG, "onExit: session removed. activeSessions.size=${activeSessions.size}, " +
                    "still contains $packageName: ${activeSessions.containsKey(packageName)}")
        } catch (e: Exception) {
            Log.e(TAG, "onExit: failed to end session for $packageName", e)
        }
    }

    /**
     * 暂停所有会话
     */
    fun pauseAllSessions() {
        // Emptiness is checked at call time; the loop below runs later against whatever the map
        // holds then.
        if (activeSessions.isEmpty()) {
            Log.d(TAG, "No active sessions to pause")
            return
        }

        scope.launch {
            // Each pause has its own try, so one failing session does not stop the rest.
            // ConcurrentHashMap iteration tolerates entries added or removed during the loop.
            activeSessions.values.forEach { session ->
                try {
                    usageStatsService.pauseSession(session.sessionId)
                    Log.d(TAG, "Paused session: ${session.packageName}")
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to pause session: ${session.packageName}", e)
                }
            }
        }
        // This is logged right after launching, usually before any pauseSession call has actually
        // run, and the count is read at call time.
        Log.d(TAG, "All ThirdParty sessions paused, count: ${activeSessions.size}")
    }
    
    /**
     * 暂停指定应用的会话
     */
    fun pauseSession(packageName: String) {
        // The session is captured before launching, so the pause uses this session id even if the
        // app exits before the coroutine runs.
        val sessionInfo = activeSessions[packageName]
        if (sessionInfo == null) {
            Log.w(TAG, "pauseSession: $packageName not in activeSessions, skip")
            return
        }
        
        scope.launch {
            try {
                usageStatsService.pauseSession(sessionInfo.sessionId)
                Log.d(TAG, "pauseSession: paused $packageName (sessionId=${sessionInfo.sessionId})")
            } catch (e: Exception) {
                Log.e(TAG, "pauseSession: failed for $packageName", e)
            }
        }
    }

    /**
     * 恢复指定应用的会话
     */
    fun resumeSession(packageName: String) {
        // As with pauseSession, the session id is fixed at call time; an unknown package is logged
        // and ignored.
        val sessionInfo = activeSessions[packageName]
        if (sessionInfo == null) {
            Log.w(TAG, "resumeSession: $packageName not in activeSessions, skip")
            return
        }

        scope.launch {
            try {
                usageStatsService.resumeSession(sessionInfo.sessionId)
                Log.d(TAG, "resumeSession: resumed $packageName (sessionId=${sessionInfo.sessionId})")
            } catch (e: Exception) {
                Log.e(TAG, "resumeSession: failed for $packageName", e)
            }
        }
    }

    /**
     * 恢复所有会话
     */
    fun resumeAllSessions() {
        if (activeSessions.isEmpty()) {
            Log.d(TAG, "No active sessions to resume")
            return
        }

        scope.launch {
            // Resumes run one after another inside a single coroutine, and each failure is caught
            // separately.
            activeSessions.values.forEach { session ->
                try {
                    usageStatsService.resumeSession(session.sessionId)
                    Log.d(TAG, "Resumed session: ${session.packageName}")
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to resume session: ${session.packageName}", e)
                }
            }
        }
        // Like the pause log, this is written before the resume calls have run.
        Log.d(TAG, "All ThirdParty sessions resumed, count: ${activeSessions.size}")
    }

    /**
     * 是否有活跃的第三方应用
     */
    fun hasActiveApps(): Boolean = activeSessions.isNotEmpty()

    /**
     * 活跃应用数量
     */
    fun getActiveAppCount(): Int = activeSessions.size

    /**
     * 检查是否应该进行配额检查
     * 
     * 条件：
     * - 有当前孩子
     * - 有活跃的第三方应用
     * 
     * @return true 如果应该进行配额检查
     */
    fun shouldCheckQuota(): Boolean {
        val activeChild = getCurrentChild()
        val hasActiveApps = activeSessions.isNotEmpty()
        // Both conditions are required. For example, a current child with no open apps gives
        // false, and so does an open app with no current child.
        val shouldCheck = activeChild != null && hasActiveApps
        
        Log.d(TAG, "shouldCheckQuota: result=$shouldCheck " +
              "(currentChild=${activeChild != null}, hasActive=$hasActiveApps, " +
              "activeCount=${activeSessions.size})")
        
        return shouldCheck
    }
    
    /**
     * 检查指定应用的限额
     * 
     * @param packageName 应用包名
     * @return 权限检查结果，如果会话不存在或当前孩子为空则返回 null
     */
    suspend fun checkQuota(packageName: String): DevicePermissionResult? {
        Log.d(TAG, "checkQuota: checking $packageName")
        
        // An untracked package returns null without calling the time control service.
        if (!activeSessions.containsKey(packageName)) {
            Log.w(TAG, "checkQuota: $packageName NOT in activeSessions. " +
                    "Current active apps: ${activeSessions.keys.joinToString()}")
            return null
        }
        
        // A missing child also returns null, so callers see the same null for "not tracked", "no
        // child" and "check failed".
        val currentChild = getCurrentChild()
        if (currentChild == null) {
            Log.w(TAG, "checkQuota: currentChild is null")
            return null
        }
        
        Log.d(TAG, "checkQuota: calling timeControlService for $packageName, childId=${currentChild.cid}")
        
        return try {
            val startTime = System.currentTimeMillis()
            // The elapsed time measures only this permission call.
            val result = timeControlService.checkAppPermission(currentChild, packageName)
            val elapsed = System.currentTimeMillis() - startTime
            val remainingTime = result.remainingTime
            if (result == null) {
                Log.w(TAG, "checkQuota: timeControlService returned null for $packageName")
            } else {
                Log.d(TAG, "checkQuota[$packageName]: result - " +
                        "allowed=${result.allowed}, " +
                        "remaining=${remainingTime}s, " +
                        "needShow=${result.needShowCountdown}, " +
                        "elapsed=${elapsed}ms")
            }
            result
        } catch (e: Exception) {
            // Any exception from the permission check becomes null rather than propagating to the
            // caller.
            Log.e(TAG, "checkQuota: timeControlService failed for $packageName", e)
            null
        }
    }
    
    /**
     * 检查所有活跃应用的配额
     * 
     * 性能优化：
     * - 并行检查多个应用（使用 awaitAll）
     * - 单个应用检查失败不影响其他应用
     * 
     * @return 所有应用的权限检查结果 Map，Key: packageName，Value: 权限检查结果
     *         如果 activeSessions 为空或当前孩子为空，返回空 Map
     */
    suspend fun checkAllQuotas(): Map<String, DevicePermissionResult> {
        // 早期返回：无活跃应用时跳过
        if (activeSessions.isEmpty()) {
            Log.d(TAG, "checkAllQuotas: No active apps, skipping check")
            return emptyMap()
        }
        
        // The child is read once and shared by every parallel check, so all results belong to the
        // same child even if the current child changes during the checks.
        val currentChild = getCurrentChild()
        if (currentChild == null) {
            Log.e(TAG, "checkAllQuotas: Current child is null")
            return emptyMap()
        }
        
        // The start time is taken before switching to IO, so the logged elapsed includes dispatch
        // time.
        val startTime = System.currentTimeMillis()

        // withContext suspends until every async child has finished, then returns the collected
        // map.
        return withContext(Dispatchers.IO) {
            val results = mutableMapOf<String, DevicePermissionResult>()

            // One async is created per key present when the map is read here; packages entered
            // later are not checked in this round.
            val jobs = activeSessions.keys.map { packageName ->
                async {
                    // A failing check yields null instead of throwing, so awaitAll does not fail
                    // and the other results survive.
                    try {
                        val result = timeControlService.checkAppPermission(currentChild, packageName)
                        val remainingTime = result.remainingTime
                        Log.v(TAG, "checkAllQuotas[$packageName]: " +
                              "allowed=${result.allowed}, remaining=${remainingTime}s")
                        packageName to result
                    } catch (e: Exception) {
                        Log.e(TAG, "checkAllQuotas[$packageName]: Failed to check quota", e)
                        null
                    }
                }
            }
            
            // Failed checks are dropped here. For example, with three active packages where one
            // throws, the map gets two entries and the log shows 2/3.
            jobs.awaitAll().filterNotNull().forEach { (packageName, result) ->
                results[packageName] = result
            }
            
            val elapsed = System.currentTimeMillis() - startTime
            // The denominator re-reads activeSessions.size, which can differ from the number of
            // jobs if apps entered or exited during the checks.
            Log.d(TAG, "checkAllQuotas: Checked ${results.size}/${activeSessions.size} apps, " +
                  "elapsed=${elapsed}ms")
            
            // The comparison is strict: 250 ms logs the warning, while exactly 200 ms does not.
            if (elapsed > 200) {
                Log.w(TAG, "[Performance] checkAllQuotas took too long: ${elapsed}ms for ${activeSessions.size} apps")
            }
            
            results
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // After cancel, later launches on this scope start already cancelled. From then on, pause,
        // resume, end and label lookups do no further work, and the scope cannot be restarted.
        scope.cancel()
        Log.d(TAG, "ThirdParty session service released")
    }

    /**
     * 获取当前孩子ID
     */
    private fun getCurrentChildId(): Long? {
        // Uses the same current-child lookup as getCurrentChild but returns only its cid.
        return childrenManager.getCurrentChild()?.cid
    }

    /**
     * 获取当前孩子档案
     */
    private fun getCurrentChild(): ChildrenArchivesEntity? {
        return childrenManager.getCurrentChild()
    }

    /**
     * 内部启动会话逻辑
     */
    private suspend fun startSessionInternal(packageName: String): Boolean {
        Log.d(TAG, "startSessionInternal: START - $packageName")
        
        // Without a child no session is started and the map is left unchanged.
        val currentChildId = getCurrentChildId()
        if (currentChildId == null) {
            Log.e(TAG, "startSessionInternal: currentChild is null, ABORT")
            return false
        }
        
        return withContext(Dispatchers.IO) {
            try {
                val startTime = System.currentTimeMillis()
                Log.d(TAG, "startSessionInternal: calling usageStatsService.startSession for $packageName")

                // 启动跟踪会话
                val sessionId = usageStatsService.startSession(
                    SessionType.THIRD_PARTY_APP,
                    packageName,
                    currentChildId
                )
                
                val elapsed = System.currentTimeMillis() - startTime
                Log.d(TAG, "startSessionInternal: session started. sessionId=$sessionId, elapsed=${elapsed}ms")
                
                // startTime defaults to the moment this object is built, which is after
                // startSession returns. Durations logged by onEnter and onExit are measured from
                // that point.
                val sessionInfo = AppSessionInfo(
                    sessionId = sessionId,
                    packageName = packageName,
                )
                // The entry is stored only after startSession succeeds; if startSession throws,
                // the map is untouched and false is returned.
                activeSessions[packageName] = sessionInfo
                
                Log.d(TAG, "startSessionInternal: added to activeSessions. " +
                        "size=${activeSessions.size}, " +
                        "keys=${activeSessions.keys.joinToString()}")
                // Label and icon are filled in later, so getSessionInfo may return null label and
                // icon right after onEnter returns true.
                scope.launch(Dispatchers.IO) {
                    getPkgInfo(sessionInfo)
                }

                Log.d(TAG, "startSessionInternal: COMPLETED - $packageName, totalElapsed=${elapsed}ms")
                
                // 性能检查：如果超过 100ms 记录警告
                if (elapsed > 100) {
                    // The warning fires for start calls over 100 ms; for example, a 150 ms
                    // startSession call logs it.
                    Log.w(TAG, "[Performance] startSessionInternal took ${elapsed}ms, expected < 100ms")
                }
                
                true
            } catch (e: Exception) {
                Log.e(TAG, "startSessionInternal: FAILED for $packageName", e)
                false
            }
        }
    }

    /**
     * 内部结束会话逻辑
     */
    private fun endSessionInternal(sessionInfo: AppSessionInfo) {
        // The end call runs asynchronously, and the duration in seconds comes from the usage stats
        // service.
        scope.launch {
            try {
                val durationSeconds = usageStatsService.endSession(sessionInfo.sessionId)
                Log.d(TAG, "ThirdParty session ended: ${sessionInfo.sessionId}, " +
                      "app=${sessionInfo.packageName}, duration=${durationSeconds}s")
                // The child is read when the session ends, not when it started. With no current
                // child the session is still ended, but no AppRemainingTimeChanged event is
                // posted.
                val childId = getCurrentChildId()
                if (childId != null) {
                    AppListEventManager.postEvent(
                        AppListEvent.AppRemainingTimeChanged(childId, sessionInfo.packageName)
                    )
                    Log.d(TAG, "Posted AppRemainingTimeChanged for ${sessionInfo.packageName}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to end session for ${sessionInfo.packageName}", e)
            }
        }
    }

    /**
     * This launches again on the scope's Main dispatcher, even when called from an IO coroutine.
     * The label and icon are set only when the repository returns exactly one app; zero or several
     * matches leave them null.
     */
    private fun getPkgInfo(sessionInfo: AppSessionInfo) {
        // 更新应用标签和图标
        scope.launch {
            try {
                val currentChildId = childrenManager.getCurrentChildId()
                val result = appListRepository.getAppByPkgAndChild(
                    sessionInfo.packageName,
                    currentChildId
                )
                if (result is Result.Success && result.data.size == 1) {
                    val curApp = result.data[0]
                    // This mutates the same AppSessionInfo instance that is stored in
                    // activeSessions, so getSessionInfo callers see the new label and icon without
                    // a map update. If the app has already exited, the change lands on an object
                    // no longer in the map.
                    sessionInfo.apply {
                        packageLabel = curApp.label
                        packageIcon = curApp.iconPath
                    }
                    Log.d(TAG, "Updated app label: ${sessionInfo.packageName} -> ${curApp.label}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to get pkg info for ${sessionInfo.packageName}", e)
            }
        }
    }

    /**
     * 第三方应用会话信息
     */
    data class AppSessionInfo(
        val sessionId: String,
        val packageName: String,
        var packageLabel: String? = null,
        var packageIcon: String? = null,
        val startTime: Long = System.currentTimeMillis(),
    )
}
