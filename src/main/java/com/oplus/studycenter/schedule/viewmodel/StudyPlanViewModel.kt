/*
 * Every change of day goes through selectToDay, which clamps the date to MIN_DATE..MAX_DATE,
 * updates the header text, the calendar's scroll target and the week-border flag, and then calls
 * load. load fetches the plans of the day and of each day of its week on the IO thread, then on
 * the UI thread rebuilds items and signals the screen through the SingleLiveData fields. check and
 * delect send a change to the repository and reload only on success. The functions returning
 * lambdas give the screen commands that emit on a LiveData or navigate each time they are called.
 */
package com.oplus.studycenter.schedule.viewmodel

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.haibin.calendarview.Calendar
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.ui.activity.HistoricalProjectActivity
import com.oplus.studycenter.schedule.ui.adapter.MainStudyProjectAdapter
import com.oplus.studycenter.schedule.utils.DateUtil
import java.time.LocalDate
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 学习计划: the plans of the day selected on the week calendar (open ones first, then the done ones
 * under a title row), the days of the shown week that have plans, marking done and deleting.
 */
class StudyPlanViewModel(private val scheduleRepository: ScheduleRepository) : BaseViewModel() {

    companion object {
        val MIN_DATE: LocalDate = LocalDate.parse("2000-01-01")
        val MAX_DATE: LocalDate = LocalDate.parse("2099-12-31")
        /**
         * Only the first page of up to 100 plans is asked for on each day; plans beyond that are
         * not listed or counted.
         */
        private const val PAGE_SIZE = 100
        private val MEDIA_TYPE = "application/json;charset=utf-8".toMediaTypeOrNull()

        /**
         * monthValue is 1-based, so January gives month 1 in the Calendar as well.
         */
        fun calendarOf(date: LocalDate) = Calendar().apply {
            year = date.year
            month = date.monthValue
            day = date.dayOfMonth
        }
    }

    /** Id of the plan to scroll to once (-1: none). */
    var selectedId = -1

    /**
     * showItems exposes this same list without a copy, so readers see each rebuild once dataChange
     * fires.
     */
    private val items = ArrayList<SchedulePlanEntity>()
    val showItems: List<SchedulePlanEntity> get() = items

    /** The day whose plans are listed. */
    var selectedDate: LocalDate = LocalDate.now()
        private set

    val initPositionLiveData = SingleLiveData<Int>()
    val finishRefresh = SingleLiveData<Boolean>()
    val showDateDialog = SingleLiveData<Any>()
    val setFinishActivity = SingleLiveData<Any>()
    val calendarSchemeDate = SingleLiveData<Map<String, Calendar>>()
    val scrollPage = SingleLiveData<Int>() // 0 previous week, 1 next week
    val scrollDate = SingleLiveData<Calendar>()
    val dateBorder = SingleLiveData<Int>() // 0 first week, 1 last week, 2 neither
    val dataChange = SingleLiveData<Any>()
    val hasNoPlan = SingleLiveData(false)
    val toDayDate = SingleLiveData("")
    val delectDialog = SingleLiveData<SchedulePlanEntity>()
    val checkChange = SingleLiveData<SchedulePlanEntity>()

    /** Loads again each time the screen shows, e.g. after a plan was added or edited. */
    override fun onResume() {
        // Reloading the same date leaves dayChanged false, so the list keeps its scroll position.
        selectToDay(selectedDate)
    }

    fun selectToDay(date: LocalDate) {
        // Dates outside the range are pinned to its ends: 1999-12-31 becomes 2000-01-01.
        val day = if (date < MIN_DATE) MIN_DATE else if (date > MAX_DATE) MAX_DATE else date
        val dayChanged = day != selectedDate
        selectedDate = day
        toDayDate.value = day.format(DateUtil.dataDTF2)
        scrollDate.value = calendarOf(day)
        val monday = DateUtil.getLocalMondayDate(day)
        // 2000-01-01 is a Saturday, and its Monday, 1999-12-27, is before MIN_DATE, so that week
        // reports 0 and the calendar cannot page back further.
        dateBorder.value = when {
            monday <= MIN_DATE -> 0
            DateUtil.getLocalSunDate(day) >= MAX_DATE -> 1
            else -> 2
        }
        // The list is sent back to position 0 only when a different day is chosen.
        if (dayChanged) initPositionLiveData.value = 0
        load()
    }

    /**
     * Steps back one day; selectToDay stops the step at MIN_DATE.
     */
    fun getBeforeSchedules() = selectToDay(selectedDate.minusDays(1))

    fun getAfterSchedules() = selectToDay(selectedDate.plusDays(1))

    /**
     * A failed call, any result other than Success and a Success with null data all count as a day
     * with no plans.
     */
    private suspend fun plansOn(date: LocalDate): List<SchedulePlanEntity> =
        (scheduleRepository.optQueryList(1, PAGE_SIZE, date.toString()) as? Result.Success)?.data ?: emptyList()

