package com.oplus.studycenter.data.entity

/** How a recommended app opens: by url or by action. */
data class AppDeepLink(var jumpType: String? = null, var url: String? = null, var action: String? = null)
