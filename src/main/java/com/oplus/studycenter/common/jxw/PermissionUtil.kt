package com.oplus.studycenter.common.jxw

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/** The permissions the study SDK's apps need (the speaking teacher: microphone, camera, phone), asked of the user. */
class PermissionUtil private constructor() {
    companion object {
        const val PERMISSION_KBDD_REQUEST_CODE = 1001
        val kbddPermissionArray = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
        private val util by lazy { PermissionUtil() }

        fun getInstance() = util
    }

    interface IPermissionListener {
        fun onClickListener()
    }

    /** Whether all are granted; if not, asks for the missing ones (the answer comes to the activity's onRequestPermissionsResult). */
    fun checkPermission(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean {
        val missing = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return true
        activity.requestPermissions(missing.toTypedArray(), requestCode)
        return false
    }

    /** Says which permissions were refused for good and offers the app's settings, where they can be turned on. */
    fun showDeniedPermissionDialog(activity: Activity, deniedText: String, listener: IPermissionListener) {
        AlertDialog.Builder(activity)
            .setMessage("需要开启$deniedText，请在设置中开启")
            .setCancelable(false)
            .setPositiveButton("去设置") { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
                listener.onClickListener()
            }
            .setNegativeButton("取消") { _, _ -> listener.onClickListener() }
            .show()
    }
}
