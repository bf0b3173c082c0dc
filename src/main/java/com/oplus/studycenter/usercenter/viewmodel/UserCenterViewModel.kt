/*
 * Holds the state behind a user-center screen with a left-hand item list and a content area.
 * initData (run once from onResume) fills userCenterList from UserCenterRepository, selects a
 * starting item, and registers an AccountManager callback that onCleared removes. itemClick routes
 * each item type to login, system settings, a web page, the member center, or a password check in
 * jump2SubItem. When verification is needed, the item waits in pendingSelectedItem until
 * verifySuccess shows it. The view observes the SingleLiveData fields for selection, fragments and
 * refreshes, and refreshItemByLoginState rewrites the entries' icon, title and desc from account
 * and membership data.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.ShowPrivatePolicyDialogEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.ui.AppStackManager
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.common.utils.MemberStrUtil
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.SellModeManager
import com.oplus.studycenter.usercenter.UserManager
import com.oplus.studycenter.usercenter.repository.UserCenterRepository
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.oplus.studycenter.usercenter.ui.fragment.ParentControlFragment
import com.oplus.studycenter.usercenter.util.JumpUtil
import com.oplus.studycenter.usercenter.viewmodel.item.UserCenterItemViewModel
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent.inject
import unnamed.ParentVerifyManager

/**
 * The data source fields are resolved lazily through Koin, so each repository is looked up on
 * first use rather than at construction.
 */
class UserCenterViewModel : BaseViewModel(){
    private val globalConfigRepository: GlobalConfigRepository by inject(GlobalConfigRepository::class.java)
    private val userCenterRepository: UserCenterRepository by inject(UserCenterRepository::class.java)
    //从服务端获取用户信息
    private val mUserRepository: UserRepository by inject(UserRepository::class.java)

    //装载item的集合
    val userCenterList = mutableListOf<JumpFragmentEntity>()
    //默认选择的item
    private var defaultSelectedIndex = UserCenterActivity.INDEX_ABOUT
    /**
     * The initData flag makes setup run only once per ViewModel. initData appends to
     * userCenterList and adds an account callback, so a second run would duplicate both.
     */
    override fun onResume() {
        super.onResume()
        if(!initData){
            initData()
            initData = true
        }
    }
    fun initData(){
        Log.d(TAG, "initData model")
        // 进入家长管控子页面时默认选中家长管控
        if (intoAppManager || intoTimeManager) {
            defaultSelectedIndex = UserCenterActivity.INDEX_PARENT_CONTROL
        }
        // Each entry's fragment is published in turn through toLoadFragment before the entries are
        // appended to the shared list.
        val list = userCenterRepository.getUserCenterList(defaultSelectedIndex)
        list.forEach {
            toLoadFragment.value = it.fragment?.get()
        }
        list.forEach {
            userCenterList.add(it)
        }
        // A deep-link item type wins when it matches an entry. Otherwise the entry at
        // defaultSelectedIndex is clicked, so that index must be within the list's range.
        itemClick(userCenterList.firstOrNull { it.itemType == defaultSelectedItemType }?.itemType
            ?: userCenterList[defaultSelectedIndex].itemType)
        refreshItemState()
        refreshItemByLoginState()
        // The guide is shown only when the config read succeeds and returns false; a failed read
        // shows nothing. The call is switched back to the UI before it fires.
        launchIO {
            val showGuideResult = globalConfigRepository.getShowGuide(false)
            if (showGuideResult is Result.Success
                && !showGuideResult.data
            ) {
                launchWithUI {
                    showGuide.call()
                }
            }
        }
        // Logout is posted because the callback thread is not known. Child archive changes re-run
        // the left-panel refresh. The callback object is kept in accountCallback so onCleared can
        // unregister it.
        AccountManager.instance.addCallback(object : AccountManager.AccountCallback {
            override fun onLogin() {
            }

            override fun onLogout() {
                logoutLiveData.postValue(true)
            }

            override fun onChildArchiveSelected(childrenArchivesEntity: ChildrenArchivesEntity) {
                refreshItemByLoginState()
            }

            override fun onSelectedChildChanged(childrenArchivesEntity: ChildrenArchivesEntity) {
                refreshItemByLoginState()
            }

            override fun onMemberVIPInfo(userMemberVIPInfo: UserMemberVIPInfo) {
            }
        }.also { accountCallback = it })
    }
    private var accountCallback: AccountManager.AccountCallback? = null

