/*
 * Holds the paging state that tab lists share and decides when scrolling near the end should
 * request the next page. Subclasses supply the data and the status checks, perform the fetch in
 * onLoadMoreFired, and must clear isLoadingData when the fetch finishes.
 */
package com.oplus.studycenter.messagefromparents.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.oplus.studycenter.messagefromparents.beans.IDataBean

abstract class TabBaseViewModel<T : IDataBean> : ViewModel() {
    val TAG = javaClass.canonicalName

    var fireLoadingData = MutableLiveData<Any>()

    var isLoadingData = false

    var mPage = 1

    abstract fun getDataSize(): Int

    abstract fun getDataList(): List<T>

    abstract fun hasNoMoreData(): Boolean

    abstract fun isInloadErrorStatus(): Boolean

    abstract fun onLoadMoreFired()

    fun try2LoadMoreData(lastVisiblePosition: Int) {
        // Fires when the last visible item is one of the final two. With 20 items, positions 18
        // and 19 qualify.
        if (lastVisiblePosition >= getDataSize() - 2) {
            if (isLoadingData) {
                return
            }
            if (hasNoMoreData()) {
                return
            }
            if (isInloadErrorStatus()) {
                return
            }
            isLoadingData = true
            fireLoadingData.postValue(null)
            onLoadMoreFired()
        }
    }
}
