package com.oplus.studycenter.data.entity

/** Home-school link: on (1) or off, whether a teacher is bound, and the codes a teacher scans (WeChat, QQ). */
data class HttpSchoolPushEntity(
    var openFlag: Int = 0,
    var bind: Boolean = false,
    var wechatQRCode: String = "",
    var qqQRCode: String = ""
)
