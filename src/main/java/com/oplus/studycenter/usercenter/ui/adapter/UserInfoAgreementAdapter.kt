/*
 * Feeds a fragment-state pager with three pages, each created on demand for its position: the
 * base-info agreement page at 0, use info at 1 and device info at 2.
 */
package com.oplus.studycenter.usercenter.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.garberex.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.oplus.studycenter.usercenter.ui.fragment.UserBaseInfoAgreementSubFragment
import com.oplus.studycenter.usercenter.ui.fragment.UserDeviceInfoSubFragment
import com.oplus.studycenter.usercenter.ui.fragment.UserUseInfoSubFragment

class UserInfoAgreementAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle): COUIFragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        // Any position outside 0 to 2 falls back to the base-info page instead of throwing.
        return when(position){
            0 -> UserBaseInfoAgreementSubFragment.newInstance()
            1 -> UserUseInfoSubFragment.newInstance()
            2 -> UserDeviceInfoSubFragment.newInstance()
            else -> UserBaseInfoAgreementSubFragment.newInstance()

        }
    }
}