    /**
     * Unregistering here keeps the AccountManager singleton from holding this ViewModel after it
     * is cleared.
     */
    override fun onCleared() {
        accountCallback?.let { AccountManager.instance.removeCallback(it) }
        super.onCleared()
    }

    fun initDefaultIndex(index : Int){
        defaultSelectedIndex = index
    }

    fun getIndex(itemViewModel: UserCenterItemViewModel):Int{
       return 0
    }

    var toLoadFragment : SingleLiveData<Fragment> = SingleLiveData()
    //选择的item
    val selectItem = SingleLiveData<JumpFragmentEntity>()
    //动态设计执行点击某一Item
    val dynamicSelectIndex = SingleLiveData<Int>(-1)
    //第一次进入用户tab
    val firstEnterUser = MutableLiveData<Int>()
    //切换悬浮标题栏
    val title = SingleLiveData<Triple<Boolean,String,String>>()
    val showGuide = SingleLiveData<Any>()
    //待加载的页面，用于校验通过后直接加载目标fragment
    var pendingSelectedItem: JumpFragmentEntity ?=null
    //校验通过后显示待加载的页面
    val pendingShowFragment = SingleLiveData<Fragment>()

    //记录进入家长管控app useraction
    var intoAppManager = false
    //记录进入需要家长校验的子页面
    var intoParentVerify = false
    //记录进入时间管控 useraction
    var intoTimeManager = false
    //记录进入远程守护(深度链接)
    var intoRemoteAssist = false
    //深度链接指定的默认选中项(item type)
    var defaultSelectedItemType: String? = null
    //退出登录
    val logoutLiveData = SingleLiveData<Boolean>()
    fun refreshItemState() {

    }

    //刷新左上角登录状态
    fun refreshItemByLoginState() {
        // The refresh runs on the UI coroutine and edits the entries in userCenterList in place,
        // then fires notifyUser so the list redraws.
        LogK.d("${TAG} refreshItemByLoginState")
        launchUI {
            val isInGuest = AccountManager.instance.isInGuestMode()
            val currentChildArchive = AccountManager.instance.getCurrentChildArchive()
            val currentUser = AccountManager.instance.getCurrentUser()


            // Without a current child archive, nothing is updated and notifyUser is not fired.
            if (currentChildArchive == null) {
                //无当前孩子档案
                return@launchUI
            }

            //1.刷新左侧登录信息昵称(访客模式|已登录模式)
            var loginEntity =
                userCenterList.firstOrNull { it.itemType == JumpFragmentEntity.ITEM_TYPE_LOGIN }
            // The icon field takes either a Drawable or the headImg string, so its consumer must
            // handle both. The title is the login prompt for guests and the child's name
            // otherwise.
            loginEntity?.let {
                it.icon = if (currentChildArchive.headImg.isNullOrEmpty()){
                    BaseApp.getInstance().context?.resources?.getDrawable(R.drawable.graph, null)
                }else{
                    currentChildArchive.headImg
                }
                it.title = if (isInGuest){
                        BaseApp.getInstance().context?.getString(R.string.login)
                }else{
                    currentChildArchive.name
                }
                // Sell mode blanks the description entirely, even for guests. A logged-in user
                // sees an account line built from the current user's phone.
                it.desc = if (SellModeManager.instance.isInSellMode()){
                    ""
                }else{
                    if (isInGuest){
                        BaseApp.getInstance().context?.string(R.string.login_desc)
                    }else{
                        BaseApp.getInstance().context?.getString(R.string.account,currentUser!!.phone)
                    }
                }
            }
            //儿童档案
            var childrenEntity =
                userCenterList.firstOrNull { it.itemType == JumpFragmentEntity.ITEM_TYPE_CHILDREN_ARCHIVES }
            childrenEntity?.let {
                it.desc = if (isInGuest){
                    BaseApp.getInstance().context?.string(R.string.need_login)
                }else{
                    BaseApp.getInstance().context?.getString(R.string.currendChildren,currentChildArchive.name)

                }
            }

            //2.刷新会员desc 显示
            var memberEntity =
                userCenterList.firstOrNull { it.itemType == JumpFragmentEntity.ITEM_TYPE_MEMBER_CENTER }

            // Guests see the need-login text. Otherwise the text comes from the VIP info: a
            // renewing VIP gets the interval text or the continuous-month string, any other VIP
            // gets the formatted end time, and a non-VIP gets the default member text. Example:
            // vip true, isRenewal "0", endTime null gives a null result, so the literal fallback
            // string is shown. A missing mUserMemberVIPInfo falls back the same way.
            memberEntity?.let {
                var member =
                    (if (isInGuest) BaseApp.getInstance().context?.string(R.string.need_login) else null)
                        ?: (mUserMemberVIPInfo?.run {
                            if (vip) {
                                if (isRenewal == "1") {
                                    //连续包月
                                    MemberStrUtil.isIntervalExceeded(endTime)
                                        ?: BaseApp.getInstance().context?.string(R.string.member_continuous)
                                }else{
                                    endTime?.let { end  ->
                                        MemberStrUtil.formatDescTv(end)
                                    }

                                }

                            } else {
                                BaseApp.getInstance().context?.string(R.string.member_title_desc)
                            }
                        } ?: "暂无数据")
                it.desc = member
            }

            //通知刷新
            notifyUser.call()

        }
    }


