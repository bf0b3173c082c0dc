/*
 * Shows the user base info layout and gets the activity-scoped UserBaseInfoViewModel in initView.
 * When an item is chosen through onjump, it opens UserInfoPageItemSubFragment with that item in
 * its arguments.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.oplus.studycenter.common.base.data.UserInfoSubItemData
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentUserBaseInfoBinding
import com.oplus.studycenter.usercenter.viewmodel.UserBaseInfoViewModel

class UserBaseInfoAgreementSubFragment :
    BaseFragment<FragmentUserBaseInfoBinding, UserBaseInfoViewModel>() {
    private lateinit var hostViewModel: UserBaseInfoViewModel

    companion object {
        @JvmStatic
        fun newInstance() = UserBaseInfoAgreementSubFragment()
    }

    override fun initLayoutId(): Int = R.layout.fragment_user_base_info

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so every fragment in that activity that asks this way gets the
        // same instance.
        hostViewModel = ViewModelProvider(requireActivity()).get(UserBaseInfoViewModel::class.java)
    }

    override fun onjump(data: UserInfoSubItemData) {

        super.onjump(data)
        val bundle = Bundle().apply {
            // The item is stored under the "data" key for the opened fragment to read.
            putParcelable("data",data)
        }
        // Replacing the container and adding to the back stack lets back navigation return to this
        // fragment.
        parentFragmentManager.beginTransaction()
            .replace(R.id.user_info_frameLayout, UserInfoPageItemSubFragment.newInstance().apply {
                arguments = bundle
            })
            .setReorderingAllowed(true)
            .addToBackStack(null)
            .commit()
    }

    override fun initViewObservable() {
    }
}
