/*
 * Backs a data-bound window that creates or edits one schedule entry. Text fields and date and
 * time pickers push values into observable fields, and derived fields recompute their display
 * values from them. Begin and end are held as epoch millis, reduced to a clock time on the epoch
 * date, and added back onto the selected date when saving. save2Remote checks the title and the
 * time order, sends a ScheduleEntity through ScheduleRepository on an IO coroutine, caches a
 * successful result, then publishes it on the UI side and signals the window to close.
 * initEditData reads scheduleItem, so that field has to be set before it runs.
 */
package com.oplus.studycenter.schedule.viewmodel

import android.view.View
import android.widget.Toast
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.utils.DateUtil
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * All window state lives in ObservableFields, so bindings read and write it directly while the
 * repository handles saving and caching.
 */
class EditWindowViewModel(private val scheduleRepository: ScheduleRepository) : ViewModel() {
    //传入的日程
    val scheduleItem = ObservableField<ScheduleItemViewModel>()

    //编辑窗口模式，2-edit，其他-new
    val mode = ObservableField<Int>()

    //编辑窗口标题
    val windowTitle = object : ObservableField<String>(mode) {
        // windowTitle is built with mode as its dependency, so it notifies whenever mode changes.
        // Only the value 2 selects the edit title; any other value, including null before
        // initEditData, selects the new-schedule title. The result is null when no context is
        // available.
        override fun get(): String? {
            return when (this@EditWindowViewModel.mode.get()) {
                2 -> {
                    BaseApp.getInstance().context?.string(R.string.edit_schedule)
                }
                else -> {
                    BaseApp.getInstance().context?.string(R.string.new_schedule)
                }
            }
        }
    }

    //最小日期
    val minDate = ObservableField(localDate2Millis(LocalDate.parse("2000-01-01")))

    //编辑窗口的日期
    val dateDefaultMills = ObservableField(localDate2Millis(LocalDate.now()))

    //编辑窗口 开始 的时间
    val beginDefaultMills = ObservableField(localDate2Millis(LocalDate.now()))

    //编辑窗口 结束 的时间
    val endDefaultMills = ObservableField(localDate2Millis(LocalDate.now()))

    //编辑中的日程 标题
    val title = ObservableField("")

    //编辑中的日程 内容
    val content = ObservableField("")

    //新建的日程
    val addSchedule = ObservableField<ScheduleEntity>()

    //编辑的日程
    val editScheduleItem = ObservableField<ScheduleEntity>()

    //日期选择相关
    val dateInMillis = ObservableField(localDate2Millis(LocalDate.now()))
    /**
     * Built on dateInMillis, so a date pick notifies this field and, through it, dateStr.
     */
    val dateSelected = object : ObservableField<LocalDate>(dateInMillis) {
        override fun get(): LocalDate {
            return millis2LocalDate(this@EditWindowViewModel.dateInMillis.get()!!)
        }
    }
    val dateStr = object : ObservableField<String>(dateSelected) {
        override fun get(): String {
            return DateUtil.dateDTF.format(dateSelected.get())
        }
    }

    //时间选择相关
    val beginInMillis = ObservableField(beginDefaultMills.get())
    /**
     * Keeps only the time of day: local midnight of the same date is subtracted from
     * beginInMillis. For example, 09:30 local leaves 34,200,000 ms.
     */
    val beginSelected = object : ObservableField<LocalDateTime>(beginInMillis) {
        override fun get(): LocalDateTime? {
            val diff = this@EditWindowViewModel.beginInMillis.get()?.minus(
                localDate2Millis(millis2LocalDate(this@EditWindowViewModel.beginInMillis.get()!!))
            )
            // The offset is read as UTC, so 34,200,000 ms becomes 09:30 on the epoch date.
            // localDateTime2Millis turns it back into the same offset.
            return diff?.let { millis2ShowDateTime(it) }
        }
    }
    /**
     * Reformats whenever beginSelected, and through it beginInMillis, changes.
     */
    val beginStr = object : ObservableField<String>(beginSelected) {
        override fun get(): String {
            return DateUtil.timeDTF.format(beginSelected.get())
        }
    }
    val endInMillis = ObservableField(endDefaultMills.get())
    /**
     * Uses the same time-of-day reduction as beginSelected, applied to endInMillis.
     */
    val endSelected = object : ObservableField<LocalDateTime>(endInMillis) {
        override fun get(): LocalDateTime? {
            val diff = this@EditWindowViewModel.endInMillis.get()?.minus(
                localDate2Millis(millis2LocalDate(this@EditWindowViewModel.endInMillis.get()!!))
            )
            return diff?.let { millis2ShowDateTime(it) }
        }
    }

    val endStr = object : ObservableField<String>(endSelected) {
        override fun get(): String {
            return DateUtil.timeDTF.format(endSelected.get())
        }
    }

