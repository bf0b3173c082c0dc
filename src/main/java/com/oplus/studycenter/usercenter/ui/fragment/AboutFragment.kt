/*
 * Builds the About screen: it sets press ripples and click handlers on the rows, shows the
 * signed-in user's uid on a long press, and reacts to the view model's feedback and revocation
 * events. The revocation dialog's message holds two tappable policy links. Its exit button either
 * routes straight to the main activity with a clear-app flag, or may first go through parent
 * verification. In that case clickExitButton links the steps: the exit button sets it,
 * verifySuccess uses it up, and onResume resets it.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.rippleutil.COUIRippleDrawableUtil
import com.customer.feedback.sdk.FeedbackHelper
import com.oplus.studycenter.common.base.ui.AppStackManager
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentAboutBinding
import com.oplus.studycenter.usercenter.viewmodel.AboutViewModel
import unnamed.ParentVerifyManager

/**
 * 关于页面。
 */
class AboutFragment : BaseFragment<FragmentAboutBinding, AboutViewModel>() {
    /**
     * Kept so that a new revocation dialog can dismiss an old one, and so the buttons and
     * verifySuccess can close the one on screen.
     */
    private var revocationDialog: AlertDialog? = null
    /**
     * True only from a verification started by the exit button until verifySuccess or the next
     * onResume; it decides whether verifySuccess clears app data.
     */
    private var clickExitButton = false

    override fun initLayoutId(): Int = R.layout.fragment_about

    override fun initVariableId(): Int = BR.viewModel

    override fun initView(savedInstanceState: Bundle?) {
        // The help and revocation rows use the DP12 dimension as the ripple corner radius, and the
        // rows between them use 0.
        COUIRippleDrawableUtil.setPressRippleDrawable(binding.root.findViewById(R.id.fragment_about_help_item), resources.getDimensionPixelOffset(R.dimen.DP12));
        COUIRippleDrawableUtil.setPressRippleDrawable(binding.root.findViewById(R.id.fragment_about_agree_item), 0);
        COUIRippleDrawableUtil.setPressRippleDrawable(binding.root.findViewById(R.id.fragment_about_person_agreement_item), 0);
        COUIRippleDrawableUtil.setPressRippleDrawable(binding.root.findViewById(R.id.fragment_about_kid_agreement_item), 0);
        COUIRippleDrawableUtil.setPressRippleDrawable(binding.root.findViewById(R.id.fragment_about_third_agreement_item), 0);
        COUIRippleDrawableUtil.setPressRippleDrawable(binding.root.findViewById(R.id.fragment_about_app_item), 0);
        COUIRippleDrawableUtil.setPressRippleDrawable(binding.root.findViewById(R.id.dialog_revocation_item), resources.getDimensionPixelOffset(R.dimen.DP12));
        // Tapping the app row loads UpgradeFragment into the sub_content container.
        binding.root.findViewById<View>(R.id.fragment_about_app_item).setOnClickListener { loadRootFragment(R.id.sub_content, UpgradeFragment()) }
        // Returning true consumes the long press. With no signed-in user nothing is shown.
        binding.ivAboutIcon.setOnLongClickListener {
            val user = AccountManager.instance.getCurrentUser()
            if (user != null) {
                Toast.makeText(context, user.uid.toString(), Toast.LENGTH_SHORT).show()
            }
            true
        }
    }

    override fun initData() {
        binding.version.text = "学习空间V3.1.2"
    }

