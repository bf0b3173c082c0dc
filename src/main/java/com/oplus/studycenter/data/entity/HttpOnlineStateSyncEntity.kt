package com.oplus.studycenter.data.entity

/** The device's online state and settings, reported to the server. */
class HttpOnlineStateSyncEntity {
    var authority: Boolean = false
    var sittingPostureReminder: Boolean = false
    var distanceReminder: Boolean = false
    var darkLightReminder: Boolean = false
    var eyeProtectionMode: Boolean = false
    var huantaiOpenid: String = ""
    var currentUid: Long = 0
    var deviceId: String? = null
    var deviceName: String? = null
    var forcedRestEndTime: String = ""
}
