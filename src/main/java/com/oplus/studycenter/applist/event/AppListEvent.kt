package com.oplus.studycenter.applist.event

import java.util.concurrent.atomic.AtomicLong

/** The app-list events; each one gets a rising [eventId], so an observer handles it once. */
sealed class AppListEvent {
    val eventId: Long = nextId.incrementAndGet()

    /** Each event is its own: a state flow takes a second one with the same fields as new. */
    final override fun equals(other: Any?) = other is AppListEvent && other.eventId == eventId

    final override fun hashCode() = eventId.hashCode()

    /** The child's list was synced with the server. */
    data class AppListSynced(val childId: Long) : AppListEvent()

    /** An app was shown on or hidden from the child's desktop. */
    data class AppVisibilityChanged(val childId: Long) : AppListEvent()

    /** The confine-mode white list was rebuilt. */
    data class SystemWhiteListUpdated(val childId: Long, val whiteAppList: List<String>) : AppListEvent()

    /** A new app was installed and added to the child's list. */
    data class AppInstalled(val childId: Long, val pkgName: String) : AppListEvent()

    /** An app's time left for today changed. */
    data class AppRemainingTimeChanged(val childId: Long, val pkgName: String) : AppListEvent()

    private companion object {
        val nextId = AtomicLong()
    }
}
