/*
 * Shows a full-screen modal avatar picker with a transparent background that does not close on
 * outside taps. initData puts the avatar URL from the intent into the view model.
 * initViewObservable ties each change of that URL to the view model's refreshSelect, so the
 * selection in the view model follows the current URL. finish adds the modal exit animation.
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
import com.oplus.studycenter.usercenter.databinding.ActivityChildrenArchivesAvatarBinding
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAvatarViewModel

class ChildrenArchivesAvatarActivity :
	BaseActivity<ActivityChildrenArchivesAvatarBinding, ChildrenArchivesAvatarViewModel>() {

	override fun initLayoutId(): Int {
		return R.layout.activity_children_archives_avatar
	}

	override fun initVariableId(): Int {
		return BR.viewModel
	}

	override fun initView(savedInstanceState: Bundle?) {
		//点击外部不取消
		setFinishOnTouchOutside(false)
		// The window is centred and made MATCH_PARENT in both directions. The attributes are
		// written back so the window applies the new size.
		window.setGravity(Gravity.CENTER)
		window.setBackgroundDrawableResource(R.color.trans)
		val lp = window.attributes
		lp.width = WindowManager.LayoutParams.MATCH_PARENT
		lp.height = WindowManager.LayoutParams.MATCH_PARENT
		window.attributes = lp
	}

	override fun initData() {
		intent?.run {
			// The URL may be null if the caller passed no "avatar_url" extra, and null is stored
			// as is.
			viewModel.avatarUrl.value = getStringExtra("avatar_url")
		}
	}

	override fun initViewObservable() {
		// observed is a project extension. Each value emitted by avatarUrl re-runs refreshSelect.
		viewModel.avatarUrl.observed(this) {
			viewModel.refreshSelect()
		}
	}

	override fun windowAnimations(): Int? {
		return R.style.ActivityAnimationStyle_Modal
	}

	override fun interceptKeyBack(): Boolean {
		return true
	}

	override fun finish() {
		super.finish()
		// The modal exit animation is applied after super.finish().
		overridePendingTransition(R.anim.modal_silent, R.anim.modal_out)
	}

	override fun fitsSystemWindows(): Boolean {
		return false
	}

	override fun defaultOpera(activity: Activity, keyCode: Int, event: KeyEvent) {
	}

}
