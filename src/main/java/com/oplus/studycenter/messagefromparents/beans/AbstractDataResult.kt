package com.oplus.studycenter.messagefromparents.beans

/** A page of messages with its IDataBean result code (-1 before any load). */
open class AbstractDataResult<T : IDataBean> {
    var resultCode: Int = -1
    val dataList: ArrayList<T> = arrayListOf()
}
