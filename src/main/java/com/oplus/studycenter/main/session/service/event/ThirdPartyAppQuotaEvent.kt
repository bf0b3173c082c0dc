package com.oplus.studycenter.main.session.service.event

import com.oplus.studycenter.usage.control.api.model.DenialReason

/**
 * 三方App额度限制检查事件
 */
data class ThirdPartyAppQuotaEvent(
    val packageName: String,
    val isAllowed: Boolean,
    val denialReason: DenialReason? = null
)
