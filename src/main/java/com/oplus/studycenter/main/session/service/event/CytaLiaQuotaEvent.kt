package com.oplus.studycenter.main.session.service.event

import com.oplus.studycenter.usage.control.api.model.DenialReason

/**
 * 主应用额度限制检查事件
 * isAllowed: Boolean, 是否允许使用
 * denialReason: DenialReason?, 拒绝原因
 * */
data class CytaLiaQuotaEvent(val isAllowed: Boolean, val denialReason: DenialReason? = null)
