/*
 * Backs one row of the user center list. Its size getters and the click handler ask the parent
 * UserCenterViewModel for this row's position on every call, so values follow the row's current
 * place. The click lambda reads itemType from the bound JumpFragmentEntity and picks one of these
 * actions: account login, Wi-Fi or Bluetooth settings, or a routed web view.
 */
package com.oplus.studycenter.usercenter.viewmodel.item

import android.content.Intent
import android.provider.Settings
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.ShowPrivatePolicyDialogEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.SellModeManager
import com.oplus.studycenter.usercenter.UserManager
import com.oplus.studycenter.usercenter.util.JumpUtil
import com.oplus.studycenter.usercenter.viewmodel.UserCenterViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.ParentVerifyManager

class UserCenterItemViewModel constructor(viewModel: UserCenterViewModel, entity: JumpFragmentEntity) :
    BaseItemViewModel<BaseViewModel, JumpFragmentEntity>(viewModel, entity) {

    /**
     * Selection flag for the row, starting as false.
     */
    var select = SingleLiveData(false)

    /**
     * The first row gets 50dp and every other row 36dp, converted to pixels; it returns 0 when no
     * context is available.
     */
    fun getWH(): Int {
        BaseApp.instance.context?.let {
            val index = (viewModel as UserCenterViewModel).getIndex(this)
            return if (index == 0) it.dp2px(50f) else it.dp2px(36f)
        }
        return 0
    }

    /**
     * Height falls by row, for example index 0 gives 66dp, index 1 gives 64dp, and index 2 or
     * later gives 60dp, or 0 without a context.
     */
    fun getItemHeight(): Int {

        val index = (viewModel as UserCenterViewModel).getIndex(this)
        return when (index) {
            0 -> BaseApp.instance.context?.dp2px(66f) ?: 0
            1 -> BaseApp.instance.context?.dp2px(64f) ?: 0

            else -> BaseApp.instance.context?.dp2px(60f) ?: 0
        }
    }

    fun getIndex(): Int {
        return (viewModel as UserCenterViewModel).getIndex(this)
    }

    // Returns null when no application context is available.
    fun itemClick(): () -> Unit? = {
        BaseApp.instance.context?.let {

            // The index and subtype are read here only to be logged.
            var index = (viewModel as UserCenterViewModel).getIndex(this)
            var itemType = this.data.value?.itemType
            var itemSubType = this.data.value?.itemSubType
            Log.d(TAG, "itemClick index:$index  itemType : $itemType  itemSubType $itemSubType")
            when (itemType) {
                JumpFragmentEntity.ITEM_TYPE_LOGIN -> {
                    // Login is refused with a toast while sell mode is on.
                    if (SellModeManager.instance.isInSellMode()) {
                        BaseApp.instance.context?.showToast("处于卖场模式，无法登录")
                    } else {
                        toOppoAccount()
                    }
                }

                JumpFragmentEntity.ITEM_TYPE_CHILDREN_ARCHIVES,
                JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL,
                JumpFragmentEntity.ITEM_TYPE_PROTECT_MODEL -> {
                    // A children archives row goes to account login only in guest mode, outside
                    // guide mode and outside sell mode. In every other case, and for the other two
                    // types, jump2SubItem runs.
                    if (itemType == JumpFragmentEntity.ITEM_TYPE_CHILDREN_ARCHIVES
                        && !ParentVerifyManager.instance.isInGuideMode()
                        && AccountManager.instance.isInGuestMode()
                        && !SellModeManager.instance.isInSellMode()
                    ) {
                        toOppoAccount()
                    } else {
                        jump2SubItem()
                    }
                }

                JumpFragmentEntity.ITEM_TYPE_USAGE_INFO -> {}
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                // Activity.
                JumpFragmentEntity.ITEM_TYPE_INFOS_WIFI -> { it.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                JumpFragmentEntity.ITEM_TYPE_INFOS_BLUETOOTH -> { it.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }

                JumpFragmentEntity.ITEM_TYPE_THIRD_AGREEMENT-> { toThirdAgreement()}

                else -> {}
            }
        }
    }

    private fun toThirdAgreement(){
        // Opens the routed web view, passing a fixed agreement page address as the "url" extra.
        ARouter.getInstance().build("/userCenter/WebviewActivity")
            .withString("url", "https://cdn.example/cytalia-common/policy/pad/third/v1/third_20250325.html")
            .navigation()
    }

    private fun jump2SubItem() {
    }

    private fun toOppoAccount() {
        // In visiting mode a ShowPrivatePolicyDialogEvent is posted, so a subscriber can show the
        // privacy dialog instead of opening account settings.
        if (UserManager.isInVisitingMode()) {
            EventBus.getDefault().post(ShowPrivatePolicyDialogEvent())
        } else {
            JumpUtil.startAccountSettingActivity(BaseApp.instance.context)
        }
    }

    companion object {
        /**
         * Log tag used by itemClick.
         */
        internal val TAG = "UserCenterItemViewModel"
    }
}
