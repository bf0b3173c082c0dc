/*
 * Produces once-per-second flows of remaining quota time for a child's countdown, keyed by child,
 * countdown type and app package. Collecting the flow from startCountdown registers an
 * ActiveCountdown in a shared concurrent map. It then polls QuotaManager each interval and emits a
 * CountdownState until the time reaches zero or the map no longer holds that same entry.
 * pauseCountdown and resumeCountdown flip the entry's volatile flag, which the loop reads, and
 * stopCountdown removes the entry so the loop ends at its next check. These three calls find an
 * entry only while a flow for that key is being collected.
 */
package com.oplus.studycenter.usage.control.internal.countdown

import android.util.Log
import com.oplus.studycenter.usage.control.api.model.CountdownState
import com.oplus.studycenter.usage.control.api.model.CountdownType
import com.oplus.studycenter.usage.control.api.model.QuotaType
import com.oplus.studycenter.usage.control.internal.quota.QuotaManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CountdownController(
    private val quotaManager: QuotaManager
) {
    companion object {
        private const val TAG = "CountdownController"
        private const val COUNTDOWN_INTERVAL = 1000L // 1秒更新一次
    }

    /**
     * Shared between collecting flows and callers of pause, resume and stop, which may run on
     * other threads; hence the concurrent map.
     */
    private val activeCountdowns = ConcurrentHashMap<String, ActiveCountdown>()

    /**
     * 活跃的倒计时
     */
    private data class ActiveCountdown(
        val childId: Long,
        val countdownType: CountdownType,
        val appPackage: String?,
        @Volatile var isPaused: Boolean
    )

    /**
     * 启动倒计时，返回Flow<CountdownState>
     */
    suspend fun startCountdown(
        childId: Long,
        countdownType: CountdownType,
        appPackage: String?
    ): Flow<CountdownState> {
        // Only the key is computed here; nothing is registered until the returned flow is
        // collected, and each collection registers a fresh entry.
        val key = generateKey(childId, countdownType, appPackage)
        
        return flow {
            try {
                // 创建活跃倒计时记录
                val countdown = ActiveCountdown(
                    childId = childId,
                    countdownType = countdownType,
                    appPackage = appPackage,
                    isPaused = false
                )
                // Overwrites any earlier entry under the same key; the earlier loop then sees a
                // different object and stops.
                activeCountdowns[key] = countdown
                Log.d(TAG, "startCountdown: key=$key")

                // 确定配额类型
                val quotaType = when (countdownType) {
                    CountdownType.DEVICE_USAGE -> QuotaType.DEVICE
                    CountdownType.APP_USAGE -> QuotaType.APP
                    CountdownType.REST_TIME -> QuotaType.DEVICE // 休息时间使用设备级别
                    CountdownType.STUDY_MODE -> QuotaType.DEVICE // 学习模式使用设备级别
                    CountdownType.TIME_SLOT_ENDING -> QuotaType.DEVICE
                    CountdownType.DAILY_QUOTA_ENDING -> QuotaType.DEVICE
                    CountdownType.SINGLE_TIME_ENDING -> QuotaType.DEVICE
                    CountdownType.DAILY_TOTAL_ENDING -> QuotaType.DEVICE
                    CountdownType.REST_TIME_ENDING -> QuotaType.DEVICE
                    CountdownType.EXTRA_TIME_ENDING -> QuotaType.DEVICE
                }

                // 循环更新剩余时间
                while (activeCountdowns[key] === countdown) {
                    // 检查是否被暂停
                    if (countdown.isPaused) {
                        // While paused, nothing is emitted and the quota is not queried, but the
                        // loop still wakes each interval to notice a resume or a stop.
                        delay(COUNTDOWN_INTERVAL)
                        continue
                    }

                    // 获取剩余时间
                    val remainingTime = quotaManager.getRemainingTime(childId, quotaType, appPackage)
                    
                    // 发射状态
                    val state = CountdownState(
                        remainingTime = remainingTime,
                        isActive = true,
                        isPaused = countdown.isPaused,
                        countdownType = countdownType,
                        appPackage = appPackage
                    )
                    emit(state)

                    // 如果剩余时间为0，退出循环
                    if (remainingTime <= 0) {
                        break
                    }

                    // 等待下次更新
                    delay(COUNTDOWN_INTERVAL)
                }

                Log.d(TAG, "startCountdown: countdown finished, key=$key")
                // Removes only its own entry, so a newer countdown registered under the same key
                // is left in place.
                if (activeCountdowns[key] === countdown) activeCountdowns.remove(key)
            } catch (e: Exception) {
                Log.e(TAG, "startCountdown: failed, key=$key", e)
                // Cancelling the collector arrives here as a CancellationException, so the entry
                // is removed and the cancellation is rethrown.
                activeCountdowns.remove(key)
                throw e
            }
        }
    }

    /**
     * 暂停倒计时
     */
    suspend fun pauseCountdown(
        childId: Long,
        countdownType: CountdownType,
        appPackage: String?
    ) {
        val key = generateKey(childId, countdownType, appPackage)
        // With no flow being collected for this key, the call only logs a warning.
        val countdown = activeCountdowns[key]
        if (countdown != null) {
            countdown.isPaused = true
            Log.d(TAG, "pauseCountdown: key=$key")
        } else {
            Log.w(TAG, "pauseCountdown: countdown not found, key=$key")
        }
    }

    /**
     * 恢复倒计时
     */
    suspend fun resumeCountdown(
        childId: Long,
        countdownType: CountdownType,
        appPackage: String?
    ) {
        val key = generateKey(childId, countdownType, appPackage)
        val countdown = activeCountdowns[key]
        if (countdown != null) {
            countdown.isPaused = false
            Log.d(TAG, "resumeCountdown: key=$key")
        } else {
            Log.w(TAG, "resumeCountdown: countdown not found, key=$key")
        }
    }

    /**
     * 停止倒计时
     */
    suspend fun stopCountdown(
        childId: Long,
        countdownType: CountdownType,
        appPackage: String?
    ) {
        val key = generateKey(childId, countdownType, appPackage)
        // The loop notices the removal at its next identity check, after at most one more
        // emission, and the flow then completes normally.
        val removed = activeCountdowns.remove(key)
        if (removed != null) {
            Log.d(TAG, "stopCountdown: key=$key")
        } else {
            Log.w(TAG, "stopCountdown: countdown not found, key=$key")
        }
    }

    /**
     * 生成倒计时key
     */
    private fun generateKey(childId: Long, countdownType: CountdownType, appPackage: String?): String {
        // A null appPackage is written as "device", so child 7 with no package yields "7-<type
        // value>-device".
        return "${childId}-${countdownType.value}-${appPackage ?: "device"}"
    }
}
