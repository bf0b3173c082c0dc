package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel

/** What the schedule list does beside its rows: a removed schedule leaves the server and the cache; a new row is brought into view. */
object ViewModelUtil {
    /** Marks the row's schedule deleted on the server and drops it from the cache (the list removes the row itself). */
    fun removeSchedule(item: ScheduleItemViewModel, vm: ScheduleViewModel) {
        val schedule = item.data.value ?: return
        vm.launchIO {
            schedule.deleted = 1
            vm.scheduleRepository.saveSchedules(schedule)
            vm.scheduleRepository.deleteCacheSchedule(schedule)
        }
    }

    /** Scrolls the list to the row just put in. */
    fun transitionAnim(item: BaseMultiItemViewModel<*, *>, vm: ScheduleViewModel) {
        vm.initPositionLiveData.value = vm.scheduleItems.indexOf(item)
    }
}
