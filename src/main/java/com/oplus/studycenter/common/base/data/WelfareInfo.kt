package com.oplus.studycenter.common.base.data

/** The member welfare offer as the server tells it: whether its button shows. */
data class WelfareInfo(var buttonShow: Boolean = false, var content: String? = null)
