/*
 * Supplies the account center screen with account, VIP, current-child, protection-status and
 * usage-statistics data through SingleLiveData fields. On construction it starts separate
 * collectors for account state, member state and the current child, and it loads the member copy
 * config. Each current-child emission triggers the parent-protection, health-protection and usage
 * refreshes, and an EventBus usage event triggers the usage refresh again. Each refresh gathers
 * its values inside launchIO and then sets the LiveData values together inside launchWithUI. Most
 * status helpers catch exceptions and fall back to false, so a failed query shows as "off".
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.util.Log
import com.oplus.studycenter.account.manager.AccountManager
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.repository.datasource.entity.ChildUsageMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import com.oplus.studycenter.usage.stats.api.model.UsageData
import com.oplus.studycenter.usercenter.utils.DurationFormatter
import com.oplus.studycenter.usercenter.viewmodel.entity.HealthProtectStatus
import com.oplus.studycenter.usercenter.viewmodel.entity.ParentProtectStatus
import com.oplus.studycenter.usercenter.viewmodel.entity.UsageStats
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账号管理ViewModel
 */
class AccountManagerViewModel(
    private val accountManager: AccountManager,
    private val childrenManager: ChildrenManager,
    private val userModeManager: UserModeManager,
    private val globalConfigRepository: GlobalConfigRepository,
    private val usageStatsService: IUsageStatsService, // 注入统计服务
    private val iTimeControlService: ITimeControlService, // 注入时长控制服务
    private val childrenArchivesRepository: ChildrenArchivesRepository // 注入家庭档案Repository
) : BaseViewModel() {
    companion object {
        /**
         * Tag used by every log call in this class; being internal, other classes in the module
         * can reuse it.
         */
        internal val TAG = "AccountManagerViewModel"
    }

    /**
     * 当前儿童档案信息
     */
    val childrenInfoLiveData = SingleLiveData<ChildrenArchivesEntity?>()

    /**
     * 账号信息 VIP 信息
     */
    val userMemberVIPInfoLiveData = SingleLiveData<UserMemberVIPInfo>()

    /**
     * Holds the content of the config entry whose copywritingCode is "1". It is set to an empty
     * string when the query fails or the config list is null or empty. If the list is non-empty
     * but has no "1" entry, nothing is posted.
     */
    val userMemberVIPContentLiveData = SingleLiveData<String?>()

    /**
     * 家长防护状态
     */
    val parentProtectStatusLiveData = SingleLiveData<ParentProtectStatus>()

    /**
     * 健康防护状态
     */
    val healthProtectStatusLiveData = SingleLiveData<HealthProtectStatus>()

    /**
     * 使用统计数据（连续天数、时长统计）
     */
    val usageStatsLiveData = SingleLiveData<UsageStats>()

    /**
     * 本周使用时长数据（用于显示周柱图）
     */
    val weeklyChartData = SingleLiveData<ArrayList<ArrayList<Pair<Long, Long>>>>()

    /**
     * Each collector runs in its own coroutine, because collect suspends while its flow keeps
     * emitting. In a single coroutine, the first collector would block the others.
     */
    init {
        launchUI {
            accountCollect()
        }
        launchUI {
            accountMemberInfoCollect()
        }
        launchUI {
            childCollect()
        }
        launchIO {
            queryMemberConfig()
        }
    }

    /**
     * Runs on the main thread and only receives events while this instance is registered with
     * EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChildUsageMessageEvent(event: ChildUsageMessageEvent) {
        // usedDuration is only logged; the refresh below reads fresh figures from the usage
        // service instead of using the event value.
        Log.d(TAG, "onChildUsageMessageEvent:${event.usedDuration}")

        // 使用时长变化时刷新统计数据
        refreshUsageStats()
    }

    private suspend fun accountCollect() {
        accountManager.userState.collect { userState ->
            val userEntity = userState
            // Login is decided by userModeManager, not by whether userState is null, so the entity
            // can be null even in login mode; hence the safe calls.
            if (userModeManager.isInLoginMode()) {
                Log.d(TAG, "用户已登录: uid=${userEntity?.uid}, name=${userEntity?.name}")
            } else {
                Log.d(TAG, "用户未登录")
            }
        }
    }

    private suspend fun accountMemberInfoCollect() {
        // postValue lets the flow emit on any thread; each emitted member state is forwarded
        // unchanged.
        accountManager.userMemberState.collect { userState ->
            userMemberVIPInfoLiveData.postValue(userState)
        }
    }

    private suspend fun childCollect() {
        // Every emission, even a repeat of the same child, starts all three refreshes. Each
        // refresh calls getCurrentChild() again instead of using the emitted value.
        childrenManager.currentChild.collect { userState ->
            Log.d(TAG, "child = $userState")
            // postValue is used because this collector runs in launchUI while other writers post
            // from IO work.
            childrenInfoLiveData.postValue(userState)
            refreshParentProtectStatus()
            refreshHealthProtectStatus()
            // 当前儿童切换时刷新统计数据
            refreshUsageStats()
        }
    }

    /**
     * 刷新家长防护状态
     */
    fun refreshParentProtectStatus() {
        // The four checks run one after another in one IO coroutine, so the UI receives a single
        // ParentProtectStatus built from all four. The constructor arguments must keep this order
        // to match ParentProtectStatus.
        launchIO {
            val isTimeControl = getTimeControlStatus()
            val isInstalledThirdAppManager = getAppManagerStatus()
            //是否(开启)远程助手
            val isShowRemoteAssistView = getRemoteAssistStatus()
            //是否(锁定)应用商店
            val isLockAppMarket = getAppDownloadStatus()
            launchWithUI {
                parentProtectStatusLiveData.value = ParentProtectStatus(
                    isTimeControl,
                    isInstalledThirdAppManager,
                    isShowRemoteAssistView,
                    isLockAppMarket
                )
            }
        }
    }

    /**
     * 刷新健康防护状态
     */
    fun refreshHealthProtectStatus() {
        // Each of the six getters calls getGlobalConfig() separately and reads one flag from its
        // first element, so this makes six repository calls per refresh.
        launchIO {
            val postureStatus = getPostureStatus()
            val distanceStatus = getDistanceStatus()
            val blinkStatus = getBlinkStatus()
            val eyeProtectStatus = getEyeProtectStatus()
            val relaxStatus = getRelaxStatus()
            val sedentaryStatus = getSedentaryStatus()

            launchWithUI {
                healthProtectStatusLiveData.value = HealthProtectStatus(
                    postureStatus,
                    distanceStatus,
                    blinkStatus,
                    eyeProtectStatus,
                    relaxStatus,
                    sedentaryStatus
                )
            }
        }
    }

    //运营会员配置信息
    suspend fun queryMemberConfig() {
        // Runs on the IO coroutine launched from init; the result reaches the UI only through
        // userMemberVIPContentLiveData.
        val httpRepResult = globalConfigRepository.queryOpConfig()
        if (httpRepResult is Result.Success) {
            val info = httpRepResult.data
            if (!info.configList.isNullOrEmpty()) {
                // Matching entries are posted in list order, so when several have code "1" the
                // last one is the newest value.
                info.configList?.forEach { config ->
                    if (config.copywritingCode == "1") {
                        userMemberVIPContentLiveData.postValue(config.content)
                    }
                }
            } else {
                userMemberVIPContentLiveData.postValue("")
            }
        } else {
            userMemberVIPContentLiveData.postValue("")
        }
    }

    /**
     * 获取使用时间锁状态
     */
    private suspend fun getTimeControlStatus(): Boolean {
        return try {
            // A non-zero mid means time control is on; a null child or a null mid becomes 0 and
            // gives false.
            val currentChild = childrenManager.getCurrentChild()
            // 检查当前孩子的 mid 字段，判断时长控制是否开启
            (currentChild?.mid ?: 0L) != 0L
        } catch (e: Exception) {
            Log.e(TAG, "getTimeControlStatus error: ${e.message}")
            false
        }
    }

    /**
     * 获取应用管理状态
     */
    private suspend fun getAppManagerStatus(): Boolean {
        return try {
            // 获取当前孩子ID
            val currentChild = childrenManager.getCurrentChild() ?: return false
            val childId = currentChild.cid

            // 检测应用额度
            iTimeControlService.hasAppQuota(childId)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "获取应用管理状态失败", e)
            false
        }
    }

    /**
     * 获取远程助手状态
     */
    private suspend fun getRemoteAssistStatus(): Boolean {
        // 从家庭档案获取二维码列表
        val userId = accountManager.getCurrentUser()?.uid ?: return false
        val qrCodeList = childrenArchivesRepository.getQRCodeUrls(userId.toString(), 86400)

        // True when at least one returned QR code entry is bound; an empty list gives false. This
        // getter has no try/catch of its own.
        return qrCodeList.count { it.isBind } > 0
    }

    /**
     * 获取应用下载状态
     */
    private suspend fun getAppDownloadStatus(): Boolean {
        return try {
            val currentChild = childrenManager.getCurrentChild()
            // Only the value 1 counts as locked; a null child or any other value gives false.
            currentChild?.lockAppMarket == 1
        } catch (e: Exception) {
            Log.e(TAG, "getAppDownloadStatus error: ${e.message}")
            false
        }
    }

    /**
     * 获取坐姿状态（通过全局设置）
     */
    private suspend fun getPostureStatus(): Boolean {
        return try {
            // Only the first config element is consulted. A failed result or an empty list gives
            // false, and so does any value other than 1.
            val result = globalConfigRepository.getGlobalConfig()
            if (result is Result.Success && result.data.isNotEmpty()) {
                result.data[0].sittingPostureReminder == 1
            } else {
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "getPostureStatus error: ${e.message}")
            false
        }
    }

    /**
     * 获取距离状态（通过全局设置）
     */
    private suspend fun getDistanceStatus(): Boolean {
        return try {
            val result = globalConfigRepository.getGlobalConfig()
            if (result is Result.Success && result.data.isNotEmpty()) {
                // Same rule as getPostureStatus, applied to distanceReminder.
                result.data[0].distanceReminder == 1
            } else {
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "getDistanceStatus error: ${e.message}")
            false
        }
    }

    /**
     * 获取眨眼状态（通过全局设置）
     */
    private suspend fun getBlinkStatus(): Boolean {
        return try {
            val result = globalConfigRepository.getGlobalConfig()
            if (result is Result.Success && result.data.isNotEmpty()) {
                // Blink status is read from the darkLightReminder flag of the first config.
                result.data[0].darkLightReminder == 1
            } else {
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "getBlinkStatus error: ${e.message}")
            false
        }
    }

    /**
     * 获取护眼状态（通过全局设置）
     */
    private suspend fun getEyeProtectStatus(): Boolean {
        return try {
            val result = globalConfigRepository.getGlobalConfig()
            if (result is Result.Success && result.data.isNotEmpty()) {
                // Same first-element rule, applied to eyeProtectionMode.
                result.data[0].eyeProtectionMode == 1
            } else {
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "getEyeProtectStatus error: ${e.message}")
            false
        }
    }

    /**
     * 获取休息状态（通过全局设置）
     */
    private suspend fun getRelaxStatus(): Boolean {
        return try {
            val result = globalConfigRepository.getGlobalConfig()
            if (result is Result.Success && result.data.isNotEmpty()) {
                // Relax status is read from rhythmHealthMode.
                result.data[0].rhythmHealthMode == 1
            } else {
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "getRelaxStatus error: ${e.message}")
            false
        }
    }

    /**
     * 获取久坐状态（通过全局设置）
     */
    private suspend fun getSedentaryStatus(): Boolean {
        return try {
            val result = globalConfigRepository.getGlobalConfig()
            if (result is Result.Success && result.data.isNotEmpty()) {
                // Same first-element rule, applied to longSitReminder.
                result.data[0].longSitReminder == 1
            } else {
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "getSedentaryStatus error: ${e.message}")
            false
        }
    }

    /**
     * 刷新统计数据
     * 查询并计算当前儿童的使用统计数据
     */
    fun refreshUsageStats() {
        launchIO {
            try {
                val currentChild = childrenManager.getCurrentChild()
                if (currentChild == null) {
                    Log.w(TAG, "refreshUsageStats: current child is null")
                    // With no current child, the earlier usage and chart values stay on screen
                    // unchanged.
                    return@launchIO
                }

                val childId = currentChild.cid

                // 1. 计算连续使用天数（按每日使用时长 ≥5 分钟）
                val consecutiveDays = calculateConsecutiveDays(childId)

                // 2. 计算日均时长
                val avgDailyUsage = if (consecutiveDays > 0) {
                    // The average is only computed when there is a streak, because
                    // calculateAverageDailyUsage divides by the day count.
                    calculateAverageDailyUsage(childId, consecutiveDays)
                } else {
                    0L
                }

                // 3. 查询今日使用时长
                val todayUsage = queryTodayUsage(childId)

                // 4. 计算本周使用时长总和
                val weekUsage = calculateWeekUsage(childId)

                // 5. 获取本周每日使用时长（用于柱状图）
                val weekUsageData = getWeekUsageData(childId)
                // Chart data keeps the raw seconds from the service, while the three durations in
                // UsageStats are multiplied by 1000 (seconds to milliseconds) before formatting.
                val barChartData = convertToBarChartData(weekUsageData)

                // 6. 更新 UI
                val stats = UsageStats(
                    consecutiveDays = consecutiveDays,
                    averageDailyUsage = DurationFormatter.format(avgDailyUsage * 1000),
                    todayUsage = DurationFormatter.format(todayUsage * 1000),
                    weekUsage = DurationFormatter.format(weekUsage * 1000)
                )

                launchWithUI {
                    // Both fields are set in one UI block so observers see stats and chart from
                    // the same refresh.
                    usageStatsLiveData.value = stats
                    weeklyChartData.value = barChartData
                }

            } catch (e: Exception) {
                // Any failure is only logged; the LiveData values keep their previous state.
                Log.e(TAG, "refreshUsageStats error: ${e.message}", e)
            }
        }
    }

    /**
     * 计算连续使用天数（按每日使用时长 ≥5 分钟）
     * 最多回溯 30 天
     */
    private suspend fun calculateConsecutiveDays(childId: Long): Int {
        // Dates are sent to the service as yyyy-MM-dd strings in the default time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar = Calendar.getInstance()
        var consecutiveDays = 0
        // A day counts toward the streak only when its total reaches 300 seconds.
        val minUsageSeconds = 300L // 5 分钟 = 300 秒

        // 从昨天开始往前推算
        calendar.add(Calendar.DATE, -1)
        val maxLookbackDays = 30 // 最多回溯 30 天

        // Walks back from yesterday and stops at the first day under the threshold, so the loop
        // adds at most 30 days. Example: yesterday 600s, the day before 100s: the loop counts 1
        // and stops.
        for (i in 0 until maxLookbackDays) {
            val dateStr = dateFormat.format(calendar.time)
            val usageData = usageStatsService.queryDayUsage(childId, dateStr)

            if (usageData.totalDuration < minUsageSeconds) {
                // 找到不满足条件的日期，停止统计
                break
            }

            consecutiveDays++
            calendar.add(Calendar.DATE, -1)
        }

        // 如果今天也有数据且满足条件，计入总数
        val todayStr = dateFormat.format(Calendar.getInstance().time)
        // Today is checked separately and only adds to the count, so a light day today never
        // breaks the streak ending yesterday. Continuing the example, with today at 400s the
        // result is 2; the maximum is 31.
        val todayUsage = usageStatsService.queryDayUsage(childId, todayStr)
        if (todayUsage.totalDuration >= minUsageSeconds) {
            consecutiveDays++
        }

        Log.d(TAG, "calculateConsecutiveDays: childId=$childId, consecutiveDays=$consecutiveDays, todayUsage=${todayUsage.totalDuration}s")
        return consecutiveDays
    }

    /**
     * 计算日均使用时长
     */
    private suspend fun calculateAverageDailyUsage(childId: Long, consecutiveDays: Int): Long {
        // Guards the division below; refreshUsageStats already skips this call when the streak is
        // 0.
        if (consecutiveDays == 0) return 0L

        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var totalUsage = 0L

        // 今日未满 5 分钟时不计入连续天数，从昨天开始统计
        if (usageStatsService.queryDayUsage(childId, dateFormat.format(calendar.time)).totalDuration < 300L) {
            calendar.add(Calendar.DATE, -1)
        }

        // Sums exactly consecutiveDays days going backward. Example: today 400s, yesterday 600s
        // and a streak of 2 give a total of 1000s.
        for (i in 0 until consecutiveDays) {
            val dateStr = dateFormat.format(calendar.time)
            val usageData = usageStatsService.queryDayUsage(childId, dateStr)
            totalUsage += usageData.totalDuration
            calendar.add(Calendar.DATE, -1)
        }

        // Integer division truncates; the example gives 1000 / 2 = 500 seconds.
        return totalUsage / consecutiveDays
    }

    /**
     * 查询今日使用时长
     */
    private suspend fun queryTodayUsage(childId: Long): Long {
        // Today's figure comes from the real-time query, not the day summary used for the streak,
        // so the two can differ.
        return usageStatsService.queryRealTimeUsage(childId, null)
    }

    /**
     * 计算本周使用时长总和
     */
    private suspend fun calculateWeekUsage(childId: Long): Long {
        val calendar = Calendar.getInstance()

        // 获取本周一的日期
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Calendar.DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so Monday is dayOfWeek - 2 days
        // back and Sunday is 6 days back. Example: Wednesday (4) goes back 2 days.
        val daysFromMonday = if (dayOfWeek == Calendar.SUNDAY) 6 else dayOfWeek - 2
        calendar.add(Calendar.DATE, -daysFromMonday)

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val startDate = dateFormat.format(calendar.time)

        // 查询本周数据
        val weekData = usageStatsService.queryWeekUsage(childId, startDate)

        // 累加到今天的数据（包括今天）
        val today = dateFormat.format(Date())
        var totalUsage = 0L

        for (dayData in weekData) {
            // yyyy-MM-dd strings sort the same way as dates, so a plain string comparison works.
            // The break assumes weekData is in ascending date order and skips days after today.
            if (dayData.date <= today) {
                totalUsage += dayData.totalDuration
            } else {
                break
            }
        }

        return totalUsage
    }

    /**
     * 获取本周每日使用时长（用于柱状图）
     */
    private suspend fun getWeekUsageData(childId: Long): List<UsageData> {
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // 获取本周一的日期
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Same Monday calculation as calculateWeekUsage; keep the two in step or the chart and the
        // week total will cover different weeks.
        val daysFromMonday = if (dayOfWeek == Calendar.SUNDAY) 6 else dayOfWeek - 2
        calendar.add(Calendar.DATE, -daysFromMonday)
        val startDate = dateFormat.format(calendar.time)

        // Returns the whole week as given by the service, including days after today, unlike
        // calculateWeekUsage which stops at today.
        return usageStatsService.queryWeekUsage(childId, startDate)
    }

    /**
     * 将本周数据转换为柱状图数据格式
     * 格式为 ArrayList<ArrayList<Pair<Long, Long>>>
     */
    private fun convertToBarChartData(
        weekData: List<UsageData>
    ): ArrayList<ArrayList<Pair<Long, Long>>> {
        val chartData = ArrayList<ArrayList<Pair<Long, Long>>>()
        val singleChartData = ArrayList<Pair<Long, Long>>()

        for (dayData in weekData) {
            // 将日期字符串转换为时间戳
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // The timestamp is the start of that date in the default time zone, in milliseconds.
            val timestamp = dateFormat.parse(dayData.date)?.time ?: 0L

            // 使用时间戳和使用时长（秒）
            singleChartData.add(Pair(timestamp, dayData.totalDuration))
        }

        // The chart expects a list of series; the week is wrapped as its one series, with one pair
        // per day in weekData order.
        chartData.add(singleChartData)

        return chartData
    }

}
