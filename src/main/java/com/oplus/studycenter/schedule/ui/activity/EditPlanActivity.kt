/*
 * Screen for creating or editing a schedule plan, driven by EditPlanViewModel through data
 * binding. initData copies the mode and, in edit mode, the plan from the launching intent into the
 * view model. initViewObservable then reacts to the view model's dialog and finish events. Each
 * show dialog method reads the current choice from the view model's observable fields, opens a
 * date, time or single-choice dialog, and passes the user's pick back through the matching select
 * call. Back presses are intercepted and handled like a cancel.
 */
package com.oplus.studycenter.schedule.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.schedule.BR
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.databinding.ActivityEditPlanBinding
import com.oplus.studycenter.schedule.ui.widget.DateDialog
import com.oplus.studycenter.schedule.ui.widget.TimeDialog
import com.oplus.studycenter.schedule.viewmodel.EditPlanViewModel

class EditPlanActivity: BaseActivity<ActivityEditPlanBinding,EditPlanViewModel>() {
    private var mBottomAlertDialogBuilder: COUIAlertDialogBuilder? = null
    private var mBottomAlertDialog: AlertDialog? = null

    override fun initLayoutId(): Int {
        return R.layout.activity_edit_plan
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        // A missing extra defaults to MODE_NEW. Only MODE_EDIT loads an existing entity, and that
        // requires a SchedulePlanEntity under SCHEDULE_ITEM, or the cast throws.
        val mode = intent?.getIntExtra(EditPlanViewModel.MODE_KEY,EditPlanViewModel.MODE_NEW)
        if(mode != null && mode == EditPlanViewModel.MODE_EDIT) {
            val scheduleItem = intent?.getSerializableExtra(EditPlanViewModel.SCHEDULE_ITEM) as SchedulePlanEntity
            viewModel.scheduleItem.set(scheduleItem)
            viewModel.initEditData()
        }
        // Runs after initEditData, so the mode is stored only once the edit data is loaded. It is
        // also stored in new mode, and stays null when there is no intent.
        viewModel.mode.set(mode)
    }

    override fun initViewObservable() {
        // Each event value picks one dialog.
        viewModel.setShowDialog.observed(this) {
            // Any other value opens nothing.
            when(it) {
                EditPlanViewModel.DIALOG_TYPE_DATA -> {
                    showDateSelectDialog()
                }
                EditPlanViewModel.DIALOG_TYPE_START_TIME -> {
                    showStartTimeSelectDialog()
                }
                EditPlanViewModel.DIALOG_TYPE_END_TIME -> {
                    showEndTimeSelectDialog()
                }
                EditPlanViewModel.DIALOG_TYPE_REPEAT -> {
                    showRepeatSelectDialog()
                }
                EditPlanViewModel.DIALOG_TYPE_REPEAT_END_DATE -> {
                    showRepeatEndDateSelectDialog()
                }
            }
        }
        // Value 0 is the cancel path and runs the cancel hook first. Value 1 finishes in both
        // modes, and every other value also finishes.
        viewModel.setFinishActivity.observed(this) {
            when(it) {
                0 -> {
                    trackCancelAndFinish()
                    this.finish()
                }
                1 -> {
                    val mode = viewModel.mode.get()
                    if(mode == EditPlanViewModel.MODE_NEW) {
                        this.finish()
                    } else {
                        this.finish()
                    }
                }
                else -> {
                    this.finish()
                }
            }

        }
    }

    private fun showDateSelectDialog() {
        val dialog: DateDialog = DateDialog(this)
        val dateSelected = viewModel.dateSelected.get()
        // dateSelected must already hold a date, or the !! throws before the dialog opens.
        dialog.setDefaultDate(dateSelected!!)
            .selectCallback {
                viewModel.selectDate(it)
            }
            .show()
    }

    private fun showStartTimeSelectDialog() {
        val timeDialog = TimeDialog(this)
        timeDialog.setTitle("开始时间")
            .selectCallback {
                viewModel.selectStartTime(it)
            }
            .show()
    }

    private fun showRepeatEndDateSelectDialog() {
        // Repeat types 0–2 allow six months after the selected date and the others twelve. For
        // example, type 1 lets the end date range from the selected date to six months later.
        val monthDiff: Long = if(viewModel.repeatType.get() < 3) 6 else 12
        val dateSelected = viewModel.dateSelected.get()
        val endDate = dateSelected!!.plusMonths(monthDiff)
        val dateDialog = DateDialog(this)
        dateDialog.setTitle("结束重复")
            .setDefaultDate(viewModel.repeatEndDateLocalDate.get()!!)
            .setDateRange(viewModel.dateSelected.get()!!,endDate)
            .selectCallback {
                viewModel.selectRepeatEndDate(it)
            }
            .show()
    }

    private fun showEndTimeSelectDialog() {
        val timeDialog = TimeDialog(this)
        timeDialog.setTitle("结束时间")
            .selectCallback {
                viewModel.selectEndTime(it)
            }
            .show()
    }

    private fun showRepeatSelectDialog() {
        val repeatType = viewModel.repeatType.get()
        // Four slots with exactly one checked. repeatType must be 0–3 or the indexing throws.
        val checkedItem = booleanArrayOf(false,false,false,false)
        val repeatTypes = resources.getStringArray(R.array.edit_plan_repeat_type_title)
        checkedItem[repeatType] = true
        val adapter = ChoiceListAdapter(
                this,
                R.layout.coui_select_dialog_singlechoice,
                repeatTypes as Array<CharSequence>,
                null,
                checkedItem, null, false
            )
            val onClickListener =
                DialogInterface.OnClickListener { dialog, position ->
                    viewModel.selectRepeat(position,repeatTypes[position])
                    dialog.dismiss()
                }

            mBottomAlertDialogBuilder = COUIAlertDialogBuilder(
                this,
                R.style.COUIAlertDialog_BottomAssignment
            ).apply {
                setTitle("重复")
                setAdapter(adapter, onClickListener)
                setWindowGravity(Gravity.CENTER)
            }

            // The builder and the shown dialog are kept in fields for the life of the activity.
            mBottomAlertDialog = mBottomAlertDialogBuilder!!.show()
    }


    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Returning true sends back presses to defaultOpera instead of the default back handling.
     */
    override fun interceptKeyBack(): Boolean {
        return true
    }

    /**
     * Same result as a setFinishActivity value of 0: the cancel hook runs, then the screen closes.
     */
    override fun defaultOpera(activity: Activity, keyCode: Int, event: KeyEvent) {
        trackCancelAndFinish()
        finish()
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    private fun trackCancelAndFinish() {
    }
}
