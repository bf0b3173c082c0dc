/*
 * Shows a full-screen modal tip whose content depends on an integer type passed in by the caller.
 * The window does not close on outside taps. initView calls disableHomeKey after the window is set
 * up, and onDestroy calls enableHomeKey, so the two calls bracket the activity's lifetime. The
 * type comes from the intent in initData, and finish adds the modal exit animation.
 */
package com.oplus.studycenter.usercenter.ui.activity

import android.app.Activity
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.os.Bundle
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.ext.disableHomeKey
import com.oplus.studycenter.common.ext.enableHomeKey
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.ActivityChildrenArchivesTipBinding
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesTipViewModel

class ChildrenArchivesTipActivity :
	BaseActivity<ActivityChildrenArchivesTipBinding, ChildrenArchivesTipViewModel>() {

	override fun initLayoutId(): Int {
		return R.layout.activity_children_archives_tip
	}

	override fun initVariableId(): Int {
		return BR.viewModel
	}

	override fun initView(savedInstanceState: Bundle?) {
		//点击外部不取消
		setFinishOnTouchOutside(false)
		// The window is centred and stretched to MATCH_PARENT. The attributes are written back so
		// the size takes effect.
		window.setGravity(Gravity.CENTER)
		window.setBackgroundDrawableResource(R.color.trans)
		val lp = window.attributes
		lp.width = WindowManager.LayoutParams.MATCH_PARENT
		lp.height = WindowManager.LayoutParams.MATCH_PARENT
		window.attributes = lp
		// This is paired with the enableHomeKey call in onDestroy. Removing either one changes the
		// home-key state outside this screen.
		disableHomeKey()
	}

	override fun initData() {
		intent?.run {
			// When "type_children_archives_tip_jump" is missing, type receives 0.
			viewModel.type.value = getIntExtra("type_children_archives_tip_jump", 0)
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
		overridePendingTransition(R.anim.modal_silent, R.anim.modal_out)
	}

	override fun fitsSystemWindows(): Boolean {
		return false
	}

	override fun defaultOpera(activity: Activity, keyCode: Int, event: KeyEvent) {
	}

	override fun onDestroy() {
		super.onDestroy()
		// This restores the home key that initView disabled.
		enableHomeKey()
	}
}