    //是否展开时间选择器
    val dateFocused = ObservableField(false)
    val beginTimeFocused = ObservableField(false)
    val endTimeFocused = ObservableField(false)

    //dismiss Window
    val dismissWindow = ObservableField<Any>()

    //提示信息
    val errorMsg = ObservableField("")

    /**
     * The returned lambda copies each text change into title and sets or clears errorMsg.
     * save2Remote only saves while errorMsg is empty. For example, 21 characters set the limit
     * message, and 20 clear it.
     */
    fun onTitleTextChanged(): (CharSequence, Int, Int, Int) -> Unit {
        return { text: CharSequence, _, _, _ ->
            title.set("$text")
            if (text.length > 20) {
                errorMsg.set(BaseApp.getInstance().context?.string(R.string.word_count_reaches_the_limit))
            } else {
                errorMsg.set("")
            }
        }
    }

    fun onContentTextChanged(): (CharSequence, Int, Int, Int) -> Unit {
        return { text: CharSequence, _, _, _ ->
            content.set("$text")
        }
    }

    fun onDateFocusChange(): (View, Boolean) -> Unit {
        return { _: View, b: Boolean ->
            dateFocused.set(b)
        }
    }

    /**
     * Flips the focus flag on each click; nothing happens while the flag is null.
     */
    fun onDateClick(): () -> Unit {
        return {
            dateFocused.get()?.let {
                dateFocused.set(!it)
            }
        }
    }

    fun onDateChange(): (Long) -> Unit {
        return {
            dateInMillis.set(it)
        }
    }

    fun onBeginTimeFocusChange(): (View, Boolean) -> Unit {
        return { _: View, b: Boolean ->
            beginTimeFocused.set(b)
        }
    }

    fun onBeginClick(): () -> Unit {
        return {
            beginTimeFocused.get()?.let {
                beginTimeFocused.set(!it)
            }
        }
    }

    /**
     * Moves the end up to the new begin when the raw millis of the end are equal or earlier. For
     * example, begin 10:00 with end 09:00 leaves both at 10:00.
     */
    fun onBeginTimeChange(): (Long) -> Unit {
        return {
            beginInMillis.set(it)
            if (endInMillis.get()!! <= it) {
                endInMillis.set(it)
            }
        }
    }

    fun onEndTimeFocusChange(): (View, Boolean) -> Unit {
        return { _: View, b: Boolean ->
            endTimeFocused.set(b)
            // On gaining focus, the current end is copied into endDefaultMills so the end picker
            // opens at the last chosen end. Losing focus leaves the default unchanged.
            if (b) {
                endDefaultMills.set(endInMillis.get())
            }
        }
    }

    fun onEndClick(): () -> Unit {
        return {
            endTimeFocused.get()?.let {
                endTimeFocused.set(!it)
            }
        }
    }

    /**
     * No check against begin here; the order is checked in save2Remote.
     */
    fun onEndTimeChange(): (Long) -> Unit {
        return {
            endInMillis.set(it)
        }
    }

    fun dismissEditWindow(): () -> Unit {
        return {
            dismissWindow.set(true)
        }
    }

    /**
     * Switches to edit mode, then copies the stored item into the text fields and the default
     * picker values. When scheduleItem or its data is null, only mode changes.
     */
    fun initEditData() {
        mode.set(2)

        scheduleItem.get()?.let {
            it.data?.value?.let { data ->
                title.set(data.title)
                content.set(data.content)
                // LocalDate.parse expects ISO yyyy-MM-dd and throws DateTimeParseException on
                // anything else. The same applies to the ISO date-time strings parsed below.
                dateDefaultMills.set(localDate2Millis(LocalDate.parse(data.calendarDate)))
                // The result is epoch millis in the system zone for the stored begin string.
                val targetBeginMills = parseLocalDateTime(LocalDateTime.parse(data.begin))
                beginDefaultMills.set(targetBeginMills)
                val targetEndMills = parseLocalDateTime(LocalDateTime.parse(data.end))
                endDefaultMills.set(targetEndMills)
            }
        }
    }

