/*
 * Builds the personal information page: a view pager fed by UserInfoAgreementAdapter, plus a row
 * of three text tabs (basic, usage and device) that are added in code. Each tab's click moves the
 * pager to the page at that tab's index with a smooth scroll, so the tab order must match the
 * order of the adapter's pages.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.widget.TextView
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentUserInfoAgreementBinding
import com.oplus.studycenter.usercenter.ui.adapter.UserInfoAgreementAdapter
import com.oplus.studycenter.usercenter.viewmodel.UserInfoAgreementViewModel

/** The personal information page of the user center: basic, usage and device information tabs. */
class UserInfoAgreementFragment : BaseFragment<FragmentUserInfoAgreementBinding, UserInfoAgreementViewModel>() {
    override fun initLayoutId(): Int = R.layout.fragment_user_info_agreement

    override fun initVariableId(): Int = BR.viewModel

    override fun initView(savedInstanceState: Bundle?) {
        binding.userInfoViewpage.setAdapter(UserInfoAgreementAdapter(childFragmentManager, lifecycle))
        // Tab i switches to page i. The padding values are pixels, because TextView.setPadding
        // takes pixels.
        listOf(R.string.user_info_tab_base, R.string.user_info_tab_use, R.string.user_info_tab_device).forEachIndexed { index, title ->
            binding.userInfoTabLayout.addView(TextView(requireContext()).apply {
                setText(title)
                setPadding(24, 16, 24, 16)
                setOnClickListener { binding.userInfoViewpage.setCurrentItem(index, true) }
            })
        }
    }

    override fun initData() {
    }

    override fun initViewObservable() {
    }
}
