/*
 * Converts a granted extra-time amount in seconds into whole hours and minutes and shows a toast
 * naming the app, picking an hours-only message when no minutes remain.
 */
package com.oplus.studycenter.main.ui.service

import com.oplus.studycenter.common.base.repository.datasource.entity.ApplyForNewTimeMessageEvent
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.main.R

fun DeviceTaskService.showApplyForSuccessTip(
    applyForNewTimeMessageEvent: ApplyForNewTimeMessageEvent,
    entity: AppInfoEntity
) {
    val hour: Int = applyForNewTimeMessageEvent.time / 3600
    // Seconds left after whole hours become whole minutes and leftover seconds are dropped; e.g.
    // 5400 gives 1 hour 30 minutes, while 7230 gives 2 and 0, which selects the hours-only string.
    val minute: Int = (applyForNewTimeMessageEvent.time - hour * 3600) / 60
    val message = if (minute > 0) {
        getString(
            R.string.app_time_apply_for_success_tip,
            entity.label,
            hour.toString(),
            minute.toString()
        )
    } else {
        getString(
            R.string.app_time_apply_for_success_only_hours_tip,
            entity.label,
            hour.toString(),
            minute.toString()
        )
    }
    showToast(message)
}
