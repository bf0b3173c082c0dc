package com.oplus.studycenter.main.ui.dialog

import android.content.Context
import android.provider.Settings
import android.view.WindowManager
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.session.service.ThirdPartyAppSessionService

/**
 * Tells the child that an app's time is used up; "ask for more" leads to the time dialog
 * (onConfirm), "OK" just closes (onDismiss). Shown over other apps from the service.
 */
class ThirdAppCountDownDialog {

    interface OnClickListener {
        fun onDismiss()
        fun onConfirm()
    }

    fun show(context: Context, sessionInfo: ThirdPartyAppSessionService.AppSessionInfo, listener: OnClickListener) {
        val dialog = COUIAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.app_time_used_up_title, sessionInfo.packageLabel ?: sessionInfo.packageName))
            .setPositiveButton(R.string.apply_for_app_use_time) { _, _ -> listener.onConfirm() }
            .setNegativeButton(R.string.confirm) { _, _ -> listener.onDismiss() }
            .setCancelable(false)
            .create()
        if (Settings.canDrawOverlays(context)) {
            dialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        }
        try {
            dialog.show()
        } catch (e: WindowManager.BadTokenException) {
            // No overlay window and no activity token: the dialog cannot be shown.
        }
    }
}
