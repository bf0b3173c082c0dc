package com.oplus.studycenter.data.entity

/** The splash pages to show at start. */
data class SplashPageInfo(var splashPageList: List<SplashPage>? = null) {
    data class SplashPage(var imageUrl: String? = null, var deeplink: String? = null, var duration: Int = 0)
}
