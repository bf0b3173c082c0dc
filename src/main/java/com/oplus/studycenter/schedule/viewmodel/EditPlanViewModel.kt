/*
 * Holds the state of a screen for creating a new schedule plan or editing an existing one, and
 * turns that state into a JSON request for ScheduleRepository. The raw inputs live in observable
 * fields: millis for the date and the two times, and an int for the repeat type. Derived fields
 * recompute their LocalDate, LocalDateTime or display string in get() from the fields they are
 * built on, so setting an input refreshes any binding on the fields that depend on it. UI actions
 * are lambda factories that either change fields or post codes to setShowDialog and
 * setFinishActivity for the screen to observe. For editing, scheduleItem must be set and
 * initEditData called first; save2Remote and deleteItems make their network call on an IO
 * coroutine and post results back on the UI.
 */
package com.oplus.studycenter.schedule.viewmodel

import android.widget.Toast
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.alibaba.fastjson.JSONObject
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.data.entity.ExtObjEntity
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.utils.DateUtil
import java.time.LocalDate
import java.time.LocalDateTime
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The repository is the only outlet to the network: saving and deleting both go through
 * saveSchedulesV2, and a deletion is just a save with deleted set to 1.
 */
class EditPlanViewModel(private val scheduleRepository: ScheduleRepository) : BaseViewModel() {
    val scheduleItem = ObservableField<SchedulePlanEntity>() //修改时，传入的备忘录实体

    var setFinishActivity: SingleLiveData<Int> = SingleLiveData()//0 直接关闭页面，1成功保存，2成功删除
    var setShowDialog: SingleLiveData<Int> = SingleLiveData() //显示的是哪个Dialog 0是日期，1是开始时间，2是终止时间，3是是否重复，4是哪些星期可以重复，5是重复结束日期

    val mode = ObservableField<Int>()  //新建页面还是修改页面

    /**
     * Depends on mode, so changing mode refreshes the title. Any value other than MODE_EDIT,
     * including null, yields the new-schedule string, and a null context yields null.
     */
    val windowTitle = object : ObservableField<String>(mode) {
        override fun get(): String? {
            return if (mode.get() == MODE_EDIT) {
                BaseApp.instance.context?.string(R.string.edit_schedule)
            } else {
                BaseApp.instance.context?.string(R.string.new_schedule)
            }
        }
    }

    val title = ObservableField<String>("")

    val content = ObservableField<String>("")

    val addSchedule = ObservableField<SchedulePlanEntity>()
    val editScheduleItem = ObservableField<SchedulePlanEntity>()

    /**
     * The chosen calendar date as millis, defaulting to today. dateSelected and dateStr derive
     * from it on every get, so this is the one date field to set.
     */
    val dateInMillis = ObservableField<Long>(DateUtil.localDate2Millis(LocalDate.now()))

    val dateSelected = object : ObservableField<LocalDate>(dateInMillis) {
        override fun get(): LocalDate {
            return DateUtil.millis2LocalDate(dateInMillis.get()!!)
        }
    }

    val dateStr = object : ObservableField<String>(dateSelected) {
        override fun get(): String {
            return DateUtil.dateDTF.format(dateSelected.get())
        }
    }

    /**
     * Both defaults are today's date millis, so begin and end start out equal, which passes the
     * end-before-begin check in save2Remote.
     */
    val beginDefaultMills = ObservableField<Long>(DateUtil.localDate2Millis(LocalDate.now()))
    val endDefaultMills = ObservableField<Long>(DateUtil.localDate2Millis(LocalDate.now()))

    val beginInMillis = ObservableField<Long?>(beginDefaultMills.get())

    /**
     * Keeps only the time of day: it subtracts the millis of the value's own date from the value.
     * If localDate2Millis maps a date to its midnight, a begin at 9:30 leaves 34,200,000 ms, which
     * DateUtil turns into the LocalDateTime that save2Remote later joins with dateSelected.
     */
    val beginSelected = object : ObservableField<LocalDateTime?>(beginInMillis) {
        override fun get(): LocalDateTime? {
            if (beginInMillis.get() != null) {
                val rest = beginInMillis.get()!! - DateUtil.localDate2Millis(
                    DateUtil.millis2LocalDate(
                        beginInMillis.get()!!
                    )
                )
                return DateUtil.millis2ShowDateTime(rest)
            }
            return null
        }
    }

    val beginStr = object : ObservableField<String>(beginSelected) {
        override fun get(): String {
            return DateUtil.timeDTF.format(beginSelected.get())
        }
    }

