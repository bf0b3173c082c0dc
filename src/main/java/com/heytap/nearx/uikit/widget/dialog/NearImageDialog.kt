/*
 * Builds a dialog whose controller is an ImageAlertController, so it can show a title image and an
 * image-only layout on top of the normal alert content. Builder keeps two sets of settings: the
 * inherited P for standard alert fields, and its own mParams for the image fields. create() builds
 * the dialog, applies P and then mParams to the same controller, and copies the cancel, dismiss
 * and key listeners. The constructors that call createDialog, and the protected cancel-listener
 * constructor, put an ImageAlertController in mAlert. onCreate relies on that controller and
 * finishes the image title and the buttons after the base setup.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter

import com.heytap.nearx.uikit.R

/**
 * Alert dialog whose controller is cast to ImageAlertController in Builder.create and onCreate, so
 * any path that builds it must leave that controller type in mAlert.
 */
@Deprecated(message = "用 NearAlertDialogBuilder 替换")
open class NearImageDialog : AlertDialog {

    /**
     * Builder that collects standard alert settings in the inherited P and image settings in
     * mParams, then hands both to the controller in create().
     */
    class Builder : AlertDialog.Builder {

        constructor(context: Context) : super(context)

        constructor(context: Context, nxTheme: Int) : super(context, nxTheme)

