/*
 * Holds the rule text set through a chainable setter and shows it in a new alert each time. The
 * alert has one button whose null listener just closes the dialog.
 */
package com.oplus.studycenter.usercenter.ui.widge

import android.content.Context
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.usercenter.R

/** The free-membership offer's rule. */
class WelfareRuleDialog(private val context: Context) {
    private var rule: String = ""

    fun setRule(rule: String): WelfareRuleDialog {
        this.rule = rule
        return this
    }

    fun show() {
        COUIAlertDialogBuilder(context)
            .setTitle(R.string.member_welfare_rule)
            .setMessage(rule)
            .setPositiveButton(R.string.member_welfare_known, null)
            .show()
    }
}