    /**
     * Repeat mode: 0 never, 1 daily, 2 weekly on the selected weekday, 3 monthly on the selected
     * day of month. repeatStr treats any other value like 0.
     */
    val repeatType = ObservableInt(0)

    /**
     * Built with no dependencies, so it is not refreshed by repeatType or date changes on its own.
     * selectDate calls notifyChange, and selectRepeat and initEditData call set, to push the
     * update, while get always recomputes the label from repeatType and dateSelected.
     */
    val repeatStr = object : ObservableField<String>() {
        override fun get(): String {
            return when (repeatType.get()) {
                0 -> "永不"

                1 -> "每天"

                2 -> {
                    val day = dateSelected.get()
                    "每周 周${DateUtil.getDateOfWeek(day!!)}"
                }

                3 -> {
                    val day = dateSelected.get()
                    "每月 ${DateUtil.getDay(day!!)}号"
                }
                else -> "永不"
            }
        }
    }

    /**
     * End of the repeat range, defaulting to today. selectDate moves it forward so that choosing a
     * later date cannot leave it behind.
     */
    val repeatEndDateLocalDate = ObservableField(LocalDate.now())

    val repeatEndDateStr = object : ObservableField<String>(repeatEndDateLocalDate) {
        override fun get(): String {
            return DateUtil.dateDTF.format(repeatEndDateLocalDate.get())
        }
    }

    //结束的日期组件的值
    val endInMillis = ObservableField<Long?>(endDefaultMills.get())

    //结束的日期对象
    val endSelected = object : ObservableField<LocalDateTime?>(endInMillis) {
        override fun get(): LocalDateTime? {
            if (endInMillis.get() != null) {
                val rest = endInMillis.get()!! - DateUtil.localDate2Millis(
                    DateUtil.millis2LocalDate(
                        endInMillis.get()!!
                    )
                )
                return DateUtil.millis2ShowDateTime(rest)
            }
            return null
        }
    }

    //结束日期的显示的字符串表示
    val endStr = object : ObservableField<String>(endSelected) {
        override fun get(): String {
            return DateUtil.timeDTF.format(endSelected.get())
        }
    }


    /**
     * This class only ever clears these messages.
     */
    val errorMsg = ObservableField<String>("")
    val contentErrorMsg = ObservableField<String>("")

    /**
     * Returns a listener shaped like TextWatcher.onTextChanged (text, start, before, count), of
     * which only the text is used. Each change copies the text into title and clears errorMsg.
     */
    fun onTitleTextChanged(): (CharSequence, Int, Int, Int) -> Unit {
        return { it: CharSequence, _: Int, _: Int, _: Int ->
            title.set(it.toString())
            errorMsg.set("")
        }
    }


    fun onContentTextChanged(): (CharSequence, Int, Int, Int) -> Unit {
        return { it: CharSequence, _: Int, _: Int, _: Int ->
            content.set(it.toString())
        }
    }

    /**
     * Sends the loaded entity whole to saveSchedulesV2, so the deletion is a save of the same
     * record. With no scheduleItem nothing happens, and on a non-Success result the screen gets no
     * code and stays open.
     */
    fun deleteItems(): () -> Unit {
        return {
            launchIO {
                scheduleItem.get()?.let {
                    // This mutates the object held by scheduleItem, so it stays flagged even if
                    // the request fails.
                    it.deleted = 1

                    val rq = JSONObject.toJSONString(it).toRequestBody(MEDIA_TYPE)
                    if (scheduleRepository.saveSchedulesV2(rq) is Result.Success) {
                        launchWithUI {
                            setFinishActivity.value = 2
                        }
                    }
                }
            }
        }
    }


