/*
 * Carries a single nullable integer status as an immutable value.
 */
package com.oplus.studycenter.data.entity

data class HttpSyncDeviceStatusEntity(
    val status: Int?,
)
