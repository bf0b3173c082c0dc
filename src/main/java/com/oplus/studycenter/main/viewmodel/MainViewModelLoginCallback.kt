/*
 * Reacts to account events for a MainViewModel. Selecting a child archive or logging in reloads
 * AppViewModel's packages through initPkgs. Login also fetches the token, the ssoid and VIP
 * membership. A child change only logs, and the logout and VIP-info callbacks do nothing.
 */
package com.oplus.studycenter.main.viewmodel

import android.util.Log
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.usercenter.AccountManager

class MainViewModelLoginCallback(private val viewModel: MainViewModel) :
    AccountManager.AccountCallback {
    override fun onChildArchiveSelected(entity: ChildrenArchivesEntity) {
        Log.i(
            MainViewModel.TAG, "-----loginCallBack--------onChildArchiveSelected-------------------"
        )
        AppViewModel.instance.initPkgs()
    }

    override fun onSelectedChildChanged(entity: ChildrenArchivesEntity) {
        Log.i(
            MainViewModel.TAG,
            "-----loginCallBack--------onSelectedChildChanged-------------------"
        )
    }

    override fun onLogin() {

        // initPkgs runs in a UI coroutine apart from the IO work below, so the two are not ordered
        // against each other.
        viewModel.launchUI {
            AppViewModel.instance.initPkgs()
        }
        viewModel.launchIO {
            // Called one after the other in the same IO coroutine, so getMemberVip starts only
            // after getTokenAndSsoid returns.
            viewModel.getTokenAndSsoid()
            viewModel.getMemberVip()
        }
    }

    override fun onLogout() {
    }

    override fun onMemberVIPInfo(userMemberVIPInfo: UserMemberVIPInfo) {
    }

}
