/*
 * Runs a membership purchase screen. It binds header and bottom-bar views, then redraws them from
 * view-model LiveData: member status, goods prices, selected plan, welfare eligibility, loading
 * state and redemption results. Taps call into the view model (submit, redeem, open order), while
 * a pay-response broadcast receiver and an EventBus subscription feed results back. A redemption
 * success posts a member-change event that this same screen receives to refresh member info and
 * welfare. The bus registration and the receiver are both created in initView and released in
 * onDestroy, so those calls must stay paired.
 */
package com.oplus.studycenter.usercenter.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.anim.EffectiveAnimationView
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.repository.datasource.entity.MemberChangeEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResultCode
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.common.ext.onClickCommand
import com.oplus.studycenter.common.ext.setSeleted
import com.oplus.studycenter.common.utils.LiveDataUserMemberPayJumpMonitor
import com.oplus.studycenter.common.utils.MemberStrUtil
import com.oplus.studycenter.common.utils.NetworkUtils
import com.oplus.studycenter.data.entity.MemberGoodsEntity
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.MemberPayCallReceiver
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.SellModeManager
import com.oplus.studycenter.usercenter.databinding.MemberCenterPayBinding
import com.oplus.studycenter.usercenter.ui.widge.WelfareFailDialog
import com.oplus.studycenter.usercenter.ui.widge.WelfareRuleDialog
import com.oplus.studycenter.usercenter.ui.widge.WelfareSuccessDialog
import com.oplus.studycenter.usercenter.util.UserInfoDataUtil
import com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel

import java.text.NumberFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnWindowAttachListener so the loading dialog's decor view can start and stop its
 * progress animation as that window attaches and detaches.
 */
