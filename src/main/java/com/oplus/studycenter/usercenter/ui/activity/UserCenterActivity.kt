/*
 * Runs the user-center screen, where a side list of entries decides which cached fragment shows in
 * the content area, and the view model drives it all through LiveData. Intent extras set one-shot
 * flags on the view model in initData and onNewIntent. The selectItem observer uses those flags up
 * by posting EventBus messages to the parent-control fragment and then clearing them. Jump
 * requests from a shared LiveData monitor go to other activities or to list entries after
 * visiting-mode and guest-mode checks. A three-step first-use guide runs account, then children
 * archives, then parent control, with each step started from the previous step's dismissal, and
 * back and home are blocked while a step shows.
 */
package com.oplus.studycenter.usercenter.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import com.binioter.guideview.Component
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.upgrade.model.UpgradeInfo
import com.oplus.messagefromparents_export.beans.MessageFromParentsExportConstants
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.ShowPrivatePolicyDialogEvent
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.base.ui.widge.wheelview.common.AppConstants
import com.oplus.studycenter.common.ext.disableHomeKey
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.common.ext.enableHomeKey
import com.oplus.studycenter.common.ext.getScreenWidth
import com.oplus.studycenter.common.ext.setImageUri
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.common.utils.LiveDataUserCenterJumpMonitor
import com.oplus.studycenter.common.utils.LiveDataUserMemberPayJumpMonitor
import com.oplus.studycenter.common.utils.NetworkUtils
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.PrivatePolicyDialogHelper
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.UpgradeAlertDialogHelper
import com.oplus.studycenter.usercenter.UserManager
import com.oplus.studycenter.usercenter.data.UpgradeEntity
import com.oplus.studycenter.usercenter.databinding.ActivityUserCenterBinding
import com.oplus.studycenter.usercenter.dialogs.UserAgreementDialog
import com.oplus.studycenter.usercenter.ui.fragment.ParentControlFragment
import com.oplus.studycenter.usercenter.util.JumpUtil
import com.oplus.studycenter.usercenter.util.UserInfoDataUtil
import com.oplus.studycenter.usercenter.viewmodel.UserCenterViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ParentVerifyManager

/**
 * 用户中心页面
 */
class UserCenterActivity : BaseActivity<ActivityUserCenterBinding, UserCenterViewModel>() {
    companion object {
        val TAG = "UserCenterActivity"

        /**
         * Intent extra that initData passes to initDefaultIndex; when the extra is absent the
         * value falls back to INDEX_ABOUT, 9.
         */
        val KEY_DEFAULT_SELECTED_INDEX = "key_default_selected_index"
        const val KEY_DEFAULT_SELECTED_ITEM_TYPE = "key_default_selected_item_type"
        val INDEX_USAGE_INFO = 4
        /**
         * The last guide step uses this as a position in viewModel.userCenterList, so that list
         * must have at least three entries and its third must be the parent-control entry.
         */
        val INDEX_PARENT_CONTROL = 2
        val INDEX_ABOUT = 9
    }

    /**
     * Holds the guide step now on screen; each step overwrites it before show, so each step's next
     * button dismisses its own step.
     */
    private var guide: Guide? = null

    /**
     * True from a guide step's onShown to its onDismiss; interceptKeyBack and defaultOpera read it
     * to swallow keys while a step is visible.
     */
    var isGuide: Boolean = false

    /**
     * 会员信息
     */
    var mUserMemberVIPInfo: UserMemberVIPInfo? = null

    override fun initLayoutId(): Int {
        return R.layout.activity_user_center
    }

    /**
     * Binds the view model to the layout's viewModel variable, so the data-binding expressions in
     * activity_user_center can read it.
     */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun statusBarColor(): Int {
        return R.color.trans
    }

