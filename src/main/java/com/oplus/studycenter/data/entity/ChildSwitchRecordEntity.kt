package com.oplus.studycenter.data.entity

/** A switch of the current child on this device: who, when, on which device. */
data class ChildSwitchRecordEntity(
    var id: Long? = null,
    var cid: Long = 0,
    var switchTime: Long = 0,
    var deviceId: String? = null
)
