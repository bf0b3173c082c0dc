/*
 * Shows a modal time-picking dialog whose ranges, units and title depend on an integer type, and
 * reports the choice as an "HH:MM"-style text. showDialog is the entry point: it inflates the
 * picker, builds the dialog, then initData fills the value lists and sets the spinners from the
 * incoming text before showing. The spinners hold list indices, not times; the hours and minutes
 * lists turn them back into values. On confirm, the indices go into hour and minute, and confirm
 * turns them into text for ICallBack. Type 2 uses only the hour spinner, loaded with a minute
 * list.
 */
package com.oplus.studycenter.usercenter.ui.widge

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.picker.COUINumberPicker
import com.garberex.appcompat.picker.COUITimeLimitPicker
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.usercenter.R

class CanUseTimesSelectDialog {

    private var hourSpinner: COUINumberPicker? = null
    private var minuteSpinner: COUINumberPicker? = null
    private var timePicker: COUITimeLimitPicker? = null
    private var dialog: AlertDialog? = null
    private var view: View? = null
    private var type:Int = -1
    /**
     * Holds the hour spinner's value, which is an index into hours (or into minutes for type 2),
     * not the hour itself.
     */
    var hour: Int? = 0 // 时
    /**
     * Holds the minute spinner's index into minutes, not the minute value.
     */
    var minute: Int? = 0 // 分
    var hours: ArrayList<Int>? = null // 源数据 时
    var minutes: ArrayList<Int>? = null // 源数据 分
    /**
     * Parsed from the incoming text. These are not reset between calls, so a null or colon-less
     * text keeps the previous values, starting at 0.
     */
    var defaultHour = 0
    var defaultMinute = 0

    fun showDialog(context: Context, type: Int, times: String?, callback: ICallBack) {
        this.type = type
        val builder = COUIAlertDialogBuilder(context)
        initDialogView(context)
        builder.setTitle(getTitleByType(type))
        builder.setNegativeButton(context.string(R.string.cancel)) { dialog, which ->
            LogK.d("exitCytaLia NegativeButton onClicked")
            dialog.dismiss()
        }
        // Reads both spinner indices before confirm, because confirm maps them through the lists.
        builder.setPositiveButton(context.string(R.string.confirm)) { dialog, which ->
            Log.d(TAG, "exitCytaLia PositiveButton onClicked")
            hour = hourSpinner?.value
            minute = minuteSpinner?.value
            confirm(callback)
            dialog.dismiss()
        }
        builder.setCancelable(false)
        // Only one dialog is kept in the field. Calling showDialog again replaces the reference
        // without dismissing the earlier dialog.
        dialog = builder.setView(view).create()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener {
            dialog?.dismiss()
        }
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.2f
            window.setWindowAnimations(com.oplus.studycenter.account.R.style.Animation_COUI_Dialog_Alpha)
            window.attributes = layoutParams
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Runs after initDialogView, so the spinners exist when initType sets their ranges and
        // initData sets their values.
        initData(context, times)
        show()
    }

    fun initData(context: Context, times: String?) {
        initType(context,type)
        // Splits at the first colon: "08:30" gives defaultHour 8 and defaultMinute 30. A
        // non-numeric part makes toInt throw NumberFormatException.
        if (times != null && times.contains(':')) {
            val idx = times.indexOfFirst { t -> t == ':' }
            defaultHour = times.substring(0, idx).toInt()
            val idx2 = times.indexOfFirst { t -> t == ':' }
            defaultMinute = times.substring(idx2+1, times.length).toInt()
        }
        // For type 2 the hour spinner lists minute values, so the default is looked up in minutes.
        // For example, 15 selects index 2. Values not in the list leave the spinner unchanged.
        if (type == 2) {
            // 仅单次可用时长 限制
            if (minutes?.contains(defaultHour) == true) {
                minutes?.indexOf(defaultHour)?.let {
                    hourSpinner?.value = it
                }
            }
        } else {
            if (hours?.contains(defaultHour) == true) {
                hours?.indexOf(defaultHour)?.let {
                    hourSpinner?.value = it
                }
            }
        }
        if (type == 2) {
            // 仅单次可用时长 忽略
            return
        }
        // If the minute is not in the list, the first entry at or above it is chosen. With 0, 15,
        // 30, 45, a default of 20 selects 30 at index 2. A default above 45 matches nothing and
        // leaves the spinner unchanged.
        if (minutes?.contains(defaultMinute) == true) {
            minutes?.indexOf(defaultMinute)?.let {
                minuteSpinner?.value = it
            }
        } else {
            var nearly = -1
            minutes?.forEachIndexed { index, i ->
                if (i >= defaultMinute && nearly < 0) {
                    nearly = index
                }
            }
            if (nearly >= 0) {
                minuteSpinner?.value = nearly
            }
        }
    }

    fun show() {
        dialog?.show()
    }

    /**
     * Clears every view reference, so show does nothing until showDialog builds a new dialog.
     */
    fun dismiss() {
        dialog?.dismiss()
        hourSpinner = null
        minuteSpinner = null
        timePicker = null
        view = null
        dialog = null
    }

