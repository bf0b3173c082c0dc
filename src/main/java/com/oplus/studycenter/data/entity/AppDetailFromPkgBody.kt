package com.oplus.studycenter.data.entity

/** Store details of one app by its package. */
data class AppDetailFromPkgBody(var pkg: String, var type: Int, var userAgent: String, var osVersion: String)
