/*
 * Loads one tab's list of parent messages page by page from TabRepository, choosing the request by
 * the tab type string. It reports each outcome's result code through initDataResult for a fresh
 * first page, or through loadDataResult for a following page. initData resets the list and page
 * and bumps a generation counter under the object's lock. Each fetch records the generation when
 * it starts and drops its result if a newer initData ran meanwhile, so stale pages never mix into
 * a refreshed list. The instance stays registered on the default EventBus from construction until
 * onCleared.
 */
package com.oplus.studycenter.messagefromparents.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.oplus.messagefromparents_export.beans.IMsgExportBean
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.messagefromparents.beans.AbstractDataResult
import com.oplus.studycenter.messagefromparents.beans.IDataBean
import com.oplus.studycenter.messagefromparents.repository.TabRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabGeneralViewModel(val type: String) : TabBaseViewModel<IDataBean>() {

    /**
     * A single accumulating result: its dataList grows with each page, and its resultCode holds
     * the latest outcome, which hasNoMoreData and isInloadErrorStatus read. Setting it to -1 in
     * initData marks a first page still pending.
     */
    private var mDataResult: AbstractDataResult<IDataBean> = AbstractDataResult()

    /**
     * Incremented only in initData, and compared by every fetch coroutine after its request
     * returns.
     */
    @Volatile
    private var mGeneration = 0

    val loadDataResult: MutableLiveData<Int> = MutableLiveData()

    val initDataResult: MutableLiveData<Int> = MutableLiveData()

    init {
        EventBus.getDefault().register(this)
    }

    /** A parents' message pushed on their live channel (NettyService): the first page is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageFromParentPushed(message: IMsgExportBean) = initData()

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }

    fun initData() {
        // The reset runs under the lock so that a finishing fetch cannot append to the list while
        // it is being cleared. isLoadingData is cleared here because a load-more dropped as stale
        // returns before resetting the flag itself.
        val generation = synchronized(this) {
            mPage = 1
            mDataResult.apply {
                resultCode = -1
                dataList.clear()
            }
            isLoadingData = false
            ++mGeneration
        }
        launchUI {
            val result =
                if (type == TabRepository.REQUEST_TYPE_TEXT) {
                    TabRepository.getTextAndLineData(mPage)
                } else if (type == TabRepository.REQUEST_TYPE_IMG) {
                    TabRepository.getImgsData(mPage)
                } else if (type == TabRepository.REQUEST_TYPE_VIDEO) {
                    TabRepository.getVideoData(mPage)
                } else if (type == TabRepository.REQUEST_TYPE_DOC) {
                    TabRepository.getFilesData(mPage)
                } else {
                    TabRepository.getAllData(mPage)
                }

            val code = synchronized(this@TabGeneralViewModel) {
                // A refresh started after this one makes this result stale, so the coroutine exits
                // without touching the list or posting a code.
                if (generation != mGeneration) return@launchUI
                mDataResult.resultCode = result.resultCode
                // The page advances only on a data or end-of-data code. After a failure, mPage
                // stays at 1, and a later initData requests page 1 again.
                if (mDataResult.resultCode == IDataBean.CODE_SUCCESS ||
                    mDataResult.resultCode == IDataBean.CODE_NO_MORE_DATA
                ) {
                    mPage++
                    mDataResult.dataList.addAll(result.dataList)
                }
                mDataResult.resultCode
            }

            initDataResult.postValue(code)
        }
    }

    /**
     * Returns the accumulating result object itself, so callers see later pages as they are
     * appended.
     */
    fun getData(): AbstractDataResult<IDataBean> {
        return mDataResult
    }

    override fun getDataSize(): Int {
        return mDataResult.dataList.size
    }

    override fun getDataList(): List<IDataBean> {
        return mDataResult.dataList
    }

    override fun onLoadMoreFired() {
        // Captured before the request. For example, if the generation is 3 and initData runs
        // during the request, it becomes 4 and this page is discarded.
        val generation = mGeneration
        launchUI {
            val result =
                if (type == TabRepository.REQUEST_TYPE_TEXT) {
                    TabRepository.getTextAndLineData(mPage)
                } else if (type == TabRepository.REQUEST_TYPE_IMG) {
                    TabRepository.getImgsData(mPage)
                } else if (type == TabRepository.REQUEST_TYPE_VIDEO) {
                    TabRepository.getVideoData(mPage)
                } else if (type == TabRepository.REQUEST_TYPE_DOC) {
                    TabRepository.getFilesData(mPage)
                } else {
                    TabRepository.getAllData(mPage)
                }

            val code = synchronized(this@TabGeneralViewModel) {
                if (generation != mGeneration) return@launchUI
                mDataResult.resultCode = result.resultCode
                when (result.resultCode) {
                    IDataBean.CODE_SUCCESS,
                    IDataBean.CODE_NO_MORE_DATA,
                    -> {
                        mDataResult.dataList.addAll(result.dataList)
                    }
                    else -> {
                    }
                }
                // Unlike in initData, mPage advances here after every outcome, including failures.
                mPage++
                mDataResult.resultCode
            }
            // Clearing the flag lets try2LoadMoreData fire again. A CODE_FAILED result still
            // blocks it through isInloadErrorStatus until initData resets the code.
            isLoadingData = false
            loadDataResult.postValue(code)
            Log.d(TAG, "onLoadMoreFired resultCode:" + mDataResult.resultCode)
        }
    }

    /**
     * Performs the same test as hasNoMoreData under a separate name.
     */
    fun isInNoMoreDataStatus(): Boolean {
        return mDataResult.resultCode == IDataBean.CODE_NO_MORE_DATA
    }

    override fun hasNoMoreData(): Boolean {
        return mDataResult.resultCode == IDataBean.CODE_NO_MORE_DATA
    }

    override fun isInloadErrorStatus(): Boolean {
        return mDataResult.resultCode == IDataBean.CODE_FAILED
    }
}
