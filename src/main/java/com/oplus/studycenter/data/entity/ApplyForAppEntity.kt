package com.oplus.studycenter.data.entity

/** The child's request for more time in an app. */
data class ApplyForAppEntity(var pkgName: String?, var appName: String?, var minutes: String?)
