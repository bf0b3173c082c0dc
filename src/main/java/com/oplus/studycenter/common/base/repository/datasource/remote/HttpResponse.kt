package com.oplus.studycenter.common.base.repository.datasource.remote

/** What the app's server answers to every call: a result code (0 = done), its message and the data. */
data class HttpResponse<T>(val code: Int = HttpResultCode.SUCCESS, val msg: String? = null, val data: T? = null)
