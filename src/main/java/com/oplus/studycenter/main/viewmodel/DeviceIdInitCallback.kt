/*
 * Passes the key "device_id_count" to UserInfoDataUtil when account initialization succeeds; a
 * failed initialization records nothing.
 */
package com.oplus.studycenter.main.viewmodel

import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.util.UserInfoDataUtil

class DeviceIdInitCallback : AccountManager.InitAccountCallback{
    override fun onInitSuccess() {
        UserInfoDataUtil.putUserInfoUseCountByTimeType("device_id_count")
    }

    override fun onInitFailed() {
    }
}
