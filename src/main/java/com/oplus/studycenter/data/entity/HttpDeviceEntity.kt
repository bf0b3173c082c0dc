/*
 * Immutable value describing one device: its identity, current uid, rest times and switches.
 */
package com.oplus.studycenter.data.entity

/**
 * Boolean switches left out of a constructor call default to false; every other field must be
 * passed, even as null.
 */
data class HttpDeviceEntity(
    val deviceId: String?,
    val deviceName: String?,
    val currentUid: Int?,
    val huantaiOpenid: String?,
    val forceRestTime: String?,
    val authority: Boolean = false,
    val sittingPostureReminder: Boolean = false,
    val distanceReminder: Boolean = false,
    val darkLightReminder: Boolean = false,
    val eyeProtectionMode: Boolean = false,
    val forcedRestEndTime: String?,
    val rhythmHealthMode: Boolean = false,
)
