/*
 * Shows the user agreement as a bottom dialog that cannot be cancelled, and stores the answer in
 * the global config. The message depends on whether the mode is visiting. Agree and disagree both
 * turn off the agreement flag, set the visiting flag to the opposite of the answer, reload the
 * privacy status and update the user mode on the main thread, and only then report to the optional
 * callback. The back key closes the dialog and reports through onBackClicked without storing
 * anything.
 */
package com.oplus.studycenter.usercenter.dialogs

import android.content.Context
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.account.manager.GlobalConfigManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.common.base.ui.widge.wheelview.common.AppConstants
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.usercenter.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The privacy statement: "agree" leaves (or never enters) visiting mode, "disagree" enters it; either
 * answer is kept, so the statement is not asked at the start again. [mode] is one of [AppConstants]'
 * modes; [isSplash] when the start shows it (the back key then leaves the app).
 */
class UserAgreementDialog(private val context: Context, private val mode: Int, private val isSplash: Boolean) {
    /**
     * Both are resolved lazily from Koin on first use, so a missing definition fails when answer
     * runs, not at construction.
     */
    private val globalConfig: IGlobalConfigLocalService by KoinJavaComponent.inject(IGlobalConfigLocalService::class.java)
    private val globalConfigManager: GlobalConfigManager by KoinJavaComponent.inject(GlobalConfigManager::class.java)
    private var callback: ICallback? = null
    private var dialog: AlertDialog? = null

    fun setCallback(callback: ICallback) {
        this.callback = callback
    }

    fun show() {
        // For example, MODE_VISITING picks the visiting text, and every other mode gets the plain
        // statement.
        val message = if (mode == AppConstants.MODE_VISITING) R.string.user_agreement_visiting else R.string.user_agreement_statement
        dialog = COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_BottomAssignment)
            .setTitle(R.string.user_agreement_title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.user_agreement_agree) { _, _ -> answer(true) }
            .setNegativeButton(R.string.user_agreement_disagree) { _, _ -> answer(false) }
            .setOnKeyListener { _, keyCode, event ->
                if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return@setOnKeyListener false
                // With cancel turned off, the back key does not close the dialog by itself. This
                // listener closes it, only on key up, and returns true to consume the event.
                dismiss()
                callback?.onBackClicked(mode)
                true
            }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        // Dropping the reference makes a second call do nothing.
        dialog = null
    }

    private fun answer(agreed: Boolean) {
        globalConfig.setShowUserAgreement(false)
        // Agreeing stores visiting as off and disagreeing stores it as on; the agreement flag is
        // turned off either way.
        globalConfig.setShowModeVisiting(!agreed)
        globalConfigManager.loadPrivacyPolicyStatus()
        MainScope().launch { KoinJavaComponent.get(UserModeManager::class.java).updateMode() }
        // A button press already dismisses an AlertDialog, so here the reference is only dropped.
        dialog = null
        if (agreed) callback?.onPositiveClicked(mode) else callback?.onNegativeClicked(mode)
    }

    interface ICallback {
        fun onPositiveClicked(mode: Int)
        fun onNegativeClicked(mode: Int)
        fun onBackClicked(mode: Int)
    }
}
