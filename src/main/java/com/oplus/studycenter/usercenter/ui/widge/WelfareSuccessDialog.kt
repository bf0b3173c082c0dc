/*
 * Keeps the end time and the dismiss listener until show, then builds an alert whose message
 * MemberStrUtil.formatDescTv makes from that end time. Both setters must be called before show to
 * take effect.
 */
package com.oplus.studycenter.usercenter.ui.widge

import android.content.Context
import android.content.DialogInterface
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.common.utils.MemberStrUtil
import com.oplus.studycenter.usercenter.R

/** The free membership is redeemed: until when it lasts. */
class WelfareSuccessDialog(private val context: Context) {
    private var endTime: String? = null
    private var onDismiss: DialogInterface.OnDismissListener? = null

    fun setLimit(endTime: String?) {
        this.endTime = endTime
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        onDismiss = listener
    }

    fun show() {
        COUIAlertDialogBuilder(context)
            .setTitle(R.string.member_welfare_success)
            .setMessage(MemberStrUtil.formatDescTv(endTime))
            .setPositiveButton(R.string.member_welfare_known, null)
            .setOnDismissListener(onDismiss)
            .show()
    }
}
