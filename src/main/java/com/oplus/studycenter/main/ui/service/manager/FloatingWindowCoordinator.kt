/*
 * Tracks time-limit countdowns for the study space (time slot, single use, daily total, extra
 * time) and for each third-party app, and keeps a floating window showing whichever countdown has
 * the least time left. Study-space rules arrive as DevicePermissionResult values and are compared
 * with the previous RuleSnapshot, so state is rebuilt only when a remaining time drifts by more
 * than the 10 s tolerance; third-party updates are sorted per package by remaining seconds. Values
 * of 30 s or less start a countdown at once, values in 31..60 go to a once-per-second boundary
 * watch coroutine that starts them on crossing 30 s, and longer ones are dropped. A shared
 * per-second timer from CoroutineTimerManager drives onCountdownTick, which removes finished
 * countdowns, posts quota events on EventBus and redraws. The same fields are read and written by
 * public calls, both watch coroutines and the timer callback, and drawing is posted to
 * Dispatchers.Main.
 */
package com.oplus.studycenter.main.ui.service.manager

import android.util.Log

import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.main.session.service.event.CytaLiaQuotaEvent
import com.oplus.studycenter.main.session.service.event.ThirdPartyAppQuotaEvent
import com.oplus.studycenter.main.viewmodel.AppViewModel
import com.oplus.studycenter.usage.control.api.model.CountdownType
import com.oplus.studycenter.usage.control.api.model.DevicePermissionResult

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * 悬浮窗协调器
 *
 * 职责：统一管理所有倒计时和悬浮窗显示逻辑
 * - 管理学习空间4种倒计时（timeSlot/singleTime/dailyTotal/extraTime）
 * - 每个三方APP独立管理自己的倒计时
 * - 统一的边界监听：只监听接近边界（≤60s）的倒计时
 * - 显示所有倒计时中剩余时间最短的一个
 *
 * 设计原则：
 * - 统一管理所有类型倒计时
 * - 统一监听接近边界的倒计时
 * - 最后一次规则变化后，严格对比各时间是否变化
 * - 变化超过容差才重新启动，否则维持原状态
 *
 * 倒计时启动策略（边界监听）：
 * - 剩余时间 ≤ 60 秒：加入边界监听
 * - 剩余时间 ≤ 30 秒：启动倒计时
 * - 变化检测：支持容差（10 秒），避免规则微调导致的频繁重置
 * - 倒计时结束（剩余时间=0）时移除
 */