    private fun load() {
        // The day is captured so that the result can be dropped if another day is selected before
        // the load ends.
        val day = selectedDate
        launchIO {
            val plans = plansOn(day)
            val marks = HashMap<String, Calendar>()
            val monday = DateUtil.getLocalMondayDate(day)
            // Monday to Sunday: the selected day reuses the plans already fetched, so each load
            // makes seven requests in all.
            for (i in 0L..6L) {
                val date = monday.plusDays(i)
                if ((if (date == day) plans else plansOn(date)).isNotEmpty()) {
                    // Marks are keyed by the Calendar's toString, with one entry per day of the
                    // week that has plans.
                    calendarOf(date).let { marks[it.toString()] = it }
                }
            }
            launchWithUI {
                // A load for a day that is no longer selected is discarded, so a slow older
                // request cannot overwrite a newer list.
                if (day != selectedDate) return@launchWithUI
                // Plans are sorted by the text after 'T' in begin, which compares only the time of
                // day; a null begin sorts first. Status "1" counts as done, and any other status,
                // null or non-numeric, counts as open. partition keeps the sorted order in both
                // halves.
                val (done, open) = plans.sortedBy { it.begin?.substringAfter('T') }.partition { it.status?.toIntOrNull() == 1 }
                items.clear()
                items.addAll(open)
                if (done.isNotEmpty()) {
                    val title = BaseApp.getInstance().context.getString(R.string.study_plan_completed)
                    // The title row is a SchedulePlanEntity marked with DATE_ID and is added only
                    // when there is at least one done plan.
                    items.add(SchedulePlanEntity(id = MainStudyProjectAdapter.DATE_ID, title = title))
                    items.addAll(done)
                }
                // A day with only done plans still holds the title row and those plans, so
                // hasNoPlan becomes true only when the day has no plans at all.
                hasNoPlan.value = items.isEmpty()
                calendarSchemeDate.value = marks
                finishRefresh.value = true
                dataChange.value = true
            }
        }
    }

    /** Marks the plan at [position] done. */
    fun check(position: Int) {
        // Positions outside items are ignored.
        val plan = items.getOrNull(position) ?: return
        launchIO {
            // A plan with a null id sends no request.
            if (scheduleRepository.completeSchedule(plan.id ?: return@launchIO) is Result.Success) {
                // load runs on the UI thread, where it reads selectedDate.
                launchWithUI { load() }
            }
        }
    }

    /** Deletes the plan at [position] (saved with deleted = 1, as the editor does). */
    fun delect(position: Int) {
        val plan = items.getOrNull(position) ?: return
        launchIO {
            // The whole plan is sent back as fastjson JSON with deleted set to 1; the entry in
            // items stays as it was until the reload replaces it.
            val body = JSONObject.toJSONString(plan.copy(deleted = 1)).toRequestBody(MEDIA_TYPE)
            if (scheduleRepository.saveSchedulesV2(body) is Result.Success) {
                launchWithUI { load() }
            }
        }
    }

    fun finishActivity(): () -> Unit = { setFinishActivity.value = true }

    fun nextWeek(): () -> Unit = { scrollPage.value = 1 }

    fun lastWeek(): () -> Unit = { scrollPage.value = 0 }

    fun showDateDialog(): () -> Unit = { showDateDialog.value = true }

    /**
     * Returns whatever navigation() gives, or Unit when that is null, so the lambda always yields
     * a non-null value.
     */
    fun toAddPlan(): () -> Any = {
        ARouter.getInstance().build("/schedule/EditPlanActivity").withInt(EditPlanViewModel.MODE_KEY, EditPlanViewModel.MODE_NEW).navigation() ?: Unit
    }

    /**
     * The application context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
     * start an activity from it.
     */
    fun startHistoricalProject(): () -> Any = {
        val context = BaseApp.getInstance().context
        context.startActivity(Intent(context, HistoricalProjectActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Turns the calendar's year, month and day back into a LocalDate and routes it through
     * selectToDay, so a tapped day is clamped like any other.
     */
    fun onCalendarSelectCommand(): (Calendar) -> Unit = {
        selectToDay(LocalDate.of(it.year, it.month, it.day))
    }

    /** A week paged to that does not hold the selected day selects the same weekday in it. */
    fun onPageChangeCommand(): (Int, @JvmSuppressWildcards List<Calendar>) -> Unit = { direction, week ->
        if (week.none { LocalDate.of(it.year, it.month, it.day) == selectedDate }) {
            // Direction 1 moves one week forward and any other value one week back, so a Wednesday
            // becomes the Wednesday of the week paged to.
            selectToDay(selectedDate.plusWeeks(if (direction == 1) 1 else -1))
        }
    }
}