    //从服务端下载会员数据
    fun getMemberUserInfo() {
        // Only a Success result changes anything. On failure the previous VIP info and
        // descriptions stay. On success the info is stored here and in AccountManager, then the
        // list is refreshed on the UI.
        launchIO {
            val userMemberVIPResult = mUserRepository.getUserMemberVIP()
            if (userMemberVIPResult is Result.Success) {
                mUserMemberVIPInfo = userMemberVIPResult.data
                AccountManager.instance.updateUserMemberVIPInfo(userMemberVIPResult.data)
                launchUI {
                    refreshItemByLoginState()
                }
            }
        }
    }

    /**
     * The value sent is unused; call() only signals that the list entries were rewritten.
     */
    val notifyUser = SingleLiveData<Boolean>()
    //会员
     var mUserMemberVIPInfo: UserMemberVIPInfo? = null


    /**
     * This is the one-time guard read by onResume.
     */
    var initData = false
    //初始 会员数据
    fun setUserMemberVIPInfo(userMemberVIPInfo : UserMemberVIPInfo){
        mUserMemberVIPInfo = userMemberVIPInfo
    }

    //点击左侧的item
    fun itemClick(itemType: String) {
        // The checks run in a fixed order and each matched branch returns. Any type not matched
        // falls through to a plain selection at the end, and a type with no entry in the list does
        // nothing.
        Log.d(TAG, "itemClick :itemType ${itemType} ")
        var itemEntity: JumpFragmentEntity?

        val context = BaseApp.getInstance().context
        // Without an application context, no toast or settings screen can be started, so the click
        // is dropped.
        if (context == null) {
            return
        }
        itemEntity = userCenterList.firstOrNull { it.itemType == itemType }
        itemEntity?.let {
            //登陆
            if (itemType == JumpFragmentEntity.ITEM_TYPE_LOGIN) {
                //登陆跳转
                if (SellModeManager.instance.isInSellMode()){
                    BaseApp.getInstance().context?.let {
                        it.showToast( "处于卖场模式，无法登录")
                    }
                    return
                }
                toOppoAccount()
                return
            }

            //儿童档案/ 家长管控/ 页面保护
            //登陆 孩子模式
            if (itemType == JumpFragmentEntity.ITEM_TYPE_CHILDREN_ARCHIVES
                || itemType == JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL
                || itemType == JumpFragmentEntity.ITEM_TYPE_PROTECT_MODEL
            ) {
                //儿童档案在访客模式下先登录
                if (itemType == JumpFragmentEntity.ITEM_TYPE_CHILDREN_ARCHIVES &&
                    !ParentVerifyManager.getInstance().isInGuideMode &&
                    AccountManager.instance.isInGuestMode() &&
                    !SellModeManager.instance.isInSellMode()
                ) {
                    toOppoAccount()
                    return
                }
                jump2SubItem(it)
                return
            }
            //使用信息
            if (itemType == JumpFragmentEntity.ITEM_TYPE_USAGE_INFO) {
                //准备跳转使用信息
                if (UserManager.isInVisitingMode()){
                    //弹出隐私弹窗
                    EventBus.getDefault().post(ShowPrivatePolicyDialogEvent())
                    return
                }
                selectItem.value = it
                return
            }

            //系统信息-更改WIFI
            if (itemType == JumpFragmentEntity.ITEM_TYPE_INFOS_WIFI) {
                // NEW_TASK lets startActivity launch the system settings screen from a context
                // that is not an Activity.
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }
            //系统信息-更改蓝牙
            if (itemType == JumpFragmentEntity.ITEM_TYPE_INFOS_BLUETOOTH) {
                val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }

            //第三方共享清单
            if (itemType == JumpFragmentEntity.ITEM_TYPE_THIRD_AGREEMENT) {
                toThirdAgreement()
                return
            }
            //隐私协议
            if (itemType == JumpFragmentEntity.ITEM_TYPE_INFOS_AGREEMENT) {
                selectItem.value = it
                return
            }

            //跳转会员中心
            if (itemType == JumpFragmentEntity.ITEM_TYPE_MEMBER_CENTER) {
                // The member center has the same guest check as children archives. Logged-in users
                // get the activity with the current VIP info, which may be null.
                if (!ParentVerifyManager.getInstance().isInGuideMode &&
                    AccountManager.instance.isInGuestMode() &&
                    !SellModeManager.instance.isInSellMode()
                ) {
                    toOppoAccount()
                    return
                }
                JumpUtil.startMemberCenterActivity(mUserMemberVIPInfo)
                return
            }

            // Every other listed type is shown in the content area through the selectItem
            // observers.
            selectItem.value = it
        }

    }

