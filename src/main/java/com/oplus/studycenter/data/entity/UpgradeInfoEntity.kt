/*
 * Holds upgrade details that Gson maps from JSON by the SerializedName keys; every field is
 * nullable and defaults to null, so a key missing from the payload reads as null.
 */
package com.oplus.studycenter.data.entity

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Kotlin also generates a no-argument constructor for Gson to use.
 */
data class UpgradeInfoEntity(
    @SerializedName("guid")
    var guid: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("version")
    var version: String? = null,
    @SerializedName("cancelTime")
    var cancelTime: String? = null,
    @SerializedName("actionType")
    var actionType: String? = null,
    @SerializedName("isShowNotice")
    var isShowNotice: Boolean? = null,
    @SerializedName("nextNoticeTime")
    var nextNoticeTime: String? = null,
    @SerializedName("isShowJumpVersion")
    var isShowJumpVersion: Boolean? = null
)
