package com.oplus.studycenter.data.entity

import java.io.Serializable

/**
 * VIP轮询配置数据类 - 用于保存轮询配置信息
 */
data class VipPollingConfig(
    val pollingIntervalSeconds: Int,         // 轮询间隔(秒)
    val expiredPollingIntervalDays: Int,     // 过期检测间隔(天)
    val enabled: Boolean                        // 是否启用轮询
) : Serializable
