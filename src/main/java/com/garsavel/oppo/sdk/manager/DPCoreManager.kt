/*
 * Each call passes the SDK's channel id to DPCore and maps DPCore.SUCCESS to onSuccess, any other
 * result to onFailure with Constant.NOT_INSTALL and the path or package name as the message; the
 * bulk methods pass no callback, so their failures show only in the install log.
 */
package com.garsavel.oppo.sdk.manager

import com.garsavel.oppo.sdk.JxwManager
import com.garsavel.oppo.sdk.data.constant.Constant
import com.garsavel.oppo.sdk.interfaces.IJxwCallback
import com.garsavel.oppo.sdk.util.Logger
import com.qihoo.droidplugin.DPCore
import java.io.File

/** Installs and uninstalls the plug-in APKs in the plug-in host (DPCore), on the SDK's channel. */
object DPCoreManager {

    fun installApp(appPath: String, callback: IJxwCallback<String>?) {
        if (DPCore.installPackage(appPath, JxwManager.getChannelId()) == DPCore.SUCCESS) {
            callback?.onSuccess(appPath)
        } else {
            Logger.getLogger().e("installApp failed: $appPath")
            callback?.onFailure(Constant.NOT_INSTALL, appPath)
        }
    }

    fun uninstallApp(pkgName: String, callback: IJxwCallback<String>?) {
        if (DPCore.uninstallPackage(pkgName, JxwManager.getChannelId()) == DPCore.SUCCESS) {
            callback?.onSuccess(pkgName)
        } else {
            callback?.onFailure(Constant.NOT_INSTALL, pkgName)
        }
    }

    /** Installs every APK of the folder. */
    fun installAllApk(folderPath: String) {
        // listFiles gives null when the folder is missing or not a directory, and then nothing is
        // installed; the ".apk" match is case-sensitive.
        File(folderPath).listFiles { file -> file.name.endsWith(".apk") }?.forEach { installApp(it.path, null) }
    }

    fun uninstallAllApk() {
        Constant.ALL_PKG_NAME_GROUP.forEach { uninstallApp(it, null) }
    }
}
