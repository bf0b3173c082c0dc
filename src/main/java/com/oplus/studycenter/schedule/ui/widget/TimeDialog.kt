/*
 * A modal dialog that wraps a date-time picker and returns the chosen moment as a Long. The
 * picker's change events keep selectTime up to date. Confirm delivers that value to the registered
 * callback and then closes the dialog, while cancel just closes it. The setters return the dialog
 * for chaining.
 */
package com.oplus.studycenter.schedule.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.loper7.date_time_picker.DateTimePicker
import com.oplus.studycenter.common.ext.onClickCommand
import com.oplus.studycenter.schedule.ext.onDateTimeChangedCommand
import com.oplus.studycenter.schedule.R

class TimeDialog(context: Context): AlertDialog(context, R.style.DefaultAppDialogTheme) {

    private var callback: ((Long) -> Unit)? = null

    private val titleView: TextView

    private val dateTimePicker: DateTimePicker

    /**
     * This starts at the current time, which the picker shows by default, until the picker reports
     * a change.
     */
    private var selectTime: Long = System.currentTimeMillis()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_date, null)
        setView(view)

        titleView = view.findViewById(R.id.tv_title)
        dateTimePicker = view.findViewById(R.id.date_time_picker)
        dateTimePicker.setLayout(R.layout.layout_timepicker)
        // Each reported change overwrites selectTime. Confirm therefore sends the most recent
        // picker value, or the time the dialog was created if the user never moved the picker.
        dateTimePicker.onDateTimeChangedCommand {
            selectTime = it
        }

        val confirmButton = view.findViewById<View>(R.id.bt_confirm)
        confirmButton.onClickCommand({
            callback?.invoke(selectTime)
            dismiss()
        }, false)

        val cancelButton = view.findViewById<View>(R.id.bt_cancel)
        cancelButton.onClickCommand({
            dismiss()
        }, false)
    }

    fun setTitle(title: String): TimeDialog {
        titleView.text = title
        return this
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one. If none is set, confirm
     * just dismisses.
     */
    fun selectCallback(callback: (Long) -> Unit): TimeDialog {
        this.callback = callback
        return this
    }
}