class MemberCenterPayActivity : BaseActivity<MemberCenterPayBinding, MemberCenterPayViewModel>(),
    ViewTreeObserver.OnWindowAttachListener {
    companion object {
        const val TAG = "MemberCenterPayActivity"
    }

    /**
     * Pay-response receiver. It is lateinit because initReceiver builds it, and onDestroy
     * unregisters it, so initView must have run before destruction or the access throws.
     */
    private lateinit var receiver: MemberPayCallReceiver
    /**
     * Holds only the most recently shown loading dialog, which is the one the loading observer
     * dismisses.
     */
    private var mLoadingDialog: AlertDialog? = null
    /**
     * Agreement dialog, built on first need and then reused; only its message is rebuilt on each
     * show.
     */
    private var mGradeDialog: AlertDialog? = null
    private var mCouiCb: COUICheckBox? = null
    private var mAgreementTv: TextView? = null
    private var mAgreementImg: ImageView? = null
    private var mMemberSubmit: TextView? = null
    private var mMeberDesc: TextView? = null
    private var mMeberOrder: TextView? = null
    private var mMemberTimeLeftLl: LinearLayout? = null
    private var mMemberPayLl: LinearLayout? = null
    private var mMemberNoNetwork: ConstraintLayout? = null
    private var mMemberTimeCenterLl: LinearLayout? = null
    private var mMemberTimeRightLl: LinearLayout? = null
    private var mMemberTop: ConstraintLayout? = null
    private var mMemberTopBg: ConstraintLayout? = null
    private var mMemberTopDays: TextView? = null
    private var mMemberView: View? = null
    /**
     * Deep link read from the launch intent's query by handleIntent. When it is set, a pay result
     * with error code "1001" opens it and closes this screen.
     */
    private var mGoodFatherDP: String? = null
    /**
     * Latest member info from the view model, cached so the order click can read hasRead from its
     * IO coroutine.
     */
    private var mUserMemberVIPInfo: UserMemberVIPInfo? = null
    /**
     * Registers for bus events and the pay receiver before caching views, and reads a deep link
     * only when the launch intent carries data. The cached view fields stay null until this runs,
     * so later code reaches them through safe calls.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        initReceiver()
        if (intent != null && intent.data != null) {
            handleIntent(intent)
        }
        mAgreementImg = binding.memberPayBottom.agreementImg
        mAgreementTv = binding.memberPayBottom.agreementTv
        mMemberSubmit = binding.memberPayBottom.memberSubmit
        mMemberTimeLeftLl = binding.memberPayBottom.memberTimeLeftLl
        mMemberTimeCenterLl = binding.memberPayBottom.memberTimeCenterLl
        mMemberTimeRightLl = binding.memberPayBottom.memberTimeRightLl
        mMemberTop = binding.memberPayTop.memberTop
        mMemberTopBg = binding.memberPayTop.memberTopBg
        mMemberTopDays = binding.memberPayTop.memberRemainDays
        mMemberView = binding.memberPayTop.memberView
        mMeberDesc = binding.memberPayTop.memberDesc
        mMeberOrder = binding.memberPayTop.memberOrder
        mCouiCb = binding.memberPayBottom.couiCb
        mMemberPayLl = binding.memberPayLl
        mMemberNoNetwork = binding.noNetwork
        // Records the screen opening under the given counter key through UserInfoDataUtil.
        UserInfoDataUtil.putUserInfoUseCountByTimeType("open_member_count")
    }

    /**
     * Only VIEW intents are read. Everything after the first '=' of the whole query becomes the
     * value, so a query "a=b&c=d" yields "b&c=d". A query without '=' leaves mGoodFatherDP unset.
     */
    private fun handleIntent(intent: Intent) {
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null) {
                // 获取Query参数（如 /path?key=value）
                val query = uri.query // 返回 "key=value"
                if (query != null) {
                    val startIndex = query.indexOf("=")
                    val goodFatherDP: String? =
                        if (startIndex != -1) query.substring(startIndex + 1) else null
                    if (goodFatherDP != null) {
                        // The raw value goes through MemberStrUtil.decodeBase64 before being
                        // stored, and the observer for "1001" results later parses it as a URI.
                        mGoodFatherDP = MemberStrUtil.decodeBase64(goodFatherDP)
                    }
                }
            }
        }
    }

    private fun initReceiver() {
        receiver = MemberPayCallReceiver(this)
        // Registered dynamically, so pay-response broadcasts reach the receiver only between
        // initView and onDestroy.
        val filter = IntentFilter("nearme.pay.response")
        registerReceiver(receiver, filter)
    }

    /**
     * Formats with the device locale's currency format, then treats the first character as the
     * symbol and inserts a space after it. For example, if the locale renders 19.9 as "¥19.90",
     * the result is "¥ 19.90".
     */
    fun formatCurrencyAndroid(amount: Double, context: Context): String {
        val locale = context.resources.configuration.locale
        val currencyFormatter = NumberFormat.getCurrencyInstance(locale)
        val formattedAmount = currencyFormatter.format(amount)
        val currencySymbol = formattedAmount.substring(0, 1)
        val numericPart = formattedAmount.substring(1)
        return "$currencySymbol $numericPart"
    }

    /**
     * Shows the goods' list price per month with strike-through. The price is divided by 100
     * before formatting, so 2990 displays as the currency form of 29.9 followed by the per-month
     * suffix.
     */
    fun addPaintFlags(tv: TextView, goodsEntity: MemberGoodsEntity) {
        val payAmount = goodsEntity.price
        var tvMember: String? = null
        if (payAmount != null) {
            tvMember = formatCurrencyAndroid(payAmount.toDouble() / 100, this)
        }
        tv.text = "$tvMember/月"
        // OR-ing keeps any paint flags the view already has while adding strike-through.
        tv.paintFlags = tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Chooses only between the pay layout and the no-network view from the current connection. The
     * network observer in initViewObservable requests the screen's content.
     */
    override fun initData() {
        if (!NetworkUtils.isConnected(this)) {
            mMemberPayLl?.visibility = View.GONE
            mMemberNoNetwork?.visibility = View.VISIBLE
        } else {
            mMemberPayLl?.visibility = View.VISIBLE
            mMemberNoNetwork?.visibility = View.GONE
        }
        // Opens Wi-Fi settings in a new task from the no-network view.
        binding.checkNetworkBtn.setOnClickListener {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        // Submission goes straight to the view model only when the checkbox state is 2, the value
        // the agreement dialog's agree button writes. Any other state shows that dialog, whose
        // agree button submits instead.
        mMemberSubmit?.setOnClickListener {
            if (mCouiCb?.state == 2) {
                viewModel.clickSubMit()
            } else {
                showGradeDialog()
            }
        }
        binding.memberPayTop.welfareGet.onClickCommand({
            viewModel.welfareRedeem()
        }, false)
        // The rule text comes from the latest welfare-check value; with no value yet, the dialog
        // gets an empty rule.
        binding.memberPayTop.welfareRule.onClickCommand({
            val checkWelf = viewModel.mWelfareCheck.value
            val rule = checkWelf?.ruleContent.orEmpty()
            WelfareRuleDialog(this)
                .setRule(rule)
                .show()
        }, false)
        // The order entry is disabled while pay links load on the IO scope and is re-enabled on
        // the UI scope, so repeated taps do not start parallel lookups.
        mMeberOrder?.setOnClickListener {
            it.isEnabled = false
            launchIO {
                // Outer keys are lowercase device brands. Each inner entry's key is checked with
                // isPackageInstalled, and the key and value are passed to startPayApp.
                val orderInfo: Map<String, Map<String, String>>? =
                    viewModel.getPayLinks()
                var jumpFlag = false
                if (orderInfo != null) {
                    Log.d(
                        TAG, "getMemberPayToken  getPayLinks1"
                    )
                    // Build.BRAND is lower-cased to match the map's keys. A brand with no entry
                    // skips straight to the re-enable at the end.
                    val linkForBrand = orderInfo[Build.BRAND.lowercase()]
                    if (linkForBrand != null) {
                        var key: String? = null
                        // The first installed package wins and the loop stops; if none is
                        // installed, no pay app is started.
                        for (i in linkForBrand) {
                            key = i.key
                            if (MemberStrUtil.isPackageInstalled(this@MemberCenterPayActivity, key)) {
                                viewModel.startPayApp(key, i.value)
                                launchUI {
                                    it.isEnabled = true
                                }
                                break
                            }
                        }
                        // When hasRead is "0", the dot view that the member-info observer showed
                        // is hidden on the UI thread and readOrder is called. Any non-null hasRead
                        // sets jumpFlag, which skips the re-enable below.
                        val hasRead = mUserMemberVIPInfo?.hasRead
                        if (hasRead != null) {
                            if (hasRead == "0") {
                                if (mMemberView?.visibility == View.VISIBLE) {
                                    launchUI {  mMemberView?.visibility = View.GONE }
                                }
                                viewModel.readOrder()
                            }
                            jumpFlag = true
                        }
                    }
                }
                // jumpFlag is still false when pay links are null, the brand has no entry, or
                // hasRead is null; the entry is then re-enabled here.
                if (!jumpFlag) {
                    launchUI {
                        it.isEnabled = true
                    }
                }
            }
        }
        // The initial agreement line includes the auto-renew link, matching plan index 0.
        mAgreementTv?.let {
            val sping = initAgreementSpannable(true, 0)
            it.text = sping
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Runs on the main thread for every MemberChangeEvent, including the one posted when the
     * welfare success dialog is dismissed, and reloads member info and the welfare check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserMemberChange(memberChangeEvent: MemberChangeEvent) {
        Log.d(TAG, "getMemberPayToken  onUserMemberChange $memberChangeEvent")
        viewModel.getMemberUserInfo()
        viewModel.welfareCheck()
    }

    override fun initViewObservable() {
        // A true value restores the pay layout, requests member info, goods and welfare, and
        // forwards true to mUserReceiverNetWork. A false or null value changes nothing.
        LiveDataUserMemberPayJumpMonitor.mReceiverNetWork.observed(this) {
            if (it == true) {
                mMemberPayLl?.visibility = View.VISIBLE
                mMemberNoNetwork?.visibility = View.GONE
                viewModel.getMemberUserInfo()
                viewModel.getMemberGoods()
                viewModel.welfareCheck()
                LiveDataUserMemberPayJumpMonitor.mUserReceiverNetWork.value = it
            }
        }
        LiveDataUserMemberPayJumpMonitor.mUserCenterMemberPay.observed(this) {
            // Error code "1001" makes the receiver show its own grade dialog. If a deep link was
            // supplied, it is also opened as a VIEW intent and this screen finishes.
            if (it?.errCode == "1001") {
                receiver.showGradeDialog()
                if (mGoodFatherDP != null) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(mGoodFatherDP)
                    startActivity(intent)
                    finish()
                }
            }
        }
        // Info is cached before the vip test, so the order click sees non-VIP data too. Non-VIP
        // values leave the views as they are.
        viewModel.mMemberUserInfo.observed(this) {
            mUserMemberVIPInfo = it
            if (it?.vip == true) {
                mMemberTop?.setBackgroundResource(R.drawable.member_continuous_vip_bg)
                mMemberTopBg?.setBackgroundResource(R.drawable.member_top_vip_bg)
                // Renewal case: the checkbox is hidden, the agreement image shown, and submit
                // disabled with renewal text. The description is the isIntervalExceeded text plus
                // a fixed suffix, or the member_continuous string when that call returns null.
                if ("1" == it.isRenewal) { //自动续费
                    val a = MemberStrUtil.isIntervalExceeded(it.endTime)
                    if (a != null) {
                        mMeberDesc?.text = "$a, 到期自动升级为包月套餐"
                    } else {
                        mMeberDesc?.text = getString(R.string.member_continuous)
                    }
                    mCouiCb?.visibility = View.GONE
                    mAgreementImg?.visibility = View.VISIBLE
                    mMemberSubmit?.setBackgroundResource(R.drawable.member_center_bottom_submit_renewal)
                    mMemberSubmit?.isEnabled = false
                    mMemberSubmit?.text = getString(R.string.member_submit_renewal)
                } else {
                    mCouiCb?.visibility = View.VISIBLE
                    mAgreementImg?.visibility = View.GONE
                    mMemberTopDays?.visibility = View.VISIBLE
                    mMemberSubmit?.setBackgroundResource(R.drawable.member_center_bottom_submit_click)
                    mMemberSubmit?.isEnabled = true
                    mMemberSubmit?.text = getString(R.string.member_submit)
                    val endTime = it.endTime
                    mMemberTopDays?.text = MemberStrUtil.calculateCountdownJavaTime(endTime)
                    mMeberDesc?.text = MemberStrUtil.formatDescTv(endTime)
                }
                // Shows the dot view that the order click later hides and reports as read.
                if (it.hasRead == "0") {
                    mMemberView?.visibility = View.VISIBLE
                }
            }
        }
        // Item 0 supplies both the struck list price and the left sale amount, and items 1 and 2
        // fill the centre fields. Missing items give null texts through getOrNull, and amounts are
        // divided by 100 as in addPaintFlags.
        viewModel.mMemberGoods.observed(this) {
            it?.getOrNull(0)?.let { goods -> addPaintFlags(binding.memberPayBottom.memberTimeLeftBottomTv, goods) }
            binding.memberPayBottom.memberTimeLeftCenterTv.text =
                it?.getOrNull(0)?.payAmount?.let { formatCurrencyAndroid(it.toDouble() / 100, this) }
            binding.memberPayBottom.memberTimeCenterLeftCenterTv.text =
                it?.getOrNull(1)?.payAmount?.let { formatCurrencyAndroid(it.toDouble() / 100, this) }
            binding.memberPayBottom.memberTimeCenterCenterTv.text =
                it?.getOrNull(2)?.payAmount?.let { formatCurrencyAndroid(it.toDouble() / 100, this) }
        }

        // The plan index selects one of three boxes. Only index 0 passes sing=true, so only that
        // plan shows the auto-renew agreement link; values other than 0, 1 and 2 leave the
        // selection untouched.
        viewModel.mMonthFlag.observed(this) {
            when (it) {
                0 -> {
                    mMemberTimeLeftLl?.let { it1 -> it1.setSeleted(true) }
                    mMemberTimeCenterLl?.let { it1 -> it1.setSeleted(false) }
                    mMemberTimeRightLl?.let { it1 -> it1.setSeleted(false) }
                    val sping1 = initAgreementSpannable(true, 0)
                    mAgreementTv?.let { tv ->
                        tv.text = sping1
                        tv.setMovementMethod(LinkMovementMethod.getInstance())
                    }
                }

                1 -> {
                    mMemberTimeLeftLl?.let { it1 -> it1.setSeleted(false) }
                    mMemberTimeCenterLl?.let { it1 -> it1.setSeleted(true) }
                    mMemberTimeRightLl?.let { it1 -> it1.setSeleted(false) }
                    val sping2 = initAgreementSpannable(false, 0)
                    mAgreementTv?.let { tv ->
                        tv.text = sping2
                        tv.setMovementMethod(LinkMovementMethod.getInstance())
                    }
                }

                2 -> {
                    mMemberTimeLeftLl?.let { it1 -> it1.setSeleted(false) }
                    mMemberTimeCenterLl?.let { it1 -> it1.setSeleted(false) }
                    mMemberTimeRightLl?.let { it1 -> it1.setSeleted(true) }
                    val sping3 = initAgreementSpannable(false, 0)
                    mAgreementTv?.let { tv ->
                        tv.text = sping3
                        tv.setMovementMethod(LinkMovementMethod.getInstance())
                    }
                }
            }
        }

        // The welfare block is hidden when there is no check result, shown in sell mode only for
        // the shell888 account, and shown in every other case.
        viewModel.mWelfareCheck.observed(this) {
            if (it == null) {
                binding.memberPayTop.welfare.visibility = View.GONE
            } else if (SellModeManager.instance.isInSellMode()) {
                if (!AccountManager.instance.isShell888Account()) {
                    binding.memberPayTop.welfare.visibility = View.GONE
                } else {
                    binding.memberPayTop.welfare.visibility = View.VISIBLE
                }
            } else {
                binding.memberPayTop.welfare.visibility = View.VISIBLE
            }
        }

        // Each true value creates a new loading dialog and overwrites mLoadingDialog, so a false
        // value dismisses only the latest one.
        viewModel.mShowLoading.observed(this) {
            if (it == true) {
                showLoadingDialog()
            } else {
                mLoadingDialog?.dismiss()
            }
        }

        // Success opens a dialog with the granted end time, and dismissing it posts
        // MemberChangeEvent so onUserMemberChange refreshes the screen. Failure shows a fixed
        // message for local error codes and for an empty server message. Any other result state
        // does nothing.
        viewModel.mWelfareResult.observed(this) { result ->
            when (result) {
                is Result.Success -> {
                    val info = result.data
                    val successDialog = WelfareSuccessDialog(this)
                    successDialog.setLimit(info.vipUser?.endTime)
                    successDialog.setOnDismissListener {
                        EventBus.getDefault().post(MemberChangeEvent())
                    }
                    successDialog.show()
                }

                is Result.Failed -> {
                    val msg = if (HttpResultCode.isLocalErrorCode(result.exception.code)) {
                        "请稍后重试"
                    } else {
                        result.exception.msg
                    }
                    val failDialog = WelfareFailDialog(this)
                    failDialog
                        .setErrorMsg(if (msg.isNullOrEmpty()) "请稍后重试" else msg)
                        .show()
                }
                else -> {}
            }
        }

    }

    /**
     * Builds the agreement text with one clickable service link, adds a second auto-renew link
     * when sing is true, and appends the member_open_vip string when flag is 1. Each link routes
     * to the web view screen with a URL and a matching title.
     */
    private fun initAgreementSpannable(sing: Boolean, flag: Int): SpannableStringBuilder {
        Log.d(TAG, "getMemberPayToken   $sing")
        val member_service_vip = getString(R.string.member_service_vip)
        val spannable = SpannableStringBuilder()
        spannable.append("我已阅读并同意 ")
        // startIndex and endIndex bracket just the appended link text, so each span covers only
        // its link. They are recomputed before the second link.
        var startIndex = spannable.length
        spannable.append(member_service_vip)
        var endIndex = spannable.length
        spannable.setSpan(
            getColor(R.color.color_6AFF_blue),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val routerTo = ARouter.getInstance()
                    .build("/userCenter/WebviewActivity")
                    .withString(
                        "url",
                        "https://cdn.example/cytalia-common/policy/pad/pay/member_20250325.html"
                    )
                    .withString(
                        "title",
                        resources.getString(R.string.member_service_vip)
                    )
                routerTo.navigation()
            }

            // Draws link text in the blue color with no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = getColor(R.color.color_6AFF_blue)
            }
        }, startIndex, endIndex, 33)
        if (sing) {
            spannable.append(" 和 ")
            startIndex = spannable.length
            spannable.append(getString(R.string.member_auto_vip))
            endIndex = spannable.length
            spannable.setSpan(
                getColor(R.color.color_6AFF_blue),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val routerTo = ARouter.getInstance()
                        .build("/userCenter/WebviewActivity")
                        .withString(
                            "url",
                            "https://cdn.example/cytalia-common/policy/pad/pay/memeber_xf_20250325.html"
                        )
                        .withString(
                            "title",
                            resources.getString(R.string.member_auto_vip)
                        )
                    routerTo.navigation()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = getColor(R.color.color_6AFF_blue)
                }
            }, startIndex, endIndex, 33)
        }
        // Only showGradeDialog passes flag 1; the screen's own agreement line passes 0.
        if (flag == 1) {
            spannable.append(getString(R.string.member_open_vip))
        }
        return spannable
    }

    /**
     * The dialog is created once, so isShowCancel matters only on the first call and later calls
     * reuse those buttons. The agree button submits and sets the checkbox state to 2, so the
     * submit click skips this dialog next time.
     */
    private fun showGradeDialog(isShowCancel: Boolean = true) {
        if (mGradeDialog == null) {
            val builder = COUIAlertDialogBuilder(this)
            builder.setTitle(R.string.member_dialog_title)
            if (isShowCancel) {
                builder.setNegativeButton(
                    getString(R.string.cancel)
                ) { dialog: DialogInterface?, _: Int ->
                    dialog?.dismiss()
                }
            }
            builder.setPositiveButton(
                getString(R.string.member_dialog_agree)
            ) { dialog: DialogInterface?, _: Int ->
                viewModel.clickSubMit()
                mCouiCb?.state = 2
                dialog?.dismiss()
            }
            mGradeDialog = builder.create()
        }
        // The message is rebuilt on every show so the auto-renew link follows the current plan
        // index (a null index counts as not 0), with the open-member line appended.
        mGradeDialog?.setMessage(
            initAgreementSpannable(
                viewModel.mMonthFlag.value != null && viewModel.mMonthFlag.value == 0, 1
            )
        )
        mGradeDialog?.show()
        // The message view is looked up after show(), once the dialog's content exists, and
        // LinkMovementMethod makes its spans respond to taps.
        val targetTextView = mGradeDialog?.findViewById<TextView>(android.R.id.message)
        targetTextView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returns the data-binding id of the viewModel layout variable.
     */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initLayoutId(): Int {
        return R.layout.member_center_pay
    }

    override fun windowAnimations(): Int? {
        return R.style.Animation_COUI_Activity
    }

    override fun statusBarColor(): Int {
        return R.color.trans
    }

    /**
     * Builds and shows the rotating loading dialog and sets its tip text. It also registers this
     * activity as a window-attach listener on the dialog's decor view, so the progress animation
     * follows that window.
     */
    private fun showLoadingDialog() {
        val loadingDialog =
            COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Rotating)
                .show()
        loadingDialog.findViewById<TextView>(R.id.progress_tips)?.text = "加载中..."
        loadingDialog.run {
            window?.run {
                decorView?.run {
                    viewTreeObserver?.addOnWindowAttachListener(
                        this@MemberCenterPayActivity
                    )
                }
            }
        }
        mLoadingDialog = loadingDialog
    }

    /**
     * Plays the current loading dialog's progress animation when its window attaches;
     * onWindowDetached cancels it.
     */
    override fun onWindowAttached() {
        mLoadingDialog?.findViewById<EffectiveAnimationView>(R.id.progress)?.playAnimation()
    }

    override fun onWindowDetached() {
        mLoadingDialog?.findViewById<EffectiveAnimationView>(R.id.progress)?.cancelAnimation()
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    /**
     * Releases the bus registration and the receiver taken in initView. unregisterReceiver throws
     * if this receiver is not registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unregisterReceiver(receiver)
    }
}
