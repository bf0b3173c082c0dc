/*
 * Reads and writes per-child usage quota records through UsageQuotaRepository. It combines them
 * with the day's usage totals from IUsageStatsService so that QuotaCalculator can derive the
 * remaining time. Each public method switches to Dispatchers.IO and catches every Exception,
 * turning it into a sentinel result (-1, false, an empty list or null) instead of throwing.
 * Records are keyed by child and type, and APP records also by package; a null package ends an APP
 * call early. addExtraTime stores a running extraTime plus the usage seen at the first grant,
 * resetDailyQuota and clearExtraTime zero both fields together, and updateDailyQuota changes only
 * dailyQuota.
 */
package com.oplus.studycenter.usage.control.internal.quota

import android.util.Log
import com.oplus.studycenter.data.entity.UsageQuotaEntity
import com.oplus.studycenter.data.repository.UsageQuotaRepository
import com.oplus.studycenter.usage.control.api.model.QuotaType
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 配额管理器
 * 负责配额的查询、添加时间等操作
 */
class QuotaManager(
    private val usageQuotaRepository: UsageQuotaRepository,
    private val usageStatsService: IUsageStatsService,
    private val quotaCalculator: QuotaCalculator
) {
    companion object {
        private const val TAG = "QuotaManager"
        /**
         * SimpleDateFormat is not thread-safe, and these suspend functions run on pooled IO
         * threads, so each thread gets its own instance; the day key is formatted in the device's
         * default time zone.
         */
        private val dateFormat = ThreadLocal.withInitial {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }
    }
    
    /**
     * 查询剩余可用时长
     * 
     * 由 QuotaCalculator 根据配额记录和今日已使用时长计算
     * 查询失败时返回 -1
     */
    suspend fun getRemainingTime(
        childId: Long,
        quotaType: QuotaType,
        appPackage: String?
    ): Long = withContext(Dispatchers.IO) {
        try {
            // Computed once at the start and used only by the usage query below, so usage is read
            // for the day on which the call began.
            val today = dateFormat.get()!!.format(Date())
            
            // 1. 从数据库获取配额记录
            val childQuotas: UsageQuotaEntity? = when (quotaType) {
                // DEVICE and STUDY_CENTER share the same lookup by child and type; only the type
                // value passed differs.
                QuotaType.DEVICE -> {
                    usageQuotaRepository.getQuotaByChildAndType(childId, quotaType.value)
                }
                QuotaType.STUDY_CENTER -> {
                    usageQuotaRepository.getQuotaByChildAndType(childId, quotaType.value)
                }
                QuotaType.APP -> {
                    // An APP record is keyed by package as well, so without one there is nothing
                    // to read; -1 is returned, the same value the catch block gives for a failure.
                    if (appPackage == null) {
                        Log.w(TAG, "getRemainingTime: appPackage is null for APP quota type")
                        return@withContext -1L
                    }
                    usageQuotaRepository.getQuotaByChildAndApp(childId, quotaType.value, appPackage)
                }
            }
            
            // 2. 从 UsageStats 服务获取已使用时长
            val usedTime = when (quotaType) {
                QuotaType.DEVICE -> {
                    val stats = usageStatsService.queryDayUsage(childId, today)
                    stats.totalDuration
                }
                QuotaType.STUDY_CENTER -> {
                    val stats = usageStatsService.queryDayUsage(childId, today)
                    // Only the cytaLiaDuration part of the day's usage counts against a
                    // STUDY_CENTER quota, while DEVICE above uses totalDuration.
                    stats.cytaLiaDuration
                }
                QuotaType.APP -> {
                    if (appPackage == null) {
                        return@withContext -1L
                    }
                    val stats = usageStatsService.queryDayUsage(childId, today)
                    // A package with no entry in appDurations is treated as unused so far today.
                    stats.appDurations[appPackage] ?: 0L
                }
            }
            
            // 3. 使用 QuotaCalculator 计算剩余时间
            val remainingTime = when (quotaType) {
                // DEVICE and STUDY_CENTER both go through the device calculation, so they differ
                // only in the record and usage figure picked above; childQuotas is passed on as
                // null when no record exists.
                QuotaType.DEVICE, QuotaType.STUDY_CENTER -> {
                    quotaCalculator.calculateDeviceRemainingTime(childQuotas, usedTime)
                }
                QuotaType.APP -> {
                    // appPackage cannot be null here, because both APP branches above return early
                    // on null.
                    quotaCalculator.calculateAppRemainingTime(childQuotas, usedTime, appPackage)
                }
            }
            
            Log.d(TAG, "getRemainingTime: childId=$childId, type=$quotaType, app=$appPackage, " +
                    "used=${usedTime}s, remaining=${remainingTime}s")
            
            remainingTime
        } catch (e: Exception) {
            // Any exception from the repository, the stats service or the calculator ends here, so
            // a caller cannot tell it apart from an APP call with a null package, since both give
            // -1.
            Log.e(TAG, "getRemainingTime: failed", e)
            -1L // 返回 -1 表示查询失败
        }
    }
    
    /**
     * 添加额外时间
     * 
     * 在每日限制时间基础上增加额外时间
     * 如果已存在额外时间，则累加
     * 记录赠送额外时间时的实际已使用时间（dailyQuotaWhenExtraTimeGranted）
     * extraTime 字段表示额外添加时间的累计时长
     * 
     * @param childId 子女ID
     * @param quotaType 配置类型
     * @param extraTime 追加配额时长(秒)
     * @param appPackage 应用包名（APP类型时必填）
     * @return 是否成功
     */
    suspend fun addExtraTime(
        childId: Long,
        quotaType: QuotaType,
        extraTime: Long,
        appPackage: String?
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            // 1. 获取已存在的配额
            val existing: UsageQuotaEntity? = when (quotaType) {
                QuotaType.DEVICE -> {
                    usageQuotaRepository.getQuotaByChildAndType(childId, quotaType.value)
                }
                QuotaType.STUDY_CENTER -> {
                    usageQuotaRepository.getQuotaByChildAndType(childId, quotaType.value)
                }
                QuotaType.APP -> {
                    if (appPackage == null) {
                        Log.w(TAG, "addExtraTime: appPackage is null for APP quota type")
                        return@withContext false
                    }
                    usageQuotaRepository.getQuotaByChildAndApp(childId, quotaType.value, appPackage)
                }
            }
            
            // 2. 获取当前已使用时长（赠送额外时间时的实际值）
            val usedTime = when (quotaType) {
                QuotaType.DEVICE -> {
                    // Unlike getRemainingTime, the day key is formatted inside each branch, just
                    // before that branch's usage query.
                    val today = dateFormat.get()!!.format(Date())
                    val stats = usageStatsService.queryDayUsage(childId, today)
                    stats.totalDuration
                }
                QuotaType.STUDY_CENTER -> {
                    val today = dateFormat.get()!!.format(Date())
                    val stats = usageStatsService.queryDayUsage(childId, today)
                    stats.cytaLiaDuration
                }
                QuotaType.APP -> {
                    if (appPackage == null) {
                        return@withContext false
                    }
                    val today = dateFormat.get()!!.format(Date())
                    val stats = usageStatsService.queryDayUsage(childId, today)
                    stats.appDurations[appPackage] ?: 0L
                }
            }

            // 3. 更新或插入配额记录
            val currentTime = System.currentTimeMillis()
            // Example: a record with extraTime 0 at usage 1800s, granted 600s, becomes extraTime
            // 600 with baseline 1800. A later grant of 300s at usage 2100s gives extraTime 900 and
            // keeps baseline 1800. The baseline is taken only while the stored extraTime is 0, and
            // a grant of 0 leaves it at 0, so the next grant takes a fresh baseline.
            val updatedEntity = if (existing != null) {
                // 已存在，累加额外时间
                existing.copy(
                    extraTime = existing.extraTime + extraTime,
                    // 存储累计添加的额外时间
                    dailyQuotaWhenExtraTimeGranted = if (existing.extraTime==0L){
                        // Despite the field name, this stores the usage measured now, not the
                        // daily quota, marking where the first grant since the last reset was
                        // made.
                        usedTime // extraTime 从0增加到 extraTime 时，使用 usedTime 作为通时余额计算的基准
                    }else{
                        // else, dailyQuotaWhenExtraTimeGranted 记录的是 extraTime 从0增加到时候的 usedTime
                        existing.dailyQuotaWhenExtraTimeGranted
                    },
                    updatedTime = currentTime
                )
            } else {
                // 不存在，先建立初始的 dailyQuota 准备记录着
                UsageQuotaEntity(
                    childId = childId,
                    quotaType = quotaType.value,
                    appPackage = appPackage,
                    dailyQuota = 0L,
                    extraTime = extraTime,
                    createdTime = currentTime,
                    dailyQuotaWhenExtraTimeGranted = usedTime,
                    updatedTime = currentTime
                )
            }

            // The same existing check chooses update or insert. A new record is created with
            // dailyQuota 0, the granted extra time and the current usage as baseline, so a later
            // updateDailyQuota can set the limit without losing the grant.
            val result = if (existing != null) {
                usageQuotaRepository.updateQuota(updatedEntity)
            } else {
                usageQuotaRepository.insertQuota(updatedEntity)
            }
            
            Log.d(TAG, "addExtraTime: childId=$childId, type=$quotaType, app=$appPackage, " +
                    "extraTime=${extraTime}s, baseUsedTime=${updatedEntity.dailyQuotaWhenExtraTimeGranted}s, " +
                    "currentUsedTime=${usedTime}s, success=$result")
            // This is the repository's own success flag; false here means the write did not take
            // effect, not that an exception occurred.
            result
        } catch (e: Exception) {
            Log.e(TAG, "addExtraTime: failed", e)
            false
        }
    }
    
    /**
     * 更新每日配额
     * 
     * @param childId 子女ID
     * @param quotaType 配置类型
     * @param dailyQuota 每日配额时间（秒）
     * @param appPackage 应用包名（APP类型时必填）
     * @return 是否成功
     */
    suspend fun updateDailyQuota(
        childId: Long,
        quotaType: QuotaType,
        dailyQuota: Long,
        appPackage: String?
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            // 1. 获取已存在的配额
            val existing = when (quotaType) {
                QuotaType.DEVICE -> {
                    usageQuotaRepository.getQuotaByChildAndType(childId, quotaType.value)
                }
                QuotaType.STUDY_CENTER -> {
                    usageQuotaRepository.getQuotaByChildAndType(childId, quotaType.value)
                }
                QuotaType.APP -> {
                    if (appPackage == null) {
                        Log.w(TAG, "updateDailyQuota: appPackage is null for APP quota type")
                        return@withContext false
                    }
                    usageQuotaRepository.getQuotaByChildAndApp(childId, quotaType.value, appPackage)
                }
            }
            
            // 2. 更新或插入配额记录
            val currentTime = System.currentTimeMillis()
            // Only dailyQuota and updatedTime change, so extra time already granted today and its
            // baseline survive a change of the limit.
            val updatedEntity = if (existing != null) {
                // 已存在，更新 daily_quota（extraTime 保持不变）
                existing.copy(
                    dailyQuota = dailyQuota,
                    updatedTime = currentTime
                )
            } else {
                // 不存在，插入新记录
                UsageQuotaEntity(
                    childId = childId,
                    quotaType = quotaType.value,
                    appPackage = appPackage,
                    dailyQuota = dailyQuota,
                    extraTime = 0L,
                    createdTime = currentTime,
                    dailyQuotaWhenExtraTimeGranted = 0L,
                    updatedTime = currentTime
                )
            }
            
            // A new record starts with no extra time and a baseline of 0, the same state
            // resetDailyQuota leaves behind.
            val result = if (existing != null) {
                usageQuotaRepository.updateQuota(updatedEntity)
            } else {
                usageQuotaRepository.insertQuota(updatedEntity)
            }
            
            Log.d(TAG, "updateDailyQuota: childId=$childId, type=$quotaType, app=$appPackage, " +
                    "dailyQuota=${dailyQuota}s, success=$result")
            result
        } catch (e: Exception) {
            Log.e(TAG, "updateDailyQuota: failed", e)
            false
        }
    }
    
    /**
     * 清理过期的额外配额
     * 
     * 遍历所有配额记录，将每天都需要清零的字段都重置为 0L
     * 目前需要重置的字段：
     * - extraTime: 每天都清理
     * - dailyQuotaWhenExtraTimeGranted: 基于 extraTime，一起重置
     * 
     * @return 是否成功
     */
    suspend fun resetDailyQuota(): Boolean = withContext(Dispatchers.IO) {
        try {
            // Every record of every child and type is loaded at once, so the work grows with the
            // size of the table.
            val allQuotas = usageQuotaRepository.getAllQuotas()
            
            // 过滤出需要重置的配额：有任何需要重置的字段（>0）
            val quotasToUpdate = allQuotas.filter {
                // A record is written only if either field is non-zero; records already at 0 keep
                // their old updatedTime.
                it.extraTime > 0L || it.dailyQuotaWhenExtraTimeGranted > 0L
            }
            
            if (quotasToUpdate.isEmpty()) {
                Log.d(TAG, "resetDailyQuota: no quotas need reset")
                // Having nothing to reset counts as success.
                return@withContext true
            }
            
            // One timestamp is shared by every record reset in this pass.
            val currentTime = System.currentTimeMillis()
            var successCount = 0
            
            for (quota in quotasToUpdate) {
                val resetEntity = quota.copy(
                    extraTime = 0L,
                    dailyQuotaWhenExtraTimeGranted = 0L,
                    updatedTime = currentTime
                )
                
                // Each update stands alone: a failed write does not stop the loop, and records
                // already reset stay reset.
                val result = usageQuotaRepository.updateQuota(resetEntity)
                if (result) {
                    successCount++
                }
            }
            
            // Example: with 3 records to reset and 2 writes succeeding, the log shows 2/3 and the
            // method returns false, even though two records were changed.
            val allSuccess = successCount == quotasToUpdate.size
            Log.d(TAG, "resetDailyQuota: reset completed for all children, affected ${successCount}/${quotasToUpdate.size} quotas, allSuccess=$allSuccess")
            
            allSuccess
        } catch (e: Exception) {
            // An exception partway through the loop leaves earlier records reset and later ones
            // unchanged, and the method still returns false.
            Log.e(TAG, "resetDailyQuota: failed", e)
            false
        }
    }
    
    /**
     * 获取指定子女的所有应用配额
     * 
     * @param childId 子女ID
     * @return 应用配额列表
     */
    suspend fun getAppQuotasByChild(childId: Long): List<UsageQuotaEntity> = withContext(Dispatchers.IO) {
        try {
            // Errors collapse into an empty list, so a failure looks the same to callers as a
            // child with no app quotas.
            val quotas = usageQuotaRepository.getAppQuotasByChild(childId)
            Log.d(TAG, "getAppQuotasByChild: childId=$childId, found ${quotas.size} app quotas")
            quotas
        } catch (e: Exception) {
            Log.e(TAG, "getAppQuotasByChild: failed for childId=$childId", e)
            emptyList()
        }
    }
    
    /**
     * 检查指定子女是否有应用配额
     */
    suspend fun hasAppQuota(childId: Long): Boolean = withContext(Dispatchers.IO) {
        try {
            // A failed lookup also yields false, the same answer as a child with no app quota.
            val hasQuota = usageQuotaRepository.hasAppQuota(childId)
            Log.d(TAG, "hasAppQuota: childId=$childId, result=$hasQuota")
            hasQuota
        } catch (e: Exception) {
            Log.e(TAG, "hasAppQuota: failed for childId=$childId", e)
            false
        }
    }
    
    /**
     * 清除指定子女设备配额的额外时间
     * 
     * 保留每日限制时间（dailyQuota），仅清除额外赠送的时间（extraTime）
     * 
     * @param childId 子女ID
     * @return 是否成功
     */
    suspend fun clearExtraTime(childId: Long): Boolean = withContext(Dispatchers.IO) {
        // Only the record looked up with the literal type "device" is touched; other records keep
        // their extra time until resetDailyQuota runs.
        try {
            // 查询设备级别的最新配额（使用 extraTime 字段检查额外时间）
            val childQuotas = usageQuotaRepository.getQuotaByChildAndType(childId, "device")
            Log.d(TAG, "childQuotas = ${childQuotas}")
            // A missing record, or one whose extraTime is 0, returns true without writing, so a
            // non-zero baseline alongside a zero extraTime is left as is; resetDailyQuota would
            // zero that case too.
            if (childQuotas == null || childQuotas.extraTime == 0L) {
                Log.d(TAG, "clearExtraTime: childId=$childId, no extra time to clear")
                return@withContext true
            }

            // 重置额外时间和赠送基准时间字段
            val resetEntity = childQuotas.copy(
                extraTime = 0L,
                dailyQuotaWhenExtraTimeGranted = 0L,
                updatedTime = System.currentTimeMillis()
            )

            // Both fields are zeroed together so the next addExtraTime takes a fresh baseline,
            // while dailyQuota is kept.
            val result = usageQuotaRepository.updateQuota(resetEntity)
            if (result) {
                // childQuotas still holds the value from before the reset, because copy produced a
                // separate entity, so this logs the amount that was cleared.
                Log.d(TAG, "clearExtraTime: cleared device quota, was ${childQuotas.extraTime}s")
            } else {
                Log.w(TAG, "clearExtraTime: failed to update device quota")
            }

            result
        } catch (e: Exception) {
            Log.e(TAG, "clearExtraTime: failed for childId=$childId", e)
            false
        }
    }
    
    /**
     * 查询学习中心配额
     * 
     * @param childId 子女ID
     * @return 学习中心配额实体，如果不存在返回null
     */
    suspend fun queryCytaLiaQuota(childId: Long): UsageQuotaEntity? = withContext(Dispatchers.IO) {
        try {
            // Looks up the same literal "device" key as clearExtraTime and returns null both when
            // no record exists and when the lookup throws.
            usageQuotaRepository.getQuotaByChildAndType(childId, "device")
        } catch (e: Exception) {
            Log.e(TAG, "queryCytaLiaQuota: failed for childId=$childId", e)
            null
        }
    }
}
