/*
 * Seeds and hosts a time-range picker whose state and actions live in CanUseTimesSelectViewModel.
 * initView turns the window into a full-screen modal with a transparent background that does not
 * close on outside taps. initData copies the intent extras into the view model: the default range,
 * the ranges already set, and the index being edited. finish adds the modal exit animation.
 */
package com.oplus.studycenter.usercenter.ui.activity

import android.app.Activity
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.os.Bundle
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.ActivityCanUseTimesSelectBinding
import com.oplus.studycenter.usercenter.viewmodel.CanUseTimesSelectViewModel

class CanUseTimesSelectActivity :
	BaseActivity<ActivityCanUseTimesSelectBinding, CanUseTimesSelectViewModel>() {

	override fun initLayoutId(): Int {
		return R.layout.activity_can_use_times_select
	}

	override fun initVariableId(): Int {
		return BR.viewModel
	}

	override fun initView(savedInstanceState: Bundle?) {
		//点击外部不取消
		setFinishOnTouchOutside(false)
		// The window is centred and stretched to MATCH_PARENT in both directions. Writing the
		// edited attributes back to window.attributes is the step that makes the window apply the
		// new size.
		window.setGravity(Gravity.CENTER)
		window.setBackgroundDrawableResource(R.color.trans)
		val lp = window.attributes
		lp.width = WindowManager.LayoutParams.MATCH_PARENT
		lp.height = WindowManager.LayoutParams.MATCH_PARENT
		window.attributes = lp
	}

	override fun initData() {
		intent?.run {
			getStringExtra("default_times")?.run {
				try {
					// The extra is expected as "start-end". For example, "08:00-09:30" gives
					// ["08:00", "09:30"]. A value without a dash, or with more than one, gives a
					// size other than 2. The return then leaves only this inner run, so both times
					// stay untouched while the extras below are still read.
					val split = split("-")
					if (split.size != 2) return@run
					viewModel.startTime.value = split[0]
					viewModel.endTime.value = split[1]
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
			getStringArrayListExtra("now_had_set_times")?.run {
				// The list is appended to, not replaced, so any entries already in nowHadSetTimes
				// are kept.
				viewModel.nowHadSetTimes.addAll(this)
			}
			// When the extra is absent, modifyIndex receives -1.
			viewModel.modifyIndex.value = getIntExtra("modify_index", -1)
		}
	}

	override fun initViewObservable() {
	}

	override fun windowAnimations(): Int? {
		return R.style.ActivityAnimationStyle_Modal
	}

	override fun interceptKeyBack(): Boolean {
		return true
	}

	override fun finish() {
		super.finish()
		// The modal exit animation is applied right after super.finish().
		overridePendingTransition(R.anim.modal_silent, R.anim.modal_out)
	}

	override fun fitsSystemWindows(): Boolean {
		return false
	}

	override fun defaultOpera(activity: Activity, keyCode: Int, event: KeyEvent) {
	}

}
