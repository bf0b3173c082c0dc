/*
 * Implements the usage-stats service in two parts. Session calls go straight to a SessionRecorder
 * built over the same repository and cache. Queries combine the stored usage records of a date
 * with the durations of sessions still active, and they add the active sessions only when that
 * date is today. Real-time usage reads its stored part from UsageCache and fills the cache from
 * the records on a miss, while day usage always reads the records. Stored durations are in
 * milliseconds and are summed before the total is converted to seconds.
 */
package com.oplus.studycenter.usage.stats.internal

import com.oplus.studycenter.data.entity.UsageRecordEntity
import com.oplus.studycenter.data.repository.UsageRecordRepository
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import com.oplus.studycenter.usage.stats.api.model.SessionType
import com.oplus.studycenter.usage.stats.api.model.UsageData
import com.oplus.studycenter.usage.stats.internal.cache.UsageCache
import com.oplus.studycenter.usage.stats.internal.recorder.SessionRecorder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Sessions through [SessionRecorder]; a day's use from the stored records plus, today, the running sessions. */
class UsageStatsServiceImpl(
    private val usageRecordRepository: UsageRecordRepository,
    private val cache: UsageCache
) : IUsageStatsService {

    /**
     * The recorder works on the repository and cache passed to this service, which the queries
     * below also read.
     */
    private val recorder = SessionRecorder(usageRecordRepository, cache)

    override fun startSession(type: SessionType, packageName: String, childId: Long) =
        recorder.startSession(type, packageName, childId)

    override fun pauseSession(sessionId: String) = recorder.pauseSession(sessionId)

    override fun resumeSession(sessionId: String) = recorder.resumeSession(sessionId)

    override suspend fun endSession(sessionId: String) = recorder.endSession(sessionId)

    override suspend fun endAllSessionsByChild(childId: Long) = recorder.endAllSessionsByChild(childId)

    override suspend fun queryRealTimeUsage(childId: Long, appPackage: String?): Long {
        val today = format(Date())
        // The cache key is the child, the date and the app filter. On a miss, the day's records
        // are filtered (a null appPackage keeps them all), their milliseconds are summed, and the
        // sum is stored under that key, so the next call skips the repository.
        val stored = cache.getCompletedSessionDuration(childId, today, appPackage)
            ?: records(childId, today).filter { appPackage == null || it.appPackage == appPackage }
                .sumOf { it.durationMs }
                .also { cache.putCompletedSessionDuration(childId, today, appPackage, it) }
        // Integer division truncates the stored total to whole seconds before the recorder's part
        // for running sessions is added.
        return stored / 1000 + recorder.calculateRealTimeDuration(childId, appPackage)
    }

    override suspend fun queryDayUsage(childId: Long, date: String): UsageData {
        val durations = records(childId, date).map { Triple(it.sessionType, it.appPackage, it.durationMs) }.toMutableList()
        // Past dates come from the stored records alone. Today's active sessions are added under
        // their enum's stored value, so they group with the records of the same type.
        if (date == format(Date())) {
            recorder.getActiveSessionsByChild(childId).forEach {
                durations.add(Triple(it.sessionType.value, it.appPackage, it.calculateDuration()))
            }
        }
        // Each total is summed in milliseconds and divided once. For example, two 1500 ms records
        // give 3000 / 1000 = 3 s, not 1 + 1 = 2. totalDuration counts every session type, while
        // appDurations keeps only third-party sessions, keyed by package.
        return UsageData(
            date = date,
            totalDuration = durations.sumOf { it.third } / 1000,
            cytaLiaDuration = durations.filter { it.first == SessionType.STUDY_CENTER.value }.sumOf { it.third } / 1000,
            appDurations = durations.filter { it.first == SessionType.THIRD_PARTY_APP.value }
                .groupBy({ it.second }, { it.third }).mapValues { it.value.sum() / 1000 }
        )
    }

    override suspend fun queryWeekUsage(childId: Long, startDate: String): List<UsageData> {
        // SimpleDateFormat.parse throws ParseException for text that does not match "yyyy-MM-dd".
        val calendar = Calendar.getInstance().apply { time = SimpleDateFormat(DATE, Locale.getDefault()).parse(startDate)!! }
        return (0 until 7).map {
            // The calendar advances one day after each query. The seven entries therefore cover
            // consecutive dates, and Calendar.add carries them across a month or year end.
            queryDayUsage(childId, format(calendar.time)).also { calendar.add(Calendar.DAY_OF_YEAR, 1) }
        }
    }

    private suspend fun records(childId: Long, date: String): List<UsageRecordEntity> =
        usageRecordRepository.getRecordsByChildAndDate(childId, date)

    private fun format(date: Date) = SimpleDateFormat(DATE, Locale.getDefault()).format(date)

    private companion object {
        const val DATE = "yyyy-MM-dd"
    }
}
