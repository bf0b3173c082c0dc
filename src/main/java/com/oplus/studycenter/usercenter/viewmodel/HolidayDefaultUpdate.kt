/*
 * Resets the three holiday settings in the model to disabled defaults: window 10:00-22:00, a
 * 6-hour total, and 60-minute sessions with 15-minute gaps.
 */
package com.oplus.studycenter.usercenter.viewmodel

class HolidayDefaultUpdate(private val model: UseTimeManagerViewModel) {

    suspend operator fun invoke() {
        model.holidayCanUseTimes.value = Triple(
            false, arrayListOf("10:00-22:00"), false
        )
        model.holidayCanUseTotalTime.value = Pair(
            false, 21600000L//默认6小时
        )
        model.holidayCanUseSingleTotalTime.value = Triple(
            false,
            3600000L,   //默认60分钟
            900000L     //默认15分钟间隔
        )
    }
}
