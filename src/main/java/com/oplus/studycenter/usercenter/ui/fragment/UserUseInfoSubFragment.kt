/*
 * Hosts the page that opens an item's detail screen. onjump puts the chosen UserInfoSubItemData in
 * a Bundle under UserInfoPageItemSubFragment.BUNDLE_DATA_KEY and swaps a new detail fragment into
 * user_info_frameLayout. It adds that swap to the back stack, so the detail page's popBackStack
 * returns here.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.oplus.studycenter.common.base.data.UserInfoSubItemData
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentUserUseInfoBinding
import com.oplus.studycenter.usercenter.viewmodel.UserUseInfoViewModel

class UserUseInfoSubFragment :
    BaseFragment<FragmentUserUseInfoBinding, UserUseInfoViewModel>() {


    override fun initLayoutId(): Int {
        return R.layout.fragment_user_use_info
    }

    private lateinit var hostViewModel: UserUseInfoViewModel


    override fun initVariableId(): Int {
        return BR.viewModel
    }

    companion object {
        @JvmStatic
        fun newInstance(): UserUseInfoSubFragment {
            return UserUseInfoSubFragment()
        }
    }

    override fun onjump(data: UserInfoSubItemData) {
        super.onjump(data)
        val bundle = Bundle()
        // The key must match the one the detail fragment's initView reads, or it finds no data.
        bundle.putParcelable(UserInfoPageItemSubFragment.BUNDLE_DATA_KEY, data)
        val destinationFragment = UserInfoPageItemSubFragment.newInstance().apply {
            arguments = bundle
        }
        // addToBackStack is what lets the detail fragment's onFragmentBack undo this replace.
        parentFragmentManager.beginTransaction()
            .replace(R.id.user_info_frameLayout, destinationFragment)
            .setReorderingAllowed(true)
            .addToBackStack(null)
            .commit()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val viewModelProvider = ViewModelProvider(requireActivity())
        // Must run before hostViewModel is read, since a lateinit property throws if it is read
        // before this assignment.
        hostViewModel = viewModelProvider[UserUseInfoViewModel::class.java]
    }


    override fun initData() {
    }

    override fun initViewObservable() {
    }


}
