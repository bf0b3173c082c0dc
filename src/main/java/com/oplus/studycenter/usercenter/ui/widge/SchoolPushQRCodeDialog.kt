/*
 * Holds the two code strings set through chainable setters. On show, it inflates a data-bound
 * layout that reads them from this object. Set the codes before show, because the binding is
 * evaluated at once.
 */
package com.oplus.studycenter.usercenter.ui.widge

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.DialogSchoolPushQrcodeBinding

/** Shows the codes a teacher scans to bind the home-school link: WeChat's and QQ's. */
class SchoolPushQRCodeDialog(private val activity: Activity) {
    var wechatQRCode: String = ""
        private set
    var qqQRCode: String = ""
        private set
    private var dialog: AlertDialog? = null

    fun setWechatQRCode(code: String) = apply { wechatQRCode = code }

    fun setQqQRCode(code: String) = apply { qqQRCode = code }

    fun show() {
        val binding = DialogSchoolPushQrcodeBinding.inflate(activity.layoutInflater)
        binding.setDialog(this)
        binding.executePendingBindings()
        dialog = AlertDialog.Builder(activity).setTitle(R.string.school_push).setView(binding.root).show()
    }

    /**
     * Does nothing before show, and closes only the last dialog shown.
     */
    fun dismiss() {
        dialog?.dismiss()
    }
}
