/*
 * Immutable holder of four values, where only kidUid may be null.
 */
package com.oplus.studycenter.data.entity

data class Setting(
    val dayRules: String,
    val deviceId: String,
    val kidUid: Long?,
    val mid: Long
)
