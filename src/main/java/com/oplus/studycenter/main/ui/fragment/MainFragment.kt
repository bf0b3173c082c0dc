package com.oplus.studycenter.main.ui.fragment

import android.os.Bundle
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.main.BR
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.databinding.FragmentMainBinding
import com.oplus.studycenter.main.viewmodel.MainFGViewModel

/** The home tab: the study pages in a pager, with loading and no-network states. */
class MainFragment : BaseFragment<FragmentMainBinding, MainFGViewModel>() {
    override fun initLayoutId(): Int = R.layout.fragment_main

    override fun initVariableId(): Int = BR.viewModel

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {}

    override fun initViewObservable() {}
}
