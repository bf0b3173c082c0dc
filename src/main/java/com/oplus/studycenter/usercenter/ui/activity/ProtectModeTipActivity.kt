package com.oplus.studycenter.usercenter.ui.activity

import android.os.Bundle
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.ActivityProtectModeTipBinding
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeTipViewModel

/** A protect-mode tip: the mode and sub type come as the extras its view model names. */
class ProtectModeTipActivity : BaseActivity<ActivityProtectModeTipBinding, ProtectModeTipViewModel>() {

    override fun initLayoutId(): Int {
        return R.layout.activity_protect_mode_tip
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        setFinishOnTouchOutside(false)
    }

    override fun initData() {
        val mode = intent.getIntExtra(ProtectModeTipViewModel.TIP_MODE, ProtectModeTipViewModel.TIP_MODE_SITTING_POSTURE)
        // A tip put off with "not now" stays away until its time is up.
        if (!ProtectModeTipViewModel.canShowTip(mode)) return finish()
        viewModel.subType.value = intent.getIntExtra(ProtectModeTipViewModel.SUB_TYPE, 0)
        viewModel.tipMode.value = mode
    }

    override fun initViewObservable() {
    }

    override fun windowAnimations(): Int? {
        return R.style.ActivityAnimationStyle_Modal
    }
}
