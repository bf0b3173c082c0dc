/*
 * Shows a date-only picker dialog that keeps the wheel's current selection in selectDate and hands
 * it to a callback when confirm is pressed. Callers set it up by chaining setDefaultDate,
 * setDateRange, selectCallback and setTitle, each of which returns the same dialog, before showing
 * it.
 */
package com.oplus.studycenter.schedule.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.loper7.date_time_picker.DateTimePicker
import com.oplus.studycenter.common.ext.onClickCommand
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.ext.onDateTimeChangedCommand
import com.oplus.studycenter.schedule.ext.setDefaultMills
import com.oplus.studycenter.schedule.ext.setMinMills
import com.oplus.studycenter.schedule.utils.DateUtil

import java.time.LocalDate

class DateDialog(context: Context) : AlertDialog(context, R.style.DefaultAppDialogTheme) {

    private lateinit var dateTimePicker: DateTimePicker
    /**
     * Starts as today and is replaced only by the picker's change listener; this is the value the
     * confirm button passes on.
     */
    private var  selectDate: LocalDate = LocalDate.now()
    /**
     * These are the bounds until setDateRange replaces them, and init pushes them into the picker.
     */
    private var minDate: LocalDate = LocalDate.parse("2000-01-01")
    private var maxDate: LocalDate = LocalDate
        .parse("2099-12-31")
    private var callback: ((LocalDate) -> Unit)? = null
    private lateinit var tvDateRange: TextView
    private lateinit var tvTitle: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_date, null)
        setView(view)
        // 初始化选择器
        dateTimePicker = view.findViewById<DateTimePicker>(R.id.date_time_picker)
        // The picker works in milliseconds, so each LocalDate goes through DateUtil first.
        dateTimePicker.setMinMills(DateUtil.localDate2Millis(minDate))
        dateTimePicker.setMaxMillisecond(DateUtil.localDate2Millis(maxDate))
        dateTimePicker.setDefaultMills(DateUtil.localDate2Millis(LocalDate.now()))
        dateTimePicker.onDateTimeChangedCommand { datetime ->
            // 更新选中的日期
            selectDate = DateUtil.millis2LocalDate(datetime)
        }


        // 确定和取消按钮
        val btnConfirm = view.findViewById<View>(R.id.bt_confirm)
        // A registered callback runs before the dialog closes; if no callback is set, confirm only
        // dismisses the dialog.
        btnConfirm.onClickCommand({
            callback?.invoke(selectDate)
            dismiss() // 关闭弹窗
        }, false)
        val btnCancel = view.findViewById<View>(R.id.bt_cancel)
        btnCancel.onClickCommand({
            dismiss() // 关闭弹窗
        }, false)
        tvDateRange = view.findViewById(R.id.tv_date_range)
        tvTitle = view.findViewById(R.id.tv_title)
    }

    fun setDefaultDate(date: LocalDate): DateDialog {
        this.dateTimePicker.setDefaultMills(DateUtil.localDate2Millis(date))
        return this
    }


    /**
     * Updates the stored bounds, the picker limits and the range label together; the label is made
     * visible only here.
     */
    fun setDateRange(minDate: LocalDate, maxDate: LocalDate): DateDialog {
        this.minDate = minDate
        this.maxDate = maxDate
        this.dateTimePicker.setMinMills(DateUtil.localDate2Millis(minDate))
        this.dateTimePicker.setMaxMillisecond(DateUtil.localDate2Millis(maxDate))
        // Month and day are not zero-padded, so 2024-03-05 to 2024-12-31 shows as "可选择日期范围:
        // 2024.3.5-2024.12.31".
        val minStr = "${minDate.year}.${minDate.monthValue}.${minDate.dayOfMonth}"
        val maxStr = "${maxDate.year}.${maxDate.monthValue}.${maxDate.dayOfMonth}"
        tvDateRange.text = "可选择日期范围: $minStr-$maxStr"
        tvDateRange.visibility = View.VISIBLE
        // Turns off wheel wrapping, and only once a custom range is set.
        dateTimePicker.setWrapSelectorWheel(false)
        return this
    }

    fun selectCallback(callback: (LocalDate) -> Unit): DateDialog {
        this.callback = callback
        return this
    }

    /**
     * For a String argument, Kotlin picks this overload over AlertDialog.setTitle(CharSequence),
     * so the text goes to the layout's tv_title view.
     */
    fun setTitle(title: String): DateDialog {
        this.tvTitle.text = title
        return this
    }

}
