/*
 * Runs time control end to end through objects taken from Koin. A child is stored first, then a
 * 180-second daily rule for each of the seven weekdays, then 200 seconds of usage for today, and
 * the stats service is expected to report that usage in seconds. The control service then checks
 * the same child, reports the daily total as used up, accepts 120 seconds of extra device time,
 * and shows that grant in both the permission check and the countdown. Order matters: the rule and
 * the record must exist before the first check, and the extra time must be added before the
 * second.
 */
package com.oplus.studycenter.usage

import com.oplus.studycenter.data.DBFactory
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.UsageRecordEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.UsageRecordRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.control.api.model.CountdownType
import com.oplus.studycenter.usage.control.api.model.QuotaType
import com.oplus.studycenter.usage.control.api.model.RestPageType
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import com.oplus.studycenter.usage.stats.api.model.SessionType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** Time control as the app joins it (Koin's usageModule over Room): a 3-minute daily rule, used up, then extra time. */
@RunWith(RobolectricTestRunner::class)
class TimeControlTest {
    /**
     * Runs after each test; closing the shared database here keeps the next test from starting on
     * this one's open connection.
     */
    @After
    fun tearDown() = get(DBFactory::class.java).close()

    @Test
    fun dailyRuleUsedUpThenExtraTimeGranted() = runBlocking {
        // Child id 7 carries 17L in the ninth argument, the same number the rule below is stored
        // under, so the control service must link this child to that rule.
        val child = ChildrenArchivesEntity(7, null, "Mia", "head.png", 8, 1, 0, 0, 17L, 0L, 0L, 0L, 8, 0L, 0, 0L, 0L, "A")
        get(ChildrenArchivesRepository::class.java).addOrReplaceChildrenArchives(child)
        get(UseTimeModelRepository::class.java).addUseTimeDayRules(UseTimeModelEntity(17, ArrayList((1..7).map { day ->
            UseTimeModelEntity.DayRule().apply { week = day; rule = UseTimeModelEntity.Rule().apply { canUseTotalTime = 180_000 } }
        })))
        val stats = get(IUsageStatsService::class.java)
        // The session is opened and closed at once. The totals asserted below are exactly the
        // inserted record's 200 s, so this near-zero session must not add a whole second.
        stats.endSession(stats.startSession(SessionType.STUDY_CENTER, "com.oplus.studycenter", 7))
        // Today's date in the default locale's yyyy-MM-dd form. The record and the day query must
        // use the same string, or the query finds nothing.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        get(UsageRecordRepository::class.java).insertRecord(
            UsageRecordEntity(childId = 7, appPackage = "com.oplus.studycenter", durationMs = 200_000, date = today)
        )
        // 200_000 ms inserted reads back as 200, so real-time usage is reported in seconds.
        assertEquals(200L, stats.queryRealTimeUsage(7))
        // With one record for a single package, both the total and cytaLiaDuration come to 200.
        assertEquals(200L to 200L, stats.queryDayUsage(7, today).let { it.totalDuration to it.cytaLiaDuration })

        val control = get(ITimeControlService::class.java)
        // 180 s allowed against 200 s used means the daily total is over, so the exhausted rest
        // page is expected.
        assertEquals(RestPageType.DAILY_TOTAL_EXHAUSTED, control.checkDevicePermission(child).restPageType)
        // The 120 is in seconds, the same unit as the usage figures above.
        assertEquals(true, control.addExtraTime(7, QuotaType.DEVICE, 120L))
        val granted = control.checkDevicePermission(child)
        // After the grant the device is allowed again, and the countdown shows all 120 s remaining
        // because none of it has been used.
        assertEquals(true to 120L, granted.allowed to granted.countdownDetails?.extraTimeRemaining)
        // first() takes only the countdown flow's initial emission, so the test does not wait for
        // it to tick.
        assertEquals(120L, control.startCountdown(7, CountdownType.EXTRA_TIME_ENDING).first().remainingTime)
    }
}
