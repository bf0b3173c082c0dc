/*
 * Watches a system setting, and when the super power save state reads 1, opens the main activity
 * with an exit flag and clear-top. It then asks for parent verification on the current activity if
 * a lock-screen password is set.
 */
package com.oplus.studycenter.main.ui.service

import android.content.Intent
import android.database.ContentObserver
import android.provider.Settings
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.ui.AppStackManager
import com.platform.usercenter.BaseApp
import unnamed.ParentVerifyManager

internal class SuperPowerSaveObserver : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // A missing setting reads as 0, so no action is taken.
        if (Settings.System.getInt(
                BaseApp.mContext.contentResolver,
                "super_powersave_mode_state", 0
            ) == 1
        ) {
            ARouter.getInstance().build("/main/MainActivity")
                .withBoolean("KEY_EXIT_APP", true)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation()
            if (ParentVerifyManager.getInstance().isLockScreenPswOpen()) {
                ParentVerifyManager.getInstance()
                    .toVerify(AppStackManager.getInstance().currentActivity())
            }
        }
    }
}