    /**
     * Returns the save action for binding. An empty title sets an error message, and a pending
     * errorMsg, such as the length limit, blocks the save.
     */
    fun save2Remote(): () -> Unit {
        return {
            //判断title是否为空
            if (title.get()?.length!! == 0) {
                errorMsg.set(BaseApp.getInstance().context?.string(R.string.title_not_none))
            } else if (errorMsg.get() == "") {
                // The repository call and caching run on an IO coroutine. Every view change is
                // wrapped in launchWithUI.
                launchIO {
                    if (title.get() != "") {
                        //判断结束时间是否小于开始时间
                        if (endSelected.get()!!.isBefore(beginSelected.get())) {
                            launchWithUI {
                                Toast.makeText(BaseApp.getInstance().context, BaseApp.getInstance().context?.string(R.string.end_cannot_less_than_start), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // Adds the time-of-day offset to local midnight of the selected date.
                            // For example, a 09:30 begin gives midnight + 34,200,000 ms. These
                            // millis also feed the reminder time.
                            val startTimeMillis = dateSelected.get()?.let { date -> beginSelected.get()?.let { getLDTMills(date, it) } }
                            val startTime = startTimeMillis?.getLocalDateTimeStr()
                            val endTime = dateSelected.get()?.let { date -> endSelected.get()?.let { getLDTMills(date, it).getLocalDateTimeStr() } }
                            // Mode 2 reuses the stored item's id and puts the current time in the
                            // update slot. Any other mode sends a null id and puts the current
                            // time in the creation slot.
                            if (this@EditWindowViewModel.mode.get() == 2) {
                                //edit
                                //更新updateTime
                                val scheduleRemote = scheduleRepository.saveSchedules(
                                    ScheduleEntity(
                                        scheduleItem.get()?.data?.value?.id,
                                        startTime,
                                        dateSelected.get().toString(),
                                        content.get(),
                                        null,
                                        null,
                                        endTime,
                                        null,
                                        LocalDateTime.now().format(DateUtil.dataDTF),
                                        startTimeMillis?.getRemindTime(),
                                        "tablet",
                                        title.get(),
                                        0
                                    )
                                )
                                // Non-success results are dropped: the window stays open and no
                                // message is shown.
                                if (scheduleRemote is Result.Success) {
                                    //写缓存
                                    scheduleRepository.addCacheSchedule(scheduleRemote.data)
                                    // The saved entity is published before the dismiss signal, on
                                    // the UI side.
                                    launchWithUI {
                                        editScheduleItem.set(scheduleRemote.data)
                                        dismissWindow.set(true)
                                    }
                                }
                            } else {
                                //add
                                //更新createTime
                                val scheduleRemote = scheduleRepository.saveSchedules(
                                    ScheduleEntity(
                                        null,
                                        startTime,
                                        dateSelected.get().toString(),
                                        content.get(),
                                        LocalDateTime.now().format(DateUtil.dataDTF),
                                        null,
                                        endTime,
                                        null,
                                        null,
                                        startTimeMillis?.getRemindTime(),
                                        "tablet",
                                        title.get(),
                                        0
                                    )
                                )
                                // Same handling as the edit branch, but the result goes to
                                // addSchedule.
                                if (scheduleRemote is Result.Success) {
                                    //写缓存
                                    scheduleRepository.addCacheSchedule(scheduleRemote.data)
                                    launchWithUI {
                                        addSchedule.set(scheduleRemote.data)
                                        dismissWindow.set(true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 300000 ms is five minutes, so a 09:30 start gives a reminder at 09:25 local time.
     */
    private fun Long.getRemindTime(): String {
        return millis2LocalDateTime(this.minus(300000)).toString()
    }

    /**
     * toString gives an ISO local date-time without a zone, the form initEditData reads back with
     * LocalDateTime.parse.
     */
    private fun Long.getLocalDateTimeStr(): String {
        return millis2LocalDateTime(this).toString()
    }

    /**
     * Local midnight of localDate plus the UTC millis of a clock time on the epoch date. For
     * example, 09:30 adds 34,200,000 ms.
     */
    private fun getLDTMills(localDate: LocalDate, localDateTime: LocalDateTime): Long {
        return localDate2Millis(localDate).plus(localDateTime2Millis(localDateTime))
    }

    /**
     * Returns the calendar date containing the instant in the device zone.
     */
    fun millis2LocalDate(time: Long): LocalDate {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate()
    }

    /**
     * UTC is used so that an offset from midnight maps straight to the same clock time. It pairs
     * with localDateTime2Millis.
     */
    fun millis2ShowDateTime(time: Long): LocalDateTime {
        return Instant.ofEpochMilli(time).atZone(ZoneOffset.UTC).toLocalDateTime()
    }

    /**
     * Reads the instant as wall-clock time in the device zone, the form written into start, end
     * and reminder strings.
     */
    fun millis2LocalDateTime(time: Long): LocalDateTime {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDateTime()
    }

    /**
     * Millis of the start of that day in the device zone. It is the base for every default picker
     * value and for getLDTMills.
     */
    fun localDate2Millis(localDate: LocalDate): Long {
        return localDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    /**
     * Reverses millis2ShowDateTime: a clock time on the epoch date becomes its millis offset from
     * midnight.
     */
    fun localDateTime2Millis(localDateTime: LocalDateTime): Long {
        return localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli()
    }

    fun parseLocalDateTime(localDateTime: LocalDateTime): Long {
        // Stored begin and end strings are read in the system zone, matching how they are written.
        return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }
}
