package com.oplus.studycenter.usage.stats.internal.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * The summed length (ms) of the stored sessions of a child's day, per app (null: all), so that
 * the per-second checks don't read the database each time. Cleared when a session is stored.
 */
class UsageCache {
    private val completed = ConcurrentHashMap<String, Long>()

    fun getCompletedSessionDuration(childId: Long, date: String, appPackage: String?): Long? =
        completed[key(childId, date, appPackage)]

    fun putCompletedSessionDuration(childId: Long, date: String, appPackage: String?, durationMs: Long) {
        completed[key(childId, date, appPackage)] = durationMs
    }

    fun clearCompletedSessionCache(childId: Long, date: String, appPackage: String?) {
        completed.remove(key(childId, date, appPackage))
    }

    private fun key(childId: Long, date: String, appPackage: String?) = "$childId|$date|${appPackage ?: "*"}"
}
