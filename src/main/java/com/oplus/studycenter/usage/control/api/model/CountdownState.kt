package com.oplus.studycenter.usage.control.api.model

/** One tick of a countdown: the remaining time in seconds. */
data class CountdownState(
    val remainingTime: Long,
    val isActive: Boolean,
    val isPaused: Boolean,
    val countdownType: CountdownType,
    val appPackage: String?
)