    private fun toThirdAgreement(){
        // The fixed URL is passed as the "url" extra to the routed web activity.
        ARouter.getInstance().build("/userCenter/WebviewActivity")
            .withString("url","https://static.example/policy/pad/third/v1/third_20250325.html")
            .navigation()
    }

    private fun toOppoAccount(){
        // In visiting mode, the privacy dialog is requested instead of opening account settings.
        if (UserManager.isInVisitingMode()){
            //弹出隐私弹窗
            EventBus.getDefault().post(ShowPrivatePolicyDialogEvent())
            return
        }
        //跳转账号设置
        JumpUtil.startAccountSettingActivity(BaseApp.getInstance().context)
    }

    override fun onMessageEvent(event: MessageEvent) {
        // Event type 11 re-emits the current selection so the content area reloads that item.
        if (event.type == 11){
            backSubFragment().invoke()
        }

    }

    /**
     * Stores the item that verifySuccess will show once the password check passes.
     */
    fun onItemClicked(item: JumpFragmentEntity) {
        pendingSelectedItem = item
    }

    /**
     * Returns a deferred action so a layout binding can run the back event later.
     */
    fun back(): () -> Unit {
        return {
            Log.d(TAG, "back")
            uc.backEvent?.call()
        }
    }
    fun backSubFragment() : () -> Unit{
        return {
            // Reassigning the same value makes SingleLiveData dispatch it again, which re-triggers
            // the selection observers.
            selectItem.value = selectItem.value
        }
    }

