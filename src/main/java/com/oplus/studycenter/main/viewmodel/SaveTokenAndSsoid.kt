/*
 * Copies a signed-in account's token and ssoid into the AccountManager singleton. A null account
 * or a signed-out one leaves the stored values unchanged.
 */
package com.oplus.studycenter.main.viewmodel

import android.util.Log
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.studycenter.usercenter.AccountManager

/**
 * 保存token和ssoid
 */
internal fun saveTokenAndSsoid(result: SignInAccount?) {
    result?.let {
        if (result.isLogin) {
            AccountManager.instance.mToken = result.token
            AccountManager.instance.mSsiod = result.userInfo.ssoid
            Log.d(MainViewModel.TAG, "getMemberPayToken  ssoid ${result.userInfo.ssoid}")
        }
    }
}
