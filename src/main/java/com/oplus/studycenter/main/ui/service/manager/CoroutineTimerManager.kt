/*
 * Three independent jobs share the given scope. Each start cancels the earlier job of its kind, so
 * there is at most one job of each kind. Repeating timers wait a full interval before the first
 * action. releaseAll cancels all three, and cancelling the scope ends them as well.
 */
package com.oplus.studycenter.main.ui.service.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The time-control timers on one scope: the usage check, the time-slot boundary and the per-second countdown tick. */
class CoroutineTimerManager(private val scope: CoroutineScope) {
    companion object {
        const val CHILD_USAGE_CHECK_INTERVAL_MS = 10_000L
        const val COUNTDOWN_INTERVAL_MS = 1_000L
    }

    private var childUsageCheckJob: Job? = null
    private var timeSlotBoundaryJob: Job? = null
    private var countDownUpdateJob: Job? = null

    /**
     * A restart replaces the running check, and the next check comes 10 seconds after this call.
     */
    fun startChildUsageCheckTimer(onCheck: suspend () -> Unit) {
        childUsageCheckJob?.cancel()
        childUsageCheckJob = repeating(CHILD_USAGE_CHECK_INTERVAL_MS, onCheck)
    }

    /**
     * This is false if the timer was never started, was cancelled, or its scope ended.
     */
    fun isChildUsageCheckTimerRunning() = childUsageCheckJob?.isActive == true

    fun cancelChildUsageCheckTimer() {
        childUsageCheckJob?.cancel()
        childUsageCheckJob = null
    }

    /**
     * The trigger fires once after delayMs. Calling again before then discards the earlier
     * trigger.
     */
    fun startTimeSlotBoundaryTimer(delayMs: Long, onTrigger: suspend () -> Unit) {
        timeSlotBoundaryJob?.cancel()
        timeSlotBoundaryJob = scope.launch {
            delay(delayMs)
            onTrigger()
        }
    }

    fun cancelTimeSlotBoundaryTimer() {
        timeSlotBoundaryJob?.cancel()
        timeSlotBoundaryJob = null
    }

    fun startCountDownUpdateTimer(onTick: suspend () -> Unit) {
        countDownUpdateJob?.cancel()
        countDownUpdateJob = repeating(COUNTDOWN_INTERVAL_MS, onTick)
    }

    fun endCountDownUpdateTimer() {
        countDownUpdateJob?.cancel()
        countDownUpdateJob = null
    }

    fun releaseAll() {
        cancelChildUsageCheckTimer()
        cancelTimeSlotBoundaryTimer()
        endCountDownUpdateTimer()
    }

    /**
     * The delay runs before each action, so the period is the interval plus the action's own time.
     * A 200 ms action on the 1 s tick gives about 1.2 s per tick. An exception thrown by the
     * action ends the loop.
     */
    private fun repeating(intervalMs: Long, action: suspend () -> Unit) = scope.launch {
        while (isActive) {
            delay(intervalMs)
            action()
        }
    }
}
