/*
 * Shows an app's daily limit as hours and minutes and, on click, opens the time picker with that
 * limit, the package name and the app label.
 */
package com.oplus.studycenter.usercenter.viewmodel.item

import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.viewmodel.BaseItemViewModel
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.viewmodel.AppManagerTimeControllerViewModel
import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel

/** One app with its daily limit; choosing it opens the time picker for this app (type 5). */
class AppTimeControllerItemViewModel(viewModel: AppManagerTimeControllerViewModel, entity: AppInfoEntity) :
    BaseItemViewModel<AppManagerTimeControllerViewModel, AppInfoEntity>(viewModel, entity) {

    /** "1小时30分钟" of the daily limit (seconds), or "no limit". */
    fun getLimitText(): String {
        // The limit is in seconds; a missing app or a value of zero or below counts as no limit.
        val seconds = data.value?.useDurationOneDay ?: 0
        if (seconds <= 0) return BaseApp.instance.context.getString(R.string.app_time_no_limit)
        // Parts that are zero are dropped: 5400 gives 1 and 30, so "1小时30分钟", while 3600 gives
        // "1小时".
        return listOf(seconds / 3600 to "小时", seconds % 3600 / 60 to "分钟").filter { it.first > 0 }
            .joinToString("") { "${it.first}${it.second}" }
    }

    /**
     * The default time is sent unpadded as "h:m": 5400 seconds gives "1:30" and no limit gives
     * "0:0".
     */
    fun onItemClick(): () -> Unit = {
        val app = data.value
        val seconds = app?.useDurationOneDay ?: 0
        ARouter.getInstance().build("/userCenter/CanUseTimeSelectActivity")
            .withInt("type", UseTimeManagerViewModel.TYPE_CAN_USE_TIME_FOR_SINGLE_APP)
            .withString("default_time", "${seconds / 3600}:${seconds % 3600 / 60}")
            .withString("key_pkg_name", app?.pkgName)
            .withString("key_app_name", app?.label)
            .navigation()
    }
}
