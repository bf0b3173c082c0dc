package com.oplus.studycenter.usage.stats.api

import com.oplus.studycenter.usage.stats.api.model.SessionType
import com.oplus.studycenter.usage.stats.api.model.UsageData

/** Records the child's sessions and answers how long the child has used the device (seconds). */
interface IUsageStatsService {
    fun startSession(type: SessionType, packageName: String, childId: Long): String
    fun pauseSession(sessionId: String): Boolean
    fun resumeSession(sessionId: String): Boolean
    /** Ends and stores the session; its length in seconds. */
    suspend fun endSession(sessionId: String): Long
    suspend fun endAllSessionsByChild(childId: Long): Int
    /** Today's use, running sessions included; of one app, or of everything when [appPackage] is null. */
    suspend fun queryRealTimeUsage(childId: Long, appPackage: String? = null): Long
    /** The use of one day ("yyyy-MM-dd"). */
    suspend fun queryDayUsage(childId: Long, date: String): UsageData
    /** Seven days of use from [startDate] ("yyyy-MM-dd"). */
    suspend fun queryWeekUsage(childId: Long, startDate: String): List<UsageData>
}
