/*
 * Backs a screen where the user picks a start and end time of day, checks the range against
 * already-set ranges and confirms it. toSelectCanUseTime opens a picker with type 3 (start) or 4
 * (end), and the pick comes back as a type 21 MessageEvent in onMessageEvent. That handler stores
 * the value and, once both ends are set, runs useTimesCanAdd against nowHadSetTimes (skipping the
 * entry at modifyIndex) to set canConfirm. confirm validates again and posts a type 22 event with
 * the "start-end" string before closing through cancel. nowHadSetTimes and modifyIndex should be
 * filled before picks arrive, since every check reads them.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.common.utils.ClickUtil
import com.oplus.studycenter.usercenter.R
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class CanUseTimesSelectViewModel : BaseViewModel() {

    /**
     * MODIFY_INDEX is the key for the edited index in the extra map of the confirm event.
     */
    companion object {
        const val MODIFY_INDEX = "modify_index"
        const val NOW_HAD_SET_TIMES = "now_had_set_times"
        const val DEFAULT_TIMES = "default_times"
    }

    val startTime = SingleLiveData<String>()
    val endTime = SingleLiveData<String>()
    /**
     * -1 matches no list index, so useTimesCanAdd then checks every existing range.
     */
    val modifyIndex = SingleLiveData(-1)
    val canConfirm = SingleLiveData(false)
    /**
     * Each entry is parsed as "H:mm-H:mm" by useTimesCanAdd.
     */
    var nowHadSetTimes = ArrayList<String>()

    /**
     * Returns a lambda rather than acting directly; nothing happens until it is invoked, as
     * toConfirm does after posting.
     */
    fun cancel(): () -> Unit = {
        uc.backEvent?.call()
    }

    fun confirm(): () -> Unit = {
        toConfirm()
    }

    /**
     * Type 3 edits the start and any other type the end; the picker gets the current value as its
     * default, which may be null.
     */
    fun toSelectCanUseTime(type : Int): () -> Any? = {
        val defaultTime = when(type) {
            3 -> startTime.value
            else -> endTime.value
        }
        ARouter.getInstance().build("/userCenter/CanUseTimeSelectActivity")
            .withInt("type", type)
            .withString("default_time", defaultTime)
            .navigation()
    }

    override fun onMessageEvent(event: MessageEvent) {
        when(event.type) {
            // a start or end time was picked
            21 -> {
                val extra = event.extra
                val from = extra?.get("type")
                // A malformed event sets nothing but still falls through to re-validate the
                // existing values.
                if (event.src is String && from is Int) {
                    if (from == 3) {//开始时间
                        startTime.value = event.src as String
                    } else if (from == 4) {//结束时间
                        endTime.value = event.src as String
                    }
                }
                val selectBeginHour: Int
                val selectBeginMin: Int
                val selectEndHour: Int
                val selectEndMin: Int
                // Validation waits until both ends have been picked.
                if (startTime.value == null || endTime.value == null) return
                // Splits at the first colon, for example "08:30" gives hour 8 and minute 30.
                startTime.value!!.apply {
                    val colonIndex = this.indexOf(':')
                    selectBeginHour = this.substring(0, colonIndex).toInt()
                    selectBeginMin = this.substring(colonIndex + 1, this.length).toInt()
                }
                endTime.value!!.apply {
                    val colonIndex = this.indexOf(':')
                    selectEndHour = this.substring(0, colonIndex).toInt()
                    selectEndMin = this.substring(colonIndex + 1, this.length).toInt()
                }
                val canAdd = useTimesCanAdd(nowHadSetTimes, selectBeginHour, selectBeginMin, selectEndHour, selectEndMin)
                canConfirm.value = canAdd
                // Picks the toast by cause: a start not before the end, or otherwise an overlap
                // with an existing range.
                if (!canAdd) {//如果不可以添加
                    val startCal = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, selectBeginHour)
                        set(Calendar.MINUTE, selectBeginMin)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    val endCal = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, selectEndHour)
                        set(Calendar.MINUTE, selectEndMin)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    if (startCal >= endCal) {
                        BaseApp.instance.context?.apply {
                            this.showToast(this.getString(R.string.time_time_error))
                        }
                    } else {
                        BaseApp.instance.context?.apply {
                            this.showToast(this.getString(R.string.time_repeat))
                        }
                    }
                }
            }
        }
    }

    private fun toConfirm() {
        // Ignores taps that come too quickly after the previous one.
        if (!ClickUtil.isQuicklyClick()) {
            val time = StringBuilder()
            // A missing start shows no_start_time_tip, and a missing end shows no_end_time_tip.
            startTime.value?.let { start ->
                time.append("$start-")
                endTime.value?.let { end ->
                    time.append(end)
                    val selectBeginHour: Int
                    val selectBeginMin: Int
                    val selectEndHour: Int
                    val selectEndMin: Int
                    start.apply {
                        val colonIndex = this.indexOf(':')
                        selectBeginHour = this.substring(0, colonIndex).toInt()
                        selectBeginMin = this.substring(colonIndex + 1, this.length).toInt()
                    }
                    end.apply {
                        val colonIndex = this.indexOf(':')
                        selectEndHour = this.substring(0, colonIndex).toInt()
                        selectEndMin = this.substring(colonIndex + 1, this.length).toInt()
                    }
                    // Milliseconds are not reset here, so the check below compares whole seconds
                    // to drop the difference between the two getInstance calls.
                    val startCal = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, selectBeginHour)
                        set(Calendar.MINUTE, selectBeginMin)
                        set(Calendar.SECOND, 0)
                    }
                    val endCal = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, selectEndHour)
                        set(Calendar.MINUTE, selectEndMin)
                        set(Calendar.SECOND, 0)
                    }
                    // Equal times are rejected too, so the end must be strictly later, for example
                    // 10:00-10:00 fails.
                    if (endCal.timeInMillis / 1000L <= startCal.timeInMillis / 1000L) {
                        BaseApp.instance.context?.apply {
                            this.showToast(this.getString(R.string.end_time_error_tip))
                        }
                        return
                    }
                    // The index is -1 when no existing entry is being edited.
                    val extra = mapOf<String, Any>(MODIFY_INDEX to (modifyIndex.value ?: -1))
                    // 22: the selected time range is confirmed
                    val messageEvent = MessageEvent(22, time.toString(), extra)
                    EventBus.getDefault().post(messageEvent)
                    // Closes the screen only after the event has been posted.
                    cancel().invoke()
                } ?: BaseApp.instance.context?.apply {
                    this.showToast(this.getString(R.string.no_end_time_tip))
                }
            } ?: BaseApp.instance.context?.apply {
                this.showToast(this.getString(R.string.no_start_time_tip))
            }
        }
    }
    
    /**
     * Returns false if the start is after the end, or if the range touches or overlaps any
     * existing range other than the one being modified; otherwise true.
     */
    private fun useTimesCanAdd(times: ArrayList<String>, selectBeginHour : Int, selectBeginMin: Int, selectEndHour: Int, selectEndMin: Int): Boolean {
        // Every Calendar here comes from getInstance with only the time fields set, so all share
        // today's date and only time of day is compared.
        val selectStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, selectBeginHour)
            set(Calendar.MINUTE, selectBeginMin)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val selectEnd = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, selectEndHour)
            set(Calendar.MINUTE, selectEndMin)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        if (selectStart.timeInMillis > selectEnd.timeInMillis) {
            return false
        }
        // With an empty list the range 0..-1 is empty and the method returns true.
        for (i in 0 .. (times.size - 1)) {
            if (modifyIndex.value != null && modifyIndex.value!! == i) {//正在修改的不需要做检查
                continue
            }
            times[i].apply {
                val colonIndex = this.indexOf(':')
                val beginHour = this.substring(0, colonIndex).toInt()
                // For "08:00-09:30": the first colon gives begin hour 8, the text up to '-' gives
                // minute 0, the text from '-' to the last colon gives end hour 9, and the rest
                // gives minute 30.
                val beginMin = this.substring(colonIndex + 1, this.indexOf('-')).toInt()
                val endHour = this.substring(this.indexOf('-') + 1, this.lastIndexOf(':')).toInt()
                val endMin = this.substring(this.lastIndexOf(':') + 1, this.length).toInt()
                val hadSetBegin = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, beginHour)
                    set(Calendar.MINUTE, beginMin)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val hadSetEnd = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, endHour)
                    set(Calendar.MINUTE, endMin)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // Bounds are inclusive, so touching ranges conflict: existing 08:00-09:00 rejects
                // 09:00-10:00 through the first clause, and 07:00-10:00 is rejected through the
                // third clause because it contains the whole range.
                if ((selectStart.timeInMillis <= hadSetEnd.timeInMillis && selectStart.timeInMillis >= hadSetBegin.timeInMillis) ||
                    (selectEnd.timeInMillis <= hadSetEnd.timeInMillis && selectEnd.timeInMillis >= hadSetBegin.timeInMillis) ||
                    (selectStart.timeInMillis <= hadSetBegin.timeInMillis && selectEnd.timeInMillis >= hadSetEnd.timeInMillis) ||
                    (selectStart.timeInMillis == hadSetBegin.timeInMillis) || (selectEnd.timeInMillis == hadSetEnd.timeInMillis)) {
                    return false
                }
            }
        }
        return true
    }
}
