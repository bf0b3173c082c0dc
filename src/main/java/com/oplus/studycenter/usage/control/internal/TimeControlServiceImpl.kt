/*
 * Routes every ITimeControlService call to one of five injected collaborators and keeps no state
 * of its own beyond them. Permission checks go to PermissionChecker, quota reads and changes to
 * QuotaManager, and countdown start, pause, resume and stop to CountdownController. Single-session
 * time goes straight to ChildrenArchivesRepository, and config cache clearing goes to
 * UseTimeConfigManager. Most methods return the delegate's result unchanged. The single-time and
 * cache methods wrap their delegate in try/catch, so a failure becomes a log line plus a false,
 * zero or silent return.
 */
package com.oplus.studycenter.usage.control.internal

import android.util.Log

import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.control.api.model.CountdownState
import com.oplus.studycenter.usage.control.api.model.CountdownType
import com.oplus.studycenter.usage.control.api.model.DevicePermissionResult
import com.oplus.studycenter.usage.control.api.model.QuotaType
import com.oplus.studycenter.usage.control.internal.checker.PermissionChecker
import com.oplus.studycenter.usage.control.internal.config.UseTimeConfigManager
import com.oplus.studycenter.usage.control.internal.countdown.CountdownController
import com.oplus.studycenter.usage.control.internal.quota.QuotaManager

import kotlinx.coroutines.flow.Flow

/**
 * All five collaborators are fixed at construction, and this class adds no locking, so
 * thread-safety depends entirely on those delegates.
 */
