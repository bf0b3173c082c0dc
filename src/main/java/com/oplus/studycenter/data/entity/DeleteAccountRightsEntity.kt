package com.oplus.studycenter.data.entity

/** A membership right the parent loses by deleting the account. */
data class DeleteAccountRightsEntity(var vipName: String? = null, var vipType: String? = null, var endTime: String? = null)
