/*
 * AlertDialog subclass whose main constructor creates the controller through createDialog, then
 * pins the window to the bottom at full width. createDialog's option flag decides whether the
 * controller gets the option and whether touching outside cancels the dialog. Builder.create
 * builds the dialog without a theme context wrapper and applies the collected AlertParams to it.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity

import androidx.annotation.StyleRes

/**
 * {@link AlertDialog}的子类。
 */
@Deprecated( "用 NearAlertDialogBuilder 替换")
open class NearAlertDialog : AlertDialog {

    @Deprecated( "用 NearAlertDialogBuilder 替换")
    @JvmOverloads
    constructor(context: Context,
             @StyleRes nx_theme: Int = 0,
             createThemeContextWrapper: Boolean = true,
             deleteDialogOption:Int = 0) : super(context, nx_theme, createThemeContextWrapper,deleteDialogOption) {
            createDialog(deleteDialogOption)
    }

    @Deprecated( "用 NearAlertDialogBuilder 替换")
    constructor(context: Context,
                                    cancelable: Boolean,
                                    cancelListener: DialogInterface.OnCancelListener)
        : super(context, cancelable, cancelListener) {
            // This constructor skips createDialog, so it sets neither the bottom gravity nor the
            // outside-touch behaviour.
            mAlert = AlertController(context, this, window)
    }

    internal override fun createDialog(deleteDialogOption:Int){

        // A positive option is passed to the controller and allows cancelling by touching outside.
        // Zero or a negative value gives the plain controller and disables it.
        if (deleteDialogOption>0) {
            mAlert = AlertController(context, this, window,deleteDialogOption)
            this.setCanceledOnTouchOutside(true)
        }else{
            mAlert = AlertController(context, this, window)
            this.setCanceledOnTouchOutside(false)
        }

        // Safe calls leave gravity unset when there is no window.
        this.window?.attributes?.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
    }

    /**
     * [NearAlertDialog] 的构造器
     */
    open class Builder : AlertDialog.Builder {

        constructor (context: Context) :super(context)
        
        constructor (context: Context, @StyleRes themeResId: Int) :super(context,themeResId)


        override fun create(): AlertDialog {
            // Passes false for createThemeContextWrapper and forwards mTheme and the builder's
            // delete option.
            val dialog = NearAlertDialog(this.P.mContext, mTheme, false,this.mDeleteDialogOption)
            val p: AlertController.AlertParams = this.P
            p.apply(dialog.mAlert)
            dialog.setCancelable(p.mCancelable)
            dialog.setOnCancelListener(p.mOnCancelListener)
            dialog.setOnDismissListener(p.mOnDismissListener)
            // The key listener is set only when one was supplied.
            if (p.mOnKeyListener != null) {
                dialog.setOnKeyListener(p.mOnKeyListener)
            }
            return dialog
        }
    }
}
