package com.oplus.studycenter.usage.control.api.model

/**
 * Whether the child may use the device (or an app) now. Times are in seconds, except
 * [restDuration] (ms the rest lasts). [remainingTime] is -1 when no limit applies.
 */
data class DevicePermissionResult(
    val allowed: Boolean,
    val remainingTime: Long,
    val restPageType: RestPageType? = null,
    val denialReason: DenialReason? = null,
    /** The next slot ("HH:mm-HH:mm") when outside the time slots. */
    val nextTimeSlot: String? = null,
    val restDuration: Long? = null,
    val needShowCountdown: Boolean = false,
    /** Each limit's remaining seconds while allowed; null when refused. */
    val countdownDetails: CountdownDetails? = null,
    val debugInfo: DebugInfo? = null
)

/** The remaining seconds of each limit that applies (null: no such limit). */
data class CountdownDetails(
    val timeSlotRemaining: Long? = null,
    val singleTimeRemaining: Long? = null,
    val dailyTotalRemaining: Long? = null,
    val extraTimeRemaining: Long? = null
)

/** The limits the check used: single and daily limits in ms. */
data class DebugInfo(val singleQuota: Long, val dailyQuota: Long)