    override fun initViewObservable() {
        viewModel.openFeedback.observed(this) {
            // The orientation type is set before the feedback page opens. A null helper from
            // getInstance skips that call.
            FeedbackHelper.getInstance(context)?.setCommonOrientationType(0)
            FeedbackHelper.getInstance(activity)?.openFeedbackRedirect(activity, true, "FEEDBACK_APP_CODE")
        }

        viewModel.showRevocationDialog.observed(this) {
            // Closes any dialog still showing, so revocation dialogs never stack.
            if (revocationDialog != null && (revocationDialog?.isShowing == true)) {
                revocationDialog?.dismiss()
            }
            context?.let {
                val builder = COUIAlertDialogBuilder(it)
                builder.setTitle(resources.getString(R.string.revocation_title))
                // The message is built with the dialog's own context, and the link spans take
                // their color from it.
                builder.setMessage(initStatement(builder.context))
                // Keeping the data only closes the dialog.
                builder.setPositiveButton(
                    getString(R.string.revocation_hold_on)
                ) { _, _ ->
                    dismissDialog()
                }
                // When the lock-screen password and parent-verify control are both on, toVerify
                // runs on the current activity. A false result clears the data at once. A true
                // result arms clickExitButton and leaves the dialog open for verifySuccess. If
                // either setting is off, the data is cleared straight away.
                builder.setNegativeButton(
                    getString(R.string.revocation_perform_and_exit)
                ) { _, _ ->
                    val lockScreenPswOpen =
                        ParentVerifyManager.getInstance().isLockScreenPswOpen
                    val isParentVerifyControlOpen =
                        ParentVerifyManager.getInstance().isParentVerifyControlOpen
                    if (lockScreenPswOpen && isParentVerifyControlOpen) {
                        val true1 =
                            ParentVerifyManager.getInstance().toVerify(AppStackManager.getInstance().currentActivity())
                        if (!true1) {
                            dismissDialog()
                            clearApplicationUserData(it)
                        } else {
                            clickExitButton = true
                        }
                    } else {
                        dismissDialog()
                        clearApplicationUserData(it)
                    }
                }
                revocationDialog = builder.create()
                // Set before show() so the dialog window is created without taking input focus.
                revocationDialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                revocationDialog?.show()
                // Looked up after show(), when the message view exists. LinkMovementMethod lets
                // the ClickableSpans react to taps.
                revocationDialog?.findViewById<TextView>(android.R.id.message)?.let { messageView ->
                    messageView.setTextColor(messageView.resources.getColor(R.color.item_sub_title))
                    messageView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }

    }

    /**
     * 跳转主页并清除应用数据
     *
     * @param context 对应的上下文
     */
    fun clearApplicationUserData(context: Context) {
        // Only routes to the main activity with KEY_CLEAR_APP set to true, and CLEAR_TOP drops
        // activities above an existing instance. Nothing is deleted here.
        ARouter.getInstance().build("/main/MainActivity").withBoolean("KEY_CLEAR_APP", true)
            .withFlags(FLAG_ACTIVITY_CLEAR_TOP).navigation();
    }

    /**
     * 取消弹窗
     *
     */
    private fun dismissDialog() {
        revocationDialog?.dismiss()
    }
    /**
     * 撤销声明
     *
     * @param context 上下文
     */
    private fun initStatement(context: Context): SpannableString {
        // Both link texts are formatted into revocation_msg, so indexOf can find each of them
        // again in the result.
        val personal = getString(R.string.user_agreement_content_link_personal_info_protection)
        val kid = getString(R.string.user_agreement_content_link_child_info_protection)
        val statement = getString(R.string.revocation_msg, personal, kid)
        // Opens the personal-information policy page in WebviewActivity through the router.
        val annexClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/userCenter/WebviewActivity")
                    .withString(
                        "url",
                        "https://docs.example/cytalia-common/policy/pad/personal/v1/policy_pad_personal_v1_personal_20250429.html")
                    .navigation()
            }

            // Draws the link in the app's blue with no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = context.getColor(R.color.color_6AFF_blue)
            }
        }

        // The same as annexClick, but it opens the child-information policy page.
        val kidClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/userCenter/WebviewActivity")
                    .withString(
                        "url",
                        "https://docs.example/cytalia-common/policy/pad/kid/v1/kid_20250325.html")
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = context.getColor(R.color.color_6AFF_blue)
            }
        }

        // Example: if the personal link text starts at index 10 and is 6 characters long, its span
        // covers 10 up to 16, with the end excluded.
        val pindexAnnex1 = statement.indexOf(personal)
        val pindexAnnex2 = statement.indexOf(kid)

        val span = SpannableString(statement)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        span.setSpan(annexClick, pindexAnnex1, pindexAnnex1 + personal.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(kidClick, pindexAnnex2, pindexAnnex2 + kid.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return span
    }

    override fun onResume() {
        super.onResume()
        // A passed verification has reached verifySuccess by now; a cancelled one leaves no flag.
        clickExitButton = false
    }

    override fun verifySuccess() {
        Log.d(TAG, "verifySuccess")
        context?.let {
            // Acts only when the exit button armed the flag. The flag is cleared first, so a
            // repeated call cannot clear the data twice.
            if (clickExitButton) {
                clickExitButton = false
                dismissDialog()
                clearApplicationUserData(it)
            }
        }
    }

    companion object {
        private const val TAG = "AboutFragment.domestic"
    }
}
