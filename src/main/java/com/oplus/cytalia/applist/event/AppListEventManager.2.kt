package com.oplus.cytalia.applist.event

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

fun AppListEvent.matchesChildId(childId: Long): Boolean = when (this) {
    is AppListEvent.AppListSynced -> this.childId == childId
    is AppListEvent.AppVisibilityChanged -> this.childId == childId
    is AppListEvent.SystemWhiteListUpdated -> this.childId == childId
    is AppListEvent.AppInstalled -> this.childId == childId
    is AppListEvent.AppRemainingTimeChanged -> this.childId == childId
}

inline fun <reified T : AppListEvent> LifecycleOwner.observeAppListEvent(
    crossinline onEvent: (T) -> Unit
) {
    val manager = AppListEventManager
    // Survives lifecycle restarts so the replayed latest StateFlow value is not handled twice
    var lastProcessedEventId: Long = 0

    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            @Suppress("UNCHECKED_CAST")
            (manager.getOrCreateFlow(T::class).asStateFlow() as StateFlow<T?>).filterNotNull().collect { event ->
                if (event.eventId > lastProcessedEventId) {
                    lastProcessedEventId = event.eventId
                    Log.d("AppListEventManager", "observe: ${T::class.simpleName} received, eventId=${event.eventId}")
                    onEvent(event)
                } else {
                    Log.d("AppListEventManager", "observe: ${T::class.simpleName} skipped (already processed), eventId=${event.eventId}")
                }
            }
        }
    }
}

inline fun <reified T : AppListEvent> LifecycleOwner.observeAppListEvent(
    childId: Long,
    crossinline onEvent: (T) -> Unit
) {
    val manager = AppListEventManager
    // Survives lifecycle restarts so the replayed latest StateFlow value is not handled twice
    var lastProcessedEventId: Long = 0

    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            @Suppress("UNCHECKED_CAST")
            (manager.getOrCreateFlow(T::class).asStateFlow() as StateFlow<T?>).filterNotNull().collect { event ->
                if (event.eventId > lastProcessedEventId) {
                    lastProcessedEventId = event.eventId
                    Log.d("AppListEventManager", "observe: ${T::class.simpleName} received, eventId=${event.eventId}")
                    if (event.matchesChildId(childId)) {
                        onEvent(event)
                    }
                } else {
                    Log.d("AppListEventManager", "observe: ${T::class.simpleName} skipped (already processed), eventId=${event.eventId}")
                }
            }
        }
    }
}

fun LifecycleOwner.observeAppListEvents(builder: EventObserverBuilder.() -> Unit) {
    AppListEventManager.observeMultiple(this, builder)
}

fun CoroutineScope.observeAppListEvents(builder: ScopeEventObserverBuilder.() -> Unit) {
    AppListEventManager.observeMultiple(this, builder)
}
