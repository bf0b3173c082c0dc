/*
 * Builds a consent-style alert with a message, an optional checkbox and a statement line
 * containing one clickable link, wrapped in the library's AlertDialog. The nested Builder inflates
 * a theme-dependent layout in its init block and collects text, colors and flags through chained
 * setters. Only create() applies them to the views and builds the AlertDialog stored in the outer
 * object. Button presses, checkbox changes and the back key all report through one
 * OnSelectedListener together with the shared mIsChecked flag, while taps on the link go to
 * OnLinkTextClickListener. show(), dismiss() and isShowing do nothing useful until create() has
 * assigned mAlertDialog.
 */
package com.heytap.nearx.uikit.internal.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox
import com.heytap.nearx.uikit.internal.widget.NearClickableSpan
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.widget.NearCheckBox
import com.heytap.nearx.uikit.widget.dialog.AlertDialog

/**
 * The constructor is protected, so instances come from Builder, which creates one per builder and
 * fills its view fields before anything else touches them.
 */
open class SecurityAlertDialog protected constructor() {

    /**
     * Receives every choice: the positive and negative buttons with their DialogInterface button
     * codes, the back key as BUTTON_NEGATIVE, and checkbox changes with whichButton 0.
     */
    var mOnSelectedListener: OnSelectedListener? = null
    private var mOnLinkTextClickListener: OnLinkTextClickListener? = null

    /**
     * Null until Builder.create() runs; the members that touch it use safe calls, so earlier calls
     * are no-ops.
     */
    var mAlertDialog: AlertDialog? = null

    private var mCheckBox: NearCheckBox? = null
    private var mMsgTextView: TextView? = null
    private lateinit var mStatementTextView: TextView
    private var mNestedScrollView: NestedScrollView? = null

    /**
     * Inflated in the Builder's init block and later passed to the AlertDialog as its custom view.
     */
    lateinit var mLayout: View

    /**
     * Reads false before create() as well as while the dialog is hidden.
     */
    val isShowing: Boolean
        get() = mAlertDialog?.isShowing ?: false

    fun show() {
        mAlertDialog?.show()
    }

    fun dismiss() {
        mAlertDialog?.dismiss()
    }

    fun interface OnSelectedListener {
        fun onSelected(dialog: DialogInterface?, whichButton: Int, isCheck: Boolean)
    }

    fun interface OnLinkTextClickListener {
        fun onLinkTextClick()
    }

    open class Builder(protected var mContext: Context) {
        private var mLinkTextColor: ColorStateList? = null

        /**
         * Field initializers run in declaration order before init, so this object already exists
         * when init assigns its views.
         */
        protected var mSecurityAlertDialog: SecurityAlertDialog = SecurityAlertDialog()
        protected var mTitle: String? = null
        protected var mBackgroundColor: Int = 0
        private var mMessage: String? = null
        protected var mButtonPositiveString: String? = null
        protected var mPositiveTextColor: Int = 0
        protected var mButtonNegativeString: String? = null
        protected var mNegativeTextColor: Int = 0
        /**
         * Defaults to true, so the checkbox is shown unless setHasCheckBox(false) is called.
         */
        private var mHasCheckBox: Boolean = true
        /**
         * Shared check state: seeded by setChecked, overwritten by checkbox changes, and read by
         * the button and back-key callbacks, so each report carries the latest value.
         */
        protected var mIsChecked: Boolean = false
        var isDismissIfCilck: Boolean = false
        /**
         * -1 means no custom resource, and create() then falls back to the library's default
         * strings; mLinkId works the same way.
         */
        private var mStatementId: Int = -1
        /**
         * Empty means unset: create() fills mStatementText and mLinkText from resources only while
         * they are still empty.
         */
        private var mStatementText = ""
        private var mLinkId: Int = -1
        private var mLinkText = ""
        private var mIsShowStatementText = false

