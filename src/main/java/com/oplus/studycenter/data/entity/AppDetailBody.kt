package com.oplus.studycenter.data.entity

/** Store details of one app by its store id. */
data class AppDetailBody(var id: Int, var type: Int, var userAgent: String)
