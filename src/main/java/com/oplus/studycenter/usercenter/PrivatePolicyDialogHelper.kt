package com.oplus.studycenter.usercenter

import android.content.Context

import com.oplus.studycenter.usercenter.dialogs.UserAgreementDialog

class PrivatePolicyDialogHelper private constructor() {
    private var userAgreementDialog: UserAgreementDialog? = null

    fun showPrivatePolicyDialog(context: Context, mode: Int, callback: UserAgreementDialog.ICallback?, isSplash: Boolean = false) {
        userAgreementDialog?.dismiss()
        userAgreementDialog = UserAgreementDialog(context, mode, isSplash)
        if (callback != null) {
            userAgreementDialog?.setCallback(callback)
        }
        userAgreementDialog?.show()
    }

    fun dismiss() {
        userAgreementDialog?.dismiss()
    }

    companion object {
        val instance: PrivatePolicyDialogHelper = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = PrivatePolicyDialogHelper()
    }
}