    fun save2Remote(): () -> Unit {
        return {

            // The title is checked first on the calling thread. An empty or null title only shows
            // a toast and never launches the request.
            if (title.get().isNullOrEmpty()) {
                BaseApp.instance.context?.let {
                    it.showToast(it.string(R.string.title_not_none))
                }
            } else {
                launchIO {
                    // Compares the time-of-day values from beginSelected and endSelected. Equal
                    // times pass, and an earlier end stops the save after a toast shown through
                    // launchWithUI.
                    if (endSelected.get()!!.isBefore(beginSelected.get())) {
                        launchWithUI {
                            Toast.makeText(BaseApp.instance.context, BaseApp.instance.context?.string(R.string.end_cannot_less_than_start), Toast.LENGTH_SHORT).show()
                        }
                        return@launchIO
                    }
                    // Start and end are both joined with the same dateSelected, so a plan cannot
                    // span two calendar dates. startTime stays in millis because notifyTime is
                    // derived from it.
                    val startTime = if (dateSelected.get() == null || beginSelected.get() == null)
                        null else DateUtil.getLDTMills(dateSelected.get()!!, beginSelected.get()!!)

                    val startTimeStr = if (startTime == null) null else DateUtil.getLocalDateTimeStr(startTime)

                    val endTime = if (dateSelected.get() == null || endSelected.get() == null)
                        null else DateUtil.getLocalDateTimeStr(DateUtil.getLDTMills(dateSelected.get()!!, endSelected.get()!!))

                    // Carries the repeat data: none for type 0, an empty day list for daily, the
                    // java.time weekday number (1 Monday to 7 Sunday) for weekly, and DateUtil's
                    // day of month for monthly. It also holds the start date and repeat end date
                    // as ISO strings; for example, a weekly plan on a Wednesday sends days [3].
                    val extOb = if (repeatType.get() == 0) {
                        null
                    } else {
                        val daysOfWeek = arrayListOf<Int>()
                        when (repeatType.get()) {
                            2 -> daysOfWeek.add(dateSelected.get()!!.dayOfWeek.value)
                            3 -> {
                                val curDay = DateUtil.getDay(dateSelected.get()!!)
                                daysOfWeek.add(curDay!!)
                            }
                        }
                        val oldTime = "${dateSelected.get()}"
                        val extObj =
                            ExtObjEntity("${oldTime}", "${repeatEndDateLocalDate.get()}", daysOfWeek)
                        extObj
                    }



                    // Edit mode reuses the loaded id, sets modifyTime and leaves createTime null;
                    // new mode has no id and sets createTime. Both set deleted to 0 and source to
                    // the same fixed value.
                    val entity = if (mode.get() == MODE_EDIT) {
                        SchedulePlanEntity(
                            id = scheduleItem.get()?.id,
                            begin = startTimeStr,
                            calendarDate = "${dateSelected.get()}",
                            content = content.get(),
                            createTime = null,
                            deleted = 0,
                            end = endTime,
                            extObj = extOb,
                            modifyTime = LocalDateTime.now().format(DateUtil.dataDTF),
                            notifyTime = startTime?.let { DateUtil.getRemindTime(it) },
                            source = "tablet",
                            title = title.get(),
                            repeatType = repeatType.get()
                        )
                    } else {
                        SchedulePlanEntity(
                            begin = startTimeStr,
                            calendarDate = "${dateSelected.get()}",
                            content = content.get(),
                            createTime = LocalDateTime.now().format(DateUtil.dataDTF),
                            deleted = 0,
                            end = endTime,
                            extObj = extOb,
                            notifyTime = startTime?.let { DateUtil.getRemindTime(it) },
                            source = "tablet",
                            title = title.get(),
                            repeatType = repeatType.get()
                        )
                    }

                    // fastjson serializes the entity, and the body is sent with MEDIA_TYPE. Only a
                    // Result.Success posts code 1; any other result is dropped without a message.
                    val json = JSONObject.toJSONString(entity)
                    val rq = json.toRequestBody(MEDIA_TYPE)
                    if (scheduleRepository.saveSchedulesV2(rq) is Result.Success) {
                        launchWithUI {
                            setFinishActivity.value = 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Each show method returns a lambda that posts one DIALOG_TYPE code. Here
     * showRepeatTypeSelectDialog posts 4, while showRepeatSelectDialog posts 3.
     */
    fun showRepeatEndDateSelectDialog(): () -> Unit {
        return {
            setShowDialog.value = DIALOG_TYPE_REPEAT_END_DATE
        }
    }

    fun showRepeatTypeSelectDialog(): () -> Unit {
        return {
            setShowDialog.value = DIALOG_TYPE_REPEAT_WEEK
        }
    }

    fun showRepeatSelectDialog(): () -> Unit {
        return { setShowDialog.value = DIALOG_TYPE_REPEAT }
    }

    fun showDateSelectDialog(): () -> Unit {
        return { setShowDialog.value = DIALOG_TYPE_DATA }
    }

    fun showStartTimeSelectDialog(): () -> Unit {
        return { setShowDialog.value = DIALOG_TYPE_START_TIME }
    }

    fun showEndTimeSelectDialog(): () -> Unit {
        return { setShowDialog.value = DIALOG_TYPE_END_TIME }
    }


    /**
     * Posts 0, the code for closing without saving.
     */
    fun finishActivity(): () -> Unit {
        return {
            setFinishActivity.value = 0
        }
    }


    /**
     * Setting dateInMillis refreshes dateSelected and dateStr through their dependencies.
     * repeatStr is notified by hand because its weekly or monthly label depends on the date. A
     * repeat end earlier than the new date is moved up to equal it; for example, a repeat end
     * three days before the new date becomes the new date.
     */
    fun selectDate(date: LocalDate) {
        dateInMillis.set(DateUtil.localDate2Millis(date))
        repeatStr.notifyChange()

        if (date.isAfter(repeatEndDateLocalDate.get()!!)) {
            repeatEndDateLocalDate.set(date)
        }
    }

    /**
     * Only the end is pushed forward: with end at 36,000,000 ms and a new begin of 39,600,000 ms,
     * end becomes 39,600,000 too. Requires endInMillis to be non-null.
     */
    fun selectStartTime(beginTime: Long) {
        beginInMillis.set(beginTime)
        //如果开始时间比结束时间大，那么需要将结束日期调整为开始时间
        if (endInMillis.get()!! <= beginTime) {
            endInMillis.set(beginTime)
        }
    }

    /**
     * There is no check against beginInMillis here; an end earlier than begin is rejected later by
     * save2Remote.
     */
    fun selectEndTime(endTime: Long) {
        endInMillis.set(endTime)
    }

    /**
     * Stored as is, with no check against dateSelected.
     */
    fun selectRepeatEndDate(selectedLocalDate: LocalDate) {
        repeatEndDateLocalDate.set(selectedLocalDate)
    }

    /**
     * optionName is not used; the label is rebuilt from option alone. An unknown option is still
     * stored in repeatType but gets the same label as 0.
     */
    fun selectRepeat(option: Int, optionName: String) {
        repeatType.set(option)
        repeatStr.set(when (repeatType.get()) {
            0 -> "永不"

            1 -> "每天"

            2 -> {
                val day = dateSelected.get()
                "每周 周${DateUtil.getDateOfWeek(day!!)}"
            }

            3 -> {
                val day = dateSelected.get()
                "每月 ${DateUtil.getDay(day!!)}号"
            }

            else -> "永不"
        })
    }


    /**
     * Must run after scheduleItem is set and before the user edits anything, since it overwrites
     * the inputs. Dates are parsed with the ISO formats of LocalDate.parse and
     * LocalDateTime.parse, so an entity using another format throws here. DateUtil then turns
     * begin and end into millis, and a null repeatType becomes 0.
     */
    fun initEditData() {
        val entity = scheduleItem.get()
        if (entity != null) {

            title.set(entity.title)
            content.set(entity.content)
            dateInMillis.set(DateUtil.localDate2Millis(LocalDate.parse(entity.calendarDate)))
            beginInMillis.set(DateUtil.parseLocalDateTime(LocalDateTime.parse(entity.begin)))
            endInMillis.set(DateUtil.parseLocalDateTime(LocalDateTime.parse(entity.end)))

            repeatType.set(entity.repeatType ?: 0)

            // Set after dateInMillis so that a weekly or monthly label uses the loaded date.
            repeatStr.set(when (repeatType.get()) {
                0 -> "永不"

                1 -> "每天"

                2 -> {
                    val day = dateSelected.get()
                    "每周 周${DateUtil.getDateOfWeek(day!!)}"
                }

                3 -> {
                    val day = dateSelected.get()
                    "每月 ${DateUtil.getDay(day!!)}号"
                }

                else -> "永不"
            })

            // A missing or empty endDate keeps the repeat end at its current value, which is today
            // by default.
            entity.extObj?.let {
                if (it.endDate.isNullOrEmpty()) return@let
                repeatEndDateLocalDate.set(LocalDate.parse(it.endDate))
            }
        }
    }

    companion object {
        const val SCHEDULE_ITEM = "schedule_item"

        /**
         * mode holds one of these, but only MODE_EDIT is tested, so any other value behaves as
         * new.
         */
        const val MODE_EDIT = 2
        const val MODE_NEW = 1
        const val MODE_KEY = "mode_key"

        const val DIALOG_TYPE_DATA = 0
        const val DIALOG_TYPE_START_TIME = 1
        const val DIALOG_TYPE_END_TIME = 2
        const val DIALOG_TYPE_REPEAT = 3
        const val DIALOG_TYPE_REPEAT_WEEK = 4
        const val DIALOG_TYPE_REPEAT_END_DATE = 5


        /**
         * toMediaTypeOrNull returns null for a string it cannot parse. This constant is shared by
         * the save and delete requests.
         */
        private val MEDIA_TYPE = "application/json;charset=utf-8".toMediaTypeOrNull()
    }

    fun clickTitleEdit(): () -> Unit {
        return {

        }
    }

    fun clickContentEdit(): () -> Unit {
        return {

        }
    }

}
