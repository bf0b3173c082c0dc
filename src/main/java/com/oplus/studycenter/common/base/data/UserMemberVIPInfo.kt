package com.oplus.studycenter.common.base.data

/** The parent's membership as the server tells it. */
data class UserMemberVIPInfo(
    var vip: Boolean = false,
    var vipType: String? = null,
    var endTime: String? = null,
    /** "1": renewed every month. */
    var isRenewal: String? = null,
    /** "0": a paid order the parent has not looked at yet. */
    var hasRead: String? = null
)
