/*
 * Backs the screen where a child's device use-time limits are set, either by picking one of the
 * loaded modes as a one-key template or by building custom workday and holiday rules. The editable
 * rules live in paired workday and holiday SingleLiveData fields, and `index` (0 workday, 1
 * holiday) decides which pair each switch, picker result or delete touches. Picker screens are
 * opened through ARouter, and their answers come back through onMessageEvent as events 19, 20 and
 * 22, which merge them into the active tab. loadData fills the modes and rules off the main
 * thread. The two save paths persist through the repository, apply the mode, post event 88 and
 * then raise backPressedLiveData.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.util.Log
import android.widget.CompoundButton
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.ui.activity.HolidaySelectActivity
import com.oplus.studycenter.usercenter.viewmodel.item.OneKeySetItemViewModel
import java.util.Calendar
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent

/**
 * The unchecked-cast suppression covers event payloads, such as event 19's src, which is read as
 * ArrayList<Int> after only an ArrayList<*> check.
 */
@Suppress("UNCHECKED_CAST")
class UseTimeManagerViewModel(
    val useTimeModelRepository: UseTimeModelRepository,
    val childrenArchivesRepository: ChildrenArchivesRepository,
    private val globalConfigRepository: GlobalConfigRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Types 0 to 2 are the "type" extra that event 20 carries; onMessageEvent uses it to pick the
     * rule field where the Long value is stored.
     */
    companion object {
        const val TAG = "UseTimeManagerViewModel"
        const val MODE_SPANCOUNT = 3
        const val TYPE_CAN_USE_TOTAL_TIME = 0
        const val TYPE_CAN_USE_SINGLE_TOTAL_TIME = 1
        const val TYPE_CAN_USE_SINGLE_RESET_TIME = 2
        const val TYPE_CAN_USE_TIMES_START = 3
        const val TYPE_CAN_USE_TIMES_END = 4
        const val TYPE_CAN_USE_TIME_FOR_SINGLE_APP = 5
        const val TYPE_CAN_USE_NEW_TIME_FOR_SINGLE_APP = 6
    }

    /**
     * Set to true after a save finishes on the main thread, or at once by back().
     */
    val backPressedLiveData = SingleLiveData<Boolean>()

    //一键设置
    val oneKeySet = SingleLiveData(false)
    /**
     * Cleared synchronously by loadData and refilled by the loading code;
     * refreshItemBySelectModeId sets each item's highlight from selectModeId.
     */
    val modes: ObservableList<OneKeySetItemViewModel> = ObservableArrayList()

    /**
     * Each template item binds to item_one_key_set through the layout variable BR.viewModel.
     */
    val modesItemBinding: ItemBinding<OneKeySetItemViewModel> =
        ItemBinding.of<OneKeySetItemViewModel>(BR.viewModel, R.layout.item_one_key_set)


    //一键选中某个模版
    val selectModeId = SingleLiveData<Pair<Long, Boolean>>()
    /**
     * first is the holiday switch and second holds 1-based week numbers: getHolidayString reads
     * the week array at it - 1, and isHoliday is asked about 1..7. The default marks 6 and 7 as
     * holidays.
     */
    val diffHoliday = SingleLiveData(Pair(true, arrayListOf(6, 7)))
    /**
     * 0 routes edits to the workday fields and 1 routes them to the holiday fields; any other
     * value makes the listeners and event handlers do nothing.
     */
    val index = SingleLiveData(0)

    //工作日
    ////限制设置使用日的使用时段
    val workdayCanUseTimes = SingleLiveData<Triple<Boolean, ArrayList<String>, Boolean>>(
        Triple(
            true,
            arrayListOf("18:00-21:00"),
            false
        )
    )

    ////限制设置使用日的总使用时长
    val workdayCanUseTotalTime = SingleLiveData<Pair<Boolean, Long>>(Pair(true, 0))

    ////限制设置使用日的单次使用时长
    val workdayCanUseSingleTotalTime =
        SingleLiveData<Triple<Boolean, Long, Long>>(Triple(true, 3600000, 600000))

    //假日

    //限制设置使用日的使用时段
    val holidayCanUseTimes =
        SingleLiveData<Triple<Boolean, ArrayList<String>, Boolean>>(
            Triple(
                true,
                arrayListOf("18:00-21:00"),
                false
            )
        )

    //限制设置使用日的总使用时长
    val holidayCanUseTotalTime = SingleLiveData<Pair<Boolean, Long>>(Pair(true, 0))

    //限制设置使用日的单次使用时长
    val holidayCanUseSingleTotalTime =
        SingleLiveData<Triple<Boolean, Long, Long>>(Triple(true, 3600000, 600000))


    /**
     * Finds the item by equality and returns -1 when it is not in modes.
     */
    fun getOneKeySetIndex(oneKeySetItemViewModel: OneKeySetItemViewModel): Int {
        return modes.indexOf(oneKeySetItemViewModel)
    }

    /**
     * Only records the switch state; saving a template reads selectModeId, not this flag.
     */
    fun onOneKeySetCheckedChangeListener(): (CompoundButton, Boolean) -> Unit =
        { _, isChecked ->
            oneKeySet.value = isChecked
        }

    /** Turning holidays off goes back to the workday tab: the holiday tab would show nothing. */
    fun onDiffHolidayCheckedChangeListener(): (CompoundButton, Boolean) -> Unit =
        { button, isChecked ->
            OnDiffHolidayCheckedChangeListener(this)(button, isChecked)
        }

    /**
     * The can-use-times Triple is (enabled, list of "HH:mm-HH:mm" ranges, delete mode). Only the
     * enabled flag changes here. A null value becomes an empty list with delete mode off.
     */
    fun onCanUseTimesCheckedChangeListener(): (CompoundButton, Boolean) -> Unit =
        { _, isChecked ->
            when (index.value) {
                0 -> workdayCanUseTimes.value = Triple(
                    isChecked,
                    workdayCanUseTimes.value?.second ?: arrayListOf(),
                    workdayCanUseTimes.value?.third ?: false
                )
                1 -> holidayCanUseTimes.value = Triple(
                    isChecked,
                    holidayCanUseTimes.value?.second ?: arrayListOf(),
                    holidayCanUseTimes.value?.third ?: false
                )
            }
        }

    /**
     * Replaces only the enabled flag of the active tab's total time and keeps the stored value,
     * which is 0 when the pair is null.
     */
    fun onCanUseTotalTimeCheckedChangeListener(): (CompoundButton, Boolean) -> Unit =
        { _, isChecked ->
            when (index.value) {
                0 -> workdayCanUseTotalTime.value =
                    Pair(isChecked, workdayCanUseTotalTime.value?.second ?: 0L)
                1 -> holidayCanUseTotalTime.value =
                    Pair(isChecked, holidayCanUseTotalTime.value?.second ?: 0L)
            }
        }

    /**
     * The single-use Triple is (enabled, single-use length, rest length). The defaults are 3600000
     * and 600000 ms, which is one hour and ten minutes. Only the enabled flag changes here.
     */
    fun onCanUseSingleTotalTimeCheckedChangeListener(): (CompoundButton, Boolean) -> Unit =
        { _, isChecked ->
            when (index.value) {
                0 -> workdayCanUseSingleTotalTime.value = Triple(
                    isChecked,
                    workdayCanUseSingleTotalTime.value?.second ?: 0L,
                    workdayCanUseSingleTotalTime.value?.third ?: 0L
                )
                1 -> holidayCanUseSingleTotalTime.value = Triple(
                    isChecked,
                    holidayCanUseSingleTotalTime.value?.second ?: 0L,
                    holidayCanUseSingleTotalTime.value?.third ?: 0L
                )
            }
        }

    /**
     * Passes the current holiday week list to the picker. The chosen list comes back as event 19.
     */
    fun toSelectHoliday(): () -> Any = {
        Log.d(TAG, "toSelectHoliday: ${diffHoliday.value?.second}")
        ARouter.getInstance().build("/userCenter/HolidaySelectActivity")
            .withSerializable(HolidaySelectActivity.SELECTED, diffHoliday.value?.second)
            .navigation()
    }

    /**
     * Switches editing to the workday rules; every later edit and picker result goes to the
     * workday fields.
     */
    fun selectWorkday(): () -> Unit = {
        index.value = 0
    }

    /**
     * Switches editing to the holiday rules.
     */
    fun selectHoliday(): () -> Unit = {
        index.value = 1
    }

    /**
     * Delegates to ToSelectCanUseTimeAction and turns a null result into Unit, so the lambda never
     * yields null.
     */
    fun toSelectCanUseTime(type: Int): () -> Any = {
        Log.d(TAG, "toSelectCanUseTime: $type")
        ToSelectCanUseTimeAction(this, type)() ?: Unit
    }

    /** Opens the range picker on the range at [modifyIndex], or on a new one after the last (-1). */
    fun toSelectCanUseTimes(modifyIndex: Int): () -> Unit = {
        Log.d(TAG, "toSelectCanUseTimes: $modifyIndex")
        val times = (if (index.value == 1) holidayCanUseTimes else workdayCanUseTimes).value?.second ?: arrayListOf()
        ARouter.getInstance().build("/userCenter/CanUseTimesSelectActivity")
            .withString(CanUseTimesSelectViewModel.DEFAULT_TIMES, times.getOrNull(modifyIndex))
            .withStringArrayList(CanUseTimesSelectViewModel.NOW_HAD_SET_TIMES,
                ArrayList(times.filterIndexed { i, _ -> i != modifyIndex }))
            .withInt(CanUseTimesSelectViewModel.MODIFY_INDEX, modifyIndex)
            .navigation()
    }

    /**
     * Returns null only when the Triple is null. The list itself must hold at least one range,
     * because last() throws on an empty list.
     */
    fun getWeekDayDefaultTime(): String? {
        return workdayCanUseTimes.value?.second?.last()
    }

    /**
     * Same rule as getWeekDayDefaultTime, for the holiday ranges.
     */
    fun getHolidayDefaultTime(): String? {
        return holidayCanUseTimes.value?.second?.last()
    }

    /**
     * Flips only the delete-mode flag of the active tab; nothing happens when that tab's Triple is
     * null.
     */
    fun setCanDelete(): () -> Unit = {
        when (index.value) {
            0 -> workdayCanUseTimes.value?.let {
                workdayCanUseTimes.value = Triple(it.first, it.second, !it.third)
            }
            1 -> holidayCanUseTimes.value?.let {
                holidayCanUseTimes.value = Triple(it.first, it.second, !it.third)
            }
        }
    }

    /**
     * Removes range i in place from the stored list, then assigns a new Triple so observers are
     * told of the change. i must be a valid position, or removeAt throws.
     */
    fun deleteItemUseTimes(i: Int) {
        if (index.value == 0) {
            workdayCanUseTimes.value = Triple(
                workdayCanUseTimes.value?.first ?: true,
                workdayCanUseTimes.value?.run {
                    this.second.removeAt(i)
                    this.second
                } ?: arrayListOf(),
                (workdayCanUseTimes.value?.run {
                    this.second.size > 1 && this.third
                } ?: false)
            )
        } else if (index.value == 1) {
            holidayCanUseTimes.value = Triple(
                holidayCanUseTimes.value?.first ?: true,
                holidayCanUseTimes.value?.run {
                    this.second.removeAt(i)
                    this.second
                } ?: arrayListOf(),
                (holidayCanUseTimes.value?.run {
                    this.second.size > 1 && this.third
                } ?: false)
            )
        }
    }

    /**
     * Sorts the given list in place; when called with diffHoliday.value this reorders the stored
     * list too. For example, [7, 6] is sorted to [6, 7] and becomes the week names at array
     * positions 5 and 6, joined by "、". Null input gives "".
     */
    fun getHolidayString(diffHoliday: Pair<Boolean, ArrayList<Int>>?): String {
        return diffHoliday?.run {
            StringBuilder().apply {
                this@run.second.sort()
                this@run.second.forEachIndexed { i, it ->
                    if (it < 0) {
                        // Any negative week makes the whole result "", even if some names were
                        // already appended.
                        return@run ""
                    }
                    append(
                        BaseApp.instance?.context?.resources?.getStringArray(R.array.week)
                            ?.get(it - 1)
                    ).append(if (i == this@run.second.size - 1) "" else "、")
                }
            }.toString()
        } ?: ""

    }


    /**
     * Handles three events: 19 (holiday week list), 22 (a time range string with a "modify_index"
     * extra) and 20 (a Long duration with a "type" extra). All other types are ignored.
     */
    override fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            19 -> {
                if (event.src is ArrayList<*>) {
                    // An empty week list means no holiday days, so editing goes back to the
                    // workday tab. All 7 days means every day is a holiday, so it moves to the
                    // holiday tab. Other sizes keep the current tab.
                    if ((event.src as ArrayList<*>).size == 0) {
                        index.value = 0
                    } else if ((event.src as ArrayList<*>).size == 7) {
                        index.value = 1
                    }
                    // Keeps the current switch value, which must be non-null because of !!, and
                    // stores a fresh copy of the picked weeks.
                    diffHoliday.value =
                        Pair(diffHoliday.value?.first!!, arrayListOf<Int>().apply {
                            (event.src as ArrayList<Int>).forEach {
                                this.add(it)
                            }
                        })
                }
            }
            22 -> {
                // src has the form "HH:mm-HH:mm" and is split at the first ':', the '-' and the
                // last ':'. For example, "18:00-21:00" gives dh=18, dm=0, ph=21 and pm=0.
                // modify_index must be present as an Int; -1 means append, and any other value
                // replaces that position.
                val src = event.src as String
                val modifyIndex = (event.extra?.get("modify_index") as Int)
                val dh = src.substring(0, src.indexOf(':')).toInt()
                val dm = src.substring(
                    src.indexOf(':') + 1,
                    src.indexOf('-')
                ).toInt()
                val ph = src.substring(
                    src.indexOf('-') + 1,
                    src.lastIndexOf(':')
                ).toInt()
                val pm = src.substring(
                    src.lastIndexOf(
                        ':'
                    ) + 1
                ).toInt()

                when (index.value) {
                    0 -> {
                        // When editing, the range being replaced is removed from a copy before the
                        // overlap check, so it cannot clash with itself. For example, changing
                        // position 1 of ["08:00-09:00", "18:00-21:00"] to "18:30-21:00" is checked
                        // only against "08:00-09:00".
                        workdayCanUseTimes.value?.let {
                            if (!useTimesCanAdd(
                                    if (modifyIndex != -1) arrayListOf<String>().also { newAddas ->
                                        newAddas.addAll(it.second)
                                    }.apply {
                                        this.removeAt(modifyIndex)
                                    } else {
                                        it.second
                                    },
                                    dh,
                                    dm,
                                    ph,
                                    pm
                                )
                            ) {
                                // On a clash the toast is shown and the method returns, leaving
                                // the stored list untouched.
                                BaseApp.instance?.context?.let { context ->
                                    context.showToast(context.getString(R.string.new_can_use_times_error))
                                }
                                return
                            }
                        }
                        // The list is changed in place, by replacing or appending, and is then
                        // wrapped in a new Triple so observers fire. If the Triple was null, the
                        // check above was skipped and an empty list is stored without src.
                        workdayCanUseTimes.value = Triple(
                            workdayCanUseTimes.value?.first ?: true,
                            workdayCanUseTimes.value?.run {
                                if (modifyIndex != -1) {
                                    this.second[modifyIndex] = src
                                } else {
                                    this.second.add(src)
                                }
                                this.second
                            } ?: arrayListOf(),
                            workdayCanUseTimes.value?.third ?: false
                        )
                    }
                    // Same check and update as the workday branch, applied to the holiday ranges.
                    1 -> {
                        holidayCanUseTimes.value?.let {
                            if (!useTimesCanAdd(
                                    if (modifyIndex != -1) arrayListOf<String>().also { newAddas ->
                                        newAddas.addAll(it.second)
                                    }.apply {
                                        this.removeAt(modifyIndex)
                                    } else {
                                        it.second
                                    },
                                    dh,
                                    dm,
                                    ph,
                                    pm
                                )
                            ) {
                                BaseApp.instance?.context?.let { context ->
                                    context.showToast(context.getString(R.string.new_can_use_times_error))
                                }
                                return
                            }
                        }
                        holidayCanUseTimes.value = Triple(
                            holidayCanUseTimes.value?.first ?: true,
                            holidayCanUseTimes.value?.run {
                                if (modifyIndex != -1) {
                                    this.second[modifyIndex] = src
                                } else {
                                    this.second.add(src)
                                }
                                this.second
                            } ?: arrayListOf(),
                            holidayCanUseTimes.value?.third ?: false
                        )
                    }
                    else -> {
                    }
                }
            }

            // Ignored unless src is a Long and the "type" extra is an Int. The enabled flag is
            // kept and defaults to true when the value is null.
            20 -> {
                val type = event.extra?.get("type")
                if (event.src is Long && type is Int) {
                    when (type) {
                        TYPE_CAN_USE_TOTAL_TIME -> {
                            when (index.value) {
                                0 -> workdayCanUseTotalTime.value = Pair(
                                    workdayCanUseTotalTime.value?.first ?: true,
                                    event.src as Long
                                )
                                1 -> holidayCanUseTotalTime.value = Pair(
                                    holidayCanUseTotalTime.value?.first ?: true,
                                    event.src as Long
                                )
                            }
                        }
                        // Single-use length goes in second and the rest length in third is kept.
                        TYPE_CAN_USE_SINGLE_TOTAL_TIME -> {
                            when (index.value) {
                                0 -> workdayCanUseSingleTotalTime.value = Triple(
                                    workdayCanUseSingleTotalTime.value?.first ?: true,
                                    event.src as Long,
                                    workdayCanUseSingleTotalTime.value?.third ?: 0L
                                )
                                1 -> holidayCanUseSingleTotalTime.value = Triple(
                                    holidayCanUseSingleTotalTime.value?.first ?: true,
                                    event.src as Long,
                                    holidayCanUseSingleTotalTime.value?.third ?: 0L
                                )
                            }
                        }
                        // Rest length goes in third and the single-use length in second is kept.
                        TYPE_CAN_USE_SINGLE_RESET_TIME -> {
                            when (index.value) {
                                0 -> workdayCanUseSingleTotalTime.value = Triple(
                                    workdayCanUseSingleTotalTime.value?.first ?: true,
                                    workdayCanUseSingleTotalTime.value?.second ?: 0L,
                                    event.src as Long
                                )
                                1 -> holidayCanUseSingleTotalTime.value = Triple(
                                    holidayCanUseSingleTotalTime.value?.first ?: true,
                                    holidayCanUseSingleTotalTime.value?.second ?: 0L,
                                    event.src as Long
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false when the new range clashes with any stored range: its start or end falls
     * inside one (bounds included), it covers one, or it shares a start or end with one. Touching
     * ranges clash too. For example, new "18:00-21:00" against stored "21:00-22:00" fails because
     * 21:00 lies inside the stored range. Against "08:00-09:00" it passes.
     */
    private fun useTimesCanAdd(
        times: ArrayList<String>,
        selectBeginHour: Int,
        selectBeginMin: Int,
        selectEndHour: Int,
        selectEndMin: Int
    ): Boolean {
        // Every Calendar keeps today's date and changes only the hour, minute and second, so the
        // comparisons are between times of the same day.
        val nCalendar = Calendar.getInstance()
        nCalendar[Calendar.HOUR_OF_DAY] = selectBeginHour
        nCalendar[Calendar.MINUTE] = selectBeginMin
        nCalendar[Calendar.SECOND] = 0


        val nEndCalendar = Calendar.getInstance()
        nEndCalendar[Calendar.HOUR_OF_DAY] = selectEndHour
        nEndCalendar[Calendar.MINUTE] = selectEndMin
        nEndCalendar[Calendar.SECOND] = 0

        // Each stored string is parsed the same way as event 22's src.
        times.forEachIndexed { _, s ->
            val dh = s.substring(0, s.indexOf(':')).toInt()
            val dm = s.substring(s.indexOf(':') + 1, s.indexOf('-')).toInt()
            val ph = s.substring(s.indexOf('-') + 1, s.lastIndexOf(':')).toInt()
            val pm = s.substring(s.lastIndexOf(':') + 1).toInt()
            val sCalendar = Calendar.getInstance()
            sCalendar[Calendar.HOUR_OF_DAY] = dh
            sCalendar[Calendar.MINUTE] = dm
            sCalendar[Calendar.SECOND] = 0
            val eCalendar = Calendar.getInstance()
            eCalendar[Calendar.HOUR_OF_DAY] = ph
            eCalendar[Calendar.MINUTE] = pm
            eCalendar[Calendar.SECOND] = 0
            //新的开始时间在不在任何范围内
            if ((nCalendar.timeInMillis <= eCalendar.timeInMillis
                        && nCalendar.timeInMillis >= sCalendar.timeInMillis)
                //新的结束时间在不在任何范围内
                || (nEndCalendar.timeInMillis <= eCalendar.timeInMillis
                        && nEndCalendar.timeInMillis >= sCalendar.timeInMillis)
                //在不在两边
                || (nCalendar.timeInMillis <= sCalendar.timeInMillis)
                && nEndCalendar.timeInMillis >= eCalendar.timeInMillis
            //跟原有的开始时间和结束时间都相等就不添加了，证明选重复了
                || (nCalendar.timeInMillis == sCalendar.timeInMillis
                        || nEndCalendar.timeInMillis == eCalendar.timeInMillis)) {
                return false
            }
        }
        return true
    }

    /**
     * modes is cleared on the caller's thread, before the IO block runs.
     */
    fun loadData() {
        modes.clear()
        // modes is cleared right away, but the modes and rules load off the main thread.
        launchIO {
            LoadDataBlock(this@UseTimeManagerViewModel).run()
        }
    }

    /** A built-in mode, shown as a one-key template. */
    suspend fun applyDayRules(models: Result<List<UseTimeModelEntity>>) = AddOneKeySetItem(this, models)()

    /** The mode the child follows is the selected one. */
    suspend fun applyChildrenArchives(entity: ChildrenArchivesEntity) = SelectChildMode(this, entity)()

    /**
     * Builds the custom-rule state from the saved day rules; holiday == 1 marks a holiday day
     * rule. For example, weeks 1 to 5 with holiday 0 and weeks 6 and 7 with holiday 1 give the
     * switch on, holiday weeks [6, 7], the workday rule from the first entry and the holiday rule
     * from week 6's entry. Each LiveData update is posted through launchWithUI.
     */
    suspend fun loadCustom(customRules: ArrayList<UseTimeModelEntity.DayRule>) {
        // The holiday switch is on if at least one rule is a holiday rule; an empty list leaves it
        // off and loads both defaults.
        var customShowHoliday = false
        for (i in 0 until customRules.size) {
            if (customRules[i].holiday == 1) {
                customShowHoliday = true
                break
            }
        }
        // Collects the week of every holiday rule in list order, keeping duplicates.
        val customHolidayWeeks = arrayListOf<Int>()
        for (i in 0 until customRules.size) {
            if (customRules[i].holiday == 1) {
                customHolidayWeeks.add(customRules[i].week)
            }
        }
        launchWithUI {
            DiffHolidayUpdate(this@UseTimeManagerViewModel, customShowHoliday, customHolidayWeeks)()
        }

        // first rule of a working day and of a holiday, null when there is none
        val customWorkIndex = customRules.indexOfFirst { it.holiday == 0 }.takeIf { it >= 0 }
        val customHolidayIndex = customRules.indexOfFirst { it.holiday == 1 }.takeIf { it >= 0 }

        // Only the first workday entry counts; if its rule is null the defaults are used, even
        // when later workday entries have rules.
        if (customWorkIndex != null && customRules[customWorkIndex].rule != null) {
            val customWorkRule = customRules[customWorkIndex].rule!!
            launchWithUI {
                WorkdayRuleUpdate(this@UseTimeManagerViewModel, customWorkRule)()
            }
        } else {
            launchWithUI {
                WorkdayDefaultUpdate(this@UseTimeManagerViewModel)()
            }
        }

        // Same rule for holidays: the first holiday entry's rule, or the defaults.
        if (customHolidayIndex != null && customRules[customHolidayIndex].rule != null) {
            val customHolidayRule = customRules[customHolidayIndex].rule!!
            launchWithUI {
                HolidayRuleUpdate(this@UseTimeManagerViewModel, customHolidayRule)()
            }
        } else {
            launchWithUI {
                HolidayDefaultUpdate(this@UseTimeManagerViewModel)()
            }
        }
    }


    /**
     * Does nothing if no template is selected. Otherwise it saves the selected mode for the
     * current child, applies it, and then closes the screen on the main thread.
     */
    fun saveOneKeySet() {
        launchIO {
            val modeId = selectModeId.value?.first ?: return@launchIO
            useTimeModelRepository.saveOneKeySet(currentChildrenArchives, modeId)
            applyMode(modeId)
            launchWithUI {
                backPressedLiveData.value = true
            }
        }
    }

    fun saveCustom(): () -> Unit = {
        launchIO {
            // The holiday weeks are empty when the holiday switch is off, because isHoliday is
            // then false for every day.
            val holidayWeeks = (1..7).filter { isHoliday(it) }
            useTimeModelRepository.saveCustom(
                currentChildrenArchives,
                holidayWeeks,
                workdayCanUseTimes.value,
                workdayCanUseTotalTime.value,
                workdayCanUseSingleTotalTime.value,
                holidayCanUseTimes.value,
                holidayCanUseTotalTime.value,
                holidayCanUseSingleTotalTime.value
            )
            // Applies the mode id read from the current child archive after the save; a null
            // archive or mid skips applying but still closes the screen.
            applyMode(currentChildrenArchives?.mid)
            launchWithUI {
                backPressedLiveData.value = true
            }
        }
    }

    /**
     * True only when the switch is on, the list is not empty and it contains week. For example,
     * (true, [6, 7]) gives true for 6 and false for 1, while (false, [6, 7]) gives false for every
     * day.
     */
    internal fun isHoliday(week: Int): Boolean {
        diffHoliday.value?.let {
            if (diffHoliday.value?.first == true && diffHoliday.value?.second?.size ?: 0 > 0) {
                (0 until diffHoliday.value!!.second.size).forEach { i ->
                    if (week == diffHoliday.value!!.second[i]) {
                        return true
                    }
                }
            }
        }
        return false
    }


    //根据选中的modeId高亮对应的mode
    fun refreshItemBySelectModeId() {
        // Each item's highlight is set to whether its mid equals the selected id.
        modes.forEach {
            it.select.value = selectModeId.value?.first ==
                    it.data.value?.mid
        }
    }

    /**
     * Read from AccountManager on every access and never cached, so it follows a change of the
     * current child.
     */
    val currentChildrenArchives: ChildrenArchivesEntity?
        get() = AccountManager.instance.getCurrentChildArchive()

    /** The program's time control follows the saved mode at once (event 88 drops its kept rules). */
    private suspend fun applyMode(mid: Long?) {
        // A null mid skips both the config update and event 88.
        mid ?: return
        KoinJavaComponent.get<ChildrenManager>(ChildrenManager::class.java).updateCurrentChildConfigAndResetSingleTime(mid)
        EventBus.getDefault().post(MessageEvent(88))
    }

    /**
     * Sets the flag directly on the calling thread, unlike the save paths, which post it through
     * launchWithUI.
     */
    fun back(): () -> Unit = {
        backPressedLiveData.value = true
    }
}
