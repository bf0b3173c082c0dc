/*
 * Soft-deletes a schedule by setting deleted to 1 and saving it through the repository, and
 * removes it from the list only when the save returns Result.Success.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel

internal suspend fun ScheduleViewModel.deleteItemsSuspend(
    item: ScheduleItemViewModel,
    position: Int
) {
    (item.data.value as ScheduleEntity).deleted = 1
    val result = scheduleRepository.saveSchedules((item.data.value as ScheduleEntity))
    if (result is Result.Success) {
        deleteFromList(item, position)
    }
}
