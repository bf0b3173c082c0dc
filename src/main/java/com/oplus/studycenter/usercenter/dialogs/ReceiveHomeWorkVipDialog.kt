/*
 * Builds and shows three full-screen dialogs that back, outside taps and touches cannot cancel: a
 * promotional image dialog, a phone-number entry dialog that checks two matching numbers before
 * calling back, and a result dialog. One shared instance holds the dialog references, the most
 * recently inflated view, the spinner animator and the host Activity's saved soft-input mode, so
 * every call on it shares that state. Each show method first inflates its layout into the shared
 * view field and then wraps that view in a dialog, so that order must be kept. Showing the result
 * dismisses the entry dialog and stops its spinner. The entry dialog's dismiss listener restores
 * the Activity's keyboard mode. View and click events go to ReportManager.
 */
package com.oplus.studycenter.usercenter.dialogs

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.garberex.appcompat.edittext.COUIInputView
import com.garberex.appcompat.textview.COUITextView
import com.garberex.appcompat.textviewcompatutil.COUITextViewCompatUtil
import com.oplus.studycenter.common.ext.hiddenSoftKeyboard
import com.oplus.studycenter.common.obus.ReportButtonEnum
import com.oplus.studycenter.common.obus.ReportManager
import com.oplus.studycenter.common.obus.ReportModuleEnum
import com.oplus.studycenter.common.obus.ReportPageEnum
import com.oplus.studycenter.usercenter.R

class ReceiveHomeWorkVipDialog {

    /**
     * Phone-entry dialog. showRedeemVipResultDialog also dismisses it when it is still showing.
     */
    private var dialog: AlertDialog? = null
    private var redeemDialog: AlertDialog? = null
    private var resultDialog: AlertDialog? = null

    /**
     * Last view inflated by any init method. Each show method reads it right after its init call,
     * so a later init replaces it for every dialog built afterwards.
     */
    private var view: View? = null
    /**
     * Endless rotation on the entry dialog's spinner. It is kept so that a later start, or the
     * result dialog, can cancel it.
     */
    private var progressAnimator: ObjectAnimator? = null
    
    // 保存 Activity 原始软键盘模式
    private var savedSoftInputMode: Int = android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    /**
     * Window of the Activity whose soft-input mode was changed. It is set only when showDialog
     * gets an Activity and is cleared on restore, so a second restore does nothing.
     * savedSoftInputMode falls back to ADJUST_RESIZE when the window has no attributes.
     */
    private var activityWindow: Window? = null

    companion object {

        val TAG: String = ReceiveHomeWorkVipDialog::class.java.simpleName
        /**
         * Every caller gets this same object, so dialogs, the view and the keyboard state are
         * shared across all calls.
         */
        val instance = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = ReceiveHomeWorkVipDialog()
    }

