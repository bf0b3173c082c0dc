package com.oplus.studycenter.data.entity

/** Store details for several packages (comma separated). */
data class AppDetailBatchBody(
    var pkgs: String,
    var type: Int,
    var userAgent: String,
    var osVersion: String,
    var abis: String
)
