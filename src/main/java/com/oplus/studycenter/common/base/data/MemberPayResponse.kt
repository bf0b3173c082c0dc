package com.oplus.studycenter.common.base.data

/** The pay SDK's answer to a payment ("1001": paid). */
data class MemberPayResponse(var errCode: String? = null)
