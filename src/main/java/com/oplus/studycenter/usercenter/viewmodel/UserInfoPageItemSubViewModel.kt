package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.usercenter.util.UserInfoDataUtil

/** The detail of an item of the personal information list: how often its data was used. */
class UserInfoPageItemSubViewModel : BaseViewModel() {
    fun getUseCount(sceneType: String?, timeType: String): Int = UserInfoDataUtil.getUseCountByTimeType(sceneType, timeType)

    fun back(): () -> Unit = { uc.backEvent?.call() }
}
