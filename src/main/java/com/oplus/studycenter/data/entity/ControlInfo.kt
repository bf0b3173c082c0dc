package com.oplus.studycenter.data.entity

/** The device's control state sent with a full sync. */
data class ControlInfo(
    var duid: String?,
    var useTimeMillis: Long,
    var cid: Long,
    var lockAppMarket: Boolean,
    var mid: Long,
    var recoveryUseTime: Long,
    var huantaiSwitch: Boolean,
    var schoolPush: Boolean,
    var startUseTime: Long
)
