/*
 * All calls suspend, so callers need a coroutine; usageModule binds this interface to
 * TimeControlServiceImpl. Calls fall into groups: the permission checks return
 * DevicePermissionResult; the quota reads and writes are keyed by child, QuotaType and package;
 * the countdown calls, the single-use-time calls and cache clearing make up the rest.
 */
package com.oplus.studycenter.usage.control.api

import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.UsageQuotaEntity
import com.oplus.studycenter.usage.control.api.model.CountdownState
import com.oplus.studycenter.usage.control.api.model.CountdownType
import com.oplus.studycenter.usage.control.api.model.DevicePermissionResult
import com.oplus.studycenter.usage.control.api.model.QuotaType
import kotlinx.coroutines.flow.Flow

/** The parents' time rules: may the child use the device or an app now, and for how long (seconds). */
interface ITimeControlService {
    /**
     * singleTimePausedMs defaults to 0 when a caller has no paused time to pass.
     */
    suspend fun checkDevicePermission(child: ChildrenArchivesEntity, singleTimePausedMs: Long = 0): DevicePermissionResult
    suspend fun checkAppPermission(child: ChildrenArchivesEntity, appPackage: String, singleTimePausedMs: Long = 0): DevicePermissionResult
    suspend fun getRemainingTime(childId: Long, quotaType: QuotaType, appPackage: String = ""): Long
    suspend fun addExtraTime(childId: Long, quotaType: QuotaType, extraTime: Long, appPackage: String = ""): Boolean
    suspend fun updateDailyQuota(childId: Long, quotaType: QuotaType, dailyQuota: Long, appPackage: String = ""): Boolean
    suspend fun resetDailyQuota(): Boolean
    suspend fun getAppQuotasByChild(childId: Long): List<UsageQuotaEntity>
    suspend fun hasAppQuota(childId: Long): Boolean
    suspend fun clearExtraTime(childId: Long): Boolean
    suspend fun queryCytaLiaQuota(childId: Long): UsageQuotaEntity?
    suspend fun startCountdown(childId: Long, countdownType: CountdownType, appPackage: String = ""): Flow<CountdownState>
    suspend fun pauseCountdown(childId: Long, countdownType: CountdownType, appPackage: String = "")
    suspend fun resumeCountdown(childId: Long, countdownType: CountdownType, appPackage: String = "")
    suspend fun stopCountdown(childId: Long, countdownType: CountdownType, appPackage: String = "")
    suspend fun updateSingleTime(childId: Long, deltaMillis: Long): Boolean
    suspend fun resetSingleTime(childId: Long): Boolean
    suspend fun clearSingleTime(childId: Long): Boolean
    suspend fun getSingleUsedTime(childId: Long): Long
    suspend fun clearConfigCache(childId: Long?)
}
