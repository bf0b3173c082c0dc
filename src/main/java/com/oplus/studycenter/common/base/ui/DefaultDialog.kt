package com.oplus.studycenter.common.base.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** The app's plain confirm dialog: a title, a body and a negative and a positive button. */
class DefaultDialog(activity: Activity) {
    interface NegativeListener {
        fun onNegativeListener(dialog: DefaultDialog)
    }

    interface PositiveListener {
        fun onPositiveListener(dialog: DefaultDialog)
    }

    private val builder = AlertDialog.Builder(activity)
    private var dialog: AlertDialog? = null

    fun setTitle(title: String) = apply { builder.setTitle(title) }

    fun setBody(body: String) = apply { builder.setMessage(body) }

    fun setNegative(text: String, listener: NegativeListener) =
        apply { builder.setNegativeButton(text) { _, _ -> listener.onNegativeListener(this) } }

    fun setPositive(text: String, listener: PositiveListener) =
        apply { builder.setPositiveButton(text) { _, _ -> listener.onPositiveListener(this) } }

    fun show() = apply { dialog = builder.show() }

    fun dismiss() {
        dialog?.dismiss()
    }
}
