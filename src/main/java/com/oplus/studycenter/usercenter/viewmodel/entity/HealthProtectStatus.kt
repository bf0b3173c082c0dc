/*
 * Holds six on/off flags for health-protection features, each defaulting to off unless set.
 */
package com.oplus.studycenter.usercenter.viewmodel.entity

data class HealthProtectStatus(
    val posture: Boolean = false,
    val distance: Boolean = false,
    val blink: Boolean = false,
    val eyeProtect: Boolean = false,
    val relax: Boolean = false,
    val sedentary: Boolean = false
)
