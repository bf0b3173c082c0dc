/*
 * Decides whether a child may keep using the device, or one app on it, by gathering inputs and
 * handing them to the rule engine. Each check reads quota rows from the repository and picks a
 * usage-model config through getConfigQueryParams. It works out the forced-rest flag and the
 * current session length in seconds, then queries accumulated usage from the stats service. The
 * engine's result is returned unchanged. Both checks run on the IO dispatcher, and any exception
 * turns into an allowing result with remainingTime -1; the class keeps no mutable state of its
 * own.
 */
package com.oplus.studycenter.usage.control.internal.checker

import android.util.Log
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.repository.UsageQuotaRepository
import com.oplus.studycenter.usage.control.api.model.DevicePermissionResult
import com.oplus.studycenter.usage.control.api.model.QuotaType
import com.oplus.studycenter.usage.control.internal.config.UseTimeConfigManager
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    /**
     * 权限检查器
     *
     * @param usageStatsService 使用时间统计服务
     * @param usageQuotaRepository 使用时间配额仓库
     * @param useTimeConfigManager 使用时间配置管理器
     * @param ruleEngine 规则引擎
     */
class PermissionChecker(
    private val usageStatsService: IUsageStatsService,
    private val usageQuotaRepository: UsageQuotaRepository,
    private val useTimeConfigManager: UseTimeConfigManager,
    private val ruleEngine: RuleEngine
) {

    companion object {
        private const val TAG = "PermissionChecker"
        /**
         * Inclusive bounds used by isBuiltinMode: mid 1, 2 and 3 count as built-in modes, while 0,
         * 4 or any negative value is treated as a custom mode.
         */
        private const val BUILTIN_MODE_MIN = 1L
        private const val BUILTIN_MODE_MAX = 3L

        // 使用 ThreadLocal 确保日期格式化是线程安全的
        private val dateFormat = ThreadLocal.withInitial {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }
    }

    /**
     * 检查设备使用权限
     *
     * @param child 孩子档案
     * @return 权限检查结果
     */
    suspend fun checkDevicePermission(
        child: ChildrenArchivesEntity,
        singleTimePausedMs: Long = 0
    ): DevicePermissionResult = withContext(Dispatchers.IO) {
        // Every step, including repository, config, stats and rule-engine calls, sits inside this
        // try, so a failure anywhere falls through to the permissive fallback below.
        try {
            val childId = child.cid

            // 1. 获取设备级配额
            val deviceQuota = usageQuotaRepository.getQuotaByChildAndType(
                childId = childId,
                quotaType = QuotaType.DEVICE.value
            )

            // 2. 获取使用时间模型配置
            val (configChildId, configMid) = getConfigQueryParams(child)
            // The config is either the shared built-in one, stored under child id 0, or the
            // child's own custom one, depending on the pair chosen above.
            val useTimeConfig = useTimeConfigManager.getConfig(configChildId, configMid)

            // 3. 判断是否在强制休息期
            val isInForceRest = child.inForceRest == 1 && child.recoveryUseTime > System.currentTimeMillis()

            // 4. 计算单次使用时长
            val singleTimeUsedTime = if (child.startUseTime > 0) {
                // Session length is wall-clock time since startUseTime minus paused time,
                // truncated to whole seconds. For example, a start 10,000 ms ago with 4,000 ms
                // paused gives 6 s. 1,999 ms of activity gives 1 s, and a pause longer than the
                // elapsed time is clamped to 0.
                val current = System.currentTimeMillis()
                val lastSeen = child.startUseTime
                val sessionElapsed = current - lastSeen
                // 减去暂停的时长
                val activeElapsed = maxOf(0L, sessionElapsed - singleTimePausedMs)
                activeElapsed / 1000
            } else {
                // A startUseTime of zero or below is read as no running session, so the single-use
                // time passed to the engine is 0.
                0L
            }

            // 5. 获取当前累计使用时长
            val usedTime = usageStatsService.queryRealTimeUsage(childId, null)

            // 6. 调用规则引擎执行判断
            val result = ruleEngine.checkDevicePermission(
                deviceQuota = deviceQuota,
                useTimeConfig = useTimeConfig,
                isInForceRest = isInForceRest,
                currentSingleUseTimeSeconds = singleTimeUsedTime,
                currentAccumulatedTimeSeconds = usedTime,
                recoveryUseTime = child.recoveryUseTime
            )

            // 7.进行日志打印
            Log.d(
                TAG,
                "checkDevicePermission: childId=$childId, deviceQuota =$deviceQuota" +
                        ", useTimeConfig = $useTimeConfig, isInForceRest = $isInForceRest" +
                        ", singleUsedTime = $singleTimeUsedTime, usedTime=${usedTime}s" +
                        ", recoveryUseTime= ${child.recoveryUseTime}, allowed=${result.allowed}" +
                        ", remaining=${result.remainingTime}s"
            )

            // The log line above runs only on success, so a failed check leaves just the error
            // log.
            result
        } catch (e: Exception) {
            // The exception is logged with its stack trace before the fallback result is built.
            Log.e(TAG, "checkDevicePermission: failed", e)
            // 权限检查失败时默认允许使用
            DevicePermissionResult(allowed = true, remainingTime = -1)
        }
    }

    /**
     * 检查应用使用权限
     *
     * @param child 孩子档案
     * @param appPackage 应用包名
     * @return 权限检查结果
     */
    suspend fun checkAppPermission(
        child: ChildrenArchivesEntity,
        appPackage: String,
        singleTimePausedMs: Long = 0
    ): DevicePermissionResult = withContext(Dispatchers.IO) {
        // Unlike the device check, this reads two quotas and two usage totals, so the engine can
        // weigh the app limit against the device-wide limit.
        try {
            val childId = child.cid

            // 1. 获取该应用的特定配额
            val appQuota = usageQuotaRepository.getQuotaByChildAndApp(
                childId = childId,
                quotaType = QuotaType.APP.value,
                appPackage = appPackage
            )

            // 2. 获取全局设备配额
            val deviceQuota = usageQuotaRepository.getQuotaByChildAndType(
                childId = childId,
                quotaType = QuotaType.DEVICE.value
            )

            // 3. 获取使用时间模型配置
            val (configChildId, configMid) = getConfigQueryParams(child)
            // The same built-in/custom config selection as the device check applies here.
            val useTimeConfig = useTimeConfigManager.getConfig(configChildId,configMid)

            // 4. 判断是否在强制休息期
            val isInForceRest = child.inForceRest == 1 && child.recoveryUseTime > System.currentTimeMillis()

            // 5. 计算单次使用时长
            val singleTimeUsedTime = if (child.startUseTime > 0) {
                // Same session formula as the device check. For example, 90,500 ms elapsed with
                // 30,000 ms paused gives 60 s.
                val current = System.currentTimeMillis()
                val lastSeen = child.startUseTime
                val sessionElapsed = current - lastSeen
                maxOf(0L, sessionElapsed - singleTimePausedMs) / 1000
            } else {
                0L
            }

            // 6. 获取设备总时长统计
            val deviceUsedTime = usageStatsService.queryRealTimeUsage(childId, null)

            // 7. 获取当前应用的使用时长统计
            val appUsedTime = usageStatsService.queryRealTimeUsage(childId, appPackage)

            // 8. 调用规则引擎执行应用级判断
            val result = ruleEngine.checkAppPermission(
                appQuota = appQuota,
                deviceQuota = deviceQuota,
                useTimeConfig = useTimeConfig,
                isInForceRest = isInForceRest,
                currentSingleUseTimeSeconds = singleTimeUsedTime,
                currentAccumulatedTimeSeconds = appUsedTime,
                deviceAccumulatedTimeSeconds = deviceUsedTime,
                recoveryUseTime = child.recoveryUseTime
            )

            // 9.进行日志打印
            Log.d(
                TAG,
                "checkAppPermission: childId=$childId, app=$appPackage, appUsed=${appUsedTime}s" +
                        ", deviceUsed=${deviceUsedTime}s, allowed=${result.allowed}"
            )

            // The app-level log records only usage totals and the allowed flag, not remainingTime.
            result
        } catch (e: Exception) {
            Log.e(TAG, "checkAppPermission: failed", e)
            // 权限检查失败时默认允许使用
            DevicePermissionResult(allowed = true, remainingTime = -1)
        }
    }

    /**
     * 获取配置查询参数
     *
     * 根据孩子的 mid 和 cid 来确定查询哪个配置：
     * - 如果 mid 在 1-3 之间（内置模式），查询全局内置配置
     * - 否则（自定义模式），查询对应孩子的自定义配置
     *
     * @param child 孩子档案
     * @return Pair<childId, mid> 用于查询配置的参数
     */
    private fun getConfigQueryParams(child: ChildrenArchivesEntity): Pair<Long, Long> {
        // For example, mid 2 gives the query (0, 2) whatever the cid. Mid 5 with cid 42 gives (42,
        // 5), and mid 0 also takes the custom branch as (cid, 0).
        return if (isBuiltinMode(child.mid)) {
            Log.d(
                TAG,
                "孩子使用内置模式：childId=${child.cid}, mid=${child.mid} -> 查询 (0, ${child.mid})"
            )
            // 内置模式：子属于0的配置, mid可能等于1-3
            Pair(0L, child.mid)
        } else {
            Log.d(
                TAG,
                "孩子使用自定义模式：childId=${child.cid}, mid=${child.mid} -> 查询 (${child.cid}, ${child.mid})"
            )
            // 自定义模式：使用孩子的 cid 和 mid 查询对应的配置
            Pair(child.cid, child.mid)
        }
    }

    /**
     * 判断是否为内置模式
     *
     * 内置模式的 mid 在 1-3 之间
     * 其余为自定义模式
     *
     * @param mid 模式ID
     * @return true 表示内置模式，false 表示自定义模式
     */
    private fun isBuiltinMode(mid: Long): Boolean {
        // The Long range check includes both ends, so the bounds themselves count as built-in.
        return mid in BUILTIN_MODE_MIN..BUILTIN_MODE_MAX
    }
}
