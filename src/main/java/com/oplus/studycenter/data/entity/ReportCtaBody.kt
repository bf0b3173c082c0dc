package com.oplus.studycenter.data.entity

/** The user's answer to the privacy statement. */
data class ReportCtaBody(var duid: String? = null, var agree: Boolean = false, var version: String? = null)