class FloatingWindowCoordinator(
    private val floatingWindowManager: FloatingWindowManager,
    private val coroutineTimerManager: CoroutineTimerManager,
    private val scope: CoroutineScope
) {
    /**
     * All thresholds are seconds except MIN_REFRESH_INTERVAL_MS; together they give the bands used
     * throughout: 0 or less is cleared, 1..30 is started, 31..60 is watched, above 60 is ignored,
     * and a new rule value must differ by more than 10 s from its expected value to count as a
     * change.
     */
    companion object {
        /**
         * Also read by the nested CountdownState for its pause and resume logs.
         */
        private const val TAG = "FloatingWindowCoordinator"
        
        // ✅ 边界监听阈值（统一管理）
        private const val BOUNDARY_WATCH_THRESHOLD = 60L   // 监听边界：剩余 ≤ 60s 才监听
        // ✅ 倒计时启动阈值（统一管理）
        private const val COUNTDOWN_THRESHOLD = 30L        // 显示阈值：≤ 30s 才启动倒计时
        
        // ✅ 数据节流：防止短时间内重复刷新导致的性能浪费
        private const val MIN_REFRESH_INTERVAL_MS = 50L  // 最小刷新间隔（毫秒），防止同线程重复调用
        
        // ✅ 显著变化阈值：规则微调 > 10秒才重新处理
        private const val SIGNIFICANT_CHANGE_THRESHOLD = 10L // 秒
    }
    
    // ========== 上次刷新时间戳（用于防抖） ==========
    
    private var lastRefreshTimestamp = 0L
    
    // ========== 学习空间倒计时状态 ==========
    
    /** 学习空间时间段倒计时 */
    internal var timeSlotCountdown: CountdownState? = null
    
    /** 学习空间单次使用倒计时 */
    internal var singleTimeCountdown: CountdownState? = null
    
    /** 学习空间总时长倒计时 */
    internal var dailyTotalCountdown: CountdownState? = null
    
    // ========== 三方APP倒计时状态 ==========
    
    /** 每个三方APP的独立倒计时（packageName -> ThirdPartyCountdown） */
    private val thirdPartyAppCountdowns = ConcurrentHashMap<String, ThirdPartyCountdown>()
    
    // ========== 边界监听状态 ==========

    
    /** 边界监听定时任务 */
    private var boundaryWatchJob: Job? = null
    
    /** 三方APP边界监听状态（包名 -> 监听状态） */
    internal val thirdPartyAppWatchStates = ConcurrentHashMap<String, ThirdPartyAppWatchState>()
    
    /** 统一的三方APP边界监听Job（避免每个APP创建独立Job） */
    private var thirdPartyAppBoundaryWatchJob: Job? = null
    
    /** 倒计时是否已启动 */
    private var isCountdownTimerRunning = false
    
    // ========== 规则快照（用于变化检测） ==========
    
    /** 当前规则快照 */
    private var currentRuleSnapshot: RuleSnapshot? = null
    
    private var isScreenOn = true
    
    /** 是否有任何活跃倒计时 */
    private val hasAnyActiveCountdown: Boolean
        get() = getAllActiveCountdowns().isNotEmpty()
    /**
     * 倒计时状态
     *
     * 记录启动时间戳和初始剩余时间，根据流逝时间实时计算剩余时间。
     * 支持暂停/恢复：锁屏暂停，解锁恢复
     */
    internal data class CountdownState(
        val type: CountdownType,
        val initialTime: Long,              // 初始时间（秒）
        val startTime: Long = System.currentTimeMillis(),  // 启动时间戳（毫秒）
        var pauseTime: Long? = null,        // 暂停时间戳（毫秒）
        var totalPausedDuration: Long = 0   // 累计暂停时长（毫秒）
    ) {
        /** 剩余时间（秒） */
        val remainingTime: Long
            get() {
                // Elapsed time leaves out all finished pauses and, while paused, stops at
                // pauseTime, so the value freezes. Integer division rounds down: with initialTime
                // 30, 20 000 ms since startTime and 5 000 ms paused, elapsed is 15 and the result
                // is 15. The result never goes below 0, so isFinished becomes true and stays true
                // once time runs out.
                val pausedTime = pauseTime
                return if (pausedTime != null) {
                    // 已暂停：返回暂停时的剩余时间
                    val elapsed = (pausedTime - startTime - totalPausedDuration) / 1000
                    (initialTime - elapsed).coerceAtLeast(0)
                } else {
                    // 运行中：返回实时剩余时间
                    val elapsed = (System.currentTimeMillis() - startTime - totalPausedDuration) / 1000
                    (initialTime - elapsed).coerceAtLeast(0)
                }
            }
        
        /** 是否已结束 */
        val isFinished: Boolean
            get() = remainingTime <= 0
        
        /** 是否即将结束（剩余时间<=2秒），用于立即更新悬浮窗 */
        val isAboutToFinish: Boolean
            get() = remainingTime <= 2
        
        /** 是否正在运行 */
        val isRunning: Boolean
            get() = !isFinished
        
        /** 暂停倒计时 */
        fun pause() {
            // Only the first pause records a time; a second screen-off call before resume keeps
            // the earlier pauseTime, so the paused span is not shortened.
            if (pauseTime == null) {
                pauseTime = System.currentTimeMillis()
                Log.d(TAG, "  → [$type] 暂停，当前剩余=${remainingTime}s")
            }
        }
        
        /** 恢复倒计时 */
        fun resume() {
            // Adds this pause's length to totalPausedDuration before clearing pauseTime, so
            // remainingTime continues from where it froze. When the countdown is not paused
            // nothing happens, which lets the resume paths call it on every countdown whatever its
            // type.
            val pausedTime = pauseTime
            if (pausedTime != null) {
                val pauseDuration = System.currentTimeMillis() - pausedTime
                totalPausedDuration += pauseDuration
                pauseTime = null
                Log.d(TAG, "  → [$type] 恢复，本次暂停=${pauseDuration / 1000}s，累计暂停=${totalPausedDuration / 1000}s，当前剩余=${remainingTime}s")
            }
        }
    }
    
    /**
     * 三方APP倒计时数据
     */
    private data class ThirdPartyCountdown(
        val packageName: String,
        val appName: String?,
        val countdown: CountdownState  // ✅ 复用 CountdownState，统一倒计时管理
    ) {
        /**
         * Delegates to the wrapped CountdownState, so third-party countdowns pause, resume and
         * finish with the same arithmetic as the study-space ones.
         */
        val remainingTime: Long
            get() = countdown.remainingTime
        
        val isFinished: Boolean
            get() = countdown.isFinished
    }
    
    /**
     * 三方APP边界监听状态
     */
    internal data class ThirdPartyAppWatchState(
        val packageName: String,
        val appName: String?,
        val initialRemaining: Long,  // 初始剩余时间（秒）
        val watchStartTime: Long = System.currentTimeMillis()  // 监听开始时间
    )
    
    /**
     * 规则快照（用于变化检测）
     *
     * 使用时间戳记录快照创建时间
     */
    private data class RuleSnapshot(
        val timeSlotRemaining: Long?,
        val singleTimeRemaining: Long?,
        val dailyTotalRemaining: Long?,
        val extraTimeRemaining: Long?,
        val needShowCountdown: Boolean,  // 是否需要显示倒计时（控制逻辑）
        val timestamp: Long = System.currentTimeMillis()  // 快照创建时间戳（毫秒）
    ) {
        /** 获取所有有效的倒计时（剩余时间>0） */
        fun getAllValidCountdowns(): List<Pair<Long, CountdownType>> {
            // Drops null and non-positive values and tags each remaining time with its type,
            // always in the order time slot, single use, daily total, extra time.
            // handleRuleChange, clearUnnecessaryCountdowns and checkIfAllCountdownsStarted all
            // work from this list.
            return listOf(
                timeSlotRemaining?.takeIf { it > 0 }?.let { it to CountdownType.TIME_SLOT_ENDING },
                singleTimeRemaining?.takeIf { it > 0 }?.let { it to CountdownType.SINGLE_TIME_ENDING },
                dailyTotalRemaining?.takeIf { it > 0 }?.let { it to CountdownType.DAILY_TOTAL_ENDING },
                extraTimeRemaining?.takeIf { it > 0 }?.let { it to CountdownType.EXTRA_TIME_ENDING }
            ).filterNotNull()
        }
    }
    
    // ========== 公开接口：学习空间 ==========
    
    /**
     * 更新学习空间倒计时
     *
     * 接收数据：DevicePermissionResult
     *
     * 监听策略（统一监听阈值）：
     * - 剩余时间 ≤ 60 秒：边界监听
     * - 剩余时间 ≤ 30 秒：启动倒计时
     * - 支持规则变化检测（容差 10 秒）
     * 
     * @param permission 处理后的权限结果
     */
    fun updateCytaLiaCountdown(permission: DevicePermissionResult) {
        // A null countdownDetails means no study-space limit is reported, so every study-space
        // countdown, the study-space watch and the snapshot are dropped.
        val countdownDetail = permission.countdownDetails
        
        Log.d(TAG, "updateCytaLiaCountdown: allowed=${permission.allowed}, needShowCountdown=${permission.needShowCountdown}")
        
        // 可用情况:countdownDetail不为null，为null则清理所有
        if (countdownDetail == null) {
            // 清理所有学习空间倒计时
            Log.d(TAG, "  → countdownDetails is null, clearing all study center countdowns")
            // The watch is cancelled before the slots are cleared so its coroutine cannot start a
            // countdown again afterwards. checkAndStopTimer then sees only third-party countdowns,
            // and refreshDisplay either shows one of those or hides the window.
            stopBoundaryWatch()
            clearCytaLiaCountdowns()
            checkAndStopTimer()
            refreshDisplay()
            // With no snapshot, the next non-null update has nothing to compare against and is
            // always treated as significant.
            currentRuleSnapshot = null
            return
        }
        
        // 创建新规则快照（记录当前时间戳）
        val newSnapshot = RuleSnapshot(
            timeSlotRemaining = countdownDetail.timeSlotRemaining,
            singleTimeRemaining = countdownDetail.singleTimeRemaining,
            dailyTotalRemaining = countdownDetail.dailyTotalRemaining,
            extraTimeRemaining = countdownDetail.extraTimeRemaining,
            needShowCountdown = permission.needShowCountdown  // ✅ 保存倒计时控制标志
        )
        
        // 规则变化检测
        val hasSignificantChange = isSignificantChange(currentRuleSnapshot, newSnapshot)

        // Only a significant change rebuilds countdowns and the watch. The snapshot is replaced in
        // both branches, so the next comparison measures drift from this update's values and
        // timestamp, not from the last significant one.
        if (hasSignificantChange) {
            Log.d(TAG, "  → 规则发生显著变化，重新处理")
            currentRuleSnapshot = newSnapshot
            handleRuleChange(newSnapshot)
        } else {
            Log.d(TAG, "  → 规则未显著变化，保持当前状态")
            // 未显著变化时也要更新快照（包含 needShowCountdown 状态）
            currentRuleSnapshot = newSnapshot
        }
    }
    
    // ========== 公开接口：三方APP ==========
    
    /**
     * 更新三方APP倒计时
     *
     * 接收数据：DevicePermissionResult
     *
     * 管理策略（统一监听阈值）：
     * - 每个APP独立倒计时，互不干扰
     * - 剩余时间 ≤ 0：清除状态
     * - 剩余时间 ≤ 30s：立即启动倒计时
     * - 剩余时间 31s ~ 60s：加入边界监听
     * - 剩余时间 > 60s：清除状态，不监听
     *
     * remainingTime 单位为秒
     *
     * @param packageName 目标应用包名
     * @param permission 权限结果
     * @param appName APP名称（可选，用于显示）
     */
    fun updateThirdPartyAppCountdown(packageName: String, permission: DevicePermissionResult, appName: String?) {
        Log.d(TAG, "updateThirdPartyAppCountdown: packageName=$packageName, allowed=${permission.allowed}, remainingTime=${permission.remainingTime}, appName=$appName")
        
        // remainingTime is in seconds and selects one of four bands: 0 or less, 1..30, 31..60 and
        // above 60. For example 45 goes to the boundary watch and 25 starts a countdown at once.
        val remainingTime = permission.remainingTime
        
        // 1. 处理时间已用完的情况（remainingTime<=0）
        if (remainingTime <= 0) {
            Log.d(TAG, "  → 三方APP(${packageName})时间已用完，清除状态")
            // Clears both the running countdown and any watch entry for the package; a redraw
            // happens only if a countdown was actually removed.
            clearSingleThirdPartyAppState(packageName)
            return
        }
        
        // 2. 处理已到达边界阈值的情况（显示阈值 ≤ 30秒）
        if (remainingTime <= COUNTDOWN_THRESHOLD) {
            Log.d(TAG, "  → [三方APP($appName)] 已到达显示阈值，立即启动，剩余 ${remainingTime}s")
            // The watch entry is removed first so the watch job cannot start this package a second
            // time when it sees the value cross 30 s; if this empties the watch map, the shared
            // watch job is cancelled.
            removeFromBoundaryWatch(packageName)
            // A running countdown within 10 s of the new value is kept, so repeated updates do not
            // reset the number on screen.
            startThirdPartyAppCountdownImmediately(packageName, appName, remainingTime)
            refreshDisplay()
            return
        }
        
        // 3. 处理接近边界的情况（剩余时间 31-60秒）
        if (remainingTime in (COUNTDOWN_THRESHOLD + 1)..BOUNDARY_WATCH_THRESHOLD) {
            Log.d(TAG, "  → [三方APP($appName)] 接近边界（${remainingTime}s），加入边界监听")
            // A running countdown for this package is removed here without a timer check or
            // redraw; the watch starts it again from its own clock at 30 s, and calls through
            // updateThirdPartyAppCountdowns get their timer check and redraw at the end of that
            // batch.
            thirdPartyAppCountdowns.remove(packageName)
            // Adding again replaces the entry and restarts its watch clock from now with the new
            // value.
            addToBoundaryWatch(packageName, appName, remainingTime)
            return
        }
        
        // 4. 处理剩余时间充足的情况（>60秒）
        Log.d(TAG, "  → 三方APP(${packageName})剩余时间充足(${remainingTime}s)，不需要监听")
        clearSingleThirdPartyAppState(packageName)
    }
    
    /**
     * 批量更新三方APP倒计时
     *
     * 工作方式：
     * - 遍历map，逐个调用单个APP更新逻辑
     * - 清除不在map中的APP的倒计时和边界监听
     * - 自动刷新显示（在最后调用）
     *
     * @param countdownMap Map<包名, Pair<权限结果, APP名称>>
     */
    fun updateThirdPartyAppCountdowns(countdownMap: Map<String, Pair<DevicePermissionResult, String?>>) {
        Log.d(TAG, "updateThirdPartyAppCountdowns: 收到 ${countdownMap.size} 个三方APP的倒计时更新")
        
        // 逐个处理每个应用
        for ((packageName, pair) in countdownMap) {
            val (permission, appName) = pair
            // Each package first goes through the single-app bands; the pruning below then drops
            // packages absent from this map, so an empty map clears every third-party countdown
            // and watch entry.
            updateThirdPartyAppCountdown(packageName, permission, appName)
        }
        
        val currentKeys = countdownMap.keys
        
        // filter builds the list of stale keys before any removal, so the map is not changed while
        // its keys are being walked.
        val appsToRemove = thirdPartyAppCountdowns.keys.filter { it !in currentKeys }
        if (appsToRemove.isNotEmpty()) {
            Log.d(TAG, "  → 清除已退出应用的倒计时: $appsToRemove")
            appsToRemove.forEach { thirdPartyAppCountdowns.remove(it) }
        }
        
        val watchAppsToRemove = thirdPartyAppWatchStates.keys.filter { it !in currentKeys }
        if (watchAppsToRemove.isNotEmpty()) {
            Log.d(TAG, "  → 清除已退出应用的边界监听: $watchAppsToRemove")
            watchAppsToRemove.forEach { thirdPartyAppWatchStates.remove(it) }
        }
        
        // ✅ 如果所有监听都被清除了，停止边界监听Job
        if (thirdPartyAppWatchStates.isEmpty()) {
            // Pruning removes watch entries directly rather than through removeFromBoundaryWatch,
            // so the shared watch job must be stopped here when none remain.
            stopThirdPartyAppBoundaryWatch()
        }
        
        // 检查是否需要停止定时器
        checkAndStopTimer()
        
        // 刷新显示
        refreshDisplay()
    }
    
    /**
     * 清除单个三方APP的倒计时
     *
     * @param packageName 要清除的应用包名
     * 
     * 清理内容：
     * - 已启动的倒计时状态
     * - 边界监听状态
     */
    fun clearThirdPartyAppCountdown(packageName: String) {
        Log.d(TAG, "clearThirdPartyAppCountdown: packageName=$packageName")
        
        // 清除单个APP的所有状态
        clearSingleThirdPartyAppState(packageName)
        
        Log.d(TAG, "  → 已清除三方APP($packageName)的所有状态")
    }
    
    /**
     * 暂停学习中心倒计时
     * 
     * 锁屏后调用，暂停需要暂停的学习中心倒计时
     */
    fun pauseCytaLiaCountdown() {
        Log.d(TAG, "pauseCytaLiaCountdown")
        // Only the types accepted by shouldPauseOnScreenOff are paused, so a TIME_SLOT_ENDING
        // countdown keeps running through screen-off; the boundary watch coroutines keep counting
        // wall-clock time either way.
        isScreenOn = false

            // 暂停时间段倒计时
            timeSlotCountdown?.let { countdown ->
                // 只暂停 shouldPauseOnScreenOff 允许的类型
                if (shouldPauseOnScreenOff(countdown.type)) {
                    // A paused countdown still counts as running, so the tick timer keeps going
                    // and each tick redraws the frozen value.
                    countdown.pause()
                    Log.d(TAG, "  → [时间段]倒计时已暂停")
                } else {
                    Log.d(TAG, "  → [时间段]倒计时继续运行（不暂停）")
                }
            }
            
            // 暂停单次使用倒计时
            singleTimeCountdown?.let { countdown ->
                if (shouldPauseOnScreenOff(countdown.type)) {
                    countdown.pause()
                    Log.d(TAG, "  → [单次使用]倒计时已暂停")
                }
            }
            
            // 暂停总时长倒计时
            dailyTotalCountdown?.let { countdown ->
                if (shouldPauseOnScreenOff(countdown.type)) {
                    countdown.pause()
                    Log.d(TAG, "  → [总时长]倒计时已暂停")
                }
            }
            
            // 注意：边界监听不暂停
        }
    
    /**
     * 恢复学习中心倒计时
     * 
     * 解锁后调用，恢复所有学习中心倒计时
     */
    fun resumeCytaLiaCountdown() {
        Log.d(TAG, "resumeCytaLiaCountdown")

        // resume() does nothing for countdowns that were never paused, so it is called on all
        // three slots whatever their type.
        isScreenOn = true
        timeSlotCountdown?.resume() // ✅ 日志在 resume() 内部
        singleTimeCountdown?.resume()
        // The following timer check starts the tick only when some countdown is active and the
        // timer flag is false, and the refresh redraws with the unfrozen values.
        dailyTotalCountdown?.resume()
            
            // 确保定时器已启动
        ensureTimerStarted()
            
            // 立即刷新显示
        refreshDisplay()
        }
    
    /**
     * 暂停三方APP倒计时
     * 
     * 锁屏后调用，暂停需要暂停的三方APP倒计时
     */
    fun pauseThirdPartyAppCountdown() {
        Log.d(TAG, "pauseThirdPartyAppCountdown")
        isScreenOn = false

            // Every entry in this map is created with CountdownType.APP_USAGE, which
            // shouldPauseOnScreenOff accepts, so each third-party countdown pauses here.
            thirdPartyAppCountdowns.values.forEach { thirdPartyCountdown ->
                val countdown = thirdPartyCountdown.countdown
                // 只暂停 shouldPauseOnScreenOff 允许的类型
                if (shouldPauseOnScreenOff(countdown.type)) {
                    countdown.pause()
                    Log.d(TAG, "  → [三方APP(${thirdPartyCountdown.packageName})]倒计时已暂停")
                } else {
                    Log.d(TAG, "  → [三方APP(${thirdPartyCountdown.packageName})]倒计时继续运行（不暂停）")
                }
            }
            
            // 注意：边界监听不暂停
        }
    
    /**
     * 恢复三方APP倒计时
     * 
     * 解锁后调用，恢复所有三方APP倒计时
     */
    fun resumeThirdPartyAppCountdown() {
        Log.d(TAG, "resumeThirdPartyAppCountdown")

            isScreenOn = true
            // Time spent paused is excluded from remainingTime, so a countdown showing 20 s at
            // lock still shows 20 s after a minute locked.
            thirdPartyAppCountdowns.values.forEach { thirdPartyCountdown ->
                thirdPartyCountdown.countdown.resume()
                val countdown = thirdPartyCountdown.countdown
                Log.d(TAG, "  → [三方APP(${thirdPartyCountdown.packageName})]倒计时已恢复，剩余 ${countdown.remainingTime}s")
            }
            
            // 确保定时器已启动
            ensureTimerStarted()
            
            // 立即刷新显示
            refreshDisplay()
        }
    
    /**
     * 判断倒计时类型是否应该在锁屏时暂停
     * 
     * 规则：
     * - 暂停 SINGLE_TIME_ENDING、DAILY_TOTAL_ENDING、EXTRA_TIME_ENDING 和 APP_USAGE
     * - 其他类型锁屏后继续运行
     */
    private fun shouldPauseOnScreenOff(type: CountdownType): Boolean {
        // Decides per type which countdowns freeze on screen-off; TIME_SLOT_ENDING and any
        // unlisted type return false and keep running.
        return when (type) {
            // 需要暂停的倒计时
            CountdownType.SINGLE_TIME_ENDING,
            CountdownType.DAILY_TOTAL_ENDING,
            CountdownType.EXTRA_TIME_ENDING,
            CountdownType.APP_USAGE -> true
            
            // 其他倒计时继续运行
            else -> false
        }
    }
    
    /**
     * 重置所有状态
     */
    fun reset() {
        Log.d(TAG, "reset")
        
        // Both watch jobs are cancelled before any state is cleared, so neither can start a
        // countdown from an old snapshot or watch entry afterwards.
        stopBoundaryWatch()
        stopThirdPartyAppBoundaryWatch()
        
        clearAllCountdowns()
        
        clearAllThirdPartyAppStates()
        
        // The timer is ended and the flag cleared unconditionally, whatever
        // isCountdownTimerRunning held before.
        coroutineTimerManager.endCountDownUpdateTimer()
        isCountdownTimerRunning = false
        
        // With the snapshot null, the next study-space update is treated as significant.
        currentRuleSnapshot = null
        // Both windows are hidden directly, so the result does not wait on the refresh coroutines
        // launched above or on their 50 ms throttle.
        hideAll()
    }
    
    /**
     * 获取当前活跃的三方APP包名集合
     */
    fun getActiveThirdPartyApps(): Set<String> {
        // Returns a copy of the keys; packages that are only in the boundary watch are not
        // included.
        return thirdPartyAppCountdowns.keys.toSet()
    }
    
    /**
     * 获取当前活跃的三方APP数量
     */
    fun getActiveThirdPartyAppCount(): Int {
        // Counts started countdowns only, including finished ones that a tick has not yet removed.
        return thirdPartyAppCountdowns.size
    }
    
    /**
     * 判断规则是否发生显著变化
     *
     * 规则：
     * - 如果 needShowCountdown 状态发生变化，立即重新处理
     * - 计算流逝时间（新快照时间 - 旧快照时间）
     * - 预期剩余时间 = 旧剩余时间 - 流逝时间
     * - 实际偏差 = |预期剩余时间 - 新剩余时间|
     * - 偏差 > 容差 → 显著变化，重新启动倒计时
     * - 偏差 ≤ 容差 → 微调变化，维持当前倒计时状态
     */
    private fun isSignificantChange(old: RuleSnapshot?, new: RuleSnapshot): Boolean {
        // 检测 needShowCountdown 状态变化
        if (old != null && old.needShowCountdown != new.needShowCountdown) {
            // A flip of needShowCountdown counts as significant even when every time matches, so
            // handleRuleChange runs again.
            Log.d(TAG, "  → 检测到 needShowCountdown 状态改变: ${old.needShowCountdown} -> ${new.needShowCountdown}")
            return true
        }
        
        // The first update, or the first after a clear or reset, has no baseline and is always
        // significant.
        if (old == null) {
            return true  // 首次接收数据，视为显著变化
        }
        
        // Whole wall-clock seconds between the two snapshots, rounded down; each field is judged
        // against its old value minus this.
        val elapsedSeconds = (new.timestamp - old.timestamp) / 1000
        
        // Example: old timeSlot 100 s, and a snapshot 10 s later reports 92 s; expected 90,
        // deviation 2, within tolerance. Had it reported 70 s, deviation 20 and the change would
        // be significant.
        val timeSlotDeviation = calculateDeviation(
            oldRemaining = old.timeSlotRemaining,
            newRemaining = new.timeSlotRemaining,
            elapsedSeconds = elapsedSeconds
        )
        
        val singleTimeDeviation = calculateDeviation(
            oldRemaining = old.singleTimeRemaining,
            newRemaining = new.singleTimeRemaining,
            elapsedSeconds = elapsedSeconds
        )
        
        val dailyTotalDeviation = calculateDeviation(
            oldRemaining = old.dailyTotalRemaining,
            newRemaining = new.dailyTotalRemaining,
            elapsedSeconds = elapsedSeconds
        )
        
        val extraTimeDeviation = calculateDeviation(
            oldRemaining = old.extraTimeRemaining,
            newRemaining = new.extraTimeRemaining,
            elapsedSeconds = elapsedSeconds
        )
        
        // 检查是否显著变化
        val isSignificant = timeSlotDeviation > SIGNIFICANT_CHANGE_THRESHOLD ||
                          singleTimeDeviation > SIGNIFICANT_CHANGE_THRESHOLD ||
                          dailyTotalDeviation > SIGNIFICANT_CHANGE_THRESHOLD ||
                          extraTimeDeviation > SIGNIFICANT_CHANGE_THRESHOLD
        
        if (isSignificant) {
            Log.d(TAG, "  → 检测到显著变化: timeSlot偏差=${timeSlotDeviation}s, " +
                    "singleTime偏差=${singleTimeDeviation}s, dailyTotal偏差=${dailyTotalDeviation}s, " +
                    "extraTime偏差=${extraTimeDeviation}s")
        }
        
        return isSignificant
    }
    
    /**
     * 计算单个时间字段的偏差
     *
     * @param oldRemaining 旧快照中该字段的剩余时间（秒）
     * @param newRemaining 新规则中该字段的剩余时间（秒）
     * @param elapsedSeconds 两次快照之间流逝的时间（秒）
     * @return 偏差值（秒），如果类型不匹配（null vs 非null）返回 Long.MAX_VALUE
     */
    private fun calculateDeviation(oldRemaining: Long?, newRemaining: Long?, elapsedSeconds: Long): Long {
        // Both null means the field is absent from both rules; exactly one null means a limit
        // appeared or disappeared, and Long.MAX_VALUE exceeds any tolerance. The expected value is
        // floored at 0, so an old value of 5 s seen 20 s later expects 0, and a new 0 gives no
        // deviation.
        return when {
            oldRemaining == null && newRemaining == null -> 0L  // 都为 null，无偏差
            oldRemaining == null || newRemaining == null -> Long.MAX_VALUE  // 类型不匹配，显著变化
            else -> {
                // 预期剩余时间 = 旧剩余时间 - 流逝时间
                val expectedRemaining = (oldRemaining - elapsedSeconds).coerceAtLeast(0)
                // 实际偏差 = |预期剩余时间 - 新剩余时间|
                kotlin.math.abs(expectedRemaining - newRemaining)
            }
        }
    }

    
    /**
     * 清除已有状态但不需要显示的倒计时（因为剩余时间超过阈值）
     * 
     * @param validCountdowns 当前有效的倒计时列表
     */
    private fun clearUnnecessaryCountdowns(validCountdowns: List<Pair<Long, CountdownType>>) {
        // Maps each valid type to its remaining seconds, then drops any started slot whose type is
        // now absent or above 30 s, so a lengthened limit stops showing at once; slots still at 30
        // s or less are kept for startCountdownImmediately to compare.
        val validTypes = validCountdowns.associate { it.second to it.first }
        
        // 清除时间段倒计时（如果新规则中剩余时间>阈值）
        if (timeSlotCountdown != null) {
            val newRemaining = validTypes[CountdownType.TIME_SLOT_ENDING]
            if (newRemaining == null || newRemaining > COUNTDOWN_THRESHOLD) {
                Log.d(TAG, "clearUnnecessaryCountdowns: 清除时间段倒计时（不再需要显示，newRemaining=${newRemaining}）")
                timeSlotCountdown = null
            }
        }
        
        // 清除单次使用倒计时（如果新规则中剩余时间>阈值）
        if (singleTimeCountdown != null) {
            val newRemaining = validTypes[CountdownType.SINGLE_TIME_ENDING]
            if (newRemaining == null || newRemaining > COUNTDOWN_THRESHOLD) {
                Log.d(TAG, "clearUnnecessaryCountdowns: 清除单次使用倒计时（不再需要显示，newRemaining=${newRemaining}）")
                singleTimeCountdown = null
            }
        }
        
        // 清除总时长倒计时（如果新规则中剩余时间>阈值）
        if (dailyTotalCountdown != null) {
            // The daily slot holds either DAILY_TOTAL_ENDING or EXTRA_TIME_ENDING, so it survives
            // if either type is still valid at 30 s or less; when both are present the daily-total
            // value decides.
            val newRemaining = validTypes[CountdownType.DAILY_TOTAL_ENDING] 
                ?: validTypes[CountdownType.EXTRA_TIME_ENDING]
            if (newRemaining == null || newRemaining > COUNTDOWN_THRESHOLD) {
                Log.d(TAG, "clearUnnecessaryCountdowns: 清除总时长/额外时长倒计时（不再需要显示，newRemaining=${newRemaining}）")
                dailyTotalCountdown = null
            }
        }
    }
    
    /**
     * 处理规则变化（显著变化时调用）
     *
     * 策略（统一监听阈值）：
     * 1. 有倒计时即将结束（剩余时间≤2秒）时，先执行结束检查
     * 2. 找出所有有效的倒计时（剩余时间>0）
     * 3. 找出已到达显示阈值（剩余时间≤ COUNTDOWN_THRESHOLD）的倒计时，立即启动
     * 4. 找出接近边界（剩余时间 ≤ BOUNDARY_WATCH_THRESHOLD）的倒计时，启动边界监听
     */
    private fun handleRuleChange(snapshot: RuleSnapshot) {
        // 如果即将结束的倒计时，立即更新悬浮窗（不等待定时器）
        if (singleTimeCountdown?.isAboutToFinish == true || 
            dailyTotalCountdown?.isAboutToFinish == true ||
            timeSlotCountdown?.isAboutToFinish == true) {
            // The check removes only countdowns already at 0 and posts their end events before the
            // new rules apply; those at 1 or 2 s are left for the steps below.
            Log.d(TAG, "handleRuleChange: 检测到即将结束的倒计时，先执行结束检查")
            checkCountdownFinished()
        }
        
        // 步骤1：找出所有有效的倒计时
        val validCountdowns = snapshot.getAllValidCountdowns()
        
        Log.d(TAG, "handleRuleChange: 有效倒计时数量 = ${validCountdowns.size}")
        
        // ✅ 步骤1.5：清除已有状态但不需要显示的倒计时
        clearUnnecessaryCountdowns(validCountdowns)
        
        // 步骤2：找出已到达显示阈值的倒计时，立即启动
        val readyToStart = validCountdowns.filter { (remaining, _) -> 
            remaining <= COUNTDOWN_THRESHOLD 
        }
        
        // Values of 30 s or less are passed on, and each call keeps an existing countdown within
        // 10 s of the new value. Example: 25 s single use and 50 s daily total start the
        // single-use countdown here and send the daily total to the watch below.
        if (readyToStart.isNotEmpty()) {
            Log.d(TAG, "  → ${readyToStart.size} 个倒计时已到达显示阈值，立即启动")
            readyToStart.forEach { (remaining, type) ->
                startCountdownImmediately(type, remaining)
            }
        }
        
        // 步骤3：找出接近边界的倒计时，启动边界监听
        val needWatch = validCountdowns.filter { (remaining, _) -> 
            remaining in (COUNTDOWN_THRESHOLD + 1)..BOUNDARY_WATCH_THRESHOLD
        }
        
        if (needWatch.isNotEmpty()) {
            Log.d(TAG, "  → ${needWatch.size} 个倒计时接近边界(${needWatch.map { "${it.second}:${it.first}s" }})，启动边界监听")
            // The watch is restarted with this snapshot, moving its elapsed-time origin to this
            // update; when no value lies in 31..60, any earlier watch is cancelled.
            startBoundaryWatch(snapshot)
        } else {
            // 没有需要监听的倒计时，停止边界监听定时器
            Log.d(TAG, "  → 无倒计时接近边界，停止边界监听")
            stopBoundaryWatch()
        }
        
        // 步骤4：刷新显示（显示最短倒计时）
        refreshDisplay()
    }
    
    /**
     * 立即启动单个倒计时（不启动边界监听）
     *
     * 核心逻辑：
     * 1. 如果已存在同类型的倒计时且正在运行（isRunning == true），比较剩余时间
     * 2. 剩余时间相同/微小（差值<=10秒）：忽略，不生效
     * 3. 剩余时间差异大（差值>10秒）：说明规则有更新，强制重启新的倒计时
     *
     * @param type 倒计时类型
     * @param remainingTime 剩余时间（秒）
     */
    private fun startCountdownImmediately(type: CountdownType, remainingTime: Long) {
        // Each branch keeps a running countdown in its slot when the new value is within 10 s of
        // its live remaining time, otherwise replaces it with a fresh state starting now. Example:
        // live 20 s and new 27 s gives diff 7 and is ignored; live 12 s and new 28 s gives diff 16
        // and restarts at 28. A finished state is not running and is simply replaced.
        when (type) {
            CountdownType.TIME_SLOT_ENDING -> {
                // 检查是否已存在同类型倒计时且正在运行
                val existing = timeSlotCountdown  // ✅ 保存引用
                if (existing != null && existing.isRunning) {
                    val diff = kotlin.math.abs(remainingTime - (timeSlotCountdown?.remainingTime ?: 0))
                    if (diff <= SIGNIFICANT_CHANGE_THRESHOLD) {
                        Log.d(TAG, "  → [时间段] 已在运行且时间变化不大（diff=${diff}s），忽略")
                        return
                    } else {
                        Log.d(TAG, "  → [时间段] 已在运行但时间显著变化（old=${timeSlotCountdown?.remainingTime}s, new=${remainingTime}s, diff=${diff}s），强制重启")
                    }
                }
                
                // diff<=10 已返回，diff>10 重启
                timeSlotCountdown = CountdownState(
                    type = type,
                    initialTime = remainingTime,
                    startTime = System.currentTimeMillis()
                )
                Log.d(TAG, "  → [时间段] 启动倒计时，剩余 ${remainingTime}s")
            }
            
            CountdownType.SINGLE_TIME_ENDING -> {
                val existing = singleTimeCountdown  // ✅ 保存引用
                if (existing != null && existing.isRunning) {
                    val diff = kotlin.math.abs(remainingTime - (singleTimeCountdown?.remainingTime ?: 0))
                    if (diff <= SIGNIFICANT_CHANGE_THRESHOLD) {
                        Log.d(TAG, "  → [单次使用] 已在运行且时间变化不大（diff=${diff}s），忽略")
                        return
                    } else {
                        Log.d(TAG, "  → [单次使用] 已在运行但时间显著变化（old=${singleTimeCountdown?.remainingTime}s, new=${remainingTime}s, diff=${diff}s），强制重启")
                    }
                }
                
                singleTimeCountdown = CountdownState(
                    type = type,
                    initialTime = remainingTime,
                    startTime = System.currentTimeMillis()
                )
                Log.d(TAG, "  → [单次使用] 启动倒计时，剩余 ${remainingTime}s")
            }
            
            CountdownType.DAILY_TOTAL_ENDING -> {
                val existing = dailyTotalCountdown  // ✅ 保存引用
                if (existing != null && existing.isRunning) {
                    val diff = kotlin.math.abs(remainingTime - (dailyTotalCountdown?.remainingTime ?: 0))
                    if (diff <= SIGNIFICANT_CHANGE_THRESHOLD) {
                        Log.d(TAG, "  → [总时长] 已在运行且时间变化不大（diff=${diff}s），忽略")
                        return
                    } else {
                        Log.d(TAG, "  → [总时长] 已在运行但时间显著变化（old=${dailyTotalCountdown?.remainingTime}s, new=${remainingTime}s, diff=${diff}s），强制重启")
                    }
                }
                
                dailyTotalCountdown = CountdownState(
                    type = type,
                    initialTime = remainingTime,
                    startTime = System.currentTimeMillis()
                )
                Log.d(TAG, "  → [总时长] 启动倒计时，剩余 ${remainingTime}s")
            }
            
            // Extra time shares the daily-total slot, so starting it replaces a daily-total
            // countdown more than 10 s away; the new state's type records which of the two is
            // shown.
            CountdownType.EXTRA_TIME_ENDING -> {
                // EXTRA_TIME_ENDING 复用 dailyTotalCountdown
                val existing = dailyTotalCountdown  // ✅ 保存引用
                if (existing != null && existing.isRunning) {
                    val diff = kotlin.math.abs(remainingTime - (dailyTotalCountdown?.remainingTime ?: 0))
                    if (diff <= SIGNIFICANT_CHANGE_THRESHOLD) {  // ✅ 统一阈值
                        Log.d(TAG, "  → [额外时长] 已在运行且时间变化不大（diff=${diff}s），忽略")
                        return
                    } else {
                        Log.d(TAG, "  → [额外时长] 已在运行但时间显著变化（old=${dailyTotalCountdown?.remainingTime}s, new=${remainingTime}s, diff=${diff}s），强制重启")
                    }
                }
                
                dailyTotalCountdown = CountdownState(
                    type = type,
                    initialTime = remainingTime,
                    startTime = System.currentTimeMillis()
                )
                Log.d(TAG, "  → [额外时长] 启动倒计时，剩余 ${remainingTime}s")
            }
            
            else -> {
                // Other types start nothing, but the timer check below still runs.
                Log.w(TAG, "未知倒计时类型: $type")
            }
        }
        
        // 启动定时器（如果尚未启动）
        ensureTimerStarted()
    }
    
    /**
     * 启动边界监听定时器
     *
     * 策略：
     * - 每秒检查一次，剩余时间≤ COUNTDOWN_THRESHOLD 秒时启动对应倒计时
     */
    private fun startBoundaryWatch(snapshot: RuleSnapshot) {
        // Cancelling first leaves one watch coroutine. The new one measures elapsed time from the
        // snapshot's timestamp, not from launch, so the first check after the 1 s delay already
        // counts time since the update arrived.
        stopBoundaryWatch()  // 先停止之前的监听
        
        // 以规则快照的时间戳作为流逝时间的起点
        val ruleUpdateTimestamp = snapshot.timestamp
        
        Log.d(TAG, "启动边界监听定时器（每秒检查）")
        
        boundaryWatchJob = scope.launch {
            if (!isActive) return@launch
            
            // 延迟1秒后开始检查边界
            delay(1000L)  // 延迟1秒
            
            // Each pass derives remaining time as the snapshot value minus whole seconds since the
            // snapshot; for example 45 s reaches 30 after 15 s and is started at 30. The loop ends
            // when every valid type has a running countdown or the job is cancelled.
            while (true) {
                // 检查是否所有有效计时器都已启动，如果是则停止监听
                if (checkIfAllCountdownsStarted()) {
                    // checkIfAllCountdownsStarted reads currentRuleSnapshot, which can be newer
                    // than the snapshot this loop was launched with.
                    Log.d(TAG, "所有倒计时已启动，边界监听自动停止")
                    break
                }
                
                // 计算从规则更新到现在的真实流逝时间（秒）
                val currentTimestamp = System.currentTimeMillis()
                val elapsedSeconds = (currentTimestamp - ruleUpdateTimestamp) / 1000
                
                // 检查各类型倒计时是否到达边界（使用真实流逝时间）
                checkBoundaryAndStart(
                    type = CountdownType.TIME_SLOT_ENDING,
                    initialRemaining = snapshot.timeSlotRemaining,
                    elapsedSeconds = elapsedSeconds,
                    currentState = timeSlotCountdown,
                    typeName = "时间段"
                ) { state -> timeSlotCountdown = state }
                
                checkBoundaryAndStart(
                    type = CountdownType.SINGLE_TIME_ENDING,
                    initialRemaining = snapshot.singleTimeRemaining,
                    elapsedSeconds = elapsedSeconds,
                    currentState = singleTimeCountdown,
                    typeName = "单次使用"
                ) { state -> singleTimeCountdown = state }
                
                // This call and the extra-time call below both read and write dailyTotalCountdown;
                // arguments are read at each call, so once one of them starts a running state in
                // that slot, the other is skipped.
                checkBoundaryAndStart(
                    type = CountdownType.DAILY_TOTAL_ENDING,
                    initialRemaining = snapshot.dailyTotalRemaining,
                    elapsedSeconds = elapsedSeconds,
                    currentState = dailyTotalCountdown,
                    typeName = "总时长"
                ) { state -> dailyTotalCountdown = state }
                
                // EXTRA_TIME_ENDING 复用 dailyTotalCountdown
                checkBoundaryAndStart(
                    type = CountdownType.EXTRA_TIME_ENDING,
                    initialRemaining = snapshot.extraTimeRemaining,
                    elapsedSeconds = elapsedSeconds,
                    currentState = dailyTotalCountdown,
                    typeName = "额外时长"
                ) { state -> dailyTotalCountdown = state }
                
                // Cancellation is checked before sleeping, and delay also ends the coroutine on
                // cancel, so stopBoundaryWatch stops the loop at either point.
                if (!isActive) break
                delay(1000L)  // 每秒检查一次
            }
        }
    }
    
    /**
     * 检查是否所有有效的计时器都已启动
     *
     * @return true 如果所有有效计时器都已启动，false 否则
     */
    private fun checkIfAllCountdownsStarted(): Boolean {
        // Without a snapshot the watch keeps looping; with no valid values it stops at once.
        val snapshot = currentRuleSnapshot ?: return false
        
        // 获取所有有效的计时器类型及其剩余时间
        val validCountdowns = snapshot.getAllValidCountdowns()
        
        // 如果没有有效计时器，认为无需监听（返回true停止监听）
        if (validCountdowns.isEmpty()) {
            return true
        }
        
        // 检查每个有效计时器是否都已启动
        val runningTypes = listOf(
            timeSlotCountdown,
            singleTimeCountdown,
            dailyTotalCountdown
        ).mapNotNull { state ->
            state?.takeIf { it.isRunning }?.type
        }.toSet()
        
        // 检查是否所有有效计时器都在运行中
        val allStarted = runningTypes.containsAll(validCountdowns.map { it.second }.toSet())
        
        // Every valid type must have a running state of exactly that type among the three slots
        // for the watch to stop.
        return allStarted
    }
    
    /**
     * 检查边界并启动倒计时
     */
    private fun checkBoundaryAndStart(
        type: CountdownType,
        initialRemaining: Long?,
        elapsedSeconds: Long,
        currentState: CountdownState?,
        typeName: String,
        updateState: (CountdownState) -> Unit
    ) {
        // 无效倒计时不处理
        if (initialRemaining == null || initialRemaining <= 0) {
            // Absent or non-positive values are never started from the watch.
            return
        }
        
        // 已启动的不重复启动
        if (currentState?.isRunning == true) {
            // A slot already running is left alone, so a countdown started by
            // startCountdownImmediately is never replaced here.
            return
        }
        
        // 计算当前剩余时间
        val currentRemaining = initialRemaining - elapsedSeconds
        
        // 检查是否到达边界
        if (currentRemaining <= COUNTDOWN_THRESHOLD && currentRemaining > 0) {
            // Starts only when the derived value lies in 1..30; a value the watch first sees at 0
            // or below is not started.
            Log.d(TAG, "[$typeName] 到达边界，启动倒计时，剩余 ${currentRemaining}s")
            updateState(CountdownState(
                type = type,
                initialTime = currentRemaining,
                startTime = System.currentTimeMillis()
            ))
            // Starts the tick timer if this is the first active countdown.
            ensureTimerStarted()
        }
    }
    
    /**
     * 停止边界监听定时器
     */
    private fun stopBoundaryWatch() {
        // Does nothing but log when no watch is running; cancel takes effect at the loop's next
        // suspension point.
        boundaryWatchJob?.cancel()
        boundaryWatchJob = null
        Log.d(TAG, "停止边界监听定时器")
    }
    
    /**
     * 尝试启动倒计时
     *
     * 策略：
     * - 剩余时间 0/null：清除
     * - 已在运行：不重复处理
     * - 剩余时间 >30s：不启动
     * - 剩余时间 ≤30s：启动倒计时
     */
    private fun tryStartCountdown(
        currentState: CountdownState?,
        remainingTime: Long?,
        type: CountdownType,
        typeName: String,
        updateState: (CountdownState?) -> Unit
    ) {
        when {
            // 情况1：无效时间（null 或 <=0）
            remainingTime == null || remainingTime <= 0 -> {
                if (currentState != null) {
                    Log.d(TAG, "  → [$typeName] 剩余时间无效(${remainingTime})，清除倒计时")
                    updateState(null)
                }
            }
            
            // 情况2：已启动倒计时
            currentState != null && currentState.isRunning -> {
                Log.d(TAG, "  → [$typeName] 倒计时已在运行，忽略启动请求（剩余 ${currentState.remainingTime}s）")
            }
            
            // 情况3：剩余时间 >30秒（不显示）
            remainingTime > COUNTDOWN_THRESHOLD -> {
                Log.d(TAG, "  → [$typeName] 剩余时间 ${remainingTime}s > 30s，不启动倒计时")
            }
            
            // 情况4：剩余时间 ≤30秒（启动倒计时）
            else -> {
                Log.d(TAG, "  → [$typeName] 启动倒计时，剩余 ${remainingTime}s")
                updateState(CountdownState(
                    type = type,
                    initialTime = remainingTime
                ))
            }
        }
    }
    
    /**
     * 确保定时器已启动
     */
    private fun ensureTimerStarted() {
        // The flag keeps a second timer from being started; it is set only here and cleared only
        // in checkAndStopTimer and reset.
        if (hasAnyActiveCountdown && !isCountdownTimerRunning) {
            Log.d(TAG, "启动倒计时定时器（每秒更新）")
            
            coroutineTimerManager.startCountDownUpdateTimer {
                // The callback is a suspend function so each tick can switch to Dispatchers.Main
                // to draw.
                onCountdownTick()
            }
            
            isCountdownTimerRunning = true
        }
    }
    
    /**
     * 检查并停止定时器
     */
    private fun checkAndStopTimer() {
        // Paused countdowns still count as running, so a locked screen with paused countdowns
        // keeps the timer alive.
        if (!hasAnyActiveCountdown && isCountdownTimerRunning) {
            Log.d(TAG, "停止倒计时定时器（无活跃倒计时）")
            coroutineTimerManager.endCountDownUpdateTimer()
            isCountdownTimerRunning = false
        }
    }
    
    /**
     * 倒计时定时器回调（每秒）
     */
    private suspend fun onCountdownTick() {
        // 检查倒计时是否完成
        checkCountdownFinished()
        
        // 刷新显示（切换到主线程）
        withContext(Dispatchers.Main) {
            // refreshDisplay itself launches on Dispatchers.Main, so this queues a redraw, which
            // the 50 ms throttle may skip while countdowns are active.
            refreshDisplay()
        }
        
        // 检查是否需要停止定时器
        if (!hasAnyActiveCountdown) {
            // Stops the timer on the tick that finds no active countdown, which includes the tick
            // where the last one finished.
            checkAndStopTimer()
        }
    }
    
    /**
     * 检查倒计时是否已完成（剩余时间 ≤ 0）
     *
     * 策略：
     * - 检查所有倒计时状态，找出已完成的（剩余时间 ≤ 0）
     * - 清除已完成的倒计时并通知结束
     */
    private fun checkCountdownFinished() {
        // 检查时间段倒计时
        timeSlotCountdown?.let { countdown ->
            if (countdown.isFinished) {  // 剩余时间≤0
                // Each slot is nulled before its callback, so onCytaLiaCountdownFinished sees only
                // the other slots. If two finish on one tick, only the second callback finds all
                // slots empty, so the quota event is posted once.
                Log.d(TAG, "[倒计时结束] 时间段倒计时")
                timeSlotCountdown = null
                onCytaLiaCountdownFinished(CountdownType.TIME_SLOT_ENDING)
            }
        }
        
        // 检查单次使用倒计时
        singleTimeCountdown?.let { countdown ->
            if (countdown.isFinished) {  // 剩余时间≤0
                Log.d(TAG, "[倒计时结束] 单次使用倒计时")
                singleTimeCountdown = null
                onCytaLiaCountdownFinished(CountdownType.SINGLE_TIME_ENDING)
            }
        }
        
        // 检查总时长倒计时
        dailyTotalCountdown?.let { countdown ->
            if (countdown.isFinished) {  // 剩余时间≤0
                Log.d(TAG, "[倒计时结束] 总时长倒计时")
                dailyTotalCountdown = null
                onCytaLiaCountdownFinished(CountdownType.DAILY_TOTAL_ENDING)
            }
        }
        
        // 检查三方APP倒计时（使用临时列表收集已完成的包名）
        val finishedPackages = mutableListOf<String>()
        // Finished packages are collected first and removed afterwards, so the map is not changed
        // during forEach; each removed package then gets its own quota event.
        thirdPartyAppCountdowns.forEach { (packageName, countdown) ->
            if (countdown.isFinished) {  // 剩余时间≤0
                Log.d(TAG, "[倒计时结束] 三方APP倒计时: $packageName")
                finishedPackages.add(packageName)
            }
        }
        
        // 批量清除已完成的三方APP倒计时
        finishedPackages.forEach { packageName ->
            thirdPartyAppCountdowns.remove(packageName)
            onThirdPartyAppCountdownFinished(packageName)
        }
    }
    
    /**
     * 学习空间倒计时结束回调
     */
    private fun onCytaLiaCountdownFinished(finishedType: CountdownType) {
        // 检查是否还有其他学习空间倒计时
        val remainingCountdowns = listOfNotNull(
            timeSlotCountdown,
            singleTimeCountdown,
            dailyTotalCountdown
        )
        
        // Only logs which countdown comes next; the switch happens in the next refreshDisplay. The
        // event is posted only when all three slots are null, paused countdowns included.
        if (remainingCountdowns.isNotEmpty()) {
            val nextCountdown = remainingCountdowns.minByOrNull { it.remainingTime }
            Log.d(TAG, "  → 切换显示到下一个学习空间倒计时: ${nextCountdown?.type}, 剩余 ${nextCountdown?.remainingTime}s")
        } else {
            // 发送事件：所有学习空间倒计时已结束
            EventBus.getDefault().post(CytaLiaQuotaEvent(false, null))
            Log.d(TAG, "  → 所有学习空间倒计时已结束")
        }
    }
    
    /**
     * 三方APP倒计时结束回调（已清除状态后调用）
     */
    private fun onThirdPartyAppCountdownFinished(packageName: String) {
        // 发送事件通知ViewModel
        EventBus.getDefault().post(ThirdPartyAppQuotaEvent(packageName, false, null))
        
        // 检查是否还有其他倒计时
        val allCountdowns = getAllActiveCountdowns()
        // The ThirdPartyAppQuotaEvent above is posted for every finished package regardless of
        // other countdowns; this lookup only logs the next shortest one.
        if (allCountdowns.isNotEmpty()) {
            // 找出剩余时间最短的倒计时
            val nextCountdown = allCountdowns.minByOrNull { it.first }
            if (nextCountdown != null) {
                Log.d(TAG, "  → 切换显示到下一个倒计时: ${nextCountdown.second}, 剩余 ${nextCountdown.first}s")
            }
        } else {
            Log.d(TAG, "  → 所有倒计时已结束")
        }
    }
    
    /**
     * 刷新悬浮窗显示（显示最短倒计时）
     *
     * 显示逻辑：获取所有活跃倒计时，找出剩余时间最短的显示
     */
    internal fun refreshDisplay() {

        // 在主线程执行刷新
        scope.launch(Dispatchers.Main) {
        // scope 已取消时跳过此次刷新
        if (!scope.isActive) {
            // Skips drawing when the scope has been cancelled.
            Log.d(TAG, "[显示逻辑] scope 已取消，跳过刷新")
            return@launch
        }
        // 防抖检查：防止短时间内重复调用
        val currentTime = System.currentTimeMillis()
        val timeSinceLastRefresh = currentTime - lastRefreshTimestamp
        
        // Calls closer than 50 ms apart are dropped only while a countdown is active, so a call
        // that would hide the window is never throttled. A skipped call does not move
        // lastRefreshTimestamp: a refresh 20 ms after a tick is dropped, and the next tick shows
        // its result.
        if (timeSinceLastRefresh < MIN_REFRESH_INTERVAL_MS && hasAnyActiveCountdown) {
            // 刷新过于频繁，直接返回（避免性能浪费）
            Log.d(TAG, "[显示逻辑] 刷新过于频繁（间隔${timeSinceLastRefresh}ms < ${MIN_REFRESH_INTERVAL_MS}ms），忽略本次调用")
            return@launch
        }
        
        // 更新时间戳
        lastRefreshTimestamp = currentTime

        // While AppViewModel reports isCannotUseActivityRunning, both windows are hidden whatever
        // countdowns are active.
        if(AppViewModel.getInstance().isCannotUseActivityRunning){
            Log.d(TAG, "[显示逻辑] 休息页运行中，隐藏悬浮窗")
            hideAll()
            return@launch
        }else{
            // 获取所有活跃倒计时
            val allActiveCountdowns = getAllActiveCountdowns()

            if(allActiveCountdowns.isEmpty()){
                Log.d(TAG, "[显示逻辑] 无活跃倒计时，隐藏悬浮窗")
                hideAll()
                return@launch
            }else{
                // ✅ 找到所有倒计时中最短的一条，直接使用完整数据
                val shortestCountdown = allActiveCountdowns.minByOrNull { it.first }!!
                // The non-null assertion holds because the list was checked non-empty. On a tie
                // minByOrNull keeps the first entry, and study-space entries come first in the
                // list.
                val (remaining, type, relatedInfo) = shortestCountdown
                
                Log.d(TAG, "[显示逻辑] 显示最短倒计时: $type, 剩余 ${remaining}s, relatedInfo=$relatedInfo")
                
                when (type) {
                    // ✅ 学习空间倒计时
                    CountdownType.TIME_SLOT_ENDING,
                    CountdownType.SINGLE_TIME_ENDING,
                    CountdownType.DAILY_TOTAL_ENDING,
                    CountdownType.EXTRA_TIME_ENDING -> {
                        // Study-space types hide the third-party window before drawing and
                        // APP_USAGE does the reverse, so only one window is visible.
                        showCytaLiaCountdown(remaining, type)
                    }
                    
                    // ✅ 三方APP倒计时（relatedInfo是packageName）
                    CountdownType.APP_USAGE -> {
                        // relatedInfo is the package name for APP_USAGE; the app name is looked up
                        // again in the map, and a missing entry leaves it null so the default
                        // label is shown.
                        val packageName = relatedInfo as? String
                        val appCountdown = if (packageName != null) thirdPartyAppCountdowns[packageName] else null
                        showThirdPartyAppCountdown(remaining, appCountdown?.appName)
                    }
                    
                    else -> {
                        Log.w(TAG, "未知的倒计时类型: $type")
                    }
                }
            }

        }

        }
    }
    
    /**
     * 获取所有活跃的倒计时（统一返回格式）
     *
     * @return List<Triple<剩余时间（秒）, 倒计时类型, APP包名或null>>
     * - 学习空间倒计时：packageName = null
     * - 三方APP倒计时：packageName = 应用包名
     */
    private fun getAllActiveCountdowns(): List<Triple<Long, CountdownType, Any?>> {
        // 学习空间倒计时
        val cytaLiaCountdowns = listOfNotNull(
            timeSlotCountdown?.takeIf { it.isRunning }?.let { 
                // Paused countdowns pass isRunning, so they stay listed and show their frozen
                // value; finished ones are left out until a tick removes them.
                Triple(it.remainingTime, it.type, null)  // packageName = null
            },
            singleTimeCountdown?.takeIf { it.isRunning }?.let { 
                Triple(it.remainingTime, it.type, null)  // packageName = null
            },
            dailyTotalCountdown?.takeIf { it.isRunning }?.let { 
                Triple(it.remainingTime, it.type, null)  // packageName = null
            }
        )
        
        // 三方APP倒计时
        val thirdPartyCountdowns = thirdPartyAppCountdowns.values
            .filter { !it.isFinished }
            .map { countdown ->
                Triple(countdown.remainingTime, CountdownType.APP_USAGE, countdown.packageName)
            }
        
        // Study-space entries come first, which decides ties in refreshDisplay.
        return cytaLiaCountdowns + thirdPartyCountdowns
    }
    
    // ========== 悬浮窗显示方法 ==========
    
    /**
     * 显示学习空间倒计时
     */
    private fun showCytaLiaCountdown(remainingSeconds: Long, type: CountdownType) {
        floatingWindowManager.hideOtherAppFloatingView()
        // Seconds to milliseconds for getFloatText; 25 s becomes 25 000 ms.
        val timeInMillis = remainingSeconds * 1000
        // Each study-space type maps to an integer passed to getFloatText; any other type gives -1
        // and nothing is shown.
        val typeInt = when (type) {
            CountdownType.SINGLE_TIME_ENDING -> 2
            CountdownType.DAILY_TOTAL_ENDING -> 1
            CountdownType.EXTRA_TIME_ENDING -> 3
            CountdownType.TIME_SLOT_ENDING -> 0
            else -> -1
        }
        
        if (typeInt < 0) {
            Log.w(TAG, "[显示] 未知的倒计时类型，不显示悬浮窗: type=$type")
            return
        }
        
        val floatText = floatingWindowManager.getFloatText(typeInt, timeInMillis)
        floatingWindowManager.showFloatingWindow(floatText)
        Log.d(TAG, "[显示] 学习空间倒计时: ${DateExt.timeStamp2DurationSub(timeInMillis)}, type=$typeInt")
    }
    
    /**
     * 显示三方APP倒计时
     */
    private fun showThirdPartyAppCountdown(remainingSeconds: Long, appName: String?) {
        floatingWindowManager.hideFloatingWindow()
        // A null app name falls back to a fixed label.
        val finalAppName = appName ?: "应用"
        floatingWindowManager.showOtherAppFloatingView(finalAppName, remainingSeconds)
        Log.d(TAG, "[显示] 三方APP倒计时: ${remainingSeconds}s, app=${finalAppName}")
    }
    
    /**
     * 隐藏所有悬浮窗
     */
    private fun hideAll() {
        floatingWindowManager.hideFloatingWindow()
        floatingWindowManager.hideOtherAppFloatingView()
    }
    
    /**
     * 清除学习空间倒计时
     */
    private fun clearCytaLiaCountdowns() {
        // Only the three study-space slots are nulled; timer, watch and snapshot are left to the
        // caller.
        timeSlotCountdown = null
        singleTimeCountdown = null
        dailyTotalCountdown = null
    }
    
    /**
     * 清除所有倒计时
     */
    private fun clearAllCountdowns() {
        clearCytaLiaCountdowns()
        thirdPartyAppCountdowns.clear()
    }
    
    // ========== 三方APP边界监听管理 ==========
    
    /**
     * 添加到边界监听队列
     * @param packageName 应用包名
     * @param appName 应用名称
     * @param remaining 初始剩余时间（秒）
     */
    private fun addToBoundaryWatch(packageName: String, appName: String?, remaining: Long) {
        // watchStartTime defaults to now, so the watch counts from when this entry was added: 45 s
        // added now is started at 30 s about 15 s later.
        val watchState = ThirdPartyAppWatchState(
            packageName = packageName,
            appName = appName,
            initialRemaining = remaining
        )
        thirdPartyAppWatchStates[packageName] = watchState
        Log.d(TAG, "加入边界监听: $packageName, 初始剩余=${remaining}s, 当前监听数量=${thirdPartyAppWatchStates.size}")
        
        // ✅ 启动或确保统一的边界监听Job运行
        ensureThirdPartyAppBoundaryWatchStarted()
    }
    
    /**
     * 从边界监听队列移除
     * @param packageName 应用包名
     */
    private fun removeFromBoundaryWatch(packageName: String) {
        // The shared job is stopped whenever the map ends up empty, even if this package was not
        // being watched.
        val removed = thirdPartyAppWatchStates.remove(packageName)
        if (removed != null) {
            Log.d(TAG, "移除边界监听: $packageName, 剩余监听数量=${thirdPartyAppWatchStates.size}")
        }
        
        // ✅ 如果所有监听都被移除，停止统一的Job
        if (thirdPartyAppWatchStates.isEmpty()) {
            stopThirdPartyAppBoundaryWatch()
        }
    }
    
    /**
     * 确保统一的三方APP边界监听Job已启动
     * ✅ 避免每个APP都创建独立的Job，优化资源
     * 首次延迟1秒，之后每秒检查一次
     */
    private fun ensureThirdPartyAppBoundaryWatchStarted() {
        // 如果Job已经在运行，不需要重复启动
        if (thirdPartyAppBoundaryWatchJob?.isActive == true) {
            // A running job reads the whole map on each pass, so a newly added package is picked
            // up on its next second.
            return
        }
        
        Log.d(TAG, "启动统一的三方APP边界监听器")
        
        // ✅ 启动统一的Job，处理所有APP的边界监听
        thirdPartyAppBoundaryWatchJob = scope.launch {
            // 检查scope是否已取消
            if (!isActive) {
                // The job clears its own reference when it ends by itself, so the next call here
                // starts a new one.
                thirdPartyAppBoundaryWatchJob = null
                Log.d(TAG, "统一的三方APP边界监听器已停止")
                return@launch
            }
            delay(1000L)
            
            // Each pass computes every entry's remaining seconds from its own start time and
            // collects those at 30 s or less; entries already at 0 are collected with 0 so they
            // are removed without starting a countdown.
            while (true) {
                // 检查是否还有需要监听的应用
                if (thirdPartyAppWatchStates.isEmpty()) {
                    Log.d(TAG, "无应用需要边界监听，停止监听器")
                    // Clearing the reference here lets ensureThirdPartyAppBoundaryWatchStarted
                    // launch a fresh job when a package is next added.
                    thirdPartyAppBoundaryWatchJob = null
                    Log.d(TAG, "统一的三方APP边界监听器已停止")
                    return@launch
                }
                
                val readyToStartApps = mutableListOf<Pair<String, Long>>() // packageName to remainingTime
                
                // 遍历所有监听中的应用
                for (watchState in thirdPartyAppWatchStates.values) {
                    // 计算真实流逝时间（秒）
                    val elapsedSeconds = (System.currentTimeMillis() - watchState.watchStartTime) / 1000
                    val currentRemaining = watchState.initialRemaining - elapsedSeconds
                    
                    if (currentRemaining <= COUNTDOWN_THRESHOLD && currentRemaining > 0) {
                        // 已到达显示阈值，加入启动队列
                        Log.d(TAG, "[三方APP(${watchState.appName})] 到达边界，剩余 ${currentRemaining}s")
                        readyToStartApps.add(watchState.packageName to currentRemaining)
                    } else if (currentRemaining <= 0) {
                        // 已超时
                        Log.w(TAG, "[三方APP(${watchState.packageName})] 边界监听时时间已用完")
                        readyToStartApps.add(watchState.packageName to 0L)
                    }
                }
                
                // 批量启动到达边界的应用
                if (readyToStartApps.isNotEmpty()) {
                    // Removal and start run on Dispatchers.Main. The value computed on this pass
                    // is used even if the entry changed meanwhile; the app name comes from
                    // whatever entry is removed, or is null if none is left.
                    withContext(Dispatchers.Main) {
                        readyToStartApps.forEach { (packageName, remaining) ->
                            // 移出边界监听，剩余时间有效时启动倒计时
                            val watchState = thirdPartyAppWatchStates.remove(packageName)
                            if (remaining > 0) {
                                startThirdPartyAppCountdownImmediately(packageName, watchState?.appName, remaining)
                            }
                        }
                        // One refresh covers every package started in this pass.
                        refreshDisplay()
                    }
                }
                
                // 每秒检查一次
                if (!isActive) {
                    thirdPartyAppBoundaryWatchJob = null
                    Log.d(TAG, "统一的三方APP边界监听器已停止")
                    return@launch
                }
                delay(1000L)
            }
        }
    }
    
    /**
     * 停止统一的三方APP边界监听Job
     */
    private fun stopThirdPartyAppBoundaryWatch() {
        // Only an active job is cancelled and cleared; a job that ended by itself has already
        // cleared its reference.
        if (thirdPartyAppBoundaryWatchJob?.isActive == true) {
            thirdPartyAppBoundaryWatchJob?.cancel()
            thirdPartyAppBoundaryWatchJob = null
            Log.d(TAG, "停止统一的三方APP边界监听器")
        }
    }
    
    /**
     * 立即启动三方APP倒计时
     * @param packageName 应用包名
     * @param appName 应用名称
     * @param remainingTime 剩余时间（秒）
     */
    internal fun startThirdPartyAppCountdownImmediately(packageName: String, appName: String?, remainingTime: Long) {
        // 检查是否已存在且正在运行
        val existingApp = thirdPartyAppCountdowns[packageName]
        // Uses the same 10 s tolerance as the study space: live 18 s and new 22 s keeps the
        // running countdown, live 5 s and new 28 s restarts it at 28.
        val existingCountdown = existingApp?.countdown
        
        if (existingCountdown != null && existingCountdown.isRunning) {
            val diff = kotlin.math.abs(remainingTime - existingCountdown.remainingTime)
            
            if (diff <= SIGNIFICANT_CHANGE_THRESHOLD) {
                // 时间相同或微小：忽略，不生效
                // 但还是更新应用名称（如果传入了新的值）
                if (appName != null && appName != existingApp?.appName) {
                    // copy keeps the same CountdownState, so only the name changes and the running
                    // time is not reset.
                    thirdPartyAppCountdowns[packageName] = existingApp!!.copy(appName = appName)
                    Log.d(TAG, "  → [三方APP] 应用名称已更新: ${existingApp.appName} -> $appName")
                }
                Log.d(TAG, "  → [三方APP($appName)] 倒计时已在运行且时间变化不大（diff=${diff}s），忽略")
                return
            } else {
                // 时间差异大（差值大于10秒）：强制重启
                Log.d(TAG, "  → [三方APP($appName)] 倒计时已在运行但时间显著变化（old=${existingCountdown.remainingTime}s, new=${remainingTime}s），强制重启")
            }
        }
        
        val countdownState = CountdownState(
            type = CountdownType.APP_USAGE,
            initialTime = remainingTime,
            startTime = System.currentTimeMillis()
        )
        val countdown = ThirdPartyCountdown(
            packageName = packageName,
            appName = appName,
            countdown = countdownState
        )
        // Replaces any earlier entry for the package, finished or not.
        thirdPartyAppCountdowns[packageName] = countdown
        Log.d(TAG, "  → [三方APP($appName)] 启动倒计时，剩余 ${remainingTime}s")
        
        // 启动定时器（如果尚未启动）
        ensureTimerStarted()
    }
    
    /**
     * 清除单个APP的所有状态
     */
    private fun clearSingleThirdPartyAppState(packageName: String) {
        // The watch entry is removed in every case, but the timer check and redraw run only when a
        // started countdown was removed, so clearing a watched-only package does not redraw.
        var hasChanges = false
        
        if (thirdPartyAppCountdowns.remove(packageName) != null) {
            hasChanges = true
        }
        
        removeFromBoundaryWatch(packageName)
        
        if (hasChanges) {
            checkAndStopTimer()
            refreshDisplay()
        }
    }
    
    /**
     * 清除所有三方APP状态
     */
    private fun clearAllThirdPartyAppStates() {
        Log.d(TAG, "clearAllThirdPartyAppStates: 清除所有三方APP状态")
        
        // The job is cancelled before the watch map is emptied, so it does not start packages from
        // entries being dropped.
        stopThirdPartyAppBoundaryWatch()
        
        thirdPartyAppWatchStates.clear()
        
        thirdPartyAppCountdowns.clear()
        
        // Study-space countdowns are untouched, so the timer stops only if none of those is active
        // either, and the refresh then shows a study-space countdown or hides the window.
        checkAndStopTimer()
        
        refreshDisplay()
    }
    
    // ========== 三方APP边界监听管理结束 ==========
}
