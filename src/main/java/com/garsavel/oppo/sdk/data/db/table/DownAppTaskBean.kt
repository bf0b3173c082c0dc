/*
 * Parcelable, mutable record of an app download task, passed between Android components through
 * generated parcel code.
 */
package com.garsavel.oppo.sdk.data.db.table

import android.os.Parcelable
import com.garsavel.oppo.sdk.enums.Priority
import kotlinx.parcelize.Parcelize

/**
 * Only appInfo lacks a default and must always be supplied; createTime is stamped at construction.
 */
@Parcelize
data class DownAppTaskBean(
    var taskName: String = "",
    var taskTag: String = "",
    var taskType: Int = 0,
    var priority: Priority? = Priority.NORMAL,
    var packageName: String = "",
    var appInfo: AppInfoBean,
    var createTime: Long = System.currentTimeMillis(),
    var extend1: String = ""
) : Parcelable
