/*
 * Supplies only its layout resource and the binding variable id to BaseFragment, and leaves every
 * setup hook empty. The page therefore shows just what the layout and its bound view model
 * provide.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentVideoCallSettingBinding
import com.oplus.studycenter.usercenter.viewmodel.VideoCallSettingViewModel

class VideoCallSettingFragment :
    BaseFragment<FragmentVideoCallSettingBinding, VideoCallSettingViewModel>() {

    override fun initData() {
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_video_call_setting;
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * This only defers to the superclass, so hiding or showing the fragment triggers no extra work
     * here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initViewObservable() {
    }
}
