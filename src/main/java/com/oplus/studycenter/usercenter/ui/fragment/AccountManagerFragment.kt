/*
 * Shows the user-center account screen: the current child's profile and grade, a VIP button,
 * on/off states for the parent-guard and health-guard features, usage figures and a weekly bar
 * chart. Data arrives through LiveData observers on AccountManagerViewModel, and each observer
 * passes it to a private update method that only writes into the binding. Header clicks log a
 * report event and post a MessageEvent on the default EventBus. Other buttons open the grade
 * dialog, the member center, or a child-archives fragment, which may first require parent
 * verification. After layout, and whenever the fragment is shown again, the usage block is resized
 * to fill the rest of the screen and scroll overscroll is switched on or off to match.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.account.dialog.grade.GradeChooseDialog
import com.oplus.studycenter.account.manager.AccountManager
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.GlobalConfigManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.hiddenSoftKeyboard
import com.oplus.studycenter.common.obus.ReportButtonEnum
import com.oplus.studycenter.common.obus.ReportManager
import com.oplus.studycenter.common.obus.ReportModuleEnum
import com.oplus.studycenter.common.obus.ReportPageEnum
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.StudyIndexGradeDTO
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentAccountManagerBinding
import com.oplus.studycenter.usercenter.ext.GradeExt
import com.oplus.studycenter.usercenter.ui.widge.UsageInfoBarChartMarkerView
import com.oplus.studycenter.usercenter.util.JumpUtil
import com.oplus.studycenter.usercenter.viewmodel.AccountManagerViewModel
import com.oplus.studycenter.usercenter.viewmodel.entity.UsageStats
import kotlin.math.max
import me.jessyan.autosize.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent
import unnamed.ParentVerifyManager

class AccountManagerFragment :
    BaseFragment<FragmentAccountManagerBinding, AccountManagerViewModel>() {

    companion object {
        private const val TAG = "AccountManagerFragment.domestic"
        /**
         * Builds a new, argument-free instance on every call, so no state is carried between
         * instances.
         */
        fun getInstance(): AccountManagerFragment {
            return AccountManagerFragment()
        }
    }

    // 注入管理类
    private val accountManager: AccountManager by KoinJavaComponent.inject(AccountManager::class.java)
    /**
     * Like accountManager, these are resolved lazily from Koin on first access, so nothing is
     * looked up until a click or binding step needs it.
     */
    private val childrenManager: ChildrenManager by KoinJavaComponent.inject(ChildrenManager::class.java)
    private val userModeManager: UserModeManager by KoinJavaComponent.inject(UserModeManager::class.java)
    private val globalConfigManager: GlobalConfigManager by KoinJavaComponent.inject(GlobalConfigManager::class.java)

    override fun initLayoutId(): Int = R.layout.fragment_account_manager

    override fun initVariableId(): Int = BR.viewModel

    /**
     * getViewModel() resolves the ViewModel through Koin with this fragment as the owner, so the
     * base class binds it to BR.viewModel in the layout.
     */
    override fun initViewModel(): AccountManagerViewModel {
        return getViewModel()
    }

    /**
     * Fills the header once from the current child, attaches the chart marker and wires every
     * click listener. Later header changes come from childrenInfoLiveData in initViewObservable,
     * which calls the same initUserInfo.
     */
    override fun initView(savedInstanceState: Bundle?) {
        Log.d(TAG, "initView")
        
        // 初始化用户信息
        initUserInfo(childrenManager.getCurrentChild())
        
        // 设置使用信息图表的点击标记
        val markerView = UsageInfoBarChartMarkerView(requireActivity(), 1)
        // The marker needs the chart reference to position itself, and it must be set on the chart
        // before taps can display it.
        markerView.setChartView(binding.barChart)
        binding.barChart.marker = markerView
        
        // 延迟执行高度调整，确保布局已经完成
        binding.root.post {
            // measuredHeight is 0 until the first measure pass has run. Posting defers the height
            // math until the pending layout has been measured, so calculateTopContentHeight sees
            // real sizes.
            adjustUsageInfoHeight()
        }
        // 点击各区域标题：上报点击并发送跳转事件
        binding.llParentProtectHeader.setOnClickListener {
            ReportManager.reportClickEvent(
                pageId = ReportPageEnum.PG_SETTING.pageId,
                moduleId = ReportModuleEnum.USER_CENTER.moduleId,
                buttonId = ReportButtonEnum.USER_CENTER_PARENT_PROTECT_TO_SET.buttonId,
            )
            // The event carries only its code and no payload. This fragment does not navigate by
            // itself, and the two listeners below follow the same report-then-post pattern with
            // their own codes.
            EventBus.getDefault().post(MessageEvent(90))
        }
        binding.llHealthProtectHeader.setOnClickListener {
            ReportManager.reportClickEvent(
                pageId = ReportPageEnum.PG_SETTING.pageId,
                moduleId = ReportModuleEnum.USER_CENTER.moduleId,
                buttonId = ReportButtonEnum.USER_CENTER_HEALTH_PROTECT_TO_SET.buttonId,
            )
            EventBus.getDefault().post(MessageEvent(91))
        }
        binding.llUsageInfo.setOnClickListener {
            ReportManager.reportClickEvent(
                pageId = ReportPageEnum.PG_SETTING.pageId,
                moduleId = ReportModuleEnum.USER_CENTER.moduleId,
                buttonId = ReportButtonEnum.USER_CENTER_USAGE_DETAIL_MORE.buttonId,
            )
            EventBus.getDefault().post(MessageEvent(92))
        }
        binding.llGradeWrapper.setOnClickListener {
            // A null activity means the fragment is not attached, so the click is ignored rather
            // than showing a dialog with no host.
            val activity = appCompatActivity ?: return@setOnClickListener
            // If there is no current child or its grade is null, the dialog is never shown,
            // because it needs a starting grade to preselect.
            val currentGrade =
                childrenManager.getCurrentChild()?.grade?.toInt() ?: return@setOnClickListener
            GradeChooseDialog().show(
                activity,
                currentGrade,
                object : GradeChooseDialog.OnClickListener {
                    override fun onDismiss() {
                    }

                    // rangeRelation may be null, and it is still posted as the event payload.
                    // gradeCal is read only for the log.
                    override fun onConfirm(rangeRelation: StudyIndexGradeDTO.RangeRelationDTO?) {
                        Log.d(TAG, "onConfirm : ${rangeRelation?.gradeCal}")
                        EventBus.getDefault()
                            .post(MessageEvent(14, rangeRelation))
                    }
                })
        }
        binding.btnChangeChild.setOnClickListener {
            // Logged-out users are sent to account settings first. The app-level context is used,
            // so the launch does not depend on this fragment's activity.
            if (!accountManager.isLoggedIn()) {
                JumpUtil.startAccountSettingActivity(BaseApp.getInstance().context)
                return@setOnClickListener
            }
            // When verification is required, toVerify decides the path. If it returns false, the
            // archives fragment opens at once. If it returns true, the fragment is added only
            // later by onActivityResult, after REQUEST_VERIFY comes back with RESULT_OK.
            if (globalConfigManager.currentChildParentVerify) {
                val toVerify = ParentVerifyManager.getInstance().toVerify(this)
                if (!toVerify) {
                        // The ARouter result is cast straight to Fragment and added, not replaced,
                        // into sub_content, layering it over this screen. The same build-and-add
                        // sequence appears in the else branch and in onActivityResult.
                        val content = ARouter.getInstance().build("/userCenter/ChildrenArchivesFragment")
                            .withString(
                                ChildrenArchivesEditFragment.KEY_CHILDREN_TYPE,
                                ChildrenArchivesEditFragment.KEY_TYPE_EDIT
                            )
                            .navigation() as Fragment
                        childFragmentManager.beginTransaction()
                            .add(R.id.sub_content, content)
                            .commit()
                }
            } else {
                    val content = ARouter.getInstance().build("/userCenter/ChildrenArchivesFragment")
                        .withString(
                            ChildrenArchivesEditFragment.KEY_CHILDREN_TYPE,
                            ChildrenArchivesEditFragment.KEY_TYPE_EDIT
                        )
                        .navigation() as Fragment
                    childFragmentManager.beginTransaction()
                        .add(R.id.sub_content, content)
                        .commit()
            }
        }
        binding.btnVip.setOnClickListener {
            // With no member info the click does nothing, so the member center always receives a
            // non-null user.
            val userInfo = accountManager.getCurrentUserMember() ?: return@setOnClickListener
            JumpUtil.startMemberCenterActivity(userInfo)
        }
    }

    /**
     * Only the item labels are set here. The check icons and label colors stay as laid out until
     * the protect-status observers call the update methods below.
     */
    override fun initData() {
        // 初始化监护模式卡片数据
        binding.itemParentTimeControl.tvItemName.text = "时长管控"
        binding.itemParentAppManager.tvItemName.text = "应用管理"
        binding.itemParentRemoteAssist.tvItemName.text = "远程守护"
        binding.itemParentAppDownload.tvItemName.text = "应用下载管控"
        
        // 初始化健康模式卡片数据
        binding.itemHealthPosture.tvItemName.text = "坐姿提醒"
        binding.itemHealthDistance.tvItemName.text = "距离提醒"
        binding.itemHealthBlink.tvItemName.text = "暗光提醒"
        binding.itemHealthEyeProtect.tvItemName.text = "护眼模式"
        binding.itemHealthRelax.tvItemName.text = "舒眠模式"
        binding.itemHealthSedentary.tvItemName.text = "久坐提醒"
    }

    override fun initViewObservable() {
        // 添加数据观察者
        viewModel.childrenInfoLiveData.observed(this) { 
            initUserInfo(it)
        }

        viewModel.userMemberVIPInfoLiveData.observed(this) { 
            // Guest mode wins over VIP data, so a guest always sees the "去开通" label. For a
            // signed-in user, vip == null is treated the same as false.
            binding.btnVip.text = if (userModeManager.isInGuestMode()) {
                "去开通"
            } else if (it?.vip == true) {
                "去查看"
            } else {
                "去开通"
            }
        }
        
        viewModel.userMemberVIPContentLiveData.observed(this) {
            // GONE removes the member block from layout, and the sizing code skips it by checking
            // VISIBLE. Because the block's height changes, the usage area is resized again after
            // the next layout.
            if (it.isNullOrEmpty()) {
                binding.llMemberContent.visibility = View.GONE
            } else {
                binding.llMemberContent.visibility = View.VISIBLE
                binding.tvMemberContent.text = it
            }
            // 延迟执行高度调整，确保布局已经完成
            binding.root.post {
                adjustUsageInfoHeight()
            }
        }
        
        // 家长守护模式状态观察
        viewModel.parentProtectStatusLiveData.observed(this) { protectStatus ->
            protectStatus?.let {
                // A null status is ignored, so the previous icons and red dot stay on screen until
                // a non-null value arrives.
                updateParentProtectStatus(
                    it.timeControl,
                    it.appManager,
                    it.remoteAssist,
                    it.appDownload
                )
            }
        }
        
        // 健康守护模式状态观察
        viewModel.healthProtectStatusLiveData.observed(this) { healthStatus ->
            healthStatus?.let {
                updateHealthProtectStatus(
                    it.posture,
                    it.distance,
                    it.blink,
                    it.eyeProtect,
                    it.relax,
                    it.sedentary
                )
            }
        }
        
        // 使用信息观察
        viewModel.usageStatsLiveData.observed (this) { usageStats ->
            usageStats?.let {
                updateUsageStats(it)
            }
        }
        viewModel.weeklyChartData.observed(this) {
            // Only the first series of the weekly data is drawn. A null or empty list is drawn as
            // an empty chart rather than being skipped.
            binding.barChart.setUsageInfoOfBar(it?.firstOrNull() ?: arrayListOf())
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initUserInfo(child: ChildrenArchivesEntity?) {
        // The grade row's visibility is applied before any early return, so it tracks guest mode
        // even when no activity or child is available.
        if (userModeManager.isInGuestMode()) {
            binding.llGradeWrapper.visibility = View.GONE
        } else {
            binding.llGradeWrapper.visibility = View.VISIBLE
        }
        // Without an attached activity, neither the avatar nor any text is touched.
        val activity = appCompatActivity ?: return
        val ivUserHeader = binding.ivUserHeader
        // The avatar is loaded even for a null child, leaving it to ChildrenManager to decide what
        // to show. Every text change below needs a non-null child.
        childrenManager.loadChildAvatar(activity, child, ivUserHeader)
        child?.let {
            // Each guest-mode branch swaps in a login prompt: the title, the UID line, the button
            // text, its drawable color and its text color. A signed-in user gets the child's name,
            // "UID: <cid>" and the "切换" style.
            binding.tvUserName.text = if (userModeManager.isInGuestMode()) {
                BaseApp.getInstance().context?.getString(R.string.login)
            } else {
                it.name
            }
            binding.tvUserUid.text = if (userModeManager.isInGuestMode()) {
                BaseApp.getInstance().context?.getString(R.string.need_login)
            } else {
                "UID: ${it.cid}"
            }
            binding.btnChangeChild.text = if (userModeManager.isInGuestMode()) {
                "登录"
            } else {
                "切换"
            }
            binding.btnChangeChild.drawableColor = if (userModeManager.isInGuestMode()) {
                activity.getColor(R.color.sc_0066ff)
            } else {
                Color.parseColor("#14000000")
            }
            binding.btnChangeChild.setTextColor(
                if (userModeManager.isInGuestMode()) activity.getColor(R.color.white) else Color.parseColor(
                    "#E5000000"
                )
            )
            // The grade string is converted to Int and mapped to a display name. With a null grade
            // the previous label stays.
            it.grade?.apply {
                val gradeName = GradeExt.getGradeNameByGrade(this.toInt())
                binding.activityMainTvGrade.text = gradeName
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On hiding, the keyboard is closed for the focused view, or for this fragment's root if
        // nothing has focus. On showing, the three ViewModel refreshes are requested and the
        // height is recomputed after layout, because the member block may have changed while
        // hidden.
        if (hidden) {
            //隐藏键盘
            val currentFocus = appCompatActivity?.currentFocus ?: view
            currentFocus?.let {
                context?.hiddenSoftKeyboard(it)
            }
        } else {
            // 当Fragment显示时刷新家长守护状态
            viewModel.refreshParentProtectStatus()
            // 当Fragment显示时刷新健康守护状态
            viewModel.refreshHealthProtectStatus()
            // 当Fragment显示时刷新使用信息
            viewModel.refreshUsageStats()
            
            // 延迟执行高度调整，确保布局已经完成
            binding.root.post {
                adjustUsageInfoHeight()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode = $requestCode, resultCode = $resultCode, data = $data")
        // This is the return path of the verification started in the change-child click. Any other
        // request code, or any result other than RESULT_OK, does nothing.
        if (requestCode == ParentVerifyManager.REQUEST_VERIFY) {
            if (resultCode == Activity.RESULT_OK) {
                val content = ARouter.getInstance().build("/userCenter/ChildrenArchivesFragment")
                    .withString(
                        ChildrenArchivesEditFragment.KEY_CHILDREN_TYPE,
                        ChildrenArchivesEditFragment.KEY_TYPE_EDIT
                    )
                    .navigation() as Fragment
                childFragmentManager.beginTransaction()
                    .add(R.id.sub_content, content)
                    .commit()
            }
        }
    }
    
    /**
     * 更新使用信息状态
     */
    private fun updateUsageStats(usageStats: UsageStats) {
        // 更新三个标签的数据，没有数据时显示"-"
        binding.tvConsecutiveDays.text = if (usageStats.consecutiveDays > 0) {
            "${usageStats.consecutiveDays}天"
        } else {
            "-"
        }
        // The average is gated on consecutiveDays, not on its own value. For example,
        // consecutiveDays = 0 shows "-" in both fields, while 5 shows "5天" and the average text.
        binding.tvAverageDailyUsage.text = if (usageStats.consecutiveDays > 0) {
            usageStats.averageDailyUsage
        } else {
            "-"
        }
        // Today and week usage are always shown as given, with no "-" fallback.
        binding.tvTodayUsage.text = usageStats.todayUsage
        binding.tvWeekUsage.text = usageStats.weekUsage
    }
    
    /**
     * 更新家长守护模式状态
     */
    private fun updateParentProtectStatus(
        timeControl: Boolean,
        appManager: Boolean,
        remoteAssist: Boolean,
        appDownload: Boolean
    ) {
        // 更新时长管控
        binding.itemParentTimeControl.ivCheckIcon.visibility = if (timeControl) View.VISIBLE else View.INVISIBLE
        // Each item uses two fixed ARGB label colors, one for on and one for off. INVISIBLE keeps
        // the check icon's space, so labels do not shift when the state toggles.
        binding.itemParentTimeControl.tvItemName.setTextColor(if (timeControl) Color.parseColor("#E5000000") else Color.parseColor("#42000000"))
        
        // 更新应用管理
        binding.itemParentAppManager.ivCheckIcon.visibility = if (appManager) View.VISIBLE else View.INVISIBLE
        binding.itemParentAppManager.tvItemName.setTextColor(if (appManager) Color.parseColor("#E5000000") else Color.parseColor("#42000000"))
        
        // 更新远程守护
        binding.itemParentRemoteAssist.ivCheckIcon.visibility = if (remoteAssist) View.VISIBLE else View.INVISIBLE
        binding.itemParentRemoteAssist.tvItemName.setTextColor(if (remoteAssist) Color.parseColor("#E5000000") else Color.parseColor("#42000000"))
        
        // 更新应用下载管控
        binding.itemParentAppDownload.ivCheckIcon.visibility = if (appDownload) View.VISIBLE else View.INVISIBLE
        binding.itemParentAppDownload.tvItemName.setTextColor(if (appDownload) Color.parseColor("#E5000000") else Color.parseColor("#42000000"))
        
        // 如果四个值全部为开为true，则隐藏红点，否则显示
        val allEnabled = timeControl && appManager && remoteAssist && appDownload
        // The red dot is shown as soon as any one of the four features is off. For example, (true,
        // true, false, true) shows it.
        binding.redDotParentProtect.visibility = if (allEnabled) View.GONE else View.VISIBLE
    }
    
    /**
     * 更新健康守护模式状态
     */
    private fun updateHealthProtectStatus(
        posture: Boolean,
        distance: Boolean,
        blink: Boolean,
        eyeProtect: Boolean,
        relax: Boolean,
        sedentary: Boolean
    ) {
        // 更新坐姿提醒
        binding.itemHealthPosture.ivCheckIcon.visibility = if (posture) View.VISIBLE else View.INVISIBLE
        binding.itemHealthPosture.tvItemName.setTextColor(if (posture) Color.parseColor("#E5000000") else Color.parseColor("#42000000"))
        
        // 更新距离提醒
        binding.itemHealthDistance.ivCheckIcon.visibility = if (distance) View.VISIBLE else View.INVISIBLE
        binding.itemHealthDistance.tvItemName.setTextColor(if (distance) Color.parseColor("#E5000000") else Color.parseColor("#42000000"))
        
        // 更新暗光提醒
        binding.itemHealthBlink.ivCheckIcon.visibility = if (blink) View.VISIBLE else View.INVISIBLE
        binding.itemHealthBlink.tvItemName.setTextColor(if (blink) Color.parseColor("#E5000000") else Color.parseColor("#42000000"))
        
        // 更新护眼模式
        binding.itemHealthEyeProtect.ivCheckIcon.visibility = if (eyeProtect) View.VISIBLE else View.INVISIBLE
        binding.itemHealthEyeProtect.tvItemName.setTextColor(if (eyeProtect) Color.parseColor("#E5000000") else Color.parseColor("#42000000"))
        
        // 更新舒眠模式
        binding.itemHealthRelax.ivCheckIcon.visibility = if (relax) View.VISIBLE else View.INVISIBLE
        binding.itemHealthRelax.tvItemName.setTextColor(if (relax) Color.parseColor("#E5000000") else Color.parseColor("#42000000"))
        
        // 更新久坐提醒
        binding.itemHealthSedentary.ivCheckIcon.visibility = if (sedentary) View.VISIBLE else View.INVISIBLE
        binding.itemHealthSedentary.tvItemName.setTextColor(if (sedentary) Color.parseColor("#E5000000") else Color.parseColor("#42000000"))
        
        // 如果6个值全部为开为true，则隐藏红点，否则显示
        val allEnabled = posture && distance && blink && eyeProtect && relax && sedentary
        // This works like the parent card's red dot: the dot disappears only when all six health
        // features are true.
        binding.redDotHealthProtect.visibility = if (allEnabled) View.GONE else View.VISIBLE
    }
    
    /**
     * 调整使用信息区域高度：占据屏幕剩余空间，且不低于最小高度
     */
    private fun adjustUsageInfoHeight() {
        // Any failure is logged and swallowed, so the container keeps its previous height and
        // overscroll mode.
        try {
            val usageInfoContainer = binding.llUsageInfoContainer
            val displayMetrics = resources.displayMetrics
            
            // 1. 获取屏幕总高度和状态栏高度
            val screenHeight = displayMetrics.heightPixels
            // The status bar is subtracted because the fragment's space starts below it.
            // heightPixels comes from the resources' display metrics and may differ from the
            // physical screen height.
            val statusBarHeight = ScreenUtils.getStatusBarHeight()
            // Worked example: screen 2400, status bar 100, top content 1500 gives 800 remaining.
            // The minimum at density 3 is 1032, so the target is 1032. With top content 1000, the
            // remaining 1300 wins instead.
            val availableHeight = screenHeight - statusBarHeight
            
            // 2. 计算 AccountManagerFragment 所有上层元素的总高度（除了使用信息区域）
            val topTotalHeight = calculateTopContentHeight()
            
            // 3. 计算剩余空间：屏幕高度 - 状态栏高度 - 上层元素高度
            val remainingHeight = availableHeight - topTotalHeight
            
            // 4. 确保使用信息区域有最小高度（344dp）
            val minHeight = dp2px(344f)
            
            // 5. 目标高度 = max(剩余空间, 最小高度)
            val targetHeight = max(remainingHeight, minHeight)

            Log.d(
                TAG, "adjustUsageInfoHeight: screenHeight=$screenHeight, statusBarHeight=$statusBarHeight, availableHeight=$availableHeight, " +
                        "topContentHeight=$topTotalHeight, remainingHeight=$remainingHeight, minHeight=$minHeight, targetHeight=$targetHeight"
            )

            val layoutParams = usageInfoContainer.layoutParams
            // Reassigning layoutParams makes the view request a new layout, so the new height
            // takes effect. Changing the height field alone would not.
            layoutParams.height = targetHeight
            usageInfoContainer.layoutParams = layoutParams
            
            // 控制 scrollView 的 overScroll 模式
            controlScrollViewOverScroll(topTotalHeight, targetHeight)
            
        } catch (e: Exception) {
            Log.e(TAG, "adjustUsageInfoHeight error", e)
        }
    }
    
    /**
     * 控制 scrollView 的 overScroll 模式
     * 当 scrollView 内部元素总高度不超过 scrollView 可用高度时，禁用 overScroll
     */
    private fun controlScrollViewOverScroll(topTotalHeight: Int, targetHeight: Int) {
        try {
            // The decision uses the height just assigned by adjustUsageInfoHeight, passed in as
            // targetHeight, not a re-measured one, because the new layout may not have run yet.
            val scrollView = binding.scrollView
            
            // 计算当前所有 scrollView 内部元素的总高度
            val scrollContentTotalHeight = calculateScrollContentTotalHeight(targetHeight)
            
            // 获取 scrollView 的可用高度
            val displayMetrics = resources.displayMetrics
            val screenHeight = displayMetrics.heightPixels
            val statusBarHeight = ScreenUtils.getStatusBarHeight()
            val titleBarHeight = binding.rlTitleBar.measuredHeight
            // The title bar is subtracted here because calculateScrollContentTotalHeight, unlike
            // calculateTopContentHeight, does not count it.
            val scrollViewAvailableHeight = screenHeight - statusBarHeight - titleBarHeight
            
            // 如果内容总高度小于等于可用高度，禁用 overScroll
            if (scrollContentTotalHeight <= scrollViewAvailableHeight) {
                // Example: content 1900 and available 2000 disable overscroll; content 2100
                // enables it. Equal heights also count as fitting.
                scrollView.overScrollMode = View.OVER_SCROLL_NEVER
                Log.d(TAG, "controlScrollViewOverScroll: 不需要滚动，禁用overScroll (内容高度=$scrollContentTotalHeight <= 可用高度=$scrollViewAvailableHeight)")
            } else {
                scrollView.overScrollMode = View.OVER_SCROLL_ALWAYS
                Log.d(TAG, "controlScrollViewOverScroll: 需要滚动，启用overScroll (内容高度=$scrollContentTotalHeight > 可用高度=$scrollViewAvailableHeight)")
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "controlScrollViewOverScroll error", e)
        }
    }
    
    /**
     * 计算所有 scrollView 内部元素的总高度
     * @param usageInfoHeight 使用信息区域的高度
     * @return scrollView 内部元素的总高度
     */
    private fun calculateScrollContentTotalHeight(usageInfoHeight: Int): Int {
        // Sums the measured blocks inside the scroll view plus the given usage height. Blocks
        // whose layoutParams are not MarginLayoutParams add no margin, and only top margins are
        // counted except for the usage container.
        var totalHeight = 0
        
        // 用户信息区域
        totalHeight += binding.clUserInfo.measuredHeight
        // 添加布局的 margin
        val userInfoParams = binding.clUserInfo.layoutParams as? android.view.ViewGroup.MarginLayoutParams
        userInfoParams?.let {
            totalHeight += it.topMargin
        }
        
        // VIP区域 - 根据实际显示状态计算
        if (binding.llMemberContent.visibility == View.VISIBLE) {
            // The member block counts only when VISIBLE. GONE takes no layout space, so adding its
            // stale measuredHeight would overstate the content.
            totalHeight += binding.llMemberContent.measuredHeight
            val memberContentParams = binding.llMemberContent.layoutParams as? android.view.ViewGroup.MarginLayoutParams
            memberContentParams?.let {
                totalHeight += it.topMargin
            }
        }
        
        // 儿童守护区域
        totalHeight += binding.llGuardArea.measuredHeight
        val guardAreaParams = binding.llGuardArea.layoutParams as? android.view.ViewGroup.MarginLayoutParams
        guardAreaParams?.let {
            totalHeight += it.topMargin
        }
        
        // 使用信息区域
        totalHeight += usageInfoHeight
        // 添加布局的 margin
        val usageInfoParams = binding.llUsageInfoContainer.layoutParams as? android.view.ViewGroup.MarginLayoutParams
        usageInfoParams?.let {
            // The usage container adds both of its margins, matching what
            // calculateTopContentHeight reserves, so the two sums agree on everything except the
            // title bar.
            totalHeight += it.topMargin + it.bottomMargin
        }
        
        return totalHeight
    }
    
    
    
    /**
     * 计算标题栏及 scrollView 内所有上层元素的总高度（除了使用信息区域）
     * @return 上层元素的总高度
     */
    private fun calculateTopContentHeight(): Int {
        var totalHeight = 0
        // Unlike the scroll sum, this total starts with the title bar, because
        // adjustUsageInfoHeight subtracts it from the full screen height minus the status bar.
        totalHeight += binding.rlTitleBar.measuredHeight + 0
        // 用户信息区域
        totalHeight += binding.clUserInfo.measuredHeight
        // 添加 ConstraintLayout 的 margin
        val userInfoParams = binding.clUserInfo.layoutParams as? android.view.ViewGroup.MarginLayoutParams
        userInfoParams?.let {
            totalHeight += it.topMargin
        }
        
        // VIP区域 - 根据实际显示状态计算

        if (binding.llMemberContent.visibility == View.VISIBLE) {
            // The visibility rule here matches calculateScrollContentTotalHeight, so the member
            // block's space is counted the same way in both sums.
            totalHeight += binding.llMemberContent.measuredHeight
            val memberContentParams = binding.llMemberContent.layoutParams as? android.view.ViewGroup.MarginLayoutParams
            memberContentParams?.let {
                totalHeight += it.topMargin
            }
        }

        // 儿童守护区域
        totalHeight += binding.llGuardArea.measuredHeight
        val guardAreaParams = binding.llGuardArea.layoutParams as? android.view.ViewGroup.MarginLayoutParams
        guardAreaParams?.let {
            totalHeight += it.topMargin
        }

        // 使用信息区域的 margin（使用信息区域本身的高度是动态的，在calculateScrollContentTotalHeight中已计算）
        val usageInfoMarginParams = binding.llUsageInfoContainer.layoutParams as? android.view.ViewGroup.MarginLayoutParams
        usageInfoMarginParams?.let {
            // The usage container's margins are reserved here so the computed target height
            // becomes the box height alone. For example, margins of 24 and 48 reduce the remaining
            // space by 72.
            totalHeight += it.topMargin + it.bottomMargin
        }

        // 注意：不包含使用信息区域，因为它是动态调整的
        
        Log.d(
            TAG, "calculateTopContentHeight: titleBar=${binding.rlTitleBar.measuredHeight}, " +
                    "userInfo=${binding.clUserInfo.measuredHeight}, " +
                    "memberVisible=${binding.llMemberContent.visibility == View.VISIBLE}, " +
                    "guardArea=${binding.llGuardArea.measuredHeight}, " +
                    "totalHeight=$totalHeight"
        )
        return totalHeight
    }
    
    /**
     * dp转px
     */
    private fun dp2px(dp: Float): Int {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. For example,
        // 344dp at density 3.0 gives 1032.5, which becomes 1032, and at density 2.75 gives 946.5,
        // which becomes 946.
        val density = resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }
}
