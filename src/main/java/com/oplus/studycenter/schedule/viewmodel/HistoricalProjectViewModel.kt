/*
 * Loads historical schedule plans page by page from ScheduleRepository and turns them into a list
 * grouped by calendar date. requestRemoteData runs the request in the background and then switches
 * to the UI side. There it fills cacheData, fires data, and writes the completion text into
 * degree. finishRefresh is set for every returned result. getShowData rebuilds showItemData from
 * cacheData with date headers, so it belongs after data fires. offset is the page counter shared
 * by first-page and next-page requests.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.ui.adapter.HistoricalProjectAdapter

/**
 * 历史计划
 */
class HistoricalProjectViewModel(private val scheduleRepository: ScheduleRepository) : BaseViewModel() {

    companion object {
        const val TAG = "HistoricalProjectViewModel"
    }

    var setFinishActivity = SingleLiveData<Any>()

    /**
     * Number of the last loaded page, starting at 1; mode 1 bumps it before the request and rolls
     * it back if that page fails or is empty, so the next attempt retries the same page.
     */
    var offset = 1

    val finishRefresh = SingleLiveData<Boolean>()

    val data = SingleLiveData<Boolean>()
    /**
     * All plans loaded so far in arrival order; mode 0 replaces the contents and mode 1 appends to
     * them.
     */
    val cacheData: MutableList<SchedulePlanEntity> = ArrayList()
    /**
     * Reused output list for getShowData, cleared and refilled on each call.
     */
    val showItemData: MutableList<SchedulePlanEntity> = ArrayList()

    // Header entry shown above the first date group; its title is the first calendar date
    var dataItem = SchedulePlanEntity(HistoricalProjectAdapter.DATE_ID, "", "", "", "", -101, "",
        "", "", "", ""
    )
    /**
     * Localized completion text built from the counts of the latest non-empty page.
     */
    val degree = SingleLiveData<String>("")

    fun finishActivity(): () -> Unit = {
        setFinishActivity.value = true
    }

    fun getBeforeSchedules() {
        requestRemoteData(0)
    }

    fun getAfterSchedules() {
        requestRemoteData(1)
    }

    override fun onCreate() {
        super.onCreate()
        requestRemoteData(0)
    }

    /**
     * 请求接口数据
     */
    fun requestRemoteData(requestMode: Int) {
        launchIO(this) {
            // Mode 0 and any unknown mode reload page 1; mode 1 asks for the next page; every
            // request uses page size 10.
            val result = when (requestMode) {
                0 -> {
                    offset = 1
                    scheduleRepository.optHistoryList(offset, 10)
                }

                1 -> {
                    offset += 1
                    scheduleRepository.optHistoryList(offset, 10).also {
                        // Example: offset 3 becomes 4 for the request; a failed or empty page 4
                        // sets it back to 3.
                        if (it !is Result.Success || it.data.data.isNullOrEmpty()) offset -= 1
                    }
                }

                else -> {
                    offset = 1
                    scheduleRepository.optHistoryList(offset, 10)
                }
            }
            if (result is Result.Success) {
                if (!result.data.data.isNullOrEmpty()) {
                    val responseEntity = result.data.data as ArrayList<SchedulePlanEntity>
                    launchWithUI(this@HistoricalProjectViewModel) {
                        // Ends the refresh indicator for any successful response, even an empty
                        // page; a failed result ends it as well.
                        finishRefresh.value = true
                        if (responseEntity.isNotEmpty()) {
                            if (requestMode == 0) {
                                cacheData.clear()
                                cacheData.addAll(responseEntity)
                            } else {
                                cacheData.addAll(responseEntity)
                            }
                            data.call()
                            // Example: 3 completed and 1 uncomplete give progress 3/4 and
                            // percentage 0.75, shown as 75% after rounding.
                            val progress = "${result.data.completedCount}/${result.data.completedCount + result.data.unCompleteCount}"
                            val percentage = result.data.completedCount.toDouble() / (result.data.completedCount + result.data.unCompleteCount).toDouble()
                            degree.value = BaseApp.getInstance().context?.getString(R.string.degree_of_completion, progress, String.format("%.0f%%", Math.rint(percentage * 100)))
                        }
                    }
                } else {
                    launchWithUI(this@HistoricalProjectViewModel) {
                        finishRefresh.value = true
                    }
                }
            } else {
                launchWithUI(this@HistoricalProjectViewModel) {
                    finishRefresh.value = true
                }
            }

        }
    }

    /**
     * Inserts a header entity (id DATE_ID) before each run of equal calendarDate values, so same-day
     * plans must sit next to each other in cacheData. Example: dates A, A, B give header A, A, A,
     * header B, B.
     */
    fun getShowData(): List<SchedulePlanEntity> {
        showItemData.clear()
        if (cacheData.size > 0) {
            var calendarDate = cacheData[0].calendarDate
            // The same dataItem object serves as the first header on every call, with only its
            // title overwritten.
            dataItem.title = calendarDate
            showItemData.add(dataItem)
            for (i in 0 until cacheData.size) {
                if (cacheData[i].calendarDate != calendarDate) {
                    calendarDate = cacheData[i].calendarDate
                    showItemData.add(SchedulePlanEntity(HistoricalProjectAdapter.DATE_ID,
                        "",
                        "",
                        "",
                        "",
                        -101,
                        "",
                        "",
                        "",
                        "",
                        "",
                        calendarDate))
                }
                showItemData.add(cacheData[i])
            }
        }
        // Returns the shared list itself, so a later call clears and refills a list a caller may
        // still hold.
        return showItemData
    }
}
