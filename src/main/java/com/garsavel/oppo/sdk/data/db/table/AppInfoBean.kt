package com.garsavel.oppo.sdk.data.db.table

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A plug-in APK's latest version as the server gives it (table t_app_info, by package name). */
@Parcelize
data class AppInfoBean(
    var fileName: String? = "",
    var apkIsbn: String? = "",
    var updateFlag: Int = 0,
    var fileSize: Long = 0,
    var sign: String? = "",
    var packageName: String? = "",
    var forceUpdate: Int = 0,
    var versionName: String? = "",
    var updateContent: String? = "",
    var versionCode: Int = 0,
    var url: String? = "",
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    var extend1: String? = "",
    var extend2: String? = ""
) : Parcelable
