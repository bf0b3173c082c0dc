package com.oplus.studycenter.applist.event

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

/** The DSL of [AppListEventManager.observeMultiple] for a lifecycle: one `on<Event> { }` per event type. */
class EventObserverBuilder(val owner: LifecycleOwner) {
    inline fun <reified T : AppListEvent> on(noinline onEvent: (T) -> Unit) = AppListEventManager.observe(owner, onEvent)
}

/** The same DSL for a coroutine scope. */
class ScopeEventObserverBuilder(val scope: CoroutineScope) {
    inline fun <reified T : AppListEvent> on(noinline onEvent: (T) -> Unit) = AppListEventManager.observe(scope, onEvent)
}
