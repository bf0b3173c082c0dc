package com.oplus.studycenter.common.base.repository.datasource.remote

/** Result codes: the server's own (0 = done, others refused) and the app's, for calls that never got an answer. */
object HttpResultCode {
    const val SUCCESS = 0

    /** The request could not be sent or its answer not read (no network, timeout, bad body). */
    const val LOCAL_NETWORK_ERROR = -1000

    /** The server answered done but without the data the call needs. */
    const val LOCAL_EMPTY_DATA = -1001

    @JvmStatic
    fun isLocalErrorCode(code: Int): Boolean = code == LOCAL_NETWORK_ERROR || code == LOCAL_EMPTY_DATA
}
