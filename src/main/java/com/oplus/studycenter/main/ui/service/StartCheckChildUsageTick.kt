/*
 * Per-tick handler that recalculates the day's usage and then adds one minute, 60000 ms, to the
 * session counter singleTime.
 */
package com.oplus.studycenter.main.ui.service

import android.util.Log
import com.oplus.studycenter.common.ext.DateExt

fun DeviceTaskService.startCheckChildUsageTick() {
    val todayStartTime: Long = DateExt.getTodayStartTime()
    Log.d(DeviceTaskService.TAG, "startCheckChildUsage todayStartTime:$todayStartTime")
    calcDayUsage()
    // one minute per tick
    singleTime += 60000L
}
