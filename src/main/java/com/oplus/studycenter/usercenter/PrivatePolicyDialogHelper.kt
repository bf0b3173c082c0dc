/*
 * Keeps at most one user agreement dialog showing: each request dismisses the earlier dialog, if
 * it can still be reached, before it shows a new one. dismiss closes the dialog and forgets it,
 * and the shared instance is built when the companion is first used.
 */
package com.oplus.studycenter.usercenter

import android.content.Context

import com.oplus.studycenter.usercenter.dialogs.UserAgreementDialog
import java.lang.ref.WeakReference

class PrivatePolicyDialogHelper private constructor() {
    // Weak: the dialog closes itself on its buttons or the back key, and then must not keep its activity.
    private var userAgreementDialog: WeakReference<UserAgreementDialog>? = null

    fun showPrivatePolicyDialog(context: Context, mode: Int, callback: UserAgreementDialog.ICallback?, isSplash: Boolean = false) {
        // If the earlier dialog has already been collected, get() returns null and nothing is
        // dismissed.
        userAgreementDialog?.get()?.dismiss()
        val dialog = UserAgreementDialog(context, mode, isSplash)
        userAgreementDialog = WeakReference(dialog)
        if (callback != null) {
            dialog.setCallback(callback)
        }
        dialog.show()
    }

    fun dismiss() {
        userAgreementDialog?.get()?.dismiss()
        // Clearing the reference makes a later dismiss do nothing.
        userAgreementDialog = null
    }

    companion object {
        val instance: PrivatePolicyDialogHelper = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = PrivatePolicyDialogHelper()
    }
}
