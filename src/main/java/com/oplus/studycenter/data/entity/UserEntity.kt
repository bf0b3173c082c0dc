package com.oplus.studycenter.data.entity

/** The signed-in parent (table UserEntity). */
data class UserEntity(
    var uid: Long,
    var token: String?,
    var name: String?,
    var headImg: String?,
    var phone: String?,
    var cid: Long
)
