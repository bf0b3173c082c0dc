/*
 * Tracks one session's active time in wall-clock milliseconds by subtracting paused intervals from
 * time elapsed since sessionStart. pause stamps pauseStartTime, resume adds the finished pause to
 * totalPauseDuration, and end folds in any still-open pause. A repeated pause or resume returns
 * false and changes nothing, so no interval is counted twice.
 */
package com.oplus.studycenter.usage.stats.internal.recorder

import com.oplus.studycenter.usage.stats.api.model.SessionType

/**
 * 会话信息
 * 纯数据类，管理会话生命周期
 *
 * 时间戳说明：sessionStart 等时间均为 System.currentTimeMillis() 的 Unix 时间戳。
 */
data class SessionInfo(
    val sessionId: String,
    val childId: Long,
    val appPackage: String,
    val sessionType: SessionType,
    val sessionStart: Long,
    var lastResumeTime: Long,
    var pauseStartTime: Long = 0,
    var totalPauseDuration: Long = 0,
    var isPaused: Boolean = false
) {
    /** 计算会话有效时长（毫秒），暂停中时截止到暂停开始时间 */
    fun calculateDuration(): Long {
        // While paused, the clock stops at pauseStartTime. For example, start 1000, pause at 5000
        // and 500 of earlier pauses give 3500.
        val endTime = if (isPaused) pauseStartTime else System.currentTimeMillis()
        return endTime - sessionStart - totalPauseDuration
    }

    /** 暂停会话 */
    fun pause(): Boolean {
        if (isPaused) return false  // 重复暂停
        pauseStartTime = System.currentTimeMillis()
        isPaused = true
        return true
    }

    /** 恢复会话 */
    fun resume(): Boolean {
        if (!isPaused) return false  // 重复恢复
        val now = System.currentTimeMillis()
        totalPauseDuration += now - pauseStartTime
        lastResumeTime = now
        pauseStartTime = 0
        isPaused = false
        return true
    }

    /** 结束会话，返回最终有效时长 */
    fun end(): Long {
        if (isPaused) {
            // An open pause is closed here first, so its time is subtracted from the final
            // duration.
            totalPauseDuration += System.currentTimeMillis() - pauseStartTime
            isPaused = false
        }
        return System.currentTimeMillis() - sessionStart - totalPauseDuration
    }
}