        /**
         * Builds the dialog and applies every collected setting; each call builds a new dialog
         * from the same P and mParams.
         */
        override fun create(): AlertDialog {
            // Passing false for createThemeContextWrapper picks the four-argument constructor,
            // which runs createDialog(mDeleteDialogOption) and so installs the
            // ImageAlertController before the next lines use it.
            val dialog = NearImageDialog(P.mContext, mTheme, false, mDeleteDialogOption)
            // P is applied before mParams, so the image settings are set on the controller after
            // the standard fields have been filled in.
            P.apply(dialog.mAlert)
            mParams.apply(dialog.mAlert as ImageAlertController)
            dialog.setCancelable(P.mCancelable)
            dialog.setOnCancelListener(P.mOnCancelListener)
            dialog.setOnDismissListener(P.mOnDismissListener)
            // A null key listener leaves the dialog's key handling untouched; the !! re-reads the
            // mutable property, which Kotlin will not smart-cast.
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener!!)
            }
            return dialog;
        }

        //重要参数，用来记录所有的参数包括标题，图片资源等，便于创建
        private val mParams: ImageAlertController.AppendParams = ImageAlertController.AppendParams()

        /**
         * 设置引导图片
         */
        fun setTitleImg(resId: Int): Builder {
            // Setting a title image also sets mHasHeader, so one call both supplies the resource
            // and marks the dialog as having a header.
            mParams.mTitleResource = resId
            mParams.mHasHeader = true
            return this
        }

        /**
         * 通过字符串资源设置标题
         */
        override fun setTitle(titleId: Int): Builder {
            // Resolves the string through P.mContext at call time instead of delegating to the
            // base builder, so the text is fixed when this method runs.
            P.mTitle = P.mContext.getText(titleId)
            return this
        }

        /**
         * Each override from here on only delegates to the base builder and returns this typed as
         * Builder, so chained calls can still reach setTitleImg and setImgOnly.
         */
        override fun setTitle(title: CharSequence): Builder {
            super.setTitle(title)
            return this
        }

        override fun setCustomTitle(customTitleView: View): Builder {
            super.setCustomTitle(customTitleView)
            return this
        }

        override fun setMessage(messageId: Int): Builder {
            super.setMessage(messageId)
            return this
        }

        override fun setMessage(message: CharSequence): Builder {
            super.setMessage(message)
            return this
        }

        override fun setIcon(iconId: Int): Builder {
            super.setIcon(iconId)
            return this
        }

        override fun setIcon(icon: Drawable): Builder {
            super.setIcon(icon)
            return this
        }

        override fun setIconAttribute(attrId: Int): Builder {
            super.setIconAttribute(attrId)
            return this
        }

        override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setPositiveButton(textId, listener)
            return this
        }

        override fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            super.setPositiveButton(text, listener)
            return this
        }

        override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setNegativeButton(textId, listener)
            return this
        }

        override fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            super.setNegativeButton(text, listener)
            return this
        }

        override fun setNeutralButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setNeutralButton(textId, listener)
            return this
        }

        override fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            super.setNeutralButton(text, listener)
            return this
        }

        override fun setCancelable(cancelable: Boolean): Builder {
            super.setCancelable(cancelable)
            return this
        }

        override fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener): Builder {
            super.setOnCancelListener(onCancelListener)
            return this
        }

        override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            super.setOnDismissListener(onDismissListener)
            return this
        }

        override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener): Builder {
            super.setOnKeyListener(onKeyListener)
            return this
        }

        override fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setItems(itemsId, listener)
            return this
        }

        override fun setItems(items: Array<out CharSequence>, listener: DialogInterface.OnClickListener): Builder {
            super.setItems(items, listener)
            return this
        }

        override fun setAdapter(adapter: ListAdapter, listener: DialogInterface.OnClickListener): Builder {
            super.setAdapter(adapter, listener)
            return this
        }

        override fun setCursor(cursor: Cursor, listener: DialogInterface.OnClickListener, labelColumn: String): Builder {
            super.setCursor(cursor, listener, labelColumn)
            return this
        }

        override fun setMultiChoiceItems(itemsId: Int, checkedItems: BooleanArray, listener: DialogInterface.OnMultiChoiceClickListener): Builder {
            super.setMultiChoiceItems(itemsId, checkedItems, listener)
            return this
        }

        override fun setMultiChoiceItems(items: Array<out CharSequence>, checkedItems: BooleanArray, listener: DialogInterface.OnMultiChoiceClickListener): Builder {
            super.setMultiChoiceItems(items, checkedItems, listener)
            return this
        }

        override fun setMultiChoiceItems(cursor: Cursor, isCheckedColumn: String, labelColumn: String, listener: DialogInterface.OnMultiChoiceClickListener): Builder {
            super.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener)
            return this
        }

        override fun setSingleChoiceItems(itemsId: Int, checkedItem: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setSingleChoiceItems(itemsId, checkedItem, listener)
            return this
        }

        override fun setSingleChoiceItems(cursor: Cursor, checkedItem: Int, labelColumn: String, listener: DialogInterface.OnClickListener): Builder {
            super.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener)
            return this
        }

        override fun setSingleChoiceItems(items: Array<out CharSequence>, checkedItem: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setSingleChoiceItems(items, checkedItem, listener)
            return this
        }

        override fun setSingleChoiceItems(adapter: ListAdapter, checkedItem: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setSingleChoiceItems(adapter, checkedItem, listener)
            return this
        }

        override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener): Builder {
            super.setOnItemSelectedListener(listener)
            return this
        }

        override fun setView(layoutResId: Int): Builder {
            super.setView(layoutResId)
            return this
        }

        override fun setView(view: View): Builder {
            super.setView(view)
            return this
        }

        override fun setDeleteDialogOption(deleteDialogOption: Int): Builder {
            super.setDeleteDialogOption(deleteDialogOption)
            return this
        }

        override fun setRecycleOnMeasureEnabled(enabled: Boolean): Builder {
            super.setRecycleOnMeasureEnabled(enabled)
            return this
        }

        override fun setItems(items: Array<out CharSequence>, listener: DialogInterface.OnClickListener, textColor: IntArray): Builder {
            super.setItems(items, listener, textColor)
            return this
        }

        override fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener, textColor: IntArray): Builder {
            super.setItems(itemsId, listener, textColor)
            return this
        }


        /**
         * 设置是否只显示图片
         */
        fun setImgOnly(imgOnly: Boolean): Builder {
            // The flag only takes effect when create() applies mParams to the controller.
            mParams.isImgOnly = imgOnly
            return this
        }
    }

    /**
     * Replaces the controller with an ImageAlertController on the dialog's window and sets the
     * dialog-level window options. A null window fails here with IllegalArgumentException from
     * requireNotNull.
     */
    override fun createDialog(deleteDialogOption: Int) {
        val window = window
        requireNotNull(window) { " window must not be null " }
        val context = context
        mAlert = ImageAlertController(context, this, window)
        // Tapping outside never cancels this dialog, even when it is cancelable.
        setCanceledOnTouchOutside(false)

        // The window animation comes from the library's own dialog animation style.
        window.setWindowAnimations(R.style.NXColorDialogAnimation)
    }

    /**
     * @param context Context to use.
     */
    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    constructor(context: Context) : super(context)

    /**
     * Creates a dialog with the specified theme.
     *
     * @param context Context to use.
     * @param nxTheme The resource ID of the theme for this dialog.
     */
    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    protected constructor(context: Context, nxTheme: Int) : this(context, nxTheme, true)

    /**
     * Creates a dialog with the specified theme.
     *
     * @param context Context to use.
     * @param nxTheme The resource ID of the theme for this dialog.
     * @param createThemeContextWrapper If true, a themed context will be created
     * using the theme identifier.
     */
    @Deprecated(message = "用 NearAlertDialogBuilder 替换")
    constructor(context: Context, nxTheme: Int, createThemeContextWrapper: Boolean)
            : super(context, nxTheme, createThemeContextWrapper, 0) {

        // Runs after the base constructor, so the ImageAlertController replaces whatever
        // controller the base class set up.
        createDialog(0)
    }

    /**
     * Used by Builder.create; it forwards deleteDialogOption both to the base constructor and to
     * createDialog.
     */
    constructor(context: Context, nxTheme: Int, createThemeContextWrapper: Boolean, deleteDialogOption: Int)
            : super(context, nxTheme, createThemeContextWrapper, deleteDialogOption) {

        createDialog(deleteDialogOption)
    }

    /**
     * This path sets the controller directly without createDialog, so touch-outside and window
     * animation are not set here. cancelable and cancelListener are applied in this body.
     */
    protected constructor(context: Context, cancelable: Boolean,
                          cancelListener: DialogInterface.OnCancelListener)
            : super(context, AlertDialog.resolveDialogTheme(context, 0)) {
        val window = super.getWindow()
        requireNotNull(window) { " window must not be null " }

        mAlert = ImageAlertController(context, this, window)
        // Applied after the controller is set, because this path skips createDialog and the
        // Builder.
        setCancelable(cancelable)
        setOnCancelListener(cancelListener)
    }

    /**
     * 初始化标题图片和按钮
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base setup runs first. The three image-specific steps then work on the controller
        // after the base class has set it up, in the order title image, buttons, button text
        // color.
        super.onCreate(savedInstanceState)
        val controller = mAlert as ImageAlertController
        controller.setupTitleImg()
        controller.chargeButtons()
        controller.chargeButtonTextColor()
    }

}
