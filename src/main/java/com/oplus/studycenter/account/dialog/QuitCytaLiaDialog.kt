/*
 * Each show call builds a new bottom alert from the activity's strings; the negative button
 * reports onDismiss and the positive one onConfirm, so the caller decides what leaving study mode
 * does.
 */
package com.oplus.studycenter.account.dialog

import android.app.Activity
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.account.R
import com.oplus.studycenter.common.ext.string

/** Asks whether to leave study mode. */
class QuitCytaLiaDialog {

    fun show(activity: Activity, listener: OnClickListener) {
        COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomAssignment)
            .setTitle(activity.string(R.string.quit_study_mode_title))
            .setMessage(activity.string(R.string.quit_study_mode_message))
            .setNegativeButton(activity.string(R.string.cancel)) { _, _ -> listener.onDismiss() }
            .setPositiveButton(activity.string(R.string.quit_study_mode_confirm)) { _, _ -> listener.onConfirm() }
            .show()
    }

    /**
     * Only the two buttons report here; if the dialog closes any other way, neither method is
     * called.
     */
    interface OnClickListener {
        fun onConfirm()
        fun onDismiss()
    }
}
