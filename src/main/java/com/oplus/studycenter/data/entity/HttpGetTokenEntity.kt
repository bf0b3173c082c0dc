package com.oplus.studycenter.data.entity

/** Asks the server for a token: the key version and the encrypted account data. */
data class HttpGetTokenEntity(var version: String, var data: String)
