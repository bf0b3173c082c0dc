package com.oplus.studycenter.common.base.data

/** The member welfare offer as the server tells it: whether its button shows, its rule, and the membership a redeem gave. */
data class WelfareInfo(var buttonShow: Boolean = false, var ruleContent: String? = null, var vipUser: UserMemberVIPInfo? = null)
