package com.oplus.studycenter.common.base.repository.datasource.entity

/** A failed call: the server's or the app's error code and its message. */
class ResultException(val code: Int, val msg: String?) : Exception(msg)
