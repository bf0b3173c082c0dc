/*
 * Bundles the kid uid, device id, control info, setting and the remote-assistance switch.
 */
package com.oplus.studycenter.data.entity

data class HttpSyncKidControlEntity(
    val kidUid: Long?,
    val deviceId: String, // 设备 id
    val controlInfo: ControlInfo?,
    val setting: Setting?,
    val remoteAssistantSwitch: Boolean,//远程协助开关
)
