package com.oplus.cytalia.data.entity

data class HttpSyncDeviceStatusEntity(
    val status: Int?,
)
