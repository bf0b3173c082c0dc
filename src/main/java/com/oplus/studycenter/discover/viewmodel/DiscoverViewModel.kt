/*
 * Collects the data for a screen built around today's schedule items, recommendation columns,
 * recently used apps, weekly usage time, remaining usable time, parents' messages and AI tool
 * cards, and exposes each through its own LiveData. Repositories run on IO coroutines and their
 * results reach observers through postValue. EventBus handlers on the main thread patch cached
 * state: pushed usage seconds rewrite today's entry in the weekly list, and pushed rest time and
 * parents' messages are forwarded. onCreate loads the AI tool cells and the weekly usage, and
 * onResume reloads today's schedule each time.
 */
package com.oplus.studycenter.discover.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.oplus.messagefromparents_export.beans.ExportMessageFromParentsTabRepository
import com.oplus.messagefromparents_export.beans.IMsgExportBean
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.ChildUsageMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.RefreshRestTimeEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.core.Error
import com.oplus.studycenter.core.TaskListener
import com.oplus.studycenter.core.request.StudyCenterRequest
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.CellListItem
import com.oplus.studycenter.data.entity.RecommendVoEntity
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.data.entity.ScheduleResponseEntity
import com.oplus.studycenter.data.entity.StudyIndexGradeDTO
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.GoodFatherRepository
import com.oplus.studycenter.data.repository.RecommendRepository
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.tasks.RefreshRecentlyUsedApps
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.repository.UsageInfoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.java.KoinJavaComponent
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar

/**
 * The recommendation repository comes in through the constructor. The other repositories are
 * fetched lazily from Koin.
 */
