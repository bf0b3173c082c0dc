/*
 * Backs a parental-control quick-setting screen for the current child. It exposes switch states, a
 * WeChat binding count with a QR code, and a list of time-use modes to data binding. onCreate
 * starts three concurrent loads. childCollect follows the current child, posts the switch states
 * and copies them into the last* fields. refreshRemoteAssistStatus fetches QR codes and counts
 * bound entries, and loadTimeConfig fills modes and the preselected mode. updateMid writes a mode
 * choice for currentChild, and resetChildSetting uses the last* copies to undo switch and mode
 * changes.
 */
package com.oplus.studycenter.main.viewmodel

import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import com.oplus.studycenter.account.manager.AccountManager
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.GlobalConfigManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.QRCodeEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.main.R
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.CytaLiaUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * Every collaborator comes in through the constructor; the only other outside state used is the
 * CytaLiaUserManager singleton for the password switch.
 */
class ParentControlQuickSettingViewModel(
    private val accountManager: AccountManager,
    private val childrenManager: ChildrenManager,
    private val userModeManager: UserModeManager,
    private val globalConfigManager: GlobalConfigManager,
    private val childrenArchivesRepository: ChildrenArchivesRepository,
    private val useTimeModelRepository: UseTimeModelRepository
) : BaseViewModel() {
    /**
     * Posted from background work with postValue; resetChildSetting compares the current values
     * against the last* copies.
     */
    val isOpenParentControl: SingleLiveData<Boolean> = SingleLiveData()
    val isOpenCytaLiaPw: SingleLiveData<Boolean> = SingleLiveData()
    val isOpenTimeManager: SingleLiveData<Boolean> = SingleLiveData()
    /**
     * True only when the current child's mid is 1, 2 or 3, as decided in loadTimeConfig.
     */
    val isShowTimeManager: SingleLiveData<Boolean> = SingleLiveData()

    /**
     * Shows the bound count out of two; it starts at zero and falls back to zero when there is no
     * user or the fetch fails.
     */
    val remoteAssistStatus: ObservableField<String> =
        ObservableField("限制绑定 2 个微信 (0/2)")

    /**
     * Set by refreshQRCode to the first unbound entry's non-empty url, or else to the first
     * entry's url.
     */
    val qrCodeUrl: ObservableField<String> = ObservableField()

    /**
     * Filled on the UI thread by loadTimeConfig, one item per mode entity; each item holds this
     * view model so it can call back into it.
     */
    val modes: ObservableList<OneQuickSettingKeySetItemViewModel> = ObservableArrayList()
    val modesItemBinding: ItemBinding<OneQuickSettingKeySetItemViewModel> =
        ItemBinding.of(BR.viewModel, R.layout.item_quick_setting_time_manager)

    /**
     * The first value is the selected mid and the second is a flag set to true;
     * refreshItemBySelectModeId marks the item whose mid matches the first value.
     */
    val selectModeId: SingleLiveData<Pair<Long, Boolean>> = SingleLiveData()

    /**
     * Returns -1 when the item is not in modes.
     */
    fun getOneKeySetIndex(oneKeySetItemViewModel: OneQuickSettingKeySetItemViewModel): Int {
        return modes.indexOf(oneKeySetItemViewModel)
    }
    /**
     * Copies of the values childCollect last posted, which resetChildSetting restores from.
     */
    var lastParentControl: Boolean = false
    var lastCytaLiaPw: Boolean = false
    /**
     * Overwritten with the child's mid for each collected non-guest child; resetChildSetting
     * passes it to updateMid.
     */
    var lastTimeManager: Long = 1L

    companion object {
        internal val TAG = "ParentControlQuickSettingViewModel"
    }

    // 标记是否正在更新子女状态，避免被 childCollect 干扰
    var isUpdateIng = false
    /**
     * Written only by childCollect; syncChildrenStatus and updateMid act on it and do nothing
     * while it is null.
     */
    var currentChild: ChildrenArchivesEntity? = null

    override fun onCreate() {
        super.onCreate()
        launchUI {
            childCollect()
        }
        launchIO {
            refreshRemoteAssistStatus()
        }
        loadTimeConfig()
    }

    override fun onMessageEvent(event: MessageEvent) {
        // Only this event type triggers a new fetch of QR codes and the binding count; other
        // events are ignored.
        if (event.type == 34) {
            launchIO {
                refreshRemoteAssistStatus()
            }
        }
    }

    /**
     * Marks currentChild as formal, saves it, then syncs its formal status by cid. Any exception
     * is logged and swallowed, so callers get no failure signal.
     */
    suspend fun syncChildrenStatus() {
        Log.d(TAG,"syncChildrenStatus start")
        withContext(Dispatchers.IO){
            try {
                currentChild?.let { child ->
                    child.formal = 1
                    childrenManager.updateChild(child)
                    childrenManager.syncChildrenFormalStatus(child.cid)
                }
            } catch (e: Exception) {
                Log.d(TAG,"syncChildrenFormalStatus failed: ${e.message}")
            }
        }

    }

    /**
     * Suspends for as long as the flow runs, which is why onCreate gives it its own coroutine.
     */
    private suspend fun childCollect() {
        childrenManager.currentChild.collect { childEntity ->
            // 监听当前子女变化
            //判断状态
            if (childEntity != null && !isUpdateIng) {
                Log.d(TAG, "当前孩子信息: ${childEntity.cid}")
                launchIO {
                    currentChild = childEntity
                    // In guest mode currentChild is still replaced, but no switch state or copy
                    // changes.
                    if (userModeManager.isInGuestMode) {
                        Log.d(TAG, "当前是访客模式")
                        return@launchIO
                    }
                    isOpenParentControl.postValue(globalConfigManager.getCurrentChildParentVerify())
                    //学习中心密码
                    val isUserCenterLogged =
                        CytaLiaUserManager.instance.hasUserCenterInited()
                    // The password switch is on only when the user center is initialised and the
                    // user id is positive.
                    val isOpenPw =
                        isUserCenterLogged && CytaLiaUserManager.instance.getCytaLiaUserId() > 0
                    isOpenCytaLiaPw.postValue(isOpenPw)
                    //时间管家
                    isOpenTimeManager.postValue(childEntity.mid != 0L)
                    lastParentControl = globalConfigManager.getCurrentChildParentVerify()
                    lastCytaLiaPw = isOpenPw
                    lastTimeManager = childEntity.mid
                }
            }
        }
    }

    // 限制绑定微信刷新策略：拉取后端最新的二维码列表，解析 isBind 字段显示绑定数量
    private suspend fun refreshRemoteAssistStatus() {
        try {
            val user = accountManager.getCurrentUser()
            // Without a user the text is reset to zero and no request is made.
            if (user == null) {
                launchWithUI {
                    remoteAssistStatus.set("限制绑定 2 个微信 (0/2)")
                }
                return
            }

            // 1. 请求二维码接口
            val qrCodeList = childrenArchivesRepository.getQRCodeUrls(user.uid.toString(),86400)

            // 用刚拿到的 qrCodeList 刷新二维码图片（避免再次请求接口）
            refreshQRCode(qrCodeList)

            // 2.计算微信绑定状态
            var bindNum = 0
            for (qrCode in qrCodeList) {
                if (qrCode.isBind) {
                    bindNum++
                }
            }
            launchWithUI {
                if (bindNum == 0) {
                    remoteAssistStatus.set("限制绑定 2 个微信 (0/2)")
                } else {
                    remoteAssistStatus.set("限制绑定 2 个微信 ($bindNum/2)")
                }
            }
        } catch (e: Exception) {
            // When the fetch fails, the text drops to zero and qrCodeUrl keeps its previous value.
            Log.e(TAG, "refreshRemoteAssistStatus error: ${e.message}", e)
            launchWithUI {
                remoteAssistStatus.set("限制绑定 2 个微信 (0/2)")
            }
        }
    }

    /**
     * refreshQRCode 说明：
     * - 优先使用传入的 qrCodeList（避免重复发起 getQRCodeUrls 请求）
     * - 如果没有传入，则作为兜底再请求一次
     */
    private suspend fun refreshQRCode(qrCodeList: List<QRCodeEntity>? = null) {
        try {
            val list = qrCodeList ?: run {
                // With no user, the fallback list is empty, so nothing is set.
                val user = accountManager.getCurrentUser() ?: return@run emptyList<QRCodeEntity>()
                childrenArchivesRepository.getQRCodeUrls(user.uid.toString(),86400)
            }

           if (list.isNotEmpty()) {
               // 找第一个未绑定的（优先），其 url 为空时退回第一个
                val unboundWithUrl = list.firstOrNull { !it.isBind && !it.url.isNullOrEmpty() }
               launchWithUI {
                    qrCodeUrl.set((unboundWithUrl?.url ?: list[0].url))
               }
           }
        } catch (e: Exception) {
            Log.e(TAG, "refreshQRCode error: ${e.message}", e)
        }
    }

    /**
     * Clears modes at once on the caller's thread, so the list stays empty until the UI-thread
     * addAll runs.
     */
    fun loadTimeConfig() {
        modes.clear()
        launchIO {
            var result = useTimeModelRepository.getDefaultModeList()
            Log.d(TAG, "getDefaultModeList result = $result")
            // A failure result and an empty list both trigger seeding the defaults and one retry;
            // if the retry also yields nothing, modes stays empty.
            val hasData = result is Result.Success && result.data.isNotEmpty()
            if (!hasData) {
                Log.d(TAG, "addDefaultUseTimeDayRules")
                // 使用默认数据初始化
                useTimeModelRepository.addDefaultUseTimeDayRules()

                // 重新获取数据
                result = useTimeModelRepository.getDefaultModeList()
                Log.d(TAG, "getDefaultModeList retry result = $result")
            }

            if (result is Result.Success) {
                if (result.data.isNotEmpty()) {
                    val list = ArrayList<OneQuickSettingKeySetItemViewModel>()
                    result.data.forEach { entity ->
                        list.add(OneQuickSettingKeySetItemViewModel(this@ParentControlQuickSettingViewModel, entity))
                    }
                    // The items are built off the UI thread and added with one addAll, so list
                    // observers get a single range insert.
                    launchWithUI {
                        modes.addAll(list)
                    }
                }
            }

            // Reads the child straight from childrenManager rather than currentChild, so this does
            // not depend on childCollect having run.
            val child : ChildrenArchivesEntity? = childrenManager.getCurrentChild()
            if (child != null) {
                // 判断是否是默认 mid
                Log.d(TAG, "child mid = ${child.mid}")
                // Only mids 1, 2 or 3 show the time manager and preselect that mode; any other mid
                // hides it and leaves selectModeId untouched.
                val isEnable = child.mid == 1L || child.mid == 2L || child.mid == 3L
                launchWithUI {
                    isShowTimeManager.postValue(isEnable)
                    if(isEnable) {
                        selectModeId.value = Pair(child.mid, true)
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's thread. An item whose mid is null counts as selected only while
     * selectModeId has no value.
     */
    fun refreshItemBySelectModeId() {
        modes.forEach { model ->
            val id = selectModeId.value?.first
            val mid = model.data.value?.mid
            model.select.value = id == mid
        }
    }

    /**
     * A null mid creates a new blank mode for currentChild and applies its id; otherwise the given
     * mid is applied directly. Nothing happens without a currentChild.
     */
    fun updateMid(mid: Long?) {
        launchIO {
            val child : ChildrenArchivesEntity = currentChild ?: return@launchIO
            val targetMid = if (mid != null) {
                mid
            } else {
                // 默认
                //创建use time manager实例
                val useTimeManagerEntity = UseTimeModelEntity(child.cid, 0, null)
                // The new mode id is the child's cid plus 10; for a cid of 5 it is 15.
                useTimeManagerEntity.mid = child.cid + 10
                val dayRules = ArrayList<UseTimeModelEntity.DayRule>()
                // Builds seven day rules, week 1 to 7, each a non-holiday day with null time slots
                // and every total set to 0.
                for (index in 1..7) {
                    //创建 日-时间段对象
                    val dayRule = UseTimeModelEntity.DayRule()
                    dayRule.week = index
                    dayRule.holiday = 0
                    val rule = UseTimeModelEntity.Rule()
                    rule.canUseTimes = null
                    rule.canUseTotalTime = 0
                    rule.canUseSingleTotalTime = 0
                    rule.canUseSingleResetTime = 0
                    dayRule.rule = rule
                    dayRules.add(dayRule)
                }
                useTimeManagerEntity.dayRules = dayRules
                useTimeModelRepository.addUseTimeDayRules(useTimeManagerEntity)
                useTimeManagerEntity.mid
            }
            // The result is only logged, so callers of updateMid are not told whether it worked.
            val ok = childrenManager.updateCurrentChildConfigAndResetSingleTime(targetMid)
            if (ok) {
                Log.d("UseTimeManagerVM", "配置修改完成：mid=$targetMid")
            } else {
                Log.e("UseTimeManagerVM", "配置修改失败：mid=$targetMid")
            }
        }
    }

    /**
     * Undoes each setting that differs from the copy childCollect took.
     */
    fun resetChildSetting() {
        Log.d(TAG, "resetChildSetting")
        // A value that was never posted is null, so it also counts as different and triggers the
        // rewrite.
        if (isOpenParentControl.value != lastParentControl) {
            Log.d(TAG, "reset parent control")
            globalConfigManager.updateCurrentChildParentVerify(lastParentControl)
        }
        if (isOpenCytaLiaPw.value != lastCytaLiaPw) {
            Log.d(TAG, "reset study center pw")
            // Any mismatch removes the user, whichever way the switch moved.
            CytaLiaUserManager.instance.removeUser(null)
        }
        // The mode is always rewritten, changed or not, and the write runs in the background, so
        // it may finish after this method returns.
        updateMid(lastTimeManager)
        Log.d(TAG, "resetChildSetting complete")
    }
}
