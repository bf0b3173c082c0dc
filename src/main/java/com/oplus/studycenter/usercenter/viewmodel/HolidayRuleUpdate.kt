/*
 * Copies a holiday rule into the model's three holiday settings, marking each enabled only when
 * the rule sets it and filling unset values with defaults.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.data.entity.UseTimeModelEntity

class HolidayRuleUpdate(
    private val model: UseTimeManagerViewModel,
    private val rule: UseTimeModelEntity.Rule
) {
    suspend operator fun invoke() {
        // True only for a non-null, non-empty list; when false, the 18:00-21:00 fallback still
        // fills the window.
        val hasCanUseTimes = rule.canUseTimes != null && rule.canUseTimes!!.size > 0
        var useTimes = rule.canUseTimes
        if (useTimes == null || useTimes.size <= 0) {
            useTimes =  arrayListOf("18:00-21:00")
        }
        model.holidayCanUseTimes.value = Triple(
            hasCanUseTimes, useTimes, false
        )
        model.holidayCanUseTotalTime.value = Pair(
            rule.canUseTotalTime != 0L, rule.canUseTotalTime
        )
        // Zero counts as unset, and the fallback gap here is 10 minutes, not the 15 minutes that
        // HolidayDefaultUpdate uses.
        model.holidayCanUseSingleTotalTime.value = Triple(
            rule.canUseSingleTotalTime != 0L,
            if (rule.canUseSingleTotalTime != 0L) rule.canUseSingleTotalTime else 3600000L, //默认60分钟
            if (rule.canUseSingleResetTime != 0L) rule.canUseSingleResetTime else 600000L //默认10钟间隔
        )
    }
}
