package com.oplus.studycenter.usercenter

import android.os.Handler
import android.os.Looper
import com.heytap.upgrade.UpgradeSDK
import com.heytap.upgrade.model.UpgradeInfo
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import java.io.File
import kotlin.concurrent.thread

/** The app's upgrade: the check through the upgrade SDK against the app's server, and the downloaded package. */
class UpgradeConfig private constructor() {
    companion object {
        @JvmField
        val instance = UpgradeConfig()

        fun getInstance() = instance
    }

    interface ICallBack {
        fun onResult(upgradeInfo: UpgradeInfo)
        fun onError(errorTip: String)
    }

    /** Checks for a version above the installed one; the callback runs on the main thread. */
    fun getShowUpgrade(callback: ICallBack) {
        val context = BaseApp.getInstance().context
        val main = Handler(Looper.getMainLooper())
        thread {
            try {
                @Suppress("DEPRECATION")
                val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
                val info = UpgradeSDK.checkUpgrade(UrlConfig.getBaseUrl(context), context.packageName, installed)
                main.post { callback.onResult(info) }
            } catch (e: Exception) {
                main.post { callback.onError(context.getString(R.string.upgrade_check_failed)) }
            }
        }
    }

    /** Whether the offered version's package is already downloaded. */
    fun hasDownloadComplete(upgradeInfo: UpgradeInfo): Boolean =
        File(BaseApp.getInstance().context.cacheDir, "upgrade/${upgradeInfo.versionCode}.apk").exists()
}
