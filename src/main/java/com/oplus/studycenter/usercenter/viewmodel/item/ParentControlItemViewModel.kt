/*
 * Wraps one parent-control list entry and maps its numeric code to a click action, a divider flag
 * and a row height. The click closure routes codes 100, 101, 103 and 104 to single-shot live data
 * on the owning ParentControlViewModel, which the screen observes. Code 102 first checks guest and
 * visiting modes before it does the same. Codes outside 100 to 104 do nothing on click, show a
 * divider and get the dp_66 height.
 */
package com.oplus.studycenter.usercenter.viewmodel.item

import android.util.Log
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.ShowPrivatePolicyDialogEvent
import com.oplus.studycenter.common.base.viewmodel.BaseItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.UserManager
import com.oplus.studycenter.usercenter.util.JumpUtil
import com.oplus.studycenter.usercenter.util.UserInfoDataUtil
import com.oplus.studycenter.usercenter.viewmodel.ParentControlViewModel
import org.greenrobot.eventbus.EventBus

class ParentControlItemViewModel(viewModel: ParentControlViewModel, val entity: JumpFragmentEntity) :
    BaseItemViewModel<BaseViewModel, JumpFragmentEntity>(viewModel, entity) {

    companion object {
        private const val TAG = "ParentControlItemViewModel"
    }

    init {
        Log.d(TAG, "onCreate code:${entity.code}")
    }

    /**
     * Returns a closure instead of acting at once, so the binding can attach it as the click
     * handler. Each run casts viewModel to ParentControlViewModel, so the item must be built with
     * that parent.
     */
    fun itemClick(): () -> Unit {
        return {
            Log.d(TAG, "itemClick code:${entity.code}")
            when (entity.code) {
                100 -> (viewModel as ParentControlViewModel).parentVerifyLiveData.call()
                101 -> (viewModel as ParentControlViewModel).setCytaLiaPswLiveData.call()
                102 -> {
                    // In guest mode the remote control signal is never fired: visiting mode posts
                    // a policy dialog event on the default EventBus, otherwise the account
                    // settings screen is started from the app context.
                    if (AccountManager.instance.isInGuestMode()) {
                        if (UserManager.isInVisitingMode()) {
                            EventBus.getDefault().post(ShowPrivatePolicyDialogEvent())
                        } else {
                            JumpUtil.startAccountSettingActivity(BaseApp.instance.getContext())
                        }
                    } else {
                        (viewModel as ParentControlViewModel).remoteContolLiveData.call()
                    }
                }
                103 -> (viewModel as ParentControlViewModel).useTimeManagerLiveData.call()
                // Besides signalling the screen, code 104 records a use count under the
                // app_list_count key.
                104 -> {
                    (viewModel as ParentControlViewModel).appManagerLiveData.call()
                    UserInfoDataUtil.putUserInfoUseCountByTimeType("app_list_count")
                }
            }
        }
    }


    /**
     * Every row except code 104 draws a divider.
     */
    fun showDivider(): Boolean {
        return entity.code != 104
    }

    /**
     * Codes 100 to 102 and unknown codes use dp_66, while 103 and 104 use dp_50. getDimension
     * returns the size in pixels.
     */
    fun itemHeight(): Float {
        return when (entity.code) {
            100 -> AppUtil.getAppContext().resources.getDimension(R.dimen.dp_66)
            101 -> AppUtil.getAppContext().resources.getDimension(R.dimen.dp_66)
            102 -> AppUtil.getAppContext().resources.getDimension(R.dimen.dp_66)
            103 -> AppUtil.getAppContext().resources.getDimension(R.dimen.dp_50)
            104 -> AppUtil.getAppContext().resources.getDimension(R.dimen.dp_50)
            else -> AppUtil.getAppContext().resources.getDimension(R.dimen.dp_66)
        }
    }
}
