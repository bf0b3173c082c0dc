/*
 * Computes how many milliseconds of use remain today and posts the value as a RefreshRestTimeEvent
 * on the default EventBus. An unexpired extra-use deadline takes priority. Otherwise today's rule
 * limits the remainder by the single-session limit, the daily total, or the smaller of both, and a
 * limit of zero is left out of the calculation.
 */
package com.oplus.studycenter.main.ui.service

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.RefreshRestTimeEvent
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import org.greenrobot.eventbus.EventBus

suspend fun DeviceTaskService.refreshUseState(
    useTimeModelEntity: UseTimeModelEntity,
    childrenArchivesEntity: ChildrenArchivesEntity
) {
    val todayWeek: Int = DateExt.getTodayWeek()
    // Rules are looked up at todayWeek - 1, and both !! throw if today's rule is missing.
    val mRule = useTimeModelEntity.getDayRules()?.get(
        (todayWeek - 1)
    )!!.rule!!
    var result: Long = 0
    val now: Long = System.currentTimeMillis()
    if (now <= childrenArchivesEntity.extraUseTime) {
        result = childrenArchivesEntity.extraUseTime - now
    } else if (mRule.getCanUseSingleTotalTime() == 0L) {
        if (mRule.getCanUseTotalTime() != 0L) {
            // Device usage is scaled by 1000 to match millisecond limits; e.g. a total of 7200000
            // with 3600 used leaves 3600000.
            result = mRule.getCanUseTotalTime() - getDeviceUsageDuration() * 1000
        }
    } else {
        val time1: Long = mRule.getCanUseSingleTotalTime() - singleTime
        if (mRule.getCanUseTotalTime() == 0L) result = time1
        else {
            val time2: Long =
                mRule.getCanUseTotalTime() - getDeviceUsageDuration() * 1000
            // The tighter limit wins: 1800000 left in the session against 600000 left in the day
            // gives 600000.
            result = if (time1 <= time2) time1 else time2
        }
    }
    // Overruns clamp to zero, so listeners never receive a negative remainder.
    if (result < 0) result = 0
    Log.d(
        DeviceTaskService.TAG, "extraUseTime " + childrenArchivesEntity.extraUseTime +
                " canUseSingleTotalTime " + mRule.getCanUseSingleTotalTime() +
                " canUseTotalTime " + mRule.getCanUseTotalTime() + ",result :" + result
    )
    val refreshRestTimeEvent = RefreshRestTimeEvent(result)
    EventBus.getDefault().post(refreshRestTimeEvent)
}
