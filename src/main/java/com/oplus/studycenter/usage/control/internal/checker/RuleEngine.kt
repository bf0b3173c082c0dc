package com.oplus.studycenter.usage.control.internal.checker

import com.oplus.studycenter.data.entity.UsageQuotaEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.usage.control.api.model.CountdownDetails
import com.oplus.studycenter.usage.control.api.model.DebugInfo
import com.oplus.studycenter.usage.control.api.model.DenialReason
import com.oplus.studycenter.usage.control.api.model.DevicePermissionResult
import com.oplus.studycenter.usage.control.api.model.RestPageType
import com.oplus.studycenter.usage.control.internal.quota.QuotaCalculator
import java.util.Calendar

/**
 * 规则引擎: applies the parents' rules in order. Force rest refuses everything; granted extra time,
 * while it lasts, lets the child go on past the other limits; else today's rule (the day rule of
 * this weekday, 1 = Monday) must allow now: inside one of its time slots, under the daily limit
 * (the device quota's daily seconds, or the rule's total) and under the single-use limit.
 * Rule times are ms, usage and results seconds.
 */
class RuleEngine(private val quotaCalculator: QuotaCalculator) {

    fun checkDevicePermission(
        deviceQuota: UsageQuotaEntity?,
        useTimeConfig: UseTimeModelEntity?,
        isInForceRest: Boolean,
        currentSingleUseTimeSeconds: Long,
        currentAccumulatedTimeSeconds: Long,
        recoveryUseTime: Long,
        now: Long = System.currentTimeMillis()
    ): DevicePermissionResult {
        if (isInForceRest) {
            return denied(RestPageType.FORCE_REST, DenialReason.FORCE_REST, restDuration = recoveryUseTime - now)
        }
        val rule = todayRule(useTimeConfig, now)
        val debugInfo = DebugInfo(rule?.canUseSingleTotalTime ?: 0L, rule?.canUseTotalTime ?: 0L)
        if (deviceQuota != null && deviceQuota.extraTime > 0) {
            val extra = quotaCalculator.calculateDeviceRemainingTime(deviceQuota, currentAccumulatedTimeSeconds)
            if (extra > 0) {
                // the floating countdown starts when this turns true: its boundary watch reads no extra time
                return DevicePermissionResult(
                    allowed = true, remainingTime = extra, needShowCountdown = extra <= 30,
                    countdownDetails = CountdownDetails(extraTimeRemaining = extra), debugInfo = debugInfo
                )
            }
        }
        // Time slots
        var slotRemaining: Long? = null
        val slots = rule?.canUseTimes.orEmpty().mapNotNull { parseSlot(it) }
        if (slots.isNotEmpty()) {
            val second = secondOfDay(now)
            val current = slots.firstOrNull { second >= it.first && second < it.second }
            if (current == null) {
                val next = slots.filter { it.first > second }.minByOrNull { it.first } ?: slots.minByOrNull { it.first }
                return denied(
                    RestPageType.NOT_IN_TIME_SLOT, DenialReason.NOT_IN_TIME_SLOT,
                    nextTimeSlot = next?.third, debugInfo = debugInfo
                )
            }
            slotRemaining = current.second - second
        }
        // Daily limit: the device quota's, else the rule's
        var dailyRemaining: Long? = null
        if (deviceQuota != null && deviceQuota.dailyQuota > 0) {
            dailyRemaining = deviceQuota.dailyQuota - currentAccumulatedTimeSeconds
            if (dailyRemaining <= 0) {
                return denied(RestPageType.DAILY_QUOTA_EXHAUSTED, DenialReason.DAILY_QUOTA_EXHAUSTED, debugInfo = debugInfo)
            }
        } else if (rule != null && rule.canUseTotalTime > 0) {
            dailyRemaining = rule.canUseTotalTime / 1000 - currentAccumulatedTimeSeconds
            if (dailyRemaining <= 0) {
                return denied(RestPageType.DAILY_TOTAL_EXHAUSTED, DenialReason.DAILY_TOTAL_EXHAUSTED, debugInfo = debugInfo)
            }
        }
        // Single-use limit: once used up, the child rests for the rule's reset time
        var singleRemaining: Long? = null
        if (rule != null && rule.canUseSingleTotalTime > 0) {
            singleRemaining = rule.canUseSingleTotalTime / 1000 - currentSingleUseTimeSeconds
            if (singleRemaining <= 0) {
                return denied(
                    RestPageType.SINGLE_TIME_EXHAUSTED, DenialReason.SINGLE_TIME_EXHAUSTED,
                    restDuration = rule.canUseSingleResetTime, debugInfo = debugInfo
                )
            }
        }
        val remaining = listOfNotNull(slotRemaining, dailyRemaining, singleRemaining).minOrNull()
        return DevicePermissionResult(
            allowed = true,
            remainingTime = remaining ?: -1,
            // true from 60 s left: the floating countdown's boundary watch starts when it turns
            needShowCountdown = remaining != null && remaining <= 60,
            countdownDetails = CountdownDetails(slotRemaining, singleRemaining, dailyRemaining),
            debugInfo = debugInfo
        )
    }

