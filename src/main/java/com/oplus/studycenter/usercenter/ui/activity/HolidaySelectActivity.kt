/*
 * Shows a centred COUI multi-choice dialog of weekdays and reports the chosen days by posting
 * MessageEvent code 19 on the default EventBus. Days travel as numbers 1 to 7, both in the
 * "selected" intent extra and in the posted list. They are turned into a seven-slot boolean array
 * for the adapter and read back from its checkBoxStates on confirm. Every way the dialog closes
 * finishes the activity through the dismiss listener.
 */
package com.oplus.studycenter.usercenter.ui.activity

import android.app.Activity
import android.view.Gravity
import android.view.KeyEvent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.ActivityHolidaySelectBinding
import com.oplus.studycenter.usercenter.viewmodel.HolidaySelectViewModel
import org.greenrobot.eventbus.EventBus

class HolidaySelectActivity : BaseActivity<ActivityHolidaySelectBinding, HolidaySelectViewModel>() {

	/**
	 * selected holds day numbers in the 1 to 7 range. It starts with the intent's values and is
	 * rebuilt on confirm.
	 */
	val selected: SingleLiveData<ArrayList<Int>> =
		SingleLiveData(ArrayList())

	private var mBottomAlertDialog: AlertDialog? = null
	private var mBottomAlertDialogBuilder: COUIAlertDialogBuilder? = null

	override fun initLayoutId(): Int {
		return R.layout.activity_holiday_select
	}

	override fun initVariableId(): Int {
		return BR.viewModel
	}

	override fun initView(savedInstanceState: Bundle?) {
		//点击外部不取消
		setFinishOnTouchOutside(false)
		intent?.run {
			// Only Int elements of a serialized ArrayList are copied. Any other elements, or an
			// extra of another type, are skipped.
			val selectedIntent = getSerializableExtra(SELECTED)
			if (selectedIntent != null && selectedIntent is ArrayList<*>) {
				for (item in selectedIntent) {
					if (item is Int) {
						selected.value?.add(item)
					}
				}
			}
		}
		// weekStrings is null if the app context is null. It supplies the labels for the seven
		// rows.
		val weekStrings =
			BaseApp.instance.context?.resources?.getStringArray(R.array.week)
		val boolWeek =
			booleanArrayOf(false, false, false, false, false, false, false)
		selected.value!!.run {
			for (item in this) {
				// Day n marks slot n - 1. For example, selected [1, 7] checks the first and last
				// rows. A value outside 1 to 7 has no slot and throws.
				boolWeek[item - 1] = true
			}
		}
		val adapter =
			ChoiceListAdapter(
				this@HolidaySelectActivity,
				R.layout.coui_select_dialog_multichoice,
				weekStrings,
				null,
				boolWeek,
				null,
				true
			)
		val attr = COUIAlertDialogBuilder(
			this@HolidaySelectActivity,
			R.style.COUIAlertDialog_BottomAssignment
		)
		attr.setTitle(R.string.select_holiday)
		attr.setAdapter(adapter, null)
		attr.setPositiveButton(
			R.string.confirm
		) { dialog, _ ->
			//更新
			selected.value!!.clear()
			// Slot i becomes day i + 1. For example, checked slots 0 and 4 give [1, 5], which is
			// posted as the event payload.
			for (i in 0 until adapter.checkBoxStates.size) {
				if (adapter.checkBoxStates[i]) {
					// 这一个被选中了
					selected.value?.add(i + 1)
				}
			}
			EventBus.getDefault()
				.post(
					MessageEvent(
						19,
						selected.value
					)
				)
			dialog.dismiss()
			finish()
		}
		attr.setNegativeButton(
			R.string.cancel
		) { dialog, _ ->
			//取消
			dialog.dismiss()
			finish()
		}
		attr.setWindowGravity(Gravity.CENTER)
		mBottomAlertDialogBuilder = attr
		mBottomAlertDialog = attr.show()
		// Outside taps are ignored, so the dialog closes only through its buttons or other dismiss
		// paths.
		mBottomAlertDialog!!.setCanceledOnTouchOutside(false)
		// Any dismissal also finishes the activity, including the Back key, which this activity
		// does not intercept.
		mBottomAlertDialog!!.setOnDismissListener {
			finish()
		}
	}

	override fun initData() {
	}

	override fun initViewObservable() {
	}

	override fun windowAnimations(): Int? {
		return R.style.ActivityAnimationStyle_Modal
	}

	override fun interceptKeyBack(): Boolean {
		return false
	}

	override fun finish() {
		super.finish()
		overridePendingTransition(R.anim.modal_silent, R.anim.modal_out)
	}

	override fun fitsSystemWindows(): Boolean {
		return false
	}

	override fun defaultOpera(activity: Activity, keyCode: Int, event: KeyEvent) {
	}

	companion object {
		/**
		 * This is the intent key for the initially selected day numbers.
		 */
		const val SELECTED = "selected"
	}
}