    /**
     * Nothing is set up here; the side list's highlight and header text come from the observers in
     * initViewObservable.
     */
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so the two @Subscribe handlers below get no
        // MessageEvent or ShowPrivatePolicyDialogEvent posted while the activity is stopped,
        // except sticky events, which arrive on the next registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun initData() {
        // Every extra has a fallback: 0 for the first-enter tip, -1 for the dynamic index, false
        // for each into* flag, and null for the item type.
        Log.d(UserCenterViewModel.TAG, "initData ctivity")
        intent?.let {
            // A value of 1 makes the selectItem observer pass a tip argument to the
            // children-archives fragment once, then reset this to 0.
            viewModel.firstEnterUser.value = it.getIntExtra("type_children_archives_tip_jump", 0)
            viewModel.dynamicSelectIndex.value = it.getIntExtra("dynamic_select_index", -1)
            viewModel.intoAppManager = it.getBooleanExtra("into_app_manager", false)
            viewModel.intoParentVerify = it.getBooleanExtra("into_parent_verify", false)
            viewModel.intoTimeManager = it.getBooleanExtra("into_time_manager", false)
            viewModel.initDefaultIndex(it.getIntExtra(KEY_DEFAULT_SELECTED_INDEX, INDEX_ABOUT))
            // Deep links name the entry to open by its item type instead.
            viewModel.defaultSelectedItemType = it.getStringExtra(KEY_DEFAULT_SELECTED_ITEM_TYPE)
            viewModel.intoRemoteAssist = it.getBooleanExtra("into_remote_assist", false)
        }
        // Member info is requested on every creation; the mUserMemberInfo observer below takes the
        // result.
        viewModel.getMemberUserInfo()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Unlike initData, this reads only the dynamic index and the three into* flags; the
            // first-enter tip, the default index and item type, and intoRemoteAssist keep their
            // earlier values.
            viewModel.dynamicSelectIndex.value = it.getIntExtra("dynamic_select_index", -1)
            viewModel.intoAppManager = it.getBooleanExtra("into_app_manager", false)
            viewModel.intoParentVerify = it.getBooleanExtra("into_parent_verify", false)
            viewModel.intoTimeManager = it.getBooleanExtra("into_time_manager", false)
        }
        // Re-applies the item state so the fresh flags reach the selectItem observer without a new
        // activity.
        viewModel.refreshItemState()
    }

    override fun initViewObservable() {
        // onNetworkReConnectedUser监听网络发生变化.刷新数据
        LiveDataUserMemberPayJumpMonitor.mUserReceiverNetWork.observed(this) { flag: Boolean? ->
            if (flag == true) {
                viewModel.getMemberUserInfo()
            }
            Log.d(TAG, "onNetworkReConnectedUser flag:   $flag ")
        }


        LiveDataUserMemberPayJumpMonitor.mReceiverNetWork.observed(this) { flag: Boolean? ->
            if (flag == true) {
                viewModel.getMemberUserInfo()
            }
            Log.d(TAG, "onNetworkReConnected11 flag:   $flag ")
        }


        // Null results are ignored; otherwise the info is stored in the view model first and then
        // the login-dependent items are refreshed from it.
        LiveDataUserMemberPayJumpMonitor.mUserMemberInfo.observed(this) { mMemberPayLiveDataInfo ->
            Log.d(UserCenterViewModel.TAG, "getMemberPayToken  mMemberPayLiveDataInfo $mMemberPayLiveDataInfo")
            mMemberPayLiveDataInfo?.let {
                viewModel.setUserMemberVIPInfo(it)
                viewModel.refreshItemByLoginState()
            }
        }

        LiveDataUserMemberPayJumpMonitor.mMemberPayLiveData.observed(this) { mMemberPayLiveData ->
            Log.d(UserCenterViewModel.TAG, "getMemberPayToken  mMemberPayLiveData11 $mMemberPayLiveData")
            // Only error code "1001" triggers a new member-info request; any other result, or
            // null, is only logged.
            if (mMemberPayLiveData != null && mMemberPayLiveData.errCode == "1001") {
                viewModel.getMemberUserInfo()
            }
        }

        // The view model decides which fragment becomes the root in R.id.content; null values are
        // skipped.
        viewModel.toLoadFragment.observed(this) {
            it?.let { fragment ->
                loadRootFragment(R.id.content, fragment)
            }
        }

        viewModel.pendingShowFragment.observed(this) {
            it?.let { fragment ->
                showFragment(fragment)
            }
        }

        viewModel.selectItem.observed(this) {
            Log.d(TAG, "viewModel.selectItem.observed ")
            // 更新列表项的选中状态
            val itemType = it?.itemType
            // Only these seven item types move the row highlight. Any other type, such as the
            // login entry, keeps the current highlight but still swaps the fragment below.
            if (listOf(
                    JumpFragmentEntity.ITEM_TYPE_CHILDREN_ARCHIVES,
                    JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL,
                    JumpFragmentEntity.ITEM_TYPE_PROTECT_MODEL,
                    JumpFragmentEntity.ITEM_TYPE_USAGE_INFO,
                    JumpFragmentEntity.ITEM_TYPE_INFOS_AGREEMENT,
                    JumpFragmentEntity.ITEM_TYPE_INFOS_ABOUTUS,
                    JumpFragmentEntity.ITEM_TYPE_MEMBER_CENTER
                ).contains(itemType)
            ) {
                // All seven rows are cleared before the when sets one, so at most one row is ever
                // highlighted.
                binding.childInfo.isSelected = false
                binding.parentControl.isSelected = false
                binding.protectModel.isSelected = false
                binding.usageInfo.isSelected = false
                binding.infoAgreement.isSelected = false
                binding.clAboutus.isSelected = false
                binding.memberCenter.isSelected = false
                when (itemType) {
                    JumpFragmentEntity.ITEM_TYPE_CHILDREN_ARCHIVES -> binding.childInfo.isSelected =
                        true

                    JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL -> binding.parentControl.isSelected =
                        true

                    JumpFragmentEntity.ITEM_TYPE_PROTECT_MODEL -> binding.protectModel.isSelected =
                        true

                    JumpFragmentEntity.ITEM_TYPE_USAGE_INFO -> binding.usageInfo.isSelected = true
                    JumpFragmentEntity.ITEM_TYPE_INFOS_AGREEMENT -> binding.infoAgreement.isSelected =
                        true

                    JumpFragmentEntity.ITEM_TYPE_INFOS_ABOUTUS -> binding.clAboutus.isSelected =
                        true

                    JumpFragmentEntity.ITEM_TYPE_MEMBER_CENTER -> binding.memberCenter.isSelected =
                        true
                }
            }


            // Every cached fragment is hidden before the selected one is shown, so only one is
            // visible at a time; entries whose fragment reference returns null are skipped.
            for (entity in viewModel.userCenterList) {
                entity.fragment?.get()?.let { fragment ->
                    hideFragment(fragment)
                }
            }
            // The match is by localized title, not item type. With firstEnterUser 1 the fragment
            // gets the tip argument, and the reset to 0 stops later selections from passing it
            // again.
            if (it?.title == BaseApp.instance.context?.getString(R.string.children_archives)) {
                val type = viewModel.firstEnterUser.value
                if (type != null && type == 1) {
                    it?.fragment?.get()?.arguments = Bundle().apply {
                        putInt("type_children_archives_tip_jump", type)
                    }
                    viewModel.firstEnterUser.value = 0
                }
            }
            it?.let { item ->
                item.fragment?.get()?.let { fragment ->
                    showFragment(fragment)
                }
            }

            // Type 5 is posted on every selection, whatever entry was chosen.
            EventBus.getDefault().post(MessageEvent(5))

            // The sub-type is set by the jump monitor's search below when it receives
            // ITEM_TYPE_PARENT_CONTROL_APP.
            val jumpToAppManager =
                it?.itemSubType == JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL_APP
            it?.fragment?.get()?.let { fragment ->
                Log.d(TAG, "initViewObservable fragment:$fragment")
                if (fragment is ParentControlFragment) {
                    if (viewModel.intoAppManager || jumpToAppManager || viewModel.intoTimeManager) {
                        // Clearing the sub-type means selecting parent control again later does
                        // not reopen app management.
                        it?.itemSubType = ""
                        UserInfoDataUtil.putUserInfoUseCountByTimeType("app_list_count")
                        // When both the app-manager and time-manager requests are set, app
                        // management wins and the time-manager request is dropped. The sticky post
                        // still reaches the fragment if it registers after this point.
                        if (viewModel.intoAppManager || jumpToAppManager) {
                            // 通知家长控制页打开应用管理
                            EventBus.getDefault().postSticky(
                                MessageEvent(
                                    46,
                                    104
                                )
                            )
                            fragment.setInit("appManager")
                        } else if (viewModel.intoTimeManager) {
                            // 通知家长控制页打开时间管理
                            EventBus.getDefault().postSticky(
                                MessageEvent(
                                    46,
                                    103
                                )
                            )
                            fragment.setInit("timeManager")
                        }
                        // Both flags are cleared after either branch, so one intent opens a
                        // sub-page only once.
                        viewModel.intoAppManager = false
                        viewModel.intoTimeManager = false
                    }
                    if (viewModel.intoParentVerify) {
                        // Unlike the flags above, intoParentVerify is not cleared here, so this
                        // sticky event goes out each time parent control is selected while it
                        // holds true.
                        EventBus.getDefault().postSticky(
                            MessageEvent(
                                72,
                                100
                            )
                        )
                    }
                    // The remote assist deep link opens the remote protect row (code 102) once.
                    if (viewModel.intoRemoteAssist) {
                        // The flag is cleared before the post. Because the post is not sticky,
                        // only subscribers registered at that moment receive it.
                        viewModel.intoRemoteAssist = false
                        EventBus.getDefault().post(MessageEvent(72, 102))
                    }
                }
            }
        }

        viewModel.showGuide.observed(this) {
            // Posting to userInfo delays the first guide step until that view has been laid out,
            // so the highlight has real bounds.
            binding.userInfo.post { this@UserCenterActivity.showGuideUserAccount() }
        }

        viewModel.logoutLiveData.observed(this) {
            // Logout closes the page only when the network is connected; offline, the activity
            // stays open.
            if (NetworkUtils.isConnected(AppUtil.getAppContext())) {
                finish()
            }
        }

        // Null is skipped, which matters because onDestroy writes null into this shared LiveData.
        LiveDataUserCenterJumpMonitor.liveData.observe(this, Observer {
            Log.d(TAG, "LiveDataUserCenterJumpMonitor string:$it")
            if (it != null) {
                if (it == JumpFragmentEntity.ITEM_TYPE_NEWLY_MESSAGES) {
                    // Navigation runs only when jump2MessageFromParents passes all three of its
                    // checks; each failed check shows its own prompt instead.
                    if (jump2MessageFromParents()) {
                        JumpUtil.getMessageFromParentsActivityPostcard(
                            MessageFromParentsExportConstants.KEY_INDEX,
                            MessageFromParentsExportConstants.VALUE_ALL
                        )?.navigation()
                    }
                } else if (it == JumpFragmentEntity.ITEM_TYPE_PLAN_CARD) {
                    // Plan card and member jumps use the same gate: visiting mode shows the
                    // privacy dialog, guest mode opens account settings, and only a signed-in user
                    // reaches the target page.
                    if (UserManager.isInVisitingMode()) {
                        showPrivatePolicyDialog()
                        return@Observer
                    }
                    if (AccountManager.instance.isInGuestMode()) {
                        JumpUtil.startAccountSettingActivity(BaseApp.instance.context)
                        return@Observer
                    }
                    JumpUtil.startStudyPlanActivity()

                } else if (it == JumpFragmentEntity.ITEM_TYPE_MEMBER) {
                    if (UserManager.isInVisitingMode()) {
                        showPrivatePolicyDialog()
                        return@Observer
                    }
                    if (AccountManager.instance.isInGuestMode()) {
                        JumpUtil.startAccountSettingActivity(BaseApp.instance.context)
                        return@Observer
                    }
                    JumpUtil.startMemberCenterActivity(viewModel.mUserMemberVIPInfo)
                } else {
                    // Any other value is looked up in the list. ITEM_TYPE_PARENT_CONTROL_APP
                    // matches the parent-control entry and records itself as that entry's
                    // sub-type, so the selectItem observer opens app management. Any other value
                    // must equal an entry's itemType, and with no match nothing happens.
                    var targetEntity: JumpFragmentEntity? = null
                    for (entity in viewModel.userCenterList) {
                        if (entity.itemType == JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL && it == JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL_APP) {
                            entity.itemSubType = it
                            targetEntity = entity
                            break
                        } else {
                            if (entity.itemType == it) {
                                targetEntity = entity
                                break
                            }
                        }
                    }
                    targetEntity?.let { entity ->
                        viewModel.itemClick(entity.itemType)
                    }
                }
            }

        })


        // Refreshes the header from the first entry of each type; a type missing from the list
        // leaves its header views unchanged.
        viewModel.notifyUser.observed(this) { it ->
            var userAccount: JumpFragmentEntity? = null
            for (entity in viewModel.userCenterList) {
                if (entity.itemType == JumpFragmentEntity.ITEM_TYPE_LOGIN) {
                    userAccount = entity
                    break
                }
            }
            userAccount?.let {
                binding.userIcon.setImageUri(userAccount.icon, null, 0, null)
                binding.userName.text = userAccount.title
                binding.userNum.text = userAccount.desc
            }


            var childrenArchieve: JumpFragmentEntity? = null
            for (entity in viewModel.userCenterList) {
                if (entity.itemType == JumpFragmentEntity.ITEM_TYPE_CHILDREN_ARCHIVES) {
                    childrenArchieve = entity
                    break
                }
            }
            childrenArchieve?.let {
                binding.childNum.text = childrenArchieve.desc
            }
            var memberCenter: JumpFragmentEntity? = null
            for (entity in viewModel.userCenterList) {
                if (entity.itemType == JumpFragmentEntity.ITEM_TYPE_MEMBER_CENTER) {
                    memberCenter = entity
                    break
                }
            }
            memberCenter?.let {
                // A null member description keeps the previous subtitle rather than blanking it.
                memberCenter.desc?.let { it ->
                    binding.memberSubTitle.text = it
                }
            }


        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On REQUEST_VERIFY with RESULT_OK, every cached fragment is told about the successful
        // verification and hidden before the view model updates its own state.
        if (requestCode == ParentVerifyManager.REQUEST_VERIFY && resultCode == Activity.RESULT_OK) {
            for (entity in viewModel.userCenterList) {
                entity.fragment?.get()?.let { fragment ->
                    if (fragment is BaseFragment<*, *>) {
                        // Only BaseFragment instances are told about the verification, but every
                        // cached fragment is hidden.
                        fragment.verifySuccess()
                    }
                    hideFragment(fragment)
                }
            }
            // The fragments are updated and hidden first; the view model then updates its own
            // state and marks the user center as verified.
            viewModel.verifySuccess()
            viewModel.updateUserCenterVerify(true)
        }
    }

    /**
     * First guide step: dims the screen at alpha 150 and highlights userInfo with 16dp corners and
     * 9dp of vertical padding. Its dismissal starts the children-archives step.
     */
    private fun showGuideUserAccount() {
        val guideBuilder = GuideBuilder()
        guideBuilder.setTargetView(binding.userInfo).setAlpha(150).setHighTargetCorner(
            dp2px(16f)
        )
            .setHighTargetPaddingBottom(dp2px(9f))
            .setHighTargetPaddingTop(dp2px(9f))
            .setHighTargetPaddingLeft(dp2px(0f))
            .setHighTargetPaddingRight(dp2px(0f)).setAutoDismiss(true)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                    // The home key stays disabled only while the step is visible; onDismiss turns
                    // it back on before the next step's onShown turns it off again.
                    this@UserCenterActivity.disableHomeKey()
                    this@UserCenterActivity.isGuide = true
                }

                override fun onDismiss() {
                    this@UserCenterActivity.enableHomeKey()
                    this@UserCenterActivity.isGuide = false
                    showGuideChildrenArchives()
                }
            })
            .addComponent(object : Component {
                override fun getView(inflater: LayoutInflater?): View? {
                    // The component view is a vertical LinearLayout that holds the inflated guide
                    // layout at full screen width.
                    val response = (LinearLayout(this@UserCenterActivity.getActivity())).apply {
                        orientation = LinearLayout.VERTICAL
                        var guideView: View? = null
                        inflater?.let {
                            inflater.inflate(R.layout.view_guide_user_account, null)?.run {
                                // The next button dismisses the current guide, which runs
                                // onDismiss and so starts the next step.
                                this.findViewById<ImageView>(R.id.next).setOnClickListener {
                                    this@UserCenterActivity.guide?.dismiss()
                                }
                                guideView = this
                            }
                        }
                        // 创建一个宽度跟屏幕一样的参数对象
                        val lp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        lp.width = this@UserCenterActivity.getScreenWidth()
                        this@apply.addView(guideView, lp)
                    }
                    return response
                }

                override fun getAnchor(): Int {
                    // 相对引导视图的锚点
                    return 4
                }

                override fun getFitPosition(): Int {
                    return 16
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 16
                }
            }).apply {
                // The guide field is replaced before show, so the next button acts on this step's
                // guide.
                guide = createGuide()
            }
        guide?.show(this.getActivity())

    }

    /**
     * Second guide step, built like the first but highlighting childInfo; its dismissal starts the
     * parent-control step.
     */
    private fun showGuideChildrenArchives() {
        val guideBuilder = GuideBuilder()
        guideBuilder.setTargetView(binding.childInfo).setAlpha(150).setHighTargetCorner(
            dp2px(16f)
        )
            .setHighTargetPaddingBottom(dp2px(9f))
            .setHighTargetPaddingTop(dp2px(9f))
            .setHighTargetPaddingLeft(dp2px(0f))
            .setHighTargetPaddingRight(dp2px(0f)).setAutoDismiss(true)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                    this@UserCenterActivity.disableHomeKey()
                    this@UserCenterActivity.isGuide = true

                }

                override fun onDismiss() {
                    this@UserCenterActivity.enableHomeKey()
                    this@UserCenterActivity.isGuide = false
                    showGuideParentControl()
                }
            })
            .addComponent(object : Component {
                override fun getView(inflater: LayoutInflater?): View? {
                    val response = (LinearLayout(this@UserCenterActivity.getActivity())).apply {
                        orientation = LinearLayout.VERTICAL
                        var guideView: View? = null
                        inflater?.let {
                            inflater.inflate(R.layout.view_guide_children_archives, null)?.run {
                                this.findViewById<ImageView>(R.id.next).setOnClickListener {
                                    this@UserCenterActivity.guide?.dismiss()
                                }
                                guideView = this
                            }
                        }
                        // 创建一个宽度跟屏幕一样的参数对象
                        val lp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        lp.width = this@UserCenterActivity.getScreenWidth()
                        this@apply.addView(guideView, lp)
                    }
                    return response
                }

                override fun getAnchor(): Int {
                    // 相对引导视图的锚点
                    return 4
                }

                override fun getFitPosition(): Int {
                    return 16
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 16
                }
            }).apply {
                guide = createGuide()
            }
        guide?.show(this.getActivity())


    }

    /**
     * Last guide step, highlighting parentControl; instead of chaining on, its dismissal selects
     * the list entry at INDEX_PARENT_CONTROL.
     */
    private fun showGuideParentControl() {
        val guideBuilder = GuideBuilder()
        guideBuilder.setTargetView(binding.parentControl).setAlpha(150).setHighTargetCorner(
            dp2px(16f)
        )
            .setHighTargetPaddingBottom(dp2px(9f))
            .setHighTargetPaddingTop(dp2px(9f))
            .setHighTargetPaddingLeft(dp2px(0f))
            .setHighTargetPaddingRight(dp2px(0f)).setAutoDismiss(true)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                    this@UserCenterActivity.disableHomeKey()
                    this@UserCenterActivity.isGuide = true

                }

                override fun onDismiss() {
                    this@UserCenterActivity.enableHomeKey()
                    this@UserCenterActivity.isGuide = false
                    // Fails with an index error if userCenterList has fewer than three entries.
                    viewModel.itemClick(viewModel.userCenterList[INDEX_PARENT_CONTROL].itemType)

                }
            })
            .addComponent(object : Component {
                override fun getView(inflater: LayoutInflater?): View? {
                    val response = (LinearLayout(this@UserCenterActivity.getActivity())).apply {
                        orientation = LinearLayout.VERTICAL
                        var guideView: View? = null
                        inflater?.let {
                            inflater.inflate(R.layout.view_guide_parent_control, null)?.run {
                                this.findViewById<ImageView>(R.id.next).setOnClickListener {
                                    this@UserCenterActivity.guide?.dismiss()
                                }
                                guideView = this
                            }
                        }
                        // 创建一个宽度跟屏幕一样的参数对象
                        val lp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        lp.width = this@UserCenterActivity.getScreenWidth()
                        this@apply.addView(guideView, lp)
                    }
                    return response
                }

                override fun getAnchor(): Int {
                    // 相对引导视图的锚点
                    return 4
                }

                override fun getFitPosition(): Int {
                    return 16
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 16
                }
            }).apply {
                guide = createGuide()
            }
        guide?.show(this.getActivity())


    }

    override fun interceptKeyBack(): Boolean {
        // While a guide step is showing, back is intercepted so it cannot leave the page
        // mid-guide.
        return isGuide
    }

    override fun defaultOpera(activity: Activity, keyCode: Int, event: KeyEvent) {
        // The base handling of the key runs only when no guide step is showing.
        if (!isGuide) {
            super.defaultOpera(activity, keyCode, event)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPrivatePolicyDialogEvent(event: ShowPrivatePolicyDialogEvent) {
        // Same dialog and callback as showPrivatePolicyDialog, so pressing back in the dialog
        // finishes this activity.
        PrivatePolicyDialogHelper.instance.showPrivatePolicyDialog(this, AppConstants.MODE_VISITING, dialogCallback)
    }

    /**
     * The account page's headers open their menu pages: parent protect (90), health protect (91), usage detail (92);
     * a newer version the upgrade page's check found (80) shows in the upgrade dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            // The upgrade dialog shows only when src is an UpgradeEntity whose src is an
            // UpgradeInfo; any other shape, and any unlisted event type, is ignored.
            80 -> ((event.src as? UpgradeEntity)?.src as? UpgradeInfo)?.let {
                UpgradeAlertDialogHelper.instance.showUpgradeDialog(this, it, null, false, upgradeCallback)
            }
            90 -> viewModel.itemClick(JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL)
            91 -> viewModel.itemClick(JumpFragmentEntity.ITEM_TYPE_PROTECT_MODEL)
            92 -> viewModel.itemClick(JumpFragmentEntity.ITEM_TYPE_USAGE_INFO)
        }
    }

    /** The dialog closes itself; downloading and installing are the upgrade SDK's tasks, which are not in the build. */
    private val upgradeCallback = object : UpgradeAlertDialogHelper.ICallBack {
        override fun onCancelClick(buttonText: String) {}
        override fun onQuitClick(isShowJump: Boolean?, buttonText: String) {}
        // The trailing let {} turns Log.d's Int result into Unit to fit the interface method.
        override fun onDownloadClick(buttonText: String) = Log.d(TAG, "download: $buttonText").let {}
        override fun onInstallClick(buttonText: String) = Log.d(TAG, "install: $buttonText").let {}
    }

    /**
     * Shared by both privacy-dialog paths; only back acts, finishing the activity, while positive
     * and negative leave it as is.
     */
    private val dialogCallback = object : UserAgreementDialog.ICallback {
        override fun onPositiveClicked(mode: Int) {
        }

        override fun onNegativeClicked(mode: Int) {
        }

        override fun onBackClicked(mode: Int) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing observers and setting null stops the last jump from replaying, since LiveData
        // hands its latest value to any new observer of this shared monitor.
        LiveDataUserCenterJumpMonitor.liveData.removeObservers(this)
        LiveDataUserCenterJumpMonitor.liveData.value = null
    }

    /**
     * 跳转家长留言前的拦截检查
     */
    fun jump2MessageFromParents(): Boolean {
        // The checks run in a fixed order: visiting mode first, then network, then guest mode, and
        // the result is true only when all three pass.
        if (UserManager.isInVisitingMode()) {
            showPrivatePolicyDialog()
            return false
        }
        if (!NetworkUtils.isConnected(this)) {
            // Offline, the user only sees a short toast and stays on this page.
            Toast.makeText(this, resources.getText(R.string.title_net_error_tip), Toast.LENGTH_SHORT)
                .show()
            return false

        }
        // 没有登录
        if (AccountManager.instance.isInGuestMode()) {
            // Guest mode shows the login prompt built by showNotLoginTipDialog instead of
            // navigating.
            val tip = resources.getString(R.string.message_from_parents_login_tip_content)
            showNotLoginTipDialog(tip)
            return false
        }
        return true

    }

    /**
     * 显示隐私协议弹窗
     */
    private fun showPrivatePolicyDialog() {
        PrivatePolicyDialogHelper.instance.showPrivatePolicyDialog(
            this,
            AppConstants.MODE_VISITING, dialogCallback
        )
    }

    private fun showNotLoginTipDialog(tip: String) {
        val builder = COUIAlertDialogBuilder(this)
        builder.setTitle(resources.getString(R.string.knowledge_textbook_reading_dialog_login_title))
        builder.setMessage(tip)
        // Negative only dismisses; positive dismisses first and then opens account settings from
        // this activity.
        builder.setNegativeButton(resources.getString(R.string.knowledge_textbook_reading_dialog_login_negative), { dialog, _ ->
            dialog.dismiss()
        })
        builder.setPositiveButton(resources.getString(R.string.knowledge_textbook_reading_dialog_login_positive), { dialog, _ ->
            dialog.dismiss()
            JumpUtil.startAccountSettingActivity(this)
        })
        builder.show()
    }
}