        /**
         * Reacts only to the ACTION_DOWN of the back key, so a press reports on its down event
         * rather than on both down and up, always as BUTTON_NEGATIVE with the current check state.
         * Returning false leaves the key to the dialog's normal handling.
         */
        protected var mOnKeyListener: DialogInterface.OnKeyListener =
            DialogInterface.OnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        // Skips the report when the dialog has not been created or is not visible.
                        if (mSecurityAlertDialog.mAlertDialog?.isShowing == true) {
                            mSecurityAlertDialog.mOnSelectedListener?.onSelected(
                                mSecurityAlertDialog.mAlertDialog,
                                DialogInterface.BUTTON_NEGATIVE, mIsChecked
                            )
                        }
                    }
                }
                false
            }

        init {

            val inflater = LayoutInflater.from(mContext)
            // This choice and the dimension choices in create() follow NearManager.isTheme2().
            // Either layout must contain the four view ids looked up below.
            val resId = if (NearManager.isTheme2()) {
                R.layout.nx_theme2_security_alert_dialog
            } else {
                R.layout.nx_color_security_alert_dialog
            }

            // Inflated without a parent; the AlertDialog attaches it later through setView.
            mSecurityAlertDialog.mLayout = inflater.inflate(resId, null)

            mSecurityAlertDialog.mNestedScrollView =
                mSecurityAlertDialog.mLayout.findViewById(R.id.scrollView)
            mSecurityAlertDialog.mMsgTextView =
                mSecurityAlertDialog.mLayout.findViewById(R.id.color_security_alertdailog_message)
            mSecurityAlertDialog.mStatementTextView =
                mSecurityAlertDialog.mLayout.findViewById(R.id.color_security_alertdialog_statement)
            mSecurityAlertDialog.mCheckBox =
                mSecurityAlertDialog.mLayout.findViewById(R.id.color_security_alertdailog_checkbox)
            mStatementId = -1
            mLinkId = -1

            // The statement text is shown by default only for the EUEX region, read from the system properties
            val classLoader = mContext.classLoader
            try {
                // Reflection reaches the hidden SystemProperties.get(key, default), which is
                // invoked statically with "" as the default value.
                val systemPropertiesClass = classLoader.loadClass("android.os.SystemProperties")
                val method = systemPropertiesClass.getDeclaredMethod(
                    "get", String::class.java, String::class.java
                )
                // The vendor region-mark property is read first, and an empty result falls back to
                // the key held in REGION_MARK.
                var regionMark = method.invoke(
                    systemPropertiesClass, "ro.vendor.oplus.regionmark", ""
                ) as String
                if (regionMark == "") {
                    regionMark = method.invoke(systemPropertiesClass, REGION_MARK, "") as String
                }
                // The comparison ignores case; any other value, including "", hides the statement.
                mIsShowStatementText = "EUEX".equals(regionMark, ignoreCase = true)
            } catch (e: Exception) {
                // Any reflection failure is only logged and leaves mIsShowStatementText false.
                // setShowStatementText can still override it afterwards.
                NearLog.e(e)
            }
        }

        /**
         * Returns null until create() has run.
         */
        fun getSecurityAlertDialog(): Dialog? {
            return mSecurityAlertDialog.mAlertDialog
        }

        fun setTitle(title: String): Builder {
            mTitle = title
            return this
        }

        fun setTitle(titleResId: Int): Builder {
            mTitle = mContext.getString(titleResId)
            return this
        }

        fun setCustomBackgroundColor(color: Int): Builder {
            mBackgroundColor = color
            return this
        }

        fun setMessage(msg: String): Builder {
            mMessage = msg
            return this
        }

        fun setMessage(msgResId: Int): Builder {
            mMessage = mContext.getString(msgResId)
            return this
        }

        fun setNegativeString(negString: String): Builder {
            mButtonNegativeString = negString
            return this
        }

        fun setNegativeString(negStrResId: Int): Builder {
            mButtonNegativeString = mContext.getString(negStrResId)
            return this
        }

        fun setNegativeTextColor(color: Int): Builder {
            mNegativeTextColor = color
            return this
        }

        fun setPositiveString(posString: String): Builder {
            mButtonPositiveString = posString
            return this
        }

        fun setPositiveString(posResId: Int): Builder {
            mButtonPositiveString = mContext.getString(posResId)
            return this
        }

        fun setPositiveTextColor(color: Int): Builder {
            mPositiveTextColor = color
            return this
        }

        /**
         * Unlike most setters, this writes straight to the inflated checkbox, so it takes effect
         * at once and does not depend on create().
         */
        fun setCheckBoxString(chkString: String): Builder {
            mSecurityAlertDialog.mCheckBox?.text = chkString
            return this
        }

        fun setCheckBoxString(chkResId: Int): Builder {
            mSecurityAlertDialog.mCheckBox?.setText(chkResId)
            return this
        }

        fun setHasCheckBox(hasCheckBox: Boolean): Builder {
            mHasCheckBox = hasCheckBox
            return this
        }

        fun setChecked(checked: Boolean): Builder {
            mIsChecked = checked
            return this
        }

        fun setStatementLinkString(statementId: Int, linkId: Int): Builder {
            // Accepts the statement resource only when its id is positive and its text contains
            // the "%1$s" placeholder that create() fills with the link text; otherwise -1 selects
            // the default statement. The link id is stored unchecked, and create() treats values
            // <= 0 as default.
            mStatementId = if (statementId > 0) {
                val text = mContext.getString(statementId)
                if (!TextUtils.isEmpty(text) && text.contains("%1\$s")) {
                    statementId
                } else {
                    -1
                }
            } else {
                -1
            }
            mLinkId = linkId
            return this
        }

        /**
         * These strings take precedence over resource ids because create() resolves ids only for
         * fields still empty. The statement is used as given, without formatting, so it must
         * contain linkText verbatim for a link to appear.
         */
        fun setStatementLinkString(statementText: String, linkText: String): Builder {
            mStatementText = statementText
            mLinkText = linkText
            return this
        }

        fun setShowStatementText(isShow: Boolean): Builder {
            // Overrides the region-based default computed in init.
            mIsShowStatementText = isShow
            return this
        }

        fun setOnSelectedListener(listener: OnSelectedListener): Builder {
            mSecurityAlertDialog.mOnSelectedListener = listener
            return this
        }

        fun setOnLinkTextClickListener(listener: OnLinkTextClickListener): Builder {
            mSecurityAlertDialog.mOnLinkTextClickListener = listener
            return this
        }

        fun setIsDismissIfClick(isDismiss: Boolean): Builder {
            isDismissIfCilck = isDismiss
            return this
        }

        fun setLinkTextColor(colorList: ColorStateList): Builder {
            mLinkTextColor = colorList
            return this
        }

        /**
         * Reads all builder state, so setters called afterwards, except setCheckBoxString, have no
         * effect on the built dialog. Each call builds a new AlertDialog around the same inflated
         * layout.
         */
        open fun create(): SecurityAlertDialog {
            if (mIsShowStatementText) {
                mSecurityAlertDialog.mStatementTextView.visibility = View.VISIBLE
            } else {
                mSecurityAlertDialog.mStatementTextView.visibility = View.GONE
            }
            // The link text is resolved first because the statement format takes it as its %1$s
            // argument.
            if (TextUtils.isEmpty(mLinkText)) {
                mLinkText = if (mLinkId <= 0) {
                    mContext.getString(R.string.NXcolor_security_alertdailog_privacy)
                } else {
                    mContext.getString(mLinkId)
                }
            }
            // Example: link "Privacy" with the format "Read %1$s" gives "Read Privacy"; indexOf
            // then returns 5, and the span covers offsets 5 to 12.
            if (TextUtils.isEmpty(mStatementText)) {
                mStatementText = if (mStatementId <= 0) {
                    mContext.getString(R.string.NXcolor_security_alertdailog_statement, mLinkText)
                } else {
                    mContext.getString(mStatementId, mLinkText)
                }
            }
            // indexOf gives -1 when the statement lacks the link text, and then no span is set,
            // since setSpan rejects a negative start. Only the first occurrence becomes clickable.
            val termsIndex = mStatementText.indexOf(mLinkText)
            val termsLength = mLinkText.length

            val spannableString = SpannableStringBuilder(mStatementText)

            // The click callback looks up OnLinkTextClickListener at click time and forwards the
            // click to it.
            val nearClickableSpan = NearClickableSpan(mContext)
            nearClickableSpan.setClickTextColor(mLinkTextColor)
            nearClickableSpan.setStatusBarClickListener(object : NearClickableSpan.SpannableStrClickListener {
                override fun onClick() {
                    mSecurityAlertDialog.mOnLinkTextClickListener?.onLinkTextClick()
                }
            })

            if (termsIndex >= 0) {
                spannableString.setSpan(
                    nearClickableSpan,
                    termsIndex, termsIndex + termsLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // A transparent highlight hides the selection background that LinkMovementMethod draws
            // behind a tapped link.
            mSecurityAlertDialog.mStatementTextView.setHighlightColor(
                mContext.resources.getColor(android.R.color.transparent)
            )
            mSecurityAlertDialog.mStatementTextView.text = spannableString
            // LinkMovementMethod is what routes taps to the ClickableSpan.
            mSecurityAlertDialog.mStatementTextView.movementMethod = LinkMovementMethod.getInstance()

            // Each of the three text sizes takes a pixel dimension and passes it, with the system
            // fontScale and 5, through ChangeTextUtil.getSuitableFontSize. The result is truncated
            // by toInt and applied in pixels, so the TextView does not scale it again.
            var statementTextSize = mContext.resources.getDimensionPixelSize(
                if (NearManager.isTheme2()) R.dimen.NXTD06 else R.dimen.NXTD05
            )
            val scale = mContext.resources.configuration.fontScale
            statementTextSize = ChangeTextUtil.getSuitableFontSize(
                statementTextSize.toFloat(),
                scale, 5
            ).toInt()
            mSecurityAlertDialog.mStatementTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                statementTextSize.toFloat()
            )

            // Presses outside the link text are consumed so only the link shows a pressed state
            mSecurityAlertDialog.mStatementTextView.setOnTouchListener { _: View?, motionEvent: MotionEvent? ->
                if (motionEvent == null) return@setOnTouchListener false
                val action = motionEvent.actionMasked
                val x = motionEvent.x
                val y = motionEvent.y
                // getOffsetForPosition maps the touch point to a character offset in the text.
                var result = mSecurityAlertDialog.mStatementTextView
                    .getOffsetForPosition(x, y)
                // 1 means outside the link and 0 inside. Inside requires an offset strictly
                // between termsIndex and its end, so with termsIndex 5 and length 7, offsets 6
                // through 11 count as inside.
                result = if ((result <= termsIndex || result >= termsIndex + termsLength)) 1 else 0

                when (action) {
                    // Returning true for a DOWN outside the link consumes the gesture, so
                    // LinkMovementMethod never sees it. Inside the link, the view is marked
                    // pressed and false lets the movement method handle the tap.
                    MotionEvent.ACTION_DOWN -> if (result != 0) return@setOnTouchListener true else {
                        mSecurityAlertDialog.mStatementTextView.isPressed = true
                        mSecurityAlertDialog.mStatementTextView.invalidate()
                    }
                    // Up and cancel always clear the pressed state and redraw after 70 ms; other
                    // actions, such as MOVE, pass straight through.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        mSecurityAlertDialog.mStatementTextView.isPressed = false
                        mSecurityAlertDialog.mStatementTextView.postInvalidateDelayed(70L)
                    }
                }
                false
            }

            // A null message leaves the TextView with empty text.
            mSecurityAlertDialog.mMsgTextView?.text = mMessage

            var msgTextSize = mContext.resources.getDimensionPixelSize(
                if (NearManager.isTheme2()) R.dimen.NXTD06 else R.dimen.NXTD07
            )
            msgTextSize = ChangeTextUtil.getSuitableFontSize(
                msgTextSize.toFloat(),
                scale, 5
            ).toInt()
            mSecurityAlertDialog.mMsgTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextSize.toFloat())
            // With no message, both the text and its scroll container are hidden, leaving the
            // statement and the checkbox.
            if (mSecurityAlertDialog.mMsgTextView?.text ==
                "" || mSecurityAlertDialog.mMsgTextView?.text == null
            ) {
                mSecurityAlertDialog.mMsgTextView?.visibility = View.GONE
                mSecurityAlertDialog.mNestedScrollView?.visibility = View.GONE
            }
            if (mHasCheckBox) {
                mSecurityAlertDialog.mCheckBox?.visibility = View.VISIBLE
                // The state listener is attached only after this assignment, so on the first
                // create() it cannot see this initial value.
                mSecurityAlertDialog.mCheckBox?.isChecked = mIsChecked
                var textSize = mContext.resources.getDimensionPixelSize(
                    if (NearManager.isTheme2()) R.dimen.NXTD06 else R.dimen.NXTD05
                )
                textSize = ChangeTextUtil.getSuitableFontSize(
                    textSize.toFloat(),
                    scale, 5
                ).toInt()
                mSecurityAlertDialog.mCheckBox?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                mSecurityAlertDialog.mCheckBox?.setOnStateChangeListener(object : InnerCheckBox.OnStateChangeListener {
                    override fun onStateChanged(buttonView: InnerCheckBox, state: Int) {
                        // Only SELECT_ALL counts as checked; every other state reads as unchecked.
                        // whichButton 0 tells checkbox reports apart from BUTTON_POSITIVE (-1) and
                        // BUTTON_NEGATIVE (-2).
                        mIsChecked = state == InnerCheckBox.SELECT_ALL
                        if (mSecurityAlertDialog.mOnSelectedListener != null) {
                            mSecurityAlertDialog.mOnSelectedListener?.onSelected(
                                mSecurityAlertDialog.mAlertDialog, 0, mIsChecked
                            )
                        }
                    }
                })
            } else {
                mSecurityAlertDialog.mCheckBox?.visibility = View.GONE
            }

            // Null button strings fall back to the library's allow and reject strings. Both button
            // callbacks report the AlertDialog stored here, rather than the DialogInterface they
            // receive, together with the button's which code.
            mSecurityAlertDialog.mAlertDialog = AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(mSecurityAlertDialog.mLayout)
                .setCustomBackgroundColor(mBackgroundColor)
                .setPositiveButton(
                    mButtonPositiveString ?: mContext.getString(R.string.NXcolor_allow_text)
                ) { _: DialogInterface?, which: Int ->
                    mSecurityAlertDialog.mOnSelectedListener?.onSelected(
                        mSecurityAlertDialog.mAlertDialog,
                        which, mIsChecked
                    )
                }
                .setPositiveTextColor(mPositiveTextColor)
                .setNegativeButton(
                    mButtonNegativeString ?: mContext.getString(R.string.NXcolor_reject_text)
                ) { _: DialogInterface?, which: Int ->
                    mSecurityAlertDialog.mOnSelectedListener?.onSelected(
                        mSecurityAlertDialog.mAlertDialog, which, mIsChecked
                    )
                }
                .setNegativeTextColor(mNegativeTextColor)
                .setCancelable(false)
                .setOnKeyListener(mOnKeyListener)
                .create()
            // The dialog is built but not shown; the caller must still call show().
            return mSecurityAlertDialog
        }
    }

    companion object {
        /**
         * The key is assembled at class load from a fixed prefix, four bytes converted to UTF-8
         * text, and a suffix. init reads it only when the first region-mark property is empty.
         */
        private val REGION_MARK = "ro." +
            String(byteArrayOf((0xA xor 0x65).toByte(), 0x70.toByte(), 0x70.toByte(), 0x6F.toByte()), Charsets.UTF_8) +
            ".regionmark"
        private const val CALCULATE_NUMBER = 10
    }
}
