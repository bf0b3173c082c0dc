/*
 * Holds a QR code's URL and lifetime in seconds, plus its binding state, bound uid and nickname.
 */
package com.oplus.studycenter.data.entity

data class QRCodeEntity(
    val expireSeconds: Int,
    var url: String,
    var isBind: Boolean,
    var bindUid: Long,
    var nickName: String
)
