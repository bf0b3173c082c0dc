package com.oplus.studycenter.data.entity

/** The server's pre-order of a membership: the token the pay SDK pays it by. */
data class MemberPayTokenEntity(var prePayToken: String? = null)