    /** The device rules first; then the app's own quota, if it has one. */
    fun checkAppPermission(
        appQuota: UsageQuotaEntity?,
        deviceQuota: UsageQuotaEntity?,
        useTimeConfig: UseTimeModelEntity?,
        isInForceRest: Boolean,
        currentSingleUseTimeSeconds: Long,
        currentAccumulatedTimeSeconds: Long,
        deviceAccumulatedTimeSeconds: Long,
        recoveryUseTime: Long,
        now: Long = System.currentTimeMillis()
    ): DevicePermissionResult {
        val device = checkDevicePermission(
            deviceQuota, useTimeConfig, isInForceRest, currentSingleUseTimeSeconds,
            deviceAccumulatedTimeSeconds, recoveryUseTime, now
        )
        if (!device.allowed) return device
        val appRemaining = quotaCalculator.calculateAppRemainingTime(appQuota, currentAccumulatedTimeSeconds, appQuota?.appPackage)
        if (appRemaining < 0) return device
        if (appRemaining == 0L) {
            return DevicePermissionResult(allowed = false, remainingTime = 0, denialReason = DenialReason.APP_QUOTA_EXHAUSTED)
        }
        return DevicePermissionResult(
            allowed = true,
            remainingTime = if (device.remainingTime >= 0) minOf(appRemaining, device.remainingTime) else appRemaining,
            needShowCountdown = true,
            countdownDetails = device.countdownDetails, debugInfo = device.debugInfo
        )
    }

    private fun denied(
        type: RestPageType, reason: DenialReason, restDuration: Long? = null,
        nextTimeSlot: String? = null, debugInfo: DebugInfo? = null
    ) = DevicePermissionResult(
        allowed = false, remainingTime = 0, restPageType = type, denialReason = reason,
        nextTimeSlot = nextTimeSlot, restDuration = restDuration, debugInfo = debugInfo
    )

    private fun todayRule(config: UseTimeModelEntity?, now: Long): UseTimeModelEntity.Rule? {
        val calendar = Calendar.getInstance().apply { timeInMillis = now }
        val week = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        return config?.dayRules?.firstOrNull { it.week == week }?.rule
    }

    private fun secondOfDay(now: Long): Long {
        val c = Calendar.getInstance().apply { timeInMillis = now }
        return c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND)
    }

    /** "HH:mm-HH:mm" as (start second, end second, text). */
    private fun parseSlot(slot: String): Triple<Long, Long, String>? {
        val parts = slot.split("-").map { it.trim().split(":") }
        if (parts.size != 2 || parts.any { it.size != 2 }) return null
        val (start, end) = parts.map { (it[0].toLongOrNull() ?: return null) * 3600 + (it[1].toLongOrNull() ?: return null) * 60 }
        return Triple(start, end, slot)
    }
}