    /**
     * The position is read when the lambda runs, not when it is created, so it must still be
     * within userCenterList's range at click time.
     */
    fun xmlItemClick(position: Int): () -> Unit {
        return {
            itemClick(userCenterList[position].itemType)
        }
    }
    //校验通过显示页面
    //验证页密码校验成功
    fun verifySuccess() {
        // Nothing happens if no item is pending. The item is matched to children archives by
        // comparing its title with the localized string.
        pendingSelectedItem?.let { itemEntity ->
            //儿童档案首次进入二级页面弹窗
            if (itemEntity.title == BaseApp.getInstance().context?.getString(R.string.children_archives)) {
                // When firstEnterUser is 1, the fragment gets a tip argument and the value is
                // reset to 0, so the tip is attached only once.
                firstEnterUser.value?.let {
                    if (it == 1) {
                        val bundle =
                            Bundle().apply {
                                putInt("type_children_archives_tip_jump", it)
                            }
                        itemEntity.fragment?.get()?.arguments = bundle
                        firstEnterUser.value = 0
                    }
                }
            }
            //校验配置的密码成功,展示页面
            pendingShowFragment.postValue(itemEntity.fragment?.get())
            selectItem.value = itemEntity
            EventBus.getDefault().post(MessageEvent(5))

            // An app-manager entry comes from either the intoAppManager flag or the item's sub
            // type. App management takes priority over time management, so event 46 is sent with
            // 104 when both apply and with 103 only for time. The event is sticky so a subscriber
            // that registers later still gets it. The sub type and both flags are then cleared, so
            // a later verification does not route again.
            val isParentControlApp = itemEntity.itemSubType == JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL_APP
            val isToParentControl = itemEntity.fragment?.get() is ParentControlFragment
            if(isToParentControl){
                val isParentManage = intoAppManager || isParentControlApp
                if(isParentManage || intoTimeManager){
                    Log.d(TAG, "verifySuccess toAPP")
                    itemEntity.itemSubType = ""
                    if (isParentManage) {
                        EventBus.getDefault().postSticky(MessageEvent(46, 104))
                    } else if (intoTimeManager) {
                        EventBus.getDefault().postSticky(MessageEvent(46, 103))
                    }
                    intoAppManager = false
                    intoTimeManager = false
                }
            }

        }
    }

    // 是否处于 userCenterActivity 第一次点击设置 单次有效
    var hasUserCenterVerified = false

    /**
     * When set to true, jump2SubItem skips the password page until it is set back to false.
     */
    fun updateUserCenterVerify(flag: Boolean) {
        hasUserCenterVerified = flag
    }

    fun refreshSelectIndex(itemViewModel: UserCenterItemViewModel) {

    }

    //一级页面 to 二级的校验 观察密码
    private fun jump2SubItem(entity: JumpFragmentEntity){
        // Guide mode bypasses every check and selects the item directly.
        if (ParentVerifyManager.getInstance().isInGuideMode){
            //引导态
            selectItem.value = entity
            return
        }
       //屏幕密码
        val screenPswSwitch = ParentVerifyManager.getInstance().isLockScreenPswOpen
        //单次密码
        val result = hasUserCenterVerified
        //家长管控
        val parentVerifyControl = ParentVerifyManager.getInstance().isParentVerifyControlOpen
        Log.d(UserCenterItemViewModel.TAG,"toChildrenArchives result:${result} parentVerifyControl:${parentVerifyControl} screenPswSwitch:${screenPswSwitch}")

        //没有开启家长控制 || 未开启屏幕密码
      if (!parentVerifyControl || !screenPswSwitch){
                //1.直接通过 二级页面  单次密码
                selectItem.value = entity
                return
      }

        //开启家长管控 && 开启屏蔽密码
        if (!result){
            //需要前往校验页面
            //设置跳转数据 + 跳转验证页面
            onItemClicked(entity)
            //跳转密码验证
            val openSecure =
                ParentVerifyManager.getInstance().toVerify(AppStackManager.getInstance().currentActivity())
            Log.d(UserCenterItemViewModel.TAG,"jump2SubItem openSecure : ${openSecure}")
            if(!openSecure){
                //未打开校验页面，直接进入
                selectItem.value = entity
            }
            return
        }
        //直接通过 二级页面 单次密码 为true
        selectItem.value = entity
    }

    /**
     * TAG is internal so other classes in the module can share it. The string constants are only
     * declared in this class.
     */
    companion object {
        internal val TAG = "UserCenterViewModel"
        const val DYNAMIC_SELECT_INDEX = "dynamic_select_index"
        const val FIRST_ENTER_CHILDREN_ARCHIVES = "FIRST_ENTER_CHILDREN_ARCHIVES"
        //进入 家长管控 应用管理页
        const val INTO_APP_MANAGER = "into_app_manager"
        //进入 家长管控 时间管理页
        const val INTO_TIME_MANAGER = "into_time_manager"
        //进入需要输入密码进入的子item
        const val INTO_PARENT_VERIFY = "into_parent_verify"
        //儿童档案的
        const val SELECT = "select"

    }
}
