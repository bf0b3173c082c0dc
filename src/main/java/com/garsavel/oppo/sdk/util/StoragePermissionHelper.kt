/*
 * hasStoragePermission is true only when both read and write storage are granted;
 * requestStoragePermission asks for both under request code 2001, which the activity's
 * onRequestPermissionsResult receives.
 */
package com.garsavel.oppo.sdk.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

/** The storage permission that plug-in downloads need. */
object StoragePermissionHelper {
    private const val REQUEST_CODE = 2001
    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun hasStoragePermission(activity: Activity) =
        permissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    fun requestStoragePermission(activity: Activity) = activity.requestPermissions(permissions, REQUEST_CODE)
}
