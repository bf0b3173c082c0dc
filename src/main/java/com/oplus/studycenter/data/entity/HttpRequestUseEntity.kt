package com.oplus.studycenter.data.entity

/** The child's request to the parent: more device time (type) or time in an app. */
data class HttpRequestUseEntity(
    var duid: String?,
    var extendTime: Int,
    var reason: String?,
    var type: Int,
    var app: ApplyForAppEntity? = null
)
