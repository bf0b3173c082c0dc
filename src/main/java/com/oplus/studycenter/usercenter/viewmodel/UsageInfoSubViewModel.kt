package com.oplus.studycenter.usercenter.viewmodel

import androidx.lifecycle.Observer
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.AppUsageInfoEntity
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.repository.UsageInfoRepository

/**
 * One usage page: the study space's use per day over the last [PERIODS] weeks or months (mode),
 * the period at [selectIndex] in the chart (0 the current one), the day picked in it below.
 */
class UsageInfoSubViewModel(private val usageInfoRepository: UsageInfoRepository) : BaseViewModel() {
    companion object {
        const val PERIODS = 4

        /** UsageInfoSubFragment.MODE_MONTH: the page shows months. */
        private const val MODE_MONTH = 2
    }

    val mode = SingleLiveData<Int>()
    val cytaLiaDatas = SingleLiveData<ArrayList<ArrayList<AppUsageInfoEntity>>>()
    val cytaLiaDatasReady = SingleLiveData<Boolean>()
    val selectIndex = SingleLiveData(0)
    val selectDateTime = SingleLiveData<String>()
    val selectedDataReady = SingleLiveData<Any>()

    /** The apps of the picked day's period, the day's index in it and the period's longest day (seconds). */
    var usageInfoList: List<AppUsageInfoEntity> = emptyList()
    var mIndex = 0
    var mMax = 0L

    private val modeObserver = Observer<Int?> { if (it != null) load(it) }

    init {
        mode.observeForever(modeObserver)
    }

    override fun onCleared() {
        mode.removeObserver(modeObserver)
        super.onCleared()
    }

    private fun load(mode: Int) {
        launchIO {
            val result = if (mode == MODE_MONTH) usageInfoRepository.getCytaLiaMonthUsageInfo(PERIODS)
            else usageInfoRepository.getCytaLiaWeekUsageInfo(PERIODS)
            val periods = (result as? Result.Success)?.data ?: arrayListOf()
            launchWithUI {
                cytaLiaDatas.value = periods
                cytaLiaDatasReady.value = true
                selectPeriod(0)
            }
        }
    }

    fun getTitle(mode: Int): String = BaseApp.getInstance().context.getString(
        if (mode == MODE_MONTH) R.string.usage_info_month_title else R.string.usage_info_week_title)

    fun getUnit(mode: Int): String = BaseApp.getInstance().context.getString(R.string.usage_info_unit)

    fun toLeft(): () -> Unit = { selectPeriod((selectIndex.value ?: 0) + 1) }

    fun toRight(): () -> Unit = { selectPeriod((selectIndex.value ?: 0) - 1) }

    private fun selectPeriod(index: Int) {
        val periods = cytaLiaDatas.value ?: return
        if (index !in periods.indices) return
        selectIndex.value = index
        val days = periods[index].firstOrNull()?.usageTimes ?: return
        // The last day that has begun: today in the current period, the last day in an earlier one.
        val now = System.currentTimeMillis()
        selectBarChart(days.indexOfLast { it.first <= now }.coerceAtLeast(0))
    }

    /** Picks the day [index] of the shown period: its date and the apps' use that day. */
    fun selectBarChart(index: Int) {
        val period = cytaLiaDatas.value?.getOrNull(selectIndex.value ?: 0) ?: return
        val day = period.firstOrNull()?.usageTimes?.getOrNull(index) ?: return
        mIndex = index
        usageInfoList = period
        mMax = period.maxOfOrNull { app -> app.usageTimes?.maxOfOrNull { it.second } ?: 0L } ?: 0L
        selectDateTime.value = DateExt.timeStamp2Date(day.first, "yyyy年MM月dd日")
        selectedDataReady.value = index
    }
}