    private fun initDialogView(context: Context) {
        view = View.inflate(context, R.layout.dialog_select_time, null)
        timePicker = view?.findViewById(R.id.timepicker) as? COUITimeLimitPicker
        hourSpinner = timePicker?.hourSpinner
        minuteSpinner = timePicker?.minuteSpinner
        timePicker?.let {
            it.setTextVisibility(false)
            it.setIs24HourView(true)
            it.setOnTimeChangedListener { _, _, _ -> }
        }
    }

    /**
     * 针对时间范围做特殊处理
     */
    private fun initType(context: Context, type: Int) {
        // Type 2 fills hours with 0..59, and every other type uses 0..23. Because the list starts
        // at 0, an index into hours equals the hour.
        hours = ArrayList()
        val defaultStartHour = if (type == 2) {59} else {23}
        for (i in 0..defaultStartHour) {
            hours?.add(i)
            if (i==defaultStartHour){
                break
            }
        }
        minutes = ArrayList()
        // Type 2 offers 5, 10, 15, 20, 30, 45 and 60. Other types offer quarter hours only.
        if (type == 2){
            minutes?.addAll(listOf(5, 10, 15, 20, 30, 45, 60))
        }else{
            minutes?.addAll(listOf(0, 15, 30, 45))
        }

        when (type) {
            2 -> {
                // The hour spinner's range is 0..6 with the minute labels shown, so its value
                // stays an index into minutes. The minute spinner is hidden.
                hourSpinner?.apply {
                    unitText = resources.getString(R.string.minute)
                    minValue = 0 //设置最小值
                    maxValue = minutes!!.size - 1 //设置最大值
                    /** 自定义需要显示的分钟范围 **/
                    displayedValues = minutes!!.map { it.toString() }.toTypedArray()
                }

                minuteSpinner?.apply {
                    unitText = context.getString(R.string.second_cn)
                }
                minuteSpinner?.visibility = View.GONE
            }
            // Types 3 and 4 differ from the default branch only in the unit strings. Type 6 and
            // unknown types fall into the default branch.
            3,4 -> {
                hourSpinner?.apply {
                    unitText = resources.getString(R.string.hour_single)
                    minValue = 0 //设置最小值
                    maxValue = 23 // 设置最大值
                }

                minuteSpinner?.apply {
                    unitText = resources.getString(R.string.minute_single)
                    minValue = 0 //设置最小值
                    maxValue = minutes!!.size - 1 //设置最大值
                    /** 自定义需要显示的分钟范围 **/
                    displayedValues = minutes!!.map { it.toString() }.toTypedArray()
                }
            }
            else -> {
                hourSpinner?.apply {
                    unitText = resources.getString(R.string.hour)
                    minValue = 0 //设置最小值
                    maxValue = 23 // 设置最大值
                }

                minuteSpinner?.apply {
                    unitText = resources.getString(R.string.minute)
                    minValue = 0 //设置最小值
                    maxValue = minutes!!.size - 1 //设置最大值
                    /** 自定义需要显示的分钟范围 **/
                    displayedValues = minutes!!.map { it.toString() }.toTypedArray()
                }
            }
        }
    }

    companion object {
        val TAG: String = CanUseTimesSelectDialog::class.java.simpleName
    }

    private fun getTitleByType(type: Int): String {
        // Unknown types, or a missing application context, give an empty title.
        return when (type) {
            3 -> BaseApp.getInstance().context?.getString(R.string.start_time)
            4 -> BaseApp.getInstance().context?.getString(R.string.end_time)
            1 -> BaseApp.getInstance().context?.getString(R.string.set_can_use_single_total_time)
            0 -> BaseApp.getInstance().context?.getString(R.string.can_use_total_time2)
            2 -> BaseApp.getInstance().context?.getString(R.string.can_use_single_reset_time)
            6 -> BaseApp.getInstance().context?.getString(R.string.apply_for_app_use_time)
            else -> ""
        } ?: ""
    }

    interface ICallBack {
        fun onConfirmClick(builder: StringBuilder)
    }

    /**
     * Maps the stored indices back to values and pads single digits. Type 2 with index 2 gives
     * "15:00". Other types with hour 8 and minute index 1 give "08:15".
     */
    private fun confirm(callback: ICallBack) {
        val result = StringBuilder()
        var h : Int?
        var m : Int?
        if (type == 2) {
            // 单次可用时长：所选分钟值放在前半部分，后半部分固定为 0
            h = if (hour == null || (hour ?: 0) >= minutes!!.size) {
                null
            } else {
                minutes!![hour ?: 0]
            }
            m = 0
        } else {
            h = if (hour == null || (hour ?: 0) >= hours!!.size) {
                null
            } else {
                hours!![hour ?: 0]
            }
            m = if (minute == null || (minute ?: 0) >= minutes!!.size) {
                null
            } else {
                minutes!![minute ?: 0]
            }
        }
        h?.let {
            if (it < 10) {
                result.append("0$it")
            } else {
                result.append("$it")
            }
        }
        result.append(":")
        m?.let {
            if (it < 10) {
                result.append("0$it")
            } else {
                result.append("$it")
            }
        }
        // The callback runs only when both parts resolved. Otherwise confirm returns silently and
        // the dialog still closes.
        if (h == null || m == null) {
            return
        }
        callback.onConfirmClick(result)
    }
}
