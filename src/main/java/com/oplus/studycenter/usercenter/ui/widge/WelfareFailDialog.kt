/*
 * Holds an error message, empty unless set through the chainable setter. Each show builds a new
 * alert with the fail title, that message, and one button that only closes it.
 */
package com.oplus.studycenter.usercenter.ui.widge

import android.content.Context
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.usercenter.R

/** The free membership could not be redeemed: why. */
class WelfareFailDialog(private val context: Context) {
    private var errorMsg: String = ""

    fun setErrorMsg(msg: String): WelfareFailDialog {
        errorMsg = msg
        return this
    }

    fun show() {
        COUIAlertDialogBuilder(context)
            .setTitle(R.string.member_welfare_fail)
            .setMessage(errorMsg)
            .setPositiveButton(R.string.member_welfare_known, null)
            .show()
    }
}
