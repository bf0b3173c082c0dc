/*
 * Parcelable, mutable record that pairs a task tag with an info string.
 */
package com.garsavel.oppo.sdk.data.db.table

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * updateTime defaults to the moment of construction.
 */
@Parcelize
data class FetchDownloadBean(
    var taskTag: String = "",
    var info: String = "",
    var updateTime: Long = System.currentTimeMillis(),
    var extend1: String? = "",
    var extend2: String? = ""
) : Parcelable