class TimeControlServiceImpl(
    private val permissionChecker: PermissionChecker,
    private val quotaManager: QuotaManager,
    private val countdownController: CountdownController,
    private val childrenArchivesRepository: ChildrenArchivesRepository,
    private val useTimeConfigManager: UseTimeConfigManager
) : ITimeControlService {

    companion object {
        private const val TAG = "TimeControlServiceImpl"
    }

    /**
     * singleTimePausedMs is passed through untouched, and the checker's result is returned as is.
     */
    override suspend fun checkDevicePermission(
        child: ChildrenArchivesEntity,
        singleTimePausedMs: Long
    ): DevicePermissionResult {
        return permissionChecker.checkDevicePermission(child, singleTimePausedMs)
    }

    override suspend fun checkAppPermission(
        child: ChildrenArchivesEntity,
        appPackage: String,
        singleTimePausedMs: Long
    ): DevicePermissionResult {
        return permissionChecker.checkAppPermission(child, appPackage, singleTimePausedMs)
    }

    /**
     * The remaining time, including its unit, comes entirely from QuotaManager; appPackage travels
     * alongside quotaType and is not checked here.
     */
    override suspend fun getRemainingTime(
        childId: Long,
        quotaType: QuotaType,
        appPackage: String
    ): Long {
        return quotaManager.getRemainingTime(childId, quotaType, appPackage)
    }

    override suspend fun addExtraTime(
        childId: Long,
        quotaType: QuotaType,
        extraTime: Long,
        appPackage: String
    ): Boolean {
        return quotaManager.addExtraTime(childId, quotaType, extraTime, appPackage)
    }

    override suspend fun updateDailyQuota(
        childId: Long,
        quotaType: QuotaType,
        dailyQuota: Long,
        appPackage: String
    ): Boolean {
        return quotaManager.updateDailyQuota(childId, quotaType, dailyQuota, appPackage)
    }

    /**
     * This takes no child id, so its scope is whatever QuotaManager.resetDailyQuota covers.
     */
    override suspend fun resetDailyQuota(): Boolean {
        return quotaManager.resetDailyQuota()
    }

    override suspend fun getAppQuotasByChild(childId: Long): List<com.oplus.studycenter.data.entity.UsageQuotaEntity> {
        return quotaManager.getAppQuotasByChild(childId)
    }

    override suspend fun hasAppQuota(childId: Long): Boolean {
        return quotaManager.hasAppQuota(childId)
    }

    override suspend fun clearExtraTime(childId: Long): Boolean {
        return quotaManager.clearExtraTime(childId)
    }

    override suspend fun queryCytaLiaQuota(childId: Long): com.oplus.studycenter.data.entity.UsageQuotaEntity? {
        return quotaManager.queryCytaLiaQuota(childId)
    }

    /**
     * The Flow comes straight from the controller, so collection and cancellation follow its
     * rules. The pause, resume and stop methods below return nothing and identify a countdown by
     * the same childId, countdownType and appPackage arguments.
     */
    override suspend fun startCountdown(
        childId: Long,
        countdownType: CountdownType,
        appPackage: String
    ): Flow<CountdownState> {
        return countdownController.startCountdown(childId, countdownType, appPackage)
    }

    override suspend fun pauseCountdown(
        childId: Long,
        countdownType: CountdownType,
        appPackage: String
    ) {
        countdownController.pauseCountdown(childId, countdownType, appPackage)
    }

    override suspend fun resumeCountdown(
        childId: Long,
        countdownType: CountdownType,
        appPackage: String
    ) {
        countdownController.resumeCountdown(childId, countdownType, appPackage)
    }

    override suspend fun stopCountdown(
        childId: Long,
        countdownType: CountdownType,
        appPackage: String
    ) {
        countdownController.stopCountdown(childId, countdownType, appPackage)
    }

    override suspend fun updateSingleTime(childId: Long, deltaMillis: Long): Boolean {
        // 此处不做任何更新，始终返回成功
        return true
    }

    @Deprecated("使用 ChildrenManager.resetCurrentChildSingleTime() 代替")
    override suspend fun resetSingleTime(childId: Long): Boolean {
        // Any Exception from the repository is logged and turned into false, so callers only see
        // success or failure, never the cause.
        return try {
            childrenArchivesRepository.resetSingleTime(childId)
            Log.d(TAG, "resetSingleTime: childId=$childId, success (deprecated, 请使用 ChildrenManager)")
            true
        } catch (e: Exception) {
            Log.e(TAG, "resetSingleTime: childId=$childId, failed", e)
            false
        }
    }

    @Deprecated("使用 ChildrenManager.clearCurrentChildSingleTime() 代替")
    override suspend fun clearSingleTime(childId: Long): Boolean {
        // This follows the same pattern as resetSingleTime: true after the repository call
        // returns, false if it throws.
        return try {
            childrenArchivesRepository.clearSingleTime(childId)
            Log.d(TAG, "clearSingleTime: childId=$childId, success (deprecated, 请使用 ChildrenManager)")
            true
        } catch (e: Exception) {
            Log.e(TAG, "clearSingleTime: childId=$childId, failed", e)
            false
        }
    }

    override suspend fun getSingleUsedTime(childId: Long): Long {
        return try {
            // The repository stores milliseconds, and the integer division truncates toward zero,
            // so 1999 ms reports 1 s and 999 ms reports 0.
            val singleUsedTimeMs = childrenArchivesRepository.getSingleUsedTime(childId)
            // 毫秒转换为秒
            singleUsedTimeMs / 1000L
        } catch (e: Exception) {
            // On failure 0 is returned, which callers cannot tell apart from a child with no
            // usage.
            Log.e(TAG, "getSingleUsedTime: childId=$childId, failed", e)
            0L
        }
    }

    /**
     * 清除配置缓存
     * 如果提供了childId，则只清除指定孩子的缓存；否则清除所有缓存
     */
    override suspend fun clearConfigCache(childId: Long?) {
        // The cache work runs on the IO dispatcher, and the caller suspends until it finishes.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                if (childId != null) {
                    useTimeConfigManager.clearCache(childId)
                    Log.d(TAG, "clearConfigCache: 已清除孩子 $childId 的配置缓存")
                } else {
                    useTimeConfigManager.clearCache()
                    Log.d(TAG, "clearConfigCache: 已清除所有配置缓存")
                }
            } catch (e: Exception) {
                // Errors are only logged and the function returns normally, so a caller cannot
                // detect that the cache was not cleared.
                Log.e(TAG, "clearConfigCache: failed", e)
            }
        }
    }
}