class DiscoverViewModel(
    private val recommendRepository: RecommendRepository
) : BaseViewModel() {
    companion object {
        internal val TAG = "DiscoverViewModel"
        /**
         * These four codes are the values posted to newlyMessagesFromParentLiveData. 1 means
         * unread messages exist, 2 means messages exist but none is unread, and 3 means there are
         * none or they were dismissed locally.
         */
        val CODE_HAS_UNREAD_MESSAGES_FROM_PARENT = 1
        val CODE_NO_UNREAD_MESSAGES_FROM_PARENT = 2
        val CODE_NO_MESSAGES_FROM_PARENT = 3
        /**
         * This value is compared with the code returned by ExportMessageFromParentsTabRepository,
         * so the two must match.
         */
        val CODE_FAILED = 4
        /**
         * Passed unchanged as the last argument of goodFatherRepository.aiTools.
         */
        val AI_TOOLS_DATA_FROM_MAIN = "2"
        val AI_TOOLS_DATA_FROM_OTHER = "1"
    }
    //    是否正在刷新应用
    @Volatile
    var isRefreshingRecommendApps = false

    // 已使用时长更新来源标记
    private var usedTimeRefeshTag: Boolean = false
    /**
     * Each `by inject` delegate resolves on first access, so Koin must already hold a definition
     * for the type when that access happens.
     */
    private val scheduleRepository: ScheduleRepository by KoinJavaComponent.inject(ScheduleRepository::class.java)
    private val usageInfoRepository: UsageInfoRepository by KoinJavaComponent.inject(UsageInfoRepository::class.java)
    private val globalConfigRepository: GlobalConfigRepository by KoinJavaComponent.inject(GlobalConfigRepository::class.java)

    private val goodFatherRepository: GoodFatherRepository by KoinJavaComponent.inject(GoodFatherRepository::class.java)

    /**
     * Starts from a resource string, or null if the app context is missing. refreshSchedule
     * replaces it with the formatted date and weekday.
     */
    val title = MutableLiveData<String?>(BaseApp.instance.context?.string(R.string.no_schedule))
    val isLogin = MutableLiveData<Boolean>(false)
    /**
     * Holds today's schedule items that have not ended yet. It is empty in guest mode.
     */
    val hasPlan = MutableLiveData<List<SchedulePlanEntity>>(mutableListOf())

    val firSchedule = MutableLiveData<String>()
    val firContentSchedule = MutableLiveData<String>()
    val sedSchedule = MutableLiveData<String>()
    val sedScheduleVisible = MutableLiveData<Boolean>(false)
    /**
     * Carries one of the CODE_* values from the companion object.
     */
    val newlyMessagesFromParentLiveData = MutableLiveData<Int>()
    val noNetworkLiveData = MutableLiveData<Boolean>()

    /**
     * Written on the main thread in resetMessageFromParent and cleared in removeMessageFromParent.
     */
    private val newlyUnreadMessageList: MutableList<IMsgExportBean> = mutableListOf()

    /**
     * Filled by getNewlyUnreadMessageList with the cells returned by aiTools.
     */
    val aioolsLiveData = MutableLiveData<MutableList<CellListItem>>(mutableListOf())

    var curSubjectId = "QD"

//    今日使用时长（分钟）
    val usedTime = SingleLiveData<String>()

//    一周学习天数
    val usedDaysOfWeek = SingleLiveData<Int>()

//    每周使用时长
    val usedTimeOfWeekLiveData = SingleLiveData<ArrayList<Pair<Long, Long>>>()

//    今天可使用时长
    val singleCanUseTime = SingleLiveData<String>()

//    一周内每天是否有使用记录
    val usedDaysInSingleWeek = SingleLiveData<ArrayList<Boolean>>()

    // 推荐应用列表
    var mAppList: ArrayList<AppInfoEntity> = ArrayList()

    // 推荐应用集合更新
    val appListChanged = SingleLiveData<Boolean>()

    /** The recommendation columns and the partner apps' cards (AI knowledge guide, textbook reading) of the child's grade. */
    val recommendLiveData = MutableLiveData<List<RecommendVoEntity>>()
    /**
     * Set to null when the knowledge-guide request does not return Result.Success.
     */
    val knowledgeGuideAndTextReadingLiveData = MutableLiveData<AIKnowledgeAndTextReadingEntity?>()

    /**
     * Does nothing when no child archive is current or its grade is null. On failure, the
     * recommendation list keeps its previous value, while the knowledge-guide value is overwritten
     * with null.
     */
    fun requestRecommendData() {
        val grade = AccountManager.instance.getCurrentChildArchive()?.grade ?: return
        launchIO {
            val result = recommendRepository.getRecommendData(grade)
            if (result is Result.Success) recommendLiveData.postValue(result.data)
            knowledgeGuideAndTextReadingLiveData.postValue((recommendRepository.getKnowledgeGuideAndTextReading() as? Result.Success)?.data)
        }
    }

    /** A parents' message that their live channel (NettyService) pushed. */
    val pushedMessageFromParent = SingleLiveData<IMsgExportBean>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageFromParentPushed(message: IMsgExportBean) {
        // The handler already runs on the main thread, so the value is set directly instead of
        // posted.
        pushedMessageFromParent.value = message
    }

    //  更新同步使用时长
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChildUsageMessageEvent(usageMessageEvent: ChildUsageMessageEvent) {
        Log.d(TAG, "onChildUsageMessageEvent:" + usageMessageEvent.seconds)

        // Only applies once updateUsedTime has published a weekly list, and an event that arrives
        // earlier is dropped. The cached list is patched in place and then republished, so 1800
        // pushed seconds show as "30分钟".
        usedTimeOfWeekLiveData.value?.let {
            getUsageTimeForCurrentDayAndUpdate(it, usageMessageEvent.seconds)
            updateUsedTimeUI(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRestTimeEvent(usageMessageEvent: RefreshRestTimeEvent) {
        // Converts the pushed duration to display text with DateExt and posts it, even though the
        // handler is already on the main thread.
        singleCanUseTime.postValue(DateExt.timeStamp2DurationSub(usageMessageEvent.duration))
    }

//    更新档案

    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Logs the whole event serialized with Gson.
        Log.d(TAG, "onMessageEvent:" + Gson().toJson(messageEvent))
        // Type 47 reruns initScheduleData. Type 14 acts only when src is a RangeRelationDTO, and
        // any other src is ignored.
        when (messageEvent.type) {
            // 刷新计划
            47 -> {
                initScheduleData()
            }

            // 更新当前孩子年级
            14 -> {
                (messageEvent.src as? StudyIndexGradeDTO.RangeRelationDTO)?.let {
                    AccountManager.instance
                        .updateCurrentChildGrade(it.gradeCal, it.gradeTerm)
                }
            }
        }
    }

    /**
     * 获取计划
     */
    fun initScheduleData() {
        launchIO {
            val isInGuestMode = AccountManager.instance.isInGuestMode()
            Log.d(TAG, "initScheduleData isInGuestMode:$isInGuestMode")
            // The login flag is simply the inverse of guest mode. In guest mode the plan list is
            // cleared instead of queried.
            isLogin.postValue(!isInGuestMode)
            if (!isInGuestMode) {
                refreshSchedule()
            } else {
                hasPlan.postValue(mutableListOf())
            }
        }
    }

    /**
     * Returns at once in guest mode. Any exception, such as an unparseable end or status, ends the
     * refresh silently, leaving the title already posted and the previous plan list in place.
     */
    suspend fun refreshSchedule() {
        if (AccountManager.instance.isInGuestMode()) return
        try {
            val today = LocalDate.now() // 获取当前日期

            val weekday =
                BaseApp.instance.context?.resources?.getStringArray(R.array.weekday)
            // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so the weekday array needs
            // seven entries starting with Monday.
            title.postValue("${today.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))} ${weekday?.get(today.dayOfWeek.value - 1)}")
            val start = today.toString()
            val end = today.toString()
            // Start and end are both today's ISO date, so only today's schedule is requested.
            val result = scheduleRepository.getMultipleSchedules(start, end)
            // A failed result posts nothing, so hasPlan keeps its last list.
            if (result is Result.Success) {
                val data = result.data as List<ScheduleResponseEntity>
                if (data.isNotEmpty()) {
                    val schedulePlanList = mutableListOf<SchedulePlanEntity>()
                    // Only the first response entry is read. At 14:00, an item ending at 15:30
                    // with status null or 0 is kept, while one ending at 13:00, or one with
                    // another status, is dropped.
                    data[0].calendarItems?.forEach {
                        // it.end must be ISO local date-time text without an offset, or parse
                        // throws.
                        val end = LocalDateTime.parse(it.end)
                        if (end.isAfter(LocalDateTime.now())) {
                            val status = it.status
                            if (status != null) {
                                if (status.toInt() == 0) {
                                    schedulePlanList.add(it)
                                }
                            } else {
                                schedulePlanList.add(it)
                            }

                        }
                    }
                    hasPlan.postValue(
                        schedulePlanList
                    )
                } else {
                    hasPlan.postValue(mutableListOf())
                }
            }
        } catch (e: Exception) {
            // 刷新失败时忽略
        }
    }

    /**
     * The volatile flag skips a call made while a refresh is still running. It is reset in both
     * callbacks.
     */
    fun refreshRecommendApps() {
        if (isRefreshingRecommendApps) {
            return
        }

        isRefreshingRecommendApps = true
        // The list is emptied before the request. On an error or a null result it stays empty and
        // appListChanged is not posted.
        mAppList.clear()
        val request = StudyCenterRequest<ArrayList<AppInfoEntity>?>()
        val task = RefreshRecentlyUsedApps()
        request.start(task, object : TaskListener<ArrayList<AppInfoEntity>?> {
            override fun onError(error: Error?) {
                Log.d(TAG, "refreshRecommendApps onError")
                isRefreshingRecommendApps = false
            }

            override fun onTaskComplete(result: ArrayList<AppInfoEntity>?) {
                Log.i(TAG, "refreshRecommendApps onTaskComplete result =$result")
                isRefreshingRecommendApps = false
                if (result != null) {
                    // Observers read the new apps from mAppList after appListChanged fires, since
                    // only true is posted.
                    mAppList.addAll(result)
                    appListChanged.postValue(true)
                }
            }
        })
    }

    /**
     * Returns the backing list itself, so callers see later clears and refills.
     */
    fun getNewlyMessagesFromParent(): List<IMsgExportBean> {
        return newlyUnreadMessageList
    }

    /**
     * Clears only the local list and posts code 3, without contacting the repository.
     */
    fun removeMessageFromParent() {
        newlyUnreadMessageList.clear()
        newlyMessagesFromParentLiveData.postValue(CODE_NO_MESSAGES_FROM_PARENT)
    }

    /*  updateUsedTime 学习时间更新 获取用户数据*/
    fun updateUsedTime() {
        // The work runs in viewModelScope, on the main dispatcher unless the repository switches
        // threads. Any exception is only logged.
        viewModelScope.launch {
            try {
                var daysWithUsageInfo = 0
                // Seven Monday-first flags start false. They and the day count are posted even
                // when the request fails, giving 0 and all false.
                val daysInSingleWeek = ArrayList<Boolean>(7)
                for (i in 0..6) {
                    daysInSingleWeek.add(false)
                }

                // The argument 1 is passed as given. Only the first entry of the first returned
                // week is used.
                val getUserOfWeekData = usageInfoRepository.getCytaLiaWeekUsageInfo(1)
                if (getUserOfWeekData is Result.Success) {
                    val data = getUserOfWeekData.data
                    if (data?.isNotEmpty() == true) {
                        val firstWeek = data[0]
                        if (firstWeek.isNotEmpty() && firstWeek[0].usageTimes != null) {
                            var index = 0
                            // Each pair holds an epoch-millisecond timestamp and a usage in
                            // seconds. For seconds [0, 120, 0, 3600, 0, 0, 0], the count is 2 and
                            // flags 1 and 3 become true. Positions past 6 are counted but not
                            // flagged.
                            firstWeek[0].usageTimes!!.forEach {
                                if (it.second > 0) {
                                    daysWithUsageInfo++
                                    if (index < daysInSingleWeek.size) {
                                        daysInSingleWeek[index] = true
                                    }
                                }
                                index++
                            }
                        }
                        firstWeek.firstOrNull()?.usageTimes?.let {
                            // The repository's own list is handed over and becomes the cached
                            // value that onChildUsageMessageEvent later edits in place.
                            updateUsedTimeUI(it)
                        }
                    }
                }
                usedDaysOfWeek.postValue(daysWithUsageInfo)
                // A copy is posted, so the local flag list is not shared with observers.
                usedDaysInSingleWeek.postValue(ArrayList(daysInSingleWeek))
            } catch (e: Exception) {
                Log.e(TAG, "Error updating used time: ${e.message}", e)
            }
        }
    }

    /**
     * @param usageTimes 每周使用时长
     */
    private fun updateUsedTimeUI(usageTimes: ArrayList<Pair<Long, Long>>) {
        // Finds the first pair whose timestamp falls on today in the system zone. Its seconds are
        // rounded to minutes, so 150 s gives 2.5 and then "3分钟". If no pair is today, usedTime is
        // left unchanged.
        val todayDate = Instant.now().atZone(ZoneId.systemDefault()).toLocalDate()
        for (i in usageTimes.indices) {
            val date = Instant.ofEpochMilli(usageTimes[i].first)
                .atZone(ZoneId.systemDefault()).toLocalDate()
            if (date == todayDate) {
                val minute = Math.round(usageTimes[i].second.toFloat() * 1f / 60).toString() + "分钟"
                usedTime.postValue(minute)
                break; // 找到匹配项后退出循环
            }
        }
        // 修改update 数据
        usedTimeOfWeekLiveData.postValue(usageTimes)
    }


    /**
     * Picks today's pair by position rather than by timestamp. Calendar's weekday is mapped to a
     * Monday-first index, so Wednesday reads index 2. It returns 0 when the request fails, the
     * data is empty, usageTimes is null or the index is out of range.
     */
    suspend fun getDeviceUsageDuration(): Long = withContext(Dispatchers.IO) {
        var duration = 0L
        val getUserOfWeekData = usageInfoRepository.getCytaLiaWeekUsageInfo(1)
        //获取当前星期
        val calendar = Calendar.getInstance()
        val currentDayOfWeek = calendar[Calendar.DAY_OF_WEEK]

        if (getUserOfWeekData is Result.Success) {
            val data = getUserOfWeekData.data
            if (data != null && data.size > 0 && data[0].size > 0) {
                val index = when (currentDayOfWeek) {
                    Calendar.MONDAY -> 0
                    Calendar.TUESDAY -> 1
                    Calendar.WEDNESDAY -> 2
                    Calendar.THURSDAY -> 3
                    Calendar.FRIDAY -> 4
                    Calendar.SATURDAY -> 5
                    Calendar.SUNDAY -> 6
                    else -> -1 // 无效日期
                }
                val dayUseTime = data[0][0].usageTimes
                duration = dayUseTime?.getOrNull(index)?.second ?: 0L
            }
        }
        duration
    }

    /**
     * Loads the AI tool cells and the weekly usage once, after the base class's own onCreate.
     */
    override fun onCreate() {
        super.onCreate()
        getNewlyUnreadMessageList()
        updateUsedTime()
    }

    override fun onResume() {
        super.onResume()
        // The schedule is reloaded on every resume so that items that have ended since the last
        // refresh drop out.
        launchIO {
            refreshSchedule()
        }
    }

    /**
     * On CODE_FAILED, only the code is posted and the cached list is left as it was. Otherwise the
     * list is replaced on the main thread before the code is posted. For example, an empty list
     * with total 5 posts 2, and with total 0 it posts 3.
     */
    fun resetMessageFromParent() {
        launchIO {
            val data = ExportMessageFromParentsTabRepository.getNewlyMessagesData()
            Log.d(TAG, "resetMessageFromParent result:$data")
            val code = data.code
            if (code == CODE_FAILED) {
                newlyMessagesFromParentLiveData.postValue(CODE_FAILED)
                return@launchIO
            }
            withContext(Dispatchers.Main) {
                newlyUnreadMessageList.clear()
                newlyUnreadMessageList.addAll(data.data)
            }
            if (data.data.isNotEmpty()) {
                newlyMessagesFromParentLiveData.postValue(CODE_HAS_UNREAD_MESSAGES_FROM_PARENT)
            } else {
                if (data.total == 0) {
                    newlyMessagesFromParentLiveData.postValue(CODE_NO_MESSAGES_FROM_PARENT)
                } else {
                    newlyMessagesFromParentLiveData.postValue(CODE_NO_UNREAD_MESSAGES_FROM_PARENT)
                }
            }
        }
    }

    /**
     * 获取Ai 工具 数据
     */
    fun getNewlyUnreadMessageList() {
        // Requests AI tool cells for the current child's grade and term, with language fixed to
        // "CN". Nothing happens without a current child. An empty or failed response leaves
        // aioolsLiveData unchanged.
        val child = AccountManager.instance.getCurrentChildArchive()
        if (child != null) {
            launchIO {
                val uid = AccountManager.instance.uid.toString()
                val gradeCal = child.gradeCalToGradeId()
                val gradeTerm = child.gradeTerm
                val lang = "CN"
                val isFromMain = AI_TOOLS_DATA_FROM_MAIN
                val result =
                    goodFatherRepository.aiTools(uid, gradeCal, gradeTerm, lang, isFromMain)
                if (result is Result.Success) {
                    val response = result.data
                    if (response.isNotEmpty()) {
                        Log.d(
                            TAG,
                            "getNewlyUnreadMessageList: Success  " + result.data
                        )
                        aioolsLiveData.postValue(response.toMutableList())
                    }
                }
            }
        }
    }

    /**
     * 更新一天使用时长 进行数据更新
     */
    fun getUsageTimeForCurrentDayAndUpdate(
        usageTimes: ArrayList<Pair<Long, Long>>,
        newUsage: Long
    ): ArrayList<Pair<Long, Long>> {
        // Replaces the seconds of every pair dated today with newUsage, changing the given list in
        // place and returning that same list. With a Monday-to-Sunday week on a Thursday and
        // newUsage 1800, only Thursday's pair becomes (its timestamp, 1800).
        Log.d(TAG, "before: usageTimes = :$usageTimes")
        // 获取当前本地时区的日期
        val currentDate = Instant.now().atZone(ZoneId.systemDefault()).toLocalDate()
        for (i in usageTimes.indices) {
            // 将毫秒时间戳转换为LocalDate并与当前日期比较
            val usageDate = Instant.ofEpochMilli(usageTimes[i].first)
                .atZone(ZoneId.systemDefault()).toLocalDate()
            // There is no break, so if several pairs fall on today, all of them are overwritten.
            if (usageDate == currentDate) {
                // 修改当天使用时长
                usageTimes[i] = Pair(usageTimes[i].first, newUsage)
            }
        }
        Log.d(TAG, "after: usageTimes = :$usageTimes")
        return usageTimes
    }


}
