/*
 * Builds and maintains a date-ordered list of rows for a data-bound schedule screen: date title
 * rows, schedule entry rows, and a placeholder row for a today that has no entries. onCreate fills
 * the list from the cache, publishes today's index, then calls requestRemoteData(-1), whose
 * results are merged into the same list. Later remote requests use earlyLocalDate and
 * lateLocalDate, which widen after each successful request. Row deletion, editing and insertion
 * run through message events and the add/refresh methods, with list changes made on the UI side.
 * scheduleItemBinding picks a layout for each row from its multiType.
 */
package com.oplus.studycenter.schedule.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.schedule.BR
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleNoneItemViewModel
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleTitleItemViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import me.tatarka.bindingcollectionadapter2.ItemBinding
import java.time.LocalDate

class ScheduleViewModel(
    internal val scheduleRepository: ScheduleRepository,
    private val childrenArchivesRepository: ChildrenArchivesRepository,
    private val globalConfigRepository: GlobalConfigRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {
    /**
     * multiType values 1 to 3 tag each row of scheduleItems, and scheduleItemBinding maps each one
     * to a layout. The merge and delete logic treat only SCHEDULE_TITLE rows as section
     * boundaries.
     */
    companion object {
        const val SCHEDULE_TITLE = 1
        const val SCHEDULE_SINGLE_CASE = 2
        const val SCHEDULE_NONE = 3
        const val SCHEDULE_DATA_MODE_CACHE = 1
        const val SCHEDULE_DATA_MODE_REMOTE = 2
        const val SCHEDULE_DATA_MODE_NONE = 3
    }

    val dataMode = SingleLiveData<Int>()
    val showAddWindow = SingleLiveData<Any>()
    val setFinishActivity = SingleLiveData<Any>()
    val headImageLiveData = SingleLiveData<String>()
    val nickNameLiveData = SingleLiveData<String>()
    /**
     * Posted after the cached list is shown and again by rollBackToToday; initPositionLiveData is
     * posted only once, in onCreate.
     */
    val todayPositionLiveData = SingleLiveData<Int>()
    val initPositionLiveData = SingleLiveData<Int>()
    val editScheduleEntity = SingleLiveData<ScheduleItemViewModel>()
    val functionScheduleEntity = SingleLiveData<Int>()
    val finishRefresh = SingleLiveData<Boolean>()
    /**
     * Rows are kept in date order, each title followed by its entries. Every addition and removal
     * happens inside a launchWithUI or Dispatchers.Main block.
     */
    val scheduleItems: ObservableList<BaseMultiItemViewModel<out BaseViewModel, out Any>> = ObservableArrayList()

    /**
     * Index of today's title row (or of the placeholder title) in the list built from the cache;
     * it stays 0 when neither today branch fires.
     */
    var todayPosition = 0
    /**
     * The bounds start three days either side of the creation date and both move out three days
     * after every successful remote request.
     */
    internal var earlyLocalDate:LocalDate = LocalDate.now().minusDays(3)
    internal var lateLocalDate:LocalDate = LocalDate.now().plusDays(3)

    override fun onCreate() {
        super.onCreate()
        launchIO {
            val schedulesList = arrayListOf<BaseMultiItemViewModel<out BaseViewModel, out Any>>()
            // The LocalDate.MIN sentinel never matches a real calendarDate, so the first schedule
            // always opens a title, and MIN counts as before today.
            var lastTitleTime: LocalDate = LocalDate.MIN
            val today = LocalDate.now()
            when (val result = scheduleRepository.getAllCacheSchedule()) {
                is Result.Success -> {
                    if (result.data.isNotEmpty()) {
                        // sort() works in place and needs ScheduleEntity to be Comparable, so the
                        // list from the cache must support modification.
                        val schedules = result.data as MutableList<ScheduleEntity>
                        schedules.sort()
                        for (schedule in schedules) {
                            if (schedule.calendarDate != lastTitleTime.toString()) {
                                // This branch runs when the previous title is before today and
                                // this date is after it. Example: a title for yesterday at 0 and
                                // its entry at 1, then a schedule for tomorrow: todayPosition
                                // becomes 2, the today title and placeholder take 2 and 3, and
                                // tomorrow's title goes to 4. When every cached date is before
                                // today, neither branch fires.
                                if (lastTitleTime.isBefore(today) && LocalDate.parse(schedule.calendarDate).isAfter(today)) {
                                    todayPosition = schedulesList.size
                                    addTodayNoneTitle(today, schedulesList)
                                } else if (LocalDate.parse(schedule.calendarDate).isEqual(today)) {
                                    todayPosition = schedulesList.size
                                }
                                lastTitleTime = LocalDate.parse(schedule.calendarDate)
                                schedulesList.add(
                                    ScheduleTitleItemViewModel(
                                        this@ScheduleViewModel,
                                        lastTitleTime.toString()
                                    ).apply { multiType = SCHEDULE_TITLE }
                                )
                            }
                            schedulesList.add(
                                ScheduleItemViewModel(
                                    this@ScheduleViewModel,
                                    schedule
                                ).apply { multiType = SCHEDULE_SINGLE_CASE }
                            )
                        }
                    } else {
                        // With an empty cache, the list is just the today title and placeholder,
                        // at index 0.
                        todayPosition = 0
                        addTodayNoneTitle(today, schedulesList)
                    }
                }
                else -> {}
            }
            launchWithUI {
                scheduleItems.addAll(schedulesList)
                initPositionLiveData.value = todayPosition
                todayPositionLiveData.value = todayPosition
                // Once the cache is shown: -1 asks for the full list, which is merged with it.
                requestRemoteData( -1)
            }
            // Runs in the same IO coroutine right after the UI block is launched; a failure there
            // only leaves the header LiveData unposted.
            updateInfo()
        }
    }

    /**
     * Resolves the child's cid through global config, then user, then children archive, each
     * needing exactly one row. Any other count or a non-success result returns without posting
     * anything.
     */
    private suspend fun updateInfo() {
        var cid = 0L
        when (val globalConfig = globalConfigRepository.getGlobalConfig()) {
            is Result.Success -> {
                if (globalConfig.data.size == 1) {
                    when (val user = userRepository.getUserByUid(globalConfig.data[0].currentUid)) {
                        is Result.Success -> {
                            if (user.data.size == 1) {
                                cid = user.data[0].cid
                            } else {
                                return
                            }
                        }
                        else -> {
                            return
                        }
                    }
                } else {
                    return
                }
            }
            else -> {
                return
            }
        }

        when (val childrenArchives = childrenArchivesRepository.getChildrenArchivesByCid(cid)) {
            is Result.Success -> {
                if (childrenArchives.data.size == 1) {
                    val childrenArchive = childrenArchives.data[0]
                    launchWithUI {
                        headImageLiveData.value = childrenArchive.headImg
                        nickNameLiveData.value = childrenArchive.name
                    }
                }
            }
            else -> {}
        }
    }

    // requestMode: 0 loads earlier schedules, 1 loads later ones, anything else loads the full list
    fun requestRemoteData(requestMode: Int) {
        launchIO {
            when (val globalConfig = globalConfigRepository.getGlobalConfig()) {
                is Result.Success -> {
                    // With no single global config row, finishRefresh is posted as false.
                    if (globalConfig.data.size != 1) {
                        launchWithUI { finishRefresh.value = false }
                        return@launchIO
                    }
                    // The before/after calls pass the current window edge as an ISO date string;
                    // any mode other than 0 or 1 fetches the full list.
                    var result = when (requestMode) {
                        1 -> scheduleRepository.getAfterScheduleList(globalConfig.data[0], lateLocalDate.toString(), ScheduleEntity.SOURCE_SCHEDULE)
                        0 -> scheduleRepository.getBeforeScheduleList(globalConfig.data[0], earlyLocalDate.toString(), ScheduleEntity.SOURCE_SCHEDULE)
                        else -> scheduleRepository.getScheduleList(globalConfig.data[0], ScheduleEntity.SOURCE_SCHEDULE)
                    }
                    when (result) {
                        is Result.Success -> {
                            // Both bounds widen on every success, including mode -1 and empty
                            // results. After the initial -1 request, the first earlier request
                            // uses three days before plus three more, i.e. six days back.
                            earlyLocalDate = earlyLocalDate.minusDays(3)
                            lateLocalDate = lateLocalDate.plusDays(3)
                            if (result.data.isNotEmpty()) {
                                val schedules = result.data.toMutableList()
                                schedules.sort()
                                // null.toString() is "null", which never equals a calendarDate, so
                                // the first schedule always gets a title.
                                var lastTitleTime: LocalDate? = null
                                val schedulesList = arrayListOf<BaseMultiItemViewModel<out BaseViewModel, out Any>>()
                                for (schedule in schedules) {
                                    if (schedule.calendarDate != lastTitleTime.toString()) {
                                        lastTitleTime = LocalDate.parse(schedule.calendarDate)
                                        schedulesList.add(
                                            ScheduleTitleItemViewModel(
                                                this@ScheduleViewModel,
                                                lastTitleTime.toString()
                                            ).apply { multiType = SCHEDULE_TITLE }
                                        )
                                    }
                                    schedulesList.add(
                                        ScheduleItemViewModel(
                                            this@ScheduleViewModel,
                                            schedule
                                        ).apply { multiType = SCHEDULE_SINGLE_CASE }
                                    )
                                }
                                // merge the loaded entries into the current list, skipping those already shown
                                withContext(Dispatchers.Main) {
                                // lastTitle holds the date of the latest title passed or inserted.
                                // In modes 0 and 1 it carries over from one new row to the next.
                                var lastTitle: LocalDate? = null
                                // checkList is filled once, before any insertion, so it reflects
                                // only the rows present when the merge began.
                                val checkList = arrayListOf<String>()
                                scheduleItems.forEach {
                                    checkList.add(it.itemId)
                                }
                                for (schedule in schedulesList) {
                                    // The itemId of every new row is parsed as a LocalDate, so it
                                    // must be an ISO date string. Rows whose itemId already
                                    // appears are skipped, but their date still becomes lastTitle.
                                    val date = LocalDate.parse(schedule.itemId)
                                    if (checkList.contains(schedule.itemId)) {
                                        lastTitle = date
                                        continue
                                    }
                                    // For the full list, each new row scans from the top with no
                                    // lower bound.
                                    if (requestMode < 0) {
                                        lastTitle = LocalDate.MIN
                                    }
                                    // Each insertion is followed by a break, so the list is never
                                    // changed while this loop goes on.
                                    forPoint@ for ((i, item) in scheduleItems.withIndex()) {
                                        if (item.multiType == SCHEDULE_TITLE) {
                                            if (lastTitle == null) {
                                                // Before any title has been seen, the lower bound is
                                                // 99 years before now.
                                                lastTitle = LocalDate.now().minusYears(99)
                                            }
                                            when {
                                                // Inserts before the first title dated after the
                                                // row, provided the row is not before the running
                                                // bound. Example: titles for day 1 and day 5, new
                                                // title for day 3: at the day-1 title nothing
                                                // matches and lastTitle becomes day 1; at the day-5
                                                // title, day 3 is inserted at that index.
                                                !date.isBefore(lastTitle) && date.isBefore(LocalDate.parse(item.itemId)) -> {
                                                    withContext(Dispatchers.Main){
                                                        scheduleItems.add(i, schedule)
                                                    }
                                                    lastTitle = date
                                                    break@forPoint
                                                }
                                                // A row earlier than the running bound goes in at i
                                                // when it is later than the row just above this
                                                // title.
                                                date.isBefore(lastTitle) && date.isAfter(LocalDate.parse(scheduleItems[i - 1].itemId)) -> {
                                                    withContext(Dispatchers.Main){
                                                        scheduleItems.add(i, schedule)
                                                    }
                                                    break@forPoint
                                                }
                                                // A row not before the bound that reaches a title in
                                                // the last slot is appended after it.
                                                !date.isBefore(lastTitle) && i == scheduleItems.size - 1 -> {
                                                    withContext(Dispatchers.Main){
                                                        scheduleItems.add(schedule)
                                                    }
                                                    break@forPoint
                                                }
                                            }
                                        }
                                        // At the last element of the list (a title or the row
                                        // under one) the entry is either appended after it or
                                        // placed just before it, depending on that row's date, so
                                        // every missing entry is always placed once.
                                        if (i == scheduleItems.size - 1) {
                                                lastTitle = LocalDate.parse(item.itemId)
                                                if (!date.isBefore(lastTitle)) {
                                                    withContext(Dispatchers.Main){
                                                        scheduleItems.add(schedule)
                                                    }
                                                } else {
                                                    withContext(Dispatchers.Main){
                                                        scheduleItems.add(scheduleItems.size - 1, schedule)
                                                    }
                                                }
                                                break@forPoint
                                            }
                                        // Titles passed without inserting become the new lower
                                        // bound for the rows after them.
                                        if (item.multiType == SCHEDULE_TITLE) {
                                            lastTitle = LocalDate.parse(item.itemId)
                                        }
                                    }
                                }
                                }
                            }
                            // true is posted after any successful request, including an empty one.
                            launchWithUI {
                                finishRefresh.value = true
                            }
                        }
                        else -> {
                            launchWithUI {
                                finishRefresh.value = false
                            }
                        }
                    }
                }
                else -> {
                    launchWithUI {
                        finishRefresh.value = false
                    }
                }
            }
        }
    }

    /**
     * Uses earlyLocalDate as it stands when the request runs.
     */
    fun getBeforeSchedules() {
        requestRemoteData(0)
    }

    fun getAfterSchedules() {
        requestRemoteData(1)
    }

    /**
     * The expression body returns a lambda, so the LiveData is set only when that returned
     * function is invoked; the same holds for the next two methods.
     */
    fun showAddWindow() = { showAddWindow.value = true }

    fun finishActivity() = { setFinishActivity.value = true }

    fun rollBackToToday() = { todayPositionLiveData.value = todayPosition }

    /**
     * Posts -1 when the item is not in the list.
     */
    fun showFunctionWindow(item: ScheduleItemViewModel) {
        functionScheduleEntity.value = scheduleItems.indexOf(item)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // event.src is a row index, and the row there must be a ScheduleItemViewModel or the cast
        // throws.
        when(event.type){
            // remove schedule at the given position
            15 -> {
                deleteItems(scheduleItems[event.src as Int] as ScheduleItemViewModel, event.src as Int)
            }

            // edit schedule at the given position
            16 -> {
                editScheduleEntity.value = scheduleItems[event.src as Int] as ScheduleItemViewModel
            }
        }
    }

    /**
     * Starts ViewModelUtil.removeSchedule on the UI side, then keeps the row in the list for 300
     * ms before deleteFromList takes it out.
     */
    fun deleteItems(item: ScheduleItemViewModel, index: Int) {
        launchIO {
            launchWithUI {
                ViewModelUtil.removeSchedule(item, this@ScheduleViewModel)
            }
            delay(300L)
            deleteFromList(item, index)
        }
    }

    /**
     * When the row is not first and is either last or directly followed by a title, the row just
     * above it is removed too. Example: [title d, entry d, title e, entry e] with index 1: row 2
     * is a title, so title d and entry d both go, leaving title e and entry e. Index -1 or 0 skips
     * that step.
     */
    fun deleteFromList(item: ScheduleItemViewModel, index: Int) {
        launchIO {
            if (index > 0 && (scheduleItems.size == index + 1 || scheduleItems[index + 1].multiType == SCHEDULE_TITLE)) {
                launchWithUI {
                    scheduleItems.remove(scheduleItems[index - 1])
                }
            }
            launchWithUI {
                scheduleItems.remove(item)
            }
        }
    }

    /**
     * A title whose itemId equals startDate as a string gets the entry right below it. Otherwise a
     * new title and entry go before the first later title, or at the end.
     */
    fun addScheduleToItems(schedule: ScheduleEntity) {
        launchIO {
            val position: Int
            if (scheduleItems.any {
                    it.multiType == SCHEDULE_TITLE
                            && it.itemId == schedule.startDate
                }) {
                position = scheduleItems.indexOfFirst { it.multiType == SCHEDULE_TITLE && it.itemId == schedule.startDate }
                launchWithUI {
                    scheduleItems.add(position + 1, ScheduleItemViewModel(this@ScheduleViewModel, schedule).apply { multiType = SCHEDULE_SINGLE_CASE })
                }
            } else {
                val insertPosition = scheduleItems.indexOfFirst {
                    it.multiType == SCHEDULE_TITLE
                            && LocalDate.parse(it.itemId).isAfter(LocalDate.parse(schedule.calendarDate))
                }
                // Example: titles for day 2 at 0 and day 6 at 3, schedule for day 4: position is
                // 3, the new title and entry take 3 and 4, and the day-6 title moves to 5.
                position = if (insertPosition < 0) scheduleItems.size else insertPosition
                launchWithUI {
                    scheduleItems.add(position, ScheduleTitleItemViewModel(this@ScheduleViewModel, LocalDate.parse(schedule.startDate).toString()).apply { multiType = SCHEDULE_TITLE })
                    scheduleItems.add(position + 1, ScheduleItemViewModel(this@ScheduleViewModel, schedule).apply { multiType = SCHEDULE_SINGLE_CASE })
                }
            }
            // In both branches, position + 1 is the new entry row, which is what gets animated.
            launchWithUI {
                ViewModelUtil.transitionAnim(scheduleItems[position + 1], this@ScheduleViewModel)
            }
        }
    }

    /**
     * Removes the row at its current index, waits 300 ms, then reinserts the edited schedule at
     * the place its new date calls for. When the item is missing, indexOf gives -1 and nothing is
     * removed.
     */
    fun refreshEditedItems(item:ScheduleItemViewModel, schedule: ScheduleEntity) {
        launchIO {
            deleteFromList(item, scheduleItems.indexOf(item))
            delay(300L)
            addScheduleToItems(schedule)
        }
    }

    /**
     * Adds a today title followed by a SCHEDULE_NONE row, both built from the same ISO date
     * string.
     */
    fun addTodayNoneTitle(todayLocalDate: LocalDate, schedules: ArrayList<BaseMultiItemViewModel<out BaseViewModel, out Any>>) {
        schedules.add(
            ScheduleTitleItemViewModel(
                this@ScheduleViewModel,
                todayLocalDate.toString()
            ).apply { multiType = SCHEDULE_TITLE }
        )
        schedules.add(
            ScheduleNoneItemViewModel(
                this@ScheduleViewModel,
                todayLocalDate.toString()
            ).apply { multiType = SCHEDULE_NONE }
        )
    }

    /**
     * Each row is bound to the layout's viewModel variable. A row whose multiType is none of the
     * three constants gets no layout set here.
     */
    val scheduleItemBinding: ItemBinding<BaseMultiItemViewModel<out BaseViewModel, out Any>> =
        ItemBinding.of { itemBinding, _, item ->
            when (item?.multiType) {
                SCHEDULE_TITLE -> {
                    itemBinding.set(BR.viewModel, R.layout.item_schedule_title)
                }

                SCHEDULE_SINGLE_CASE -> {
                    itemBinding.set(BR.viewModel, R.layout.item_single_schedule)
                }

                SCHEDULE_NONE -> {
                    itemBinding.set(BR.viewModel, R.layout.item_no_schedule)
                }
            }
        }
}