    /**
     * 显示领取作业帮vip
     */
    fun showDialog(
        context: Context,
        iRedeemHomeWorkVipClick: IRedeemHomeWorkVipClick,
    ) {
        Log.d(TAG, "showDialog")

        // A second call while the entry dialog is on screen returns at once. Otherwise any stale,
        // hidden dialog reference is dropped before a new one is built.
        if (dialog?.isShowing==true) {
            return
        }
        this.dialog?.dismiss()
        this.dialog = null


        // The host window is switched to ADJUST_NOTHING so the page behind does not resize when
        // the keyboard opens. Its previous mode is saved first for restoreActivitySoftInputMode. A
        // non-Activity context leaves the host window untouched.
        if (context is Activity) {
            activityWindow = context.window
            savedSoftInputMode = activityWindow?.attributes?.softInputMode ?: android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            activityWindow?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        val builder = AlertDialog.Builder(context)
        // Must run before setView, because it inflates the layout into the shared view field that
        // setView reads.
        initDialogView(context,iRedeemHomeWorkVipClick)
        dialog = builder.setView(view).create()
        dialog?.setCanceledOnTouchOutside(false)
        // Back and outside taps are ignored. Only the cancel button or showRedeemVipResultDialog
        // closes this dialog, and both paths run the dismiss listener below.
        dialog?.setCancelable(false)
        // Every dismissal, whichever path caused it, puts the host window's saved keyboard mode
        // back.
        dialog?.setOnDismissListener {
            restoreActivitySoftInputMode()
        }
        // The dialog window pans instead of resizing when the keyboard appears. It is drawn edge
        // to edge, and the navigation bars are hidden and come back briefly on swipe. The other
        // two show methods repeat this window setup, except for the pan mode.
        dialog?.window?.let { window ->
            val params = window.attributes
            params.dimAmount = 0.2f
            // 软键盘弹出时平移窗口内容
            params.softInputMode = android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN

            window.setWindowAnimations(R.style.Animation_COUI_Dialog_Alpha)
            // 重新应用 attributes，包含 softInputMode 配置
            window.attributes = params
            // 设置background为透明颜色
            window.setBackgroundDrawableResource(android.R.color.transparent)
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(
                window,
                window.decorView
            ).apply {
                hide(WindowInsetsCompat.Type.navigationBars())
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the
            // transparent background covers the whole screen.
            window.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        dialog?.show()

        // Counted as one view of the activation popup, reported only after show().
        ReportManager.reportViewEvent(null,
            ReportPageEnum.PG_VIP.pageId, ReportModuleEnum.POPUP_WINDOW_HOMEWORK_VIP_ACTIVATION.moduleId)
    }

    /**
     * 恢复Activity软键盘模式
     */
    private fun restoreActivitySoftInputMode() {
        // Does nothing if no Activity window was saved. Clearing the field afterwards drops the
        // reference to the Activity's window.
        activityWindow?.setSoftInputMode(savedSoftInputMode)
        activityWindow = null
    }

    /**
     * Builds a new dialog on every call and stores it in redeemDialog, replacing any earlier one.
     * It does not change any keyboard mode.
     */
    fun showRedeemVipDialog(
        context: Context,
        drawable : Drawable,
        iShowHomeWorkVipClick: IShowHomeWorkVipClick,){
        val builder = AlertDialog.Builder(context)

        // Inflates the image layout into view and wires its two tap targets to the callback, all
        // before setView reads view.
        initRedeemDialogView(context,drawable, iShowHomeWorkVipClick)
        redeemDialog = builder.setView(view).create()

        redeemDialog?.setCanceledOnTouchOutside(false)
        redeemDialog?.setCancelable(false)
        redeemDialog?.window?.let { window ->
            val params = window.attributes
            params.dimAmount = 0.2f
            window.setWindowAnimations(R.style.Animation_COUI_Dialog_Alpha)
            window.attributes = params
            // 设置background为透明颜色
            window.setBackgroundDrawableResource(android.R.color.transparent)
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(window, window.decorView).apply {
                hide(WindowInsetsCompat.Type.navigationBars())
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            window.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        redeemDialog?.show()

        ReportManager.reportViewEvent(null,
            ReportPageEnum.PG_VIP.pageId, ReportModuleEnum.POPUP_WINDOW_HOMEWORK_VIP_TAKE_NOTICE.moduleId)
    }

    /**
     * Called once the phone request has finished. It closes the entry dialog if visible, which
     * restores the host keyboard mode through its dismiss listener. It then stops the spinner and
     * shows a dialog whose title depends on isSuccess and whose body is msg.
     */
    fun showRedeemVipResultDialog(
        context: Context,
        isSuccess: Boolean,
        msg: String,
       ){
        // 关闭兑换界面弹窗（如果存在）
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // 停止进度条动画
        stopProgressAnimation()
        
        val builder = AlertDialog.Builder(context)

        // Same inflate-then-setView order as the other show methods.
        initRedeemResultDialogView(context,isSuccess, msg)
        resultDialog = builder.setView(view).create()

        resultDialog?.setCanceledOnTouchOutside(false)
        resultDialog?.setCancelable(false)
        resultDialog?.window?.let { window ->
            val params = window.attributes
            params.dimAmount = 0.2f
            window.setWindowAnimations(R.style.Animation_COUI_Dialog_Alpha)
            window.attributes = params
            // 设置background为透明颜色
            window.setBackgroundDrawableResource(android.R.color.transparent)
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(window, window.decorView).apply {
                hide(WindowInsetsCompat.Type.navigationBars())
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            window.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        resultDialog?.show()
    }

    /**
     * Inflates the entry layout, colours one sentence of the description, and installs focus and
     * click handlers. The handlers check both phone fields with isValidPhoneBasic before the
     * confirm click calls back with the number.
     */
    private fun initDialogView(context: Context,
                                            iRedeemHomeWorkVipClick: IRedeemHomeWorkVipClick) {
        view=View.inflate(context, R.layout.dialog_receive_homework_vip, null)
        val tvCancel = view?.findViewById<TextView>(R.id.tv_cancel)
        val tvResultDesc = view?.findViewById<COUITextView>(R.id.tv_result_desc)
        val etInputPhone = view?.findViewById<COUIInputView>(R.id.et_input_phone)
        val etInputPhoneAgain = view?.findViewById<COUIInputView>(R.id.et_input_phone_again)
        val etPhone = etInputPhone?.editText
        val etPhoneAgain = etInputPhoneAgain?.editText
        val cbAgree = view?.findViewById<com.garberex.appcompat.checkbox.COUICheckBox>(R.id.cb_agree)
        val btnConfirm = view?.findViewById<com.garberex.appcompat.button.COUILoadingButton>(R.id.btn_confirm)
        val loadingOverlay = view?.findViewById<android.widget.LinearLayout>(R.id.loading_overlay)
        val progressBar = view?.findViewById<com.garberex.appcompat.progressbar.COUICircularProgressBar>(R.id.progress_bar)
        
        // 设置取消按钮的按压涟漪效果
        COUITextViewCompatUtil.setPressRippleDrawable(tvCancel)
        
        // 设置描述文本中"成功领取作业帮会员后，即视为已享受该权益，原关联订单不予退款。"的颜色
        val descText = "作业帮会员权益将绑定至该手机号，领取成功后使用该手机号登录作业帮即可使用\n" +
                "本次收集的手机号仅用于为您发放作业帮会员福利，不会作其他用途。我们将对您的信息进行严格保密。\n" +
                "成功领取作业帮会员后，即视为已享受该权益，原关联订单不予退款。\n" +
                "该会员权益使用解释权归学习空间与作业帮所有"
        // This sentence must appear exactly as written inside descText. If only one copy is
        // edited, indexOf returns -1, and the text is shown uncoloured with a warning log.
        val targetText = "成功领取作业帮会员后，即视为已享受该权益，原关联订单不予退款。"
        val startIndex = descText.indexOf(targetText)
        
        val spannableString = SpannableStringBuilder(descText)
        if (startIndex >= 0) {
            // The end index is exclusive. For example, a 31-character target found at index 100
            // gives endIndex 131 and colours characters 100 through 130.
            val endIndex = startIndex + targetText.length
            // If the colour resource lookup throws, the same hex value is parsed directly instead.
            val color = try {
                context.getColor(R.color.sc_E56E65)
            } catch (e: Exception) {
                // 如果获取资源失败，使用默认颜色（主题红色）
                Color.parseColor("#E56E65")
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // edge of the span.
            spannableString.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            Log.d(TAG, "设置文字颜色: startIndex=$startIndex, endIndex=$endIndex, color=$color")
        } else {
            Log.w(TAG, "未找到目标文字: $targetText")
        }
        
        tvResultDesc?.text = spannableString
        
        // Reports the cancel and notifies the caller, then dismisses, which also restores the host
        // keyboard mode.
        tvCancel?.setOnClickListener {
            ReportManager.reportClickEvent(null,
                ReportPageEnum.PG_VIP.pageId, ReportModuleEnum.POPUP_WINDOW_HOMEWORK_VIP_ACTIVATION.moduleId,
                ReportButtonEnum.HOMEWORK_VIP_TAKE_CANCEL.buttonId)
            iRedeemHomeWorkVipClick.onCancel()
            dialog?.dismiss()
        }

        // Checks the first field only when it loses focus, so errors never appear while the user
        // is typing. The keyboard is hidden only if focus did not move to the second field.
        etPhone?.setOnFocusChangeListener { v, hasFocus ->
            Log.d(TAG, "setOnFocusChangeListener = $hasFocus")
            if (!hasFocus) {
                // 检查是否还有其他输入框有焦点，如果没有则隐藏键盘
                checkAndHideKeyboard(context, etPhone, etPhoneAgain)
                
                // Surrounding spaces are trimmed, so " 13812345678 " is checked as 13812345678.
                val phone = etInputPhone?.editText?.text?.toString()?.trim() ?: ""
                if (!isValidPhoneBasic(phone)) {
                    etInputPhone?.setEnableError(true)
                    etInputPhone?.showError("手机号不正确，请重新输入")
                }else{

                    etInputPhone?.setEnableError(false)
                }
            }
        }

        // An empty second field skips all checks, so leaving it blank shows no error. Otherwise
        // the format is checked before equality, so a malformed number shows the format error, not
        // the mismatch.
        etPhoneAgain?.setOnFocusChangeListener { v, hasFocus ->
            Log.d(TAG, "et_input_phone_again setOnFocusChangeListener = $hasFocus")
            if (!hasFocus) {
                // 检查是否还有其他输入框有焦点，如果没有则隐藏键盘
                checkAndHideKeyboard(context, etPhone, etPhoneAgain)
                
                val phone = etInputPhone?.editText?.text?.toString()?.trim() ?: ""
                val phoneAgain = etInputPhoneAgain?.editText?.text?.toString()?.trim() ?: ""
                
                // 如果再次输入框为空，不进行校验
                if (phoneAgain.isEmpty()) {
                    return@setOnFocusChangeListener
                }
                
                // 检查手机号格式是否正确
                if (!isValidPhoneBasic(phoneAgain)) {
                    etInputPhoneAgain?.setEnableError(true)
                    etInputPhoneAgain?.showError("手机号不正确，请重新输入")
                } else if (phone != phoneAgain) {
                    // 检查两次输入是否一致
                    etInputPhoneAgain?.setEnableError(true)
                    etInputPhoneAgain?.showError("两次输入的手机号不一致，请重新输入")
                } else {
                    // 校验通过，清除错误状态并启用确定按钮
                    etInputPhoneAgain?.setEnableError(false)
                    // The confirm button is enabled only here, after the second field passes both
                    // checks.
                    btnConfirm?.isEnabled = true
                }
            }
        }

        // Repeats every check at click time, because the focus-loss checks may not have run for a
        // field that still has focus. The first failing check shows its error and ends the click.
        btnConfirm?.setOnClickListener {
            ReportManager.reportClickEvent(null,
                ReportPageEnum.PG_VIP.pageId, ReportModuleEnum.POPUP_WINDOW_HOMEWORK_VIP_ACTIVATION.moduleId,
                ReportButtonEnum.HOMEWORK_VIP_ACTIVATION_YES.buttonId)

            val phone = etInputPhone?.editText?.text?.toString()?.trim() ?: ""
            val phoneAgain = etInputPhoneAgain?.editText?.text?.toString()?.trim() ?: ""

            if (!isValidPhoneBasic(phone)) {
                etInputPhone?.setEnableError(true)
                etInputPhone?.showError("手机号不正确，请重新输入")
                return@setOnClickListener
            }
            if (!isValidPhoneBasic(phoneAgain)) {
                etInputPhoneAgain?.setEnableError(true)
                etInputPhoneAgain?.showError("手机号不正确，请重新输入")
                return@setOnClickListener
            }
            // Both numbers already passed the format check, so this only catches two valid but
            // different numbers, such as 13812345678 and 13912345678.
            if (phone != phoneAgain) {
                etInputPhoneAgain?.setEnableError(true)
                etInputPhoneAgain?.showError("两次输入的手机号不一致，请重新输入")
                return@setOnClickListener
            }


            // 自动勾选同意（避免因勾选状态导致无法发起请求）
            if (cbAgree != null && !cbAgree.isChecked) {
                cbAgree.isChecked = true
            }

            // 隐藏确定按钮，显示loading动画
            btnConfirm.visibility = View.GONE
            // The loading overlay replaces the button. It stays until showRedeemVipResultDialog
            // dismisses this dialog and cancels the animation.
            loadingOverlay?.visibility = View.VISIBLE

            // 启动进度条动画（75%进度，旋转动画）
            startProgressAnimation(progressBar)

            // 使用带参数的回调方法，传入手机号
            iRedeemHomeWorkVipClick.onConfirm(phone)

        }
    }

    /**
     * 启动进度条动画（75%进度，旋转动画）
     */
    private fun startProgressAnimation(progressBar: com.garberex.appcompat.progressbar.COUICircularProgressBar?) {
        // Without a progress bar, the animation is skipped entirely.
        if (progressBar == null) return

        // 设置进度为75%（目标进度，显示动画效果）
        progressBar.setProgress(75, false)

        // 停止之前的动画
        progressAnimator?.cancel()

        // 创建旋转动画
        progressAnimator = ObjectAnimator.ofFloat(progressBar, android.view.View.ROTATION, 0f, 360f).apply {
            // The bar shows a fixed 75 percent arc, and the whole view turns from 0 to 360 degrees
            // every 800 ms at constant speed. It restarts from 0 forever until cancelled. Any
            // earlier animator was cancelled just above, so two never run at once.
            duration = 800 // 800ms一圈
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
    }

    /**
     * 停止进度条动画
     */
    private fun stopProgressAnimation() {
        // Calling this with no animation running does nothing.
        progressAnimator?.cancel()
        progressAnimator = null
    }

    /**
     * Implemented by the caller of showDialog. onCancel fires from the cancel button. onConfirm
     * receives the trimmed, checked number after the spinner starts.
     */
    interface IRedeemHomeWorkVipClick {
        fun onCancel()
        fun onConfirm(phone: String)
    }

    /**
     * 检查两个编辑框是否都没有焦点，如果都没有则隐藏键盘
     */
    private fun checkAndHideKeyboard(context: Context, editText1: View?, editText2: View?) {
        // A null field counts as having no focus.
        val hasFocus1 = editText1?.hasFocus() == true
        val hasFocus2 = editText2?.hasFocus() == true
        
        // 如果两个编辑框都没有焦点，则隐藏键盘
        if (!hasFocus1 && !hasFocus2) {
            // 获取任意一个编辑框作为 View 参数（必须与显示键盘时使用的 View 一致）
            val viewForKeyboard = editText1 ?: editText2
            // Hiding the keyboard needs a view attached to a window. Without a window token, the
            // call is skipped.
            if (viewForKeyboard?.windowToken != null) {
                context.hiddenSoftKeyboard(viewForKeyboard)
            }
        }
    }

    /**
     * 基础手机号校验：中国大陆 11 位且以 1 开头的常见段
     */
    private fun isValidPhoneBasic(phone: String): Boolean {
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9. For
        // example, 13812345678 passes, while 12812345678 and 1381234567 fail, and so does an empty
        // string. The regex is rebuilt on each call.
        val regex = Regex("^1[3-9]\\d{9}$")
        return regex.matches(phone)
    }

    /**
     * Puts the given image into the promotional layout. Tapping the image or the close icon
     * reports its own button id, calls the matching callback, then dismisses redeemDialog.
     */
    private fun initRedeemDialogView(context: Context,
        drawable : Drawable,  iShowHomeWorkVipClick: IShowHomeWorkVipClick){
        view=View.inflate(context, R.layout.dialog_redeem_home_work_vip, null)
        val ivAdvertise = view?.findViewById<com.google.android.material.imageview.ShapeableImageView>(R.id.iv_advertise)
        val ivClose = view?.findViewById<android.widget.ImageView>(R.id.iv_close)

        ivAdvertise?.setImageDrawable(drawable)

        ivAdvertise?.setOnClickListener {
            ReportManager.reportClickEvent(null,
                ReportPageEnum.PG_VIP.pageId, ReportModuleEnum.POPUP_WINDOW_HOMEWORK_VIP_TAKE_NOTICE.moduleId,
                ReportButtonEnum.HOMEWORK_VIP_TAKE_YES.buttonId)
            iShowHomeWorkVipClick.onRedeemClick()
            redeemDialog?.dismiss() }
        ivClose?.setOnClickListener {
            ReportManager.reportClickEvent(
                null,
                ReportPageEnum.PG_VIP.pageId, ReportModuleEnum.POPUP_WINDOW_HOMEWORK_VIP_TAKE_NOTICE.moduleId,
                ReportButtonEnum.HOMEWORK_VIP_TAKE_CLOSE.buttonId)
            iShowHomeWorkVipClick.onCloseClick()
            redeemDialog?.dismiss() }
    }
    /**
     * Implemented by the caller of showRedeemVipDialog. Only the method for the tap that closes
     * the dialog is called.
     */
    interface IShowHomeWorkVipClick {
        fun onRedeemClick()
        fun onCloseClick()
    }

    /**
     * The title switches on isSuccess, the hint is hidden on failure, and msg is shown as given.
     */
    private fun initRedeemResultDialogView(context: Context,
                                   isSuccess: Boolean, msg: String){
        view=View.inflate(context, R.layout.dialog_redeem_home_work_result, null)

        val tvTitle = view?.findViewById<com.garberex.appcompat.textview.COUITextView>(R.id.tv_title)
        val tvDesc = view?.findViewById<com.garberex.appcompat.textview.COUITextView>(R.id.tv_desc)
        val tvHint = view?.findViewById<com.garberex.appcompat.textview.COUITextView>(R.id.tv_hint)
        val ivClose = view?.findViewById<android.widget.ImageView>(R.id.iv_close)
        val llContent = view?.findViewById<android.widget.LinearLayout>(R.id.ll_content)
        val btnConfirm = view?.findViewById<com.garberex.appcompat.button.COUIButton>(R.id.btn_confirm)

        tvTitle?.text = if(isSuccess) "会员领取成功" else "会员领取失败"
        if(!isSuccess){
            tvHint?.visibility = View.GONE
        }

        tvDesc?.text = msg

        // The confirm button, the content area and the close icon all just dismiss resultDialog.
        // This dialog has no callback.
        btnConfirm?.setOnClickListener {
            // 关闭结果弹窗
            resultDialog?.dismiss()
        }
        // 点击整个弹窗内容也可隐藏
        llContent?.setOnClickListener { resultDialog?.dismiss() }
        ivClose?.setOnClickListener { resultDialog?.dismiss() }
    }
}
