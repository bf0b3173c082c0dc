/*
 * Fetches schedule dates from the view model's repository and turns each into a title item. It
 * then records where today falls and passes the list to a UI callback. Mode 0 extends the loaded
 * range earlier, mode 1 extends it later, and any other value reloads the whole range. The code
 * reads earlyLocalDate and lateLocalDate and updates them along with todayPosition, so those
 * fields need values before run is called.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.ScheduleResponseEntity
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleTitleItemViewModel
import java.time.LocalDate

internal class ScheduleRequestRemoteData(
    private val requestMode: Int,
    private val viewModel: ScheduleViewModel
) {

    suspend fun run() {
        // 获取当前日期
        val today = LocalDate.now()

        val response = when (requestMode) {
            REQ_HEAD -> viewModel.scheduleRepository.getSchedulesFromOrder(
                viewModel.earlyLocalDate.toString(),
                FROM_HEAD
            )

            REQ_TAIL -> viewModel.scheduleRepository.getSchedulesFromOrder(
                viewModel.lateLocalDate.plusDays(1).toString(),
                FROM_TAIL
            )

            else -> viewModel.scheduleRepository.getMultipleSchedules(
                viewModel.earlyLocalDate.toString(),
                viewModel.lateLocalDate.toString()
            )
        }

        val dateList = arrayListOf<ScheduleTitleItemViewModel?>()
        when (response) {
            is Result.Success -> {
                val list = response.data as List<ScheduleResponseEntity>
                viewModel.launchWithUI(requestRemoteDataUi1(viewModel))

                // 初始化 previousDate
                var previousDate: LocalDate = LocalDate.MIN
                if (list.isNotEmpty()) {
                    for ((index, element) in list.withIndex()) {
                        // With a head load, the first returned date becomes the new earliest
                        // bound; with a tail load, the last one becomes the new latest bound.
                        if (requestMode == REQ_HEAD && 0 == index) {
                            // 头部添加数据，把当前第一个日期记下来
                            viewModel.earlyLocalDate = LocalDate.parse(element.calendarDate)
                        }
                        if (requestMode == REQ_TAIL && index == list.size - 1) {
                            viewModel.lateLocalDate = LocalDate.parse(element.calendarDate)
                        }
                        // If no returned date equals today, a placeholder for today goes in before
                        // the first date after today. With dates 3rd and 7th and today the 5th, at
                        // the 7th the previous date (3rd) is before the 5th, so the placeholder
                        // takes position 1 and the 7th moves to 2. If the first date is already
                        // after today, previousDate is still LocalDate.MIN, so the placeholder
                        // goes at index 0.
                        if (previousDate.isBefore(today)
                            && LocalDate.parse(element.calendarDate).isAfter(today)
                            && requestMode == REQ_MULTIPLE
                        )
                        // 检查 today 是否在 previousDate 和当前 date 之间
                        {
                            viewModel.todayPosition = dateList.size
                            viewModel.addTodayNoneTitle(today, dateList)
                        }
                        val date = LocalDate.parse(element.calendarDate)
                        previousDate = date // 更新 previousDate
                        // 构建课表标题
                        var item = element.calendarDate?.let {
                            ScheduleTitleItemViewModel(viewModel, it)
                        }
                        if (null != item) {
                            //判断日期是否正好是当前日期，则记录下标
                            if (LocalDate.now() == LocalDate.parse(element.calendarDate)) {
                                viewModel.todayPosition = dateList.size
                            }
                            item.multiType = 1
                            dateList.add(item)
                        }
                        // 最后一天仍早于今天时，在末尾补今天的标题
                        if (index == list.size - 1 && LocalDate.parse(element.calendarDate)
                                .isBefore(today) && requestMode == REQ_MULTIPLE
                        ) {
                            viewModel.todayPosition = dateList.size
                            viewModel.addTodayNoneTitle(today, dateList)
                        }
                    }
                } else {
                    // An empty result in range mode yields only today's placeholder, and
                    // todayPosition is left unchanged.
                    if (requestMode == REQ_MULTIPLE) {
                        viewModel.addTodayNoneTitle(today, dateList)
                    }
                }
                when (requestMode) {
                    REQ_HEAD -> {
                        viewModel.launchWithUI(
                            requestRemoteDataUi4(viewModel, dateList)
                        )
                        // Prepended items push today down the list, so if today was at 4 and 3
                        // items are added, it becomes 7.
                        viewModel.todayPosition += dateList.size
                    }

                    REQ_TAIL -> viewModel.launchWithUI(
                        requestRemoteDataUi3(viewModel, dateList)
                    )

                    else -> viewModel.launchWithUI(
                        requestRemoteDataUi5(viewModel, dateList)
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Today's placeholder is added only when the mode is exactly -1, though every mode other than
     * 0 or 1 takes the range request.
     */
    private companion object {
        const val REQ_HEAD = 0
        const val REQ_TAIL = 1
        const val REQ_MULTIPLE = -1
        const val FROM_HEAD = 0
        const val FROM_TAIL = 1
    }
}
