package com.oplus.studycenter.common.base.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An item of the personal information list: what is collected, why, where, how, and the page it belongs to. */
@Parcelize
data class UserInfoSubItemData(
    val title: String?,
    val content: String?,
    val purpose: String?,
    val scene: String?,
    val method: String?,
    val jumpTag: String?,
    val sceneType: String?
) : Parcelable
