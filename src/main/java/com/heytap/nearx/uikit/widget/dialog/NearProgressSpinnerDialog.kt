/*
 * Shows a progress bar inside a SpinnerDialog, using a layout inflated in onCreate. Before
 * onCreate finds the bar, progress and max are kept in the inherited mProgressVal and mMax; after
 * that they are read from and written to the bar. Colors and the cancelable setting are read only
 * in onCreate, so they must be set before the dialog is created. Titles are remembered when set
 * and applied again after super.onCreate, with text taking priority over a resource id.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar

import java.text.NumberFormat

/**
 * 水平进度条对话框
 */
@Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
open class NearProgressSpinnerDialog : SpinnerDialog {

    /**
     * -1 means unset; these colors are applied to the bar only in onCreate, so later changes do
     * not reach an existing bar.
     */
    var barColor = -1
    var progressColor = -1


    private var mProgressBar_1: NearHorizontalProgressBar? = null
    private var mProgressBar_2: ProgressBar? = null
    private var mProgressBar_3: NearCircleProgressBar? = null
    private var mProgressNumberFormat: String? = null

    private var mProgressPercentFormat: NumberFormat? = null

    private var mTitle: AppCompatTextView? = null
    private var mByte: AppCompatTextView? = null
    private var mPercentage: AppCompatTextView? = null

    private var isDismissIfClick: Boolean = false
    private lateinit var mBody:LinearLayout
    private var mTitleContent: CharSequence? = null
    private var mTitleResId: Int = 0


    override fun getProgress(): Int {
        // Falls back to the stored value until onCreate has found the bar.
        return if (mProgressBar_1 != null) mProgressBar_1!!.progress else mProgressVal
    }

    override fun setProgress(value: Int) {
        // Before the dialog has started, the value is only cached in mProgressVal; after that it
        // goes straight to the bar.
        if (mHasStarted) {
            if (mProgressBar_1 != null) {
                mProgressBar_1!!.setProgress(value)
            }
        } else {
            mProgressVal = value
        }
    }

    override fun getMax(): Int {
        return if (mProgressBar_1 != null) mProgressBar_1!!.max else mMax
    }

    override fun setMax(max: Int) {
        if (mProgressBar_1 != null) {
            if (mProgressBar_1 != null) {
                mProgressBar_1!!.max = max
            }
        } else {
            mMax = max
        }
    }

    /**
     * Stores cancelable and the listener in this class only; onCreate uses them to choose the
     * bottom padding and to decide whether to add a Cancel button.
     */
    @Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, AlertDialog.resolveDialogTheme(context, 0)) {

        mCancelable = cancelable
        mCancelListener = cancelListener
    }

    @Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
    constructor(context: Context) : super(context)

    @Deprecated(message = "用 NearAlertDialogBuilder + R.style.NearAlertDialog_Progress 替换")
    constructor(context: Context, nxTheme: Int) : super(context, nxTheme)

    /**
     * Defaults to false, so the one- and two-argument constructors never add the Cancel button.
     */
    private var mCancelable: Boolean = false
    private var mCancelListener: DialogInterface.OnCancelListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.nx_progress_dialog_horizatal, null)
        mProgressBar_1 = view.findViewById<View>(R.id.progress) as NearHorizontalProgressBar?
        if (barColor != -1 && mProgressBar_1 != null) {
            mProgressBar_1!!.setBarColor(barColor)
        }
        if (progressColor != -1) {
            if (mProgressBar_1 != null) {
                mProgressBar_1!!.setProgressColor(progressColor)
            }
        }
        mBody = view.findViewById(R.id.body)

        val res = context.resources

        // A cancelable dialog gets a different bottom padding from the cancelable dimension
        // resource; the top padding is the same in both cases.
        if (mCancelable) {
            mBody.setPadding(
                0, res.getDimensionPixelSize(R.dimen.nx_color_loading_dialog_padding_top), 0,
                res.getDimensionPixelSize(R.dimen.nx_color_loading_cancelable_dialog_padding_bottom)
            )
        } else {
            mBody.setPadding(
                0, res.getDimensionPixelSize(R.dimen.nx_color_loading_dialog_padding_top), 0,
                res.getDimensionPixelSize(R.dimen.nx_loading_dialog_padding_bottom)
            )
        }
        this.setView(view)
        // The neutral button uses the platform cancel string. A click notifies mCancelListener,
        // resets progress to 0 and dismisses only if setDialogDismissIfClick(true) was called.
        if(mCancelable){
            setButton(
                DialogInterface.BUTTON_NEUTRAL,
                context.getString(android.R.string.cancel),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        if (mCancelListener != null) {
                            mCancelListener!!.onCancel(dialog)
                        }
                        setProgress(0)
                        if (isDismissIfClick) {
                            dismiss()
                        }
                    }
                }
            )
        }

        // setView and setButton run before super.onCreate, so the base setup can include the
        // inflated view and the Cancel button.
        super.onCreate(savedInstanceState);
        handleTitle()
    }
    /**
     * Applies the remembered title again after super.onCreate. Text wins over a resource id, and
     * if neither was set nothing changes.
     */
    private fun handleTitle() {
        // 如果设置过title
        val titleContent = mTitleContent
        if (titleContent != null) {
            super.setTitle(titleContent)
        } else if (mTitleResId != 0) {
            super.setTitle(mTitleResId)
        }
    }

    override fun setTitle(title: CharSequence?) {
        // Remembered so handleTitle can apply it again once the dialog is created.
        mTitleContent = title
        super.setTitle(title)
    }

    override fun setTitle(resId: Int) {
        mTitleResId = resId;
        super.setTitle(resId)
    }

    @Deprecated(message = "")
    fun setByte(max: Int, progress: Int) {

    }
    @Deprecated(message = "")
    fun setPercentage(max: Int, progress: Int) {

    }

    /**
     * Decides whether the Cancel button also dismisses the dialog; the default is false.
     */
    fun setDialogDismissIfClick(isDismiss: Boolean) {
        isDismissIfClick = isDismiss
    }
}
