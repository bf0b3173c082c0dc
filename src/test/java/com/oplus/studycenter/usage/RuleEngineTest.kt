/*
 * Checks RuleEngine.checkDevicePermission one rule at a time with plain JUnit and no Android
 * runtime. mondayRule builds a UseTimeModelEntity with a single day rule for week 1, carrying time
 * slots and a daily total, single-session and reset limit, each in milliseconds. check passes that
 * rule together with the seconds used today and in the current session, an optional quota and the
 * force-rest flag. Every call is made at the same Monday 10:00, plus a second timestamp one minute
 * later, so remaining and rest times can be traced by hand.
 */
package com.oplus.studycenter.usage

import com.oplus.studycenter.data.entity.UsageQuotaEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.usage.control.api.model.DevicePermissionResult
import com.oplus.studycenter.usage.control.api.model.RestPageType
import com.oplus.studycenter.usage.control.internal.checker.RuleEngine
import com.oplus.studycenter.usage.control.internal.quota.QuotaCalculator
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The parents' rules, each on its own: Monday 10:00, Monday's rule as given. */
class RuleEngineTest {
    private val engine = RuleEngine(QuotaCalculator())
    /**
     * A fixed Monday at 10:00 in the default time zone.
     */
    private val mondayTen = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 1, 10, 0, 0) }.timeInMillis

    /**
     * Limits are in milliseconds and zero by default, slots stay null unless given, and week 1 is
     * the Monday the checks run on.
     */
    private fun mondayRule(slots: List<String>? = null, totalMs: Long = 0, singleMs: Long = 0, resetMs: Long = 0) =
        UseTimeModelEntity(11, arrayListOf(UseTimeModelEntity.DayRule().apply {
            week = 1
            rule = UseTimeModelEntity.Rule().apply {
                // The slots are copied into a new ArrayList.
                canUseTimes = slots?.let { ArrayList(it) }
                canUseTotalTime = totalMs
                canUseSingleTotalTime = singleMs
                canUseSingleResetTime = resetMs
            }
        }))

    /**
     * Passes mondayTen plus one minute, then mondayTen, after the session and daily seconds used.
     */
    private fun check(
        config: UseTimeModelEntity?, used: Long = 0, single: Long = 0,
        quota: UsageQuotaEntity? = null, forceRest: Boolean = false
    ): DevicePermissionResult = engine.checkDevicePermission(quota, config, forceRest, single, used, mondayTen + 60_000, mondayTen)

    @Test
    fun timeSlot() {
        // At 10:00 the second slot is open until 10:30, so 1,800 seconds remain in it.
        val inside = check(mondayRule(listOf("08:00-09:00", "09:30-10:30")))
        assertEquals(true to 1800L, inside.allowed to inside.countdownDetails?.timeSlotRemaining)
        // Outside every slot, the next one is 11:00-12:00, the earliest still to come, even though
        // it is listed last.
        val outside = check(mondayRule(listOf("08:00-09:00", "14:00-15:00", "11:00-12:00")))
        assertEquals(RestPageType.NOT_IN_TIME_SLOT to "11:00-12:00", outside.restPageType to outside.nextTimeSlot)
    }

    @Test
    fun dailyLimit() {
        // A limit of 300,000 ms is 300 s; with 120 s used, 180 s are left.
        val left = check(mondayRule(totalMs = 300_000), used = 120)
        assertEquals(true to 180L, left.allowed to left.remainingTime)
        // Using all 300 s exhausts the daily total.
        assertEquals(RestPageType.DAILY_TOTAL_EXHAUSTED, check(mondayRule(totalMs = 300_000), used = 300).restPageType)
        val quota = UsageQuotaEntity(childId = 1, quotaType = "device", dailyQuota = 100)
        // The quota's daily 100 is below the 120 used, so the quota refuses even though the rule's
        // 300 s would still allow use.
        assertEquals(RestPageType.DAILY_QUOTA_EXHAUSTED, check(mondayRule(totalMs = 300_000), used = 120, quota = quota).restPageType)
    }

    @Test
    fun singleLimit() {
        // The session has 600 - 540 = 60 s left, fewer than the 3,600 - 100 = 3,500 s left for the
        // day, so the smaller amount is reported.
        assertEquals(60L, check(mondayRule(singleMs = 600_000, totalMs = 3_600_000), used = 100, single = 540).remainingTime)
        val done = check(mondayRule(singleMs = 600_000, resetMs = 900_000), single = 600)
        // A full 600 s session brings the rest page, with the rule's reset time as the rest
        // length.
        assertEquals(RestPageType.SINGLE_TIME_EXHAUSTED to 900_000L, done.restPageType to done.restDuration)
    }

    @Test
    fun extraTimeGoesPastTheDailyLimitUntilUsed() {
        // 600 s of extra time were granted when the daily quota was 300 s.
        val granted = UsageQuotaEntity(childId = 1, quotaType = "device", extraTime = 600, dailyQuotaWhenExtraTimeGranted = 300)
        val extra = check(mondayRule(totalMs = 300_000), used = 400, quota = granted)
        // 400 s used is 100 s into the extra time, which leaves 500 s.
        assertEquals(true to 500L, extra.allowed to extra.countdownDetails?.extraTimeRemaining)
        // At 900 s, the 300 s limit and all 600 s of extra time are spent.
        assertTrue(!check(mondayRule(totalMs = 300_000), used = 900, quota = granted).allowed)
    }

    @Test
    fun forceRestRefusesEvenWithinTheRules() {
        val rest = check(mondayRule(totalMs = 3_600_000), forceRest = true)
        // Rest is forced even though an hour's total is untouched. The 60,000 ms rest length
        // matches the one-minute gap between the two timestamps that check passes.
        assertEquals(Triple(false, RestPageType.FORCE_REST, 60_000L), Triple(rest.allowed, rest.restPageType, rest.restDuration))
    }
}
