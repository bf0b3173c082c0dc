/*
 * Shows a dialog for picking a start and end time of day, checks the pair, and posts it on the
 * EventBus as one "start-end" string. showDialog must run first: it builds the dialog, keeps the
 * two time views and records modifyIndex. While the dialog is open, the caller passes each picked
 * value back through setData. setData turns the confirm button on or off by checking the pair
 * against nowHadSetTimes. confirm checks the pair again and posts it, and dismiss closes the
 * dialog and drops the view references.
 */
package com.oplus.studycenter.usercenter.ui.widge

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.common.utils.ClickUtil
import com.oplus.studycenter.usercenter.R
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class UseTimesSelectDialog {

    /**
     * Set only by showDialog; setData (once both times are filled) and dismiss read it, and
     * reading it before showDialog has run throws UninitializedPropertyAccessException.
     */
    private lateinit var selectStartEndDialog: AlertDialog
    private var tv_starttime: TextView? = null
    private var tv_endtime: TextView? = null
    /**
     * Existing ranges, each parsed in useTimesCanAdd as "H:M-H:M", against which a new range is
     * checked for overlap.
     */
    var nowHadSetTimes = arrayListOf<String>()
    /**
     * -1 means a new range is being added (and picks the "add" title); otherwise it is the
     * position in nowHadSetTimes that is being edited, which the overlap check skips so a range
     * does not collide with itself.
     */
    var modifyIndex = -1

    /**
     * The two listeners do not pick times themselves; they ask the caller to show a picker, and
     * the caller is expected to answer through setData with the same type code.
     */
    fun showDialog(
        context: Context,
        startTime: String?,
        endTime: String?,
        modifyIndex: Int,
        callback: ICallBack
    ) {
        this.modifyIndex = modifyIndex
        val builder = COUIAlertDialogBuilder(context)
        val view = View.inflate(context, R.layout.dialog_select_times, null)
        tv_starttime = view.findViewById<View>(R.id.tv_starttime) as? TextView
        tv_endtime = view.findViewById<View>(R.id.tv_endtime) as? TextView
        tv_starttime?.text = startTime
        tv_endtime?.text = endTime
        // type 3: start time, type 4: end time
        tv_starttime?.setOnClickListener {
            callback.onShowCanUseTimesDialog(3, tv_starttime?.text.toString())
        }
        tv_endtime?.setOnClickListener {
            callback.onShowCanUseTimesDialog(4, tv_endtime?.text.toString())
        }
        builder.setView(view)
        val title = if (modifyIndex == -1) {
            context.getString(R.string.add_can_use_times)
        } else {
            context.getString(R.string.new_can_use_times)
        }
        builder.setTitle(title)
        builder.setNegativeButton(context.string(R.string.cancel)) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        builder.setPositiveButton(context.string(R.string.confirm)) { dialog: DialogInterface, _: Int ->
            confirm()
            dialog.dismiss()
        }
        // With both cancel paths off, the dialog closes only through its two buttons or an
        // explicit dismiss.
        builder.setCancelable(false)
        selectStartEndDialog = builder.create()
        selectStartEndDialog.setCanceledOnTouchOutside(false)
        selectStartEndDialog.setOnDismissListener {
            selectStartEndDialog.dismiss()
        }
        val window = selectStartEndDialog.window
        if (window != null) {
            val params = window.attributes
            // Dims what lies behind the dialog to 20%.
            params.dimAmount = 0.2f
            window.setWindowAnimations(com.oplus.studycenter.account.R.style.Animation_COUI_Dialog_Alpha)
            window.attributes = params
        }
        // Clears the window's default background so the background of the inflated layout is not
        // drawn over it.
        selectStartEndDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        selectStartEndDialog.show()
    }

    /**
     * After dismiss both views are null, so nothing is set and the empty check below returns
     * early.
     */
    fun setData(type: Int, builder: StringBuilder) {
        // type 3: start time, type 4: end time
        when (type) {
            3 -> {
                tv_starttime?.text = builder
            }

            4 -> {
                tv_endtime?.text = builder
            }
        }
        // The confirm state is only re-evaluated once both ends are filled.
        if (tv_starttime?.text.isNullOrEmpty() || tv_endtime?.text.isNullOrEmpty()) return
        val beginTimeTxt = tv_starttime?.text!!
        // Text such as "7:30" splits at the first ':' into hour 7 and minute 30; text without a
        // ':' or with non-digits makes toInt throw.
        val selectBeginHour = beginTimeTxt.substring(0, beginTimeTxt.indexOf(':')).toInt()
        val selectBeginMin = beginTimeTxt.substring(beginTimeTxt.indexOf(':') + 1, beginTimeTxt.length).toInt()
        val endTimeTxt = tv_endtime?.text!!
        val selectEndHour = endTimeTxt.substring(0, endTimeTxt.indexOf(':')).toInt()
        val selectEndMin = endTimeTxt.substring(endTimeTxt.indexOf(':') + 1, endTimeTxt.length).toInt()
        val canAdd = useTimesCanAdd(nowHadSetTimes, selectBeginHour, selectBeginMin, selectEndHour, selectEndMin)
        val positiveButton: Button? = selectStartEndDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton?.isEnabled = canAdd
        // A rejected pair is explained by one toast: begin not before end gives the order error,
        // otherwise the range overlaps an existing one.
        if (!canAdd) {
            val beginSc = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, selectBeginHour)
                set(Calendar.MINUTE, selectBeginMin)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val endSc = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY,selectEndHour)
                set(Calendar.MINUTE,selectEndMin)
                set(Calendar.SECOND,0)
                set(Calendar.MILLISECOND,0)
            }
            // Both calendars are today's date, so only time of day is compared; 22:00 to 01:00
            // therefore counts as begin after end.
            if (beginSc >= endSc) {
                BaseApp.getInstance().context?.let {
                    context -> context.showToast(context.getString(R.string.time_time_error))
                }
            } else {
                BaseApp.getInstance().context?.let {
                    context -> context.showToast(context.getString(R.string.time_repeat))
                }
            }
        }
    }

    private fun confirm() {
        Log.d(TAG, "toConfirm: ")
        // Returns with nothing posted when ClickUtil reports a repeated quick tap.
        if (ClickUtil.isQuicklyClick()) return
        val timeBuilder = StringBuilder()
        if (tv_starttime?.text.isNullOrEmpty()) {
            BaseApp.getInstance().context?.let {
                context -> context.showToast(context.getString(R.string.no_start_time_tip))
            }
            return
        }
        // The posted value keeps the text exactly as shown, for example "08:00-09:30".
        timeBuilder.append(tv_starttime?.text)
        timeBuilder.append("-")
        if (tv_endtime?.text.isNullOrEmpty()) {
            BaseApp.getInstance().context?.let {
                context -> context.showToast(context.getString(R.string.no_end_time_tip))
            }
            return
        }
        timeBuilder.append(tv_endtime?.text)

        val beginTimeTxt = tv_starttime?.text!!
        val selectBeginHour = beginTimeTxt.substring(0, beginTimeTxt.indexOf(':')).toInt()
        val selectBeginMin = beginTimeTxt.substring(beginTimeTxt.indexOf(':') + 1, beginTimeTxt.length).toInt()
        val endTimeTxt = tv_endtime?.text!!
        val selectEndHour = endTimeTxt.substring(0, endTimeTxt.indexOf(':')).toInt()
        val selectEndMin = endTimeTxt.substring(endTimeTxt.indexOf(':') + 1, endTimeTxt.length).toInt()

        // Milliseconds are not cleared here; the comparison below divides by 1000 to drop them, so
        // equal times like 09:00 and 09:00 are rejected.
        val beginSc = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, selectBeginHour)
            set(Calendar.MINUTE, selectBeginMin)
            set(Calendar.SECOND, 0)
        }
        val endSc = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY,selectEndHour)
            set(Calendar.MINUTE,selectEndMin)
            set(Calendar.SECOND,0)
        }
        if (endSc.timeInMillis / 1000 <= beginSc.timeInMillis / 1000) {
            BaseApp.getInstance().context?.let {
                context -> context.showToast(context.getString(R.string.end_time_error_tip))
            }
            return
        }
        // event code 22: use time range set
        EventBus.getDefault().post(
            MessageEvent(
                22,
                timeBuilder.toString(),
                mapOf(Pair(MODIFY_INDEX, modifyIndex))
            )
        )
        Log.d(TAG, "toConfirm:   cancel().invoke()")
    }

    /**
     * Views are nulled so later setData calls do nothing.
     */
    fun dismiss() {
        selectStartEndDialog.dismiss()
        tv_starttime = null
        tv_endtime = null
    }

    /**
     * Returns false when begin is after end (equal begin and end passes here) or when the range
     * touches or overlaps any entry other than the one at modifyIndex.
     */
    private fun useTimesCanAdd(times: ArrayList<String>, selectBeginHour: Int, selectBeginMin: Int, selectEndHour: Int, selectEndMin: Int): Boolean {
        val beginSc = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, selectBeginHour)
            set(Calendar.MINUTE, selectBeginMin)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val endSc = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY,selectEndHour)
            set(Calendar.MINUTE,selectEndMin)
            set(Calendar.SECOND,0)
            set(Calendar.MILLISECOND,0)
        }
        if (beginSc > endSc) return false
        for (i in 0 until times.size) {
            if (modifyIndex == i) continue
            val indexBgin = times[i]
            // In each entry the first number is used as the hour and the second as the minute,
            // both before '-'; the last two numbers after '-' are the end hour and minute.
            val begMin = indexBgin.substring(0, indexBgin.indexOf(':')).toInt()
            val begHour = indexBgin.substring(indexBgin.indexOf(':') + 1, indexBgin.indexOf('-')).toInt()
            val endMin = indexBgin.substring(indexBgin.indexOf('-') + 1, indexBgin.lastIndexOf(':')).toInt()
            val endHour = indexBgin.substring(indexBgin.lastIndexOf(':') + 1, indexBgin.length).toInt()
            val cs = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, begMin)
                set(Calendar.MINUTE, begHour)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val ce =  Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY,endMin)
                set(Calendar.MINUTE,endHour)
                set(Calendar.SECOND,0)
                set(Calendar.MILLISECOND,0)
            }
            // Endpoints are inclusive: with "08:00-09:00" stored, 09:00-10:00 fails because its
            // begin equals the stored end, and 07:00-10:00 fails because it covers the stored
            // range.
            if ((beginSc.timeInMillis <= ce.timeInMillis && beginSc.timeInMillis >= cs.timeInMillis) ||
                (endSc.timeInMillis <= ce.timeInMillis && endSc.timeInMillis >= cs.timeInMillis) ||
                (beginSc.timeInMillis <= cs.timeInMillis && endSc.timeInMillis >= ce.timeInMillis) ||
                (beginSc.timeInMillis == cs.timeInMillis) || (endSc.timeInMillis == ce.timeInMillis)
            ) {
                return false
            }
        }
        return true
    }
    companion object {
        val TAG = UseTimesSelectDialog::class.java.simpleName
        const val MODIFY_INDEX = "modify_index"
    }

    interface ICallBack {
        /**
         * type: 3 for the start time, 4 for the end time
        */
        fun onShowCanUseTimesDialog(type: Int, times: String)
    }
}
