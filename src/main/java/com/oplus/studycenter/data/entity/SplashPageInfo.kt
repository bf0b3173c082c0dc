package com.oplus.studycenter.data.entity

/** A splash page to show at start; the server's answer holds them in [splashPageList]. */
data class SplashPageInfo(
    var imageUrl: String? = null,
    var deeplink: String? = null,
    var duration: Int = 0,
    var splashPageList: List<SplashPageInfo>? = null
)
