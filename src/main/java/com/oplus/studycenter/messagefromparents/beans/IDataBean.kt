package com.oplus.studycenter.messagefromparents.beans

/** One message from the parents, of a TabRepository request type; hasRead turns true once it is read. */
interface IDataBean {
    val id: Int
    val type: String
    val timeStamp: Long
    var hasRead: Boolean

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_FAILED = 1
        const val CODE_EMPTY = 2
        const val CODE_NO_MORE_DATA = 3
    }
}
