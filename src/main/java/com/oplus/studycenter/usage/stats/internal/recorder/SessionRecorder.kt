/*
 * Tracks live app-usage sessions for each child in memory and, when a session ends, saves it as a
 * usage record and clears the cached totals it affects. Sessions sit in a concurrent map keyed by
 * a generated id. Starting a session adds an entry, pausing and resuming act on that entry, and
 * ending removes it, measures it and writes it on the IO dispatcher. The child-and-app variants
 * find a session by scanning the map and then hand off to the id-based methods. So a session must
 * be started before any pause, resume or end call can succeed.
 */
package com.oplus.studycenter.usage.stats.internal.recorder

import android.util.Log
import com.oplus.studycenter.data.entity.UsageRecordEntity
import com.oplus.studycenter.data.repository.UsageRecordRepository
import com.oplus.studycenter.usage.stats.api.model.SessionType
import com.oplus.studycenter.usage.stats.internal.cache.UsageCache
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 会话记录器
 * 管理会话的生命周期：开始、暂停、恢复、结束
 * 线程安全实现，支持多孩子多应用并发
 */
internal class SessionRecorder(
    private val usageRecordRepository: UsageRecordRepository,
    private val cache: UsageCache
) {
    companion object {
        private const val TAG = "SessionRecorder"

        // 日期格式化（线程安全）
        private val dateFormat = ThreadLocal.withInitial {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }
    }

    // 活动会话映射表（线程安全）
    // Key: sessionId, Value: SessionInfo
    private val activeSessions = ConcurrentHashMap<String, SessionInfo>()

    /**
     * 开始新会话
     * @param sessionType 会话类型
     * @param appPackage 应用包名
     * @param childId 孩子ID
     * @return 会话ID
     */
    fun startSession(
        sessionType: SessionType,
        appPackage: String,
        childId: Long
    ): String {
        // No check is made for an existing session with the same child and app, so calling this
        // twice leaves two entries that the child-and-app lookups cannot tell apart.
        val sessionId = generateSessionId()
        // One instant seeds both the session start and the last resume time.
        val sessionStart = System.currentTimeMillis()

        val sessionInfo = SessionInfo(
            sessionId = sessionId,
            childId = childId,
            appPackage = appPackage,
            sessionType = sessionType,
            sessionStart = sessionStart,
            lastResumeTime = sessionStart
        )

        activeSessions[sessionId] = sessionInfo
        Log.d(TAG, "startSession: sessionId=$sessionId, childId=$childId, app=$appPackage, type=$sessionType")

        return sessionId
    }

    /**
     * 结束会话
     * 返回真实会话时长（秒），并写入数据库
     * @param sessionId 会话ID
     * @return 会话时长（秒），会话不存在返回0
     */
    suspend fun endSession(sessionId: String): Long {
        // The entry is removed before it is measured, so a second end for the same id, even a
        // concurrent one, finds nothing and returns 0 rather than writing a duplicate record; the
        // entry also stays removed if the later write fails.
        val sessionInfo = activeSessions.remove(sessionId)

        if (sessionInfo == null) {
            Log.w(TAG, "endSession: session not found: $sessionId")
            return 0L
        }

        // 结束会话并计算时长
        val duration = sessionInfo.end()
        // Integer division truncates: 1999 ms is reported as 1 s to the caller, while the database
        // receives the full 1999 ms.
        val durationSeconds = duration / 1000

        Log.d(TAG, "endSession: sessionId=$sessionId, duration=${durationSeconds}s, " +
                "pauseDuration=${sessionInfo.totalPauseDuration}ms, hasPause=${sessionInfo.totalPauseDuration > 0}")

        // 写入数据库
        val sessionEnd = System.currentTimeMillis()
        // Suspends until the write finishes; because saveToDatabase catches its own errors, the
        // duration is still returned when saving fails.
        saveToDatabase(sessionInfo, sessionEnd, duration)

        return durationSeconds
    }

    /**
     * 暂停会话
     * @param sessionId 会话ID
     * @return 是否成功暂停
     */
    fun pauseSession(sessionId: String): Boolean {
        val sessionInfo = activeSessions[sessionId]

        if (sessionInfo == null) {
            Log.w(TAG, "pauseSession: session not found: $sessionId")
            return false
        }

        // A false result from pause() is logged as "already paused"; the map entry stays in place
        // either way.
        val paused = sessionInfo.pause()
        if (paused) {
            Log.d(TAG, "pauseSession: sessionId=$sessionId, pauseStartTime=${sessionInfo.pauseStartTime}")
        } else {
            Log.w(TAG, "pauseSession: failed, session already paused: $sessionId")
        }

        return paused
    }

    /**
     * 恢复会话
     * @param sessionId 会话ID
     * @return 是否成功恢复
     */
    fun resumeSession(sessionId: String): Boolean {
        val sessionInfo = activeSessions[sessionId]

        if (sessionInfo == null) {
            Log.w(TAG, "resumeSession: session not found: $sessionId")
            return false
        }

        val resumed = sessionInfo.resume()
        if (resumed) {
            Log.d(TAG, "resumeSession: sessionId=$sessionId, " +
                    "totalPauseDuration=${sessionInfo.totalPauseDuration}ms, " +
                    "lastResumeTime=${sessionInfo.lastResumeTime}")
        } else {
            Log.w(TAG, "resumeSession: failed, session not paused: $sessionId")
        }

        return resumed
    }

    /**
     * 获取指定会话信息
     * @param sessionId 会话ID
     * @return 会话信息，不存在返回null
     */
    fun getSession(sessionId: String): SessionInfo? {
        return activeSessions[sessionId]
    }

    /**
     * 获取指定孩子的所有活动会话
     * @param childId 孩子ID
     * @return 活动会话列表
     */
    fun getActiveSessionsByChild(childId: Long): List<SessionInfo> {
        // Scans every active session and returns a snapshot list, so later starts or ends do not
        // change it.
        return activeSessions.values.filter { it.childId == childId }
    }

    /**
     * 获取指定应用的活动会话
     * @param childId 孩子ID
     * @param appPackage 应用包名
     * @return 活动会话信息，不存在返回null
     */
    fun getActiveSession(childId: Long, appPackage: String): SessionInfo? {
        // find returns the first match in the map's iteration order, which is not defined, so when
        // one child and app has duplicate sessions the one chosen is arbitrary.
        return activeSessions.values.find {
            it.childId == childId && it.appPackage == appPackage
        }
    }

    /**
     * 结束指定孩子和应用的会话
     * @param childId 孩子ID
     * @param appPackage 应用包名
     * @return 会话时长（秒）
     */
    suspend fun endSessionByChildAndApp(childId: Long, appPackage: String): Long {
        // The lookup and the end are two separate steps; if another caller ends the session in
        // between, endSession logs "not found" and returns 0.
        val sessionInfo = getActiveSession(childId, appPackage)
        if (sessionInfo == null) {
            Log.w(TAG, "endSessionByChildAndApp: session not found, childId=$childId, app=$appPackage")
            return 0L
        }
        return endSession(sessionInfo.sessionId)
    }

    /**
     * 暂停指定孩子和应用的会话
     * @param childId 孩子ID
     * @param appPackage 应用包名
     * @return 是否成功暂停
     */
    fun pauseSessionByChildAndApp(childId: Long, appPackage: String): Boolean {
        val sessionInfo = getActiveSession(childId, appPackage)
        if (sessionInfo == null) {
            Log.w(TAG, "pauseSessionByChildAndApp: session not found, childId=$childId, app=$appPackage")
            return false
        }
        return pauseSession(sessionInfo.sessionId)
    }

    /**
     * 恢复指定孩子和应用的会话
     * @param childId 孩子ID
     * @param appPackage 应用包名
     * @return 是否成功恢复
     */
    fun resumeSessionByChildAndApp(childId: Long, appPackage: String): Boolean {
        val sessionInfo = getActiveSession(childId, appPackage)
        if (sessionInfo == null) {
            Log.w(TAG, "resumeSessionByChildAndApp: session not found, childId=$childId, app=$appPackage")
            return false
        }
        return resumeSession(sessionInfo.sessionId)
    }

    /**
     * 计算活动会话的实时时长
     * @param childId 孩子ID
     * @param appPackage 应用包名（null表示所有应用）
     * @return 总时长（秒）
     */
    fun calculateRealTimeDuration(childId: Long, appPackage: String?): Long {
        // Milliseconds are summed before the single division, so two sessions of 1500 ms give 3 s
        // rather than 1 + 1 = 2; a null appPackage passes the second filter and counts every app.
        return activeSessions.values
            .filter { it.childId == childId }
            .filter { appPackage == null || it.appPackage == appPackage }
            .sumOf { it.calculateDuration() } / 1000
    }

    /**
     * 结束指定孩子的所有活动会话
     * @param childId 孩子ID
     * @return 结束的会话数量
     */
    suspend fun endAllSessionsByChild(childId: Long): Int {
        // Works on a snapshot, so sessions started for this child after this point are not ended.
        val sessions = getActiveSessionsByChild(childId)
        if (sessions.isEmpty()) {
            Log.d(TAG, "endAllSessionsByChild: no active sessions for child $childId")
            return 0
        }
        Log.d(TAG, "endAllSessionsByChild: ending ${sessions.size} sessions for child $childId")

        var endedCount = 0
        for (sessionInfo in sessions) {
            // The count includes every snapshot entry, even one where endSession returned 0
            // because another caller had already removed it.
            endSession(sessionInfo.sessionId)
            endedCount++
        }
        return endedCount
    }

    /**
     * 清空所有活动会话
     */
    fun clear() {
        Log.d(TAG, "clear: clearing ${activeSessions.size} active sessions")
        // Drops the sessions without ending them or writing records, so their usage is never
        // saved.
        activeSessions.clear()
    }

    /**
     * 生成唯一会话ID
     * @return 会话ID
     */
    private fun generateSessionId(): String {
        val timestamp = System.currentTimeMillis()
        // The first eight characters of a random UUID string, its first hex group, are joined with
        // the current millisecond, which makes two ids created in the same millisecond unlikely to
        // collide.
        val randomSuffix = UUID.randomUUID().toString().substring(0, 8)
        return "session_${timestamp}_$randomSuffix"
    }

    /**
     * 写入会话数据到数据库
     * @param sessionInfo 会话信息
     * @param sessionEnd 会话结束时间
     * @param durationMs 会话时长（毫秒）
     */
    private suspend fun saveToDatabase(
        sessionInfo: SessionInfo,
        sessionEnd: Long,
        durationMs: Long
    ) {
        // The whole write, cache clearing included, runs on the IO dispatcher while the caller
        // suspends.
        withContext(Dispatchers.IO) {
            try {
                // 根据会话开始时间提取日期（而非当前时间）
                val date = dateFormat.get()!!.format(Date(sessionInfo.sessionStart))

                val record = UsageRecordEntity(
                    childId = sessionInfo.childId,
                    appPackage = sessionInfo.appPackage,
                    sessionType = sessionInfo.sessionType.value,
                    sessionStart = sessionInfo.sessionStart,
                    sessionEnd = sessionEnd,
                    durationMs = durationMs,
                    date = date,
                    hasPause = sessionInfo.totalPauseDuration > 0,
                    totalPauseDurationMs = sessionInfo.totalPauseDuration,
                    createdAt = System.currentTimeMillis()
                )

                // 写入数据库
                val success = usageRecordRepository.insertRecord(record)
                // The cache is cleared only after a successful insert; if the insert returns false
                // or throws, the cached totals are left as they were.
                if (success) {
                    Log.d(TAG, "saveToDatabase: saved record for session ${sessionInfo.sessionId}, " +
                            "date=$date, duration=${durationMs}ms")

                    // 清除已完成会话缓存
                    val currentDate = date
                    // Two clears are made, one for this app's key and one for the all-apps key
                    // (null), because the new record changes both totals.
                    cache.clearCompletedSessionCache(
                        childId = sessionInfo.childId,
                        date = currentDate,
                        appPackage = sessionInfo.appPackage
                    )

                    // 同时清除所有应用的缓存（适用于appPackage为null的情况）
                    cache.clearCompletedSessionCache(
                        childId = sessionInfo.childId,
                        date = currentDate,
                        appPackage = null
                    )
                    Log.d(TAG, "saveToDatabase: cleared completed session cache for childId=${sessionInfo.childId}, date=$currentDate, app=${sessionInfo.appPackage}")
                } else {
                    Log.e(TAG, "saveToDatabase: failed to insert record for session ${sessionInfo.sessionId}")
                }

            } catch (e: Exception) {
                // Any exception from formatting, the repository or the cache is swallowed here, so
                // endSession never fails because of saving.
                Log.e(TAG, "saveToDatabase: failed to save session ${sessionInfo.sessionId}", e)
            }
        }
    }
}
