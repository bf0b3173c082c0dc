/*
 * Passes app-list events from whoever posts them to observers that may subscribe later or restart.
 * One MutableStateFlow per concrete event class holds only the latest event of that class, or null
 * once cleared. postEvent replaces that value. Each observe variant collects the flow, drops null
 * and runs its callback only for an eventId above the last one it handled, so the value a state
 * flow replays on each new collection is handled once. Lifecycle variants collect only while the
 * owner is STARTED, scope variants for the scope's life, and the builders and extension functions
 * lead into the same paths.
 */
package com.oplus.studycenter.applist.event

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

object AppListEventManager {
    
    const val TAG = "AppListEventManager"


    
    // 事件流存储
    // 每个事件类型使用独立的状态流实例存储，易于管理维护
    val eventFlows = ConcurrentHashMap<kotlin.reflect.KClass<out AppListEvent>, MutableStateFlow<AppListEvent?>>()
    
    /**
     * 发送事件
     * 同一事件类型有新事件时，替换当前流中的事件
     */
    fun postEvent(event: AppListEvent) {
        // The key is the runtime class, e.g. AppInstalled, so only observers that name that exact
        // subtype see the event; a flow for the sealed base AppListEvent itself is never filled by
        // a post.
        val eventClass = event::class
        // Creating the flow on the first post keeps the event for observers that subscribe
        // afterwards.
        val flow = getOrCreateFlow(eventClass)
        // The flow compares values with equals, which for these events compares eventId, so a new
        // event with the same fields as the last still emits; a collector slower than two quick
        // posts may see only the later one.
        flow.value = event
        Log.d(TAG, "postEvent: ${eventClass.simpleName}, eventId=${event.eventId}")
    }
    
    /**
     * 清除指定类型的事件
     * 将该类型状态流的value设为null
     */
    inline fun <reified T : AppListEvent> clearEvent() {
        // T's class is fixed at the call site, e.g. clearEvent<AppInstalled>() clears only that
        // type's flow.
        clearEvent(T::class)
    }
    
    /**
     * 清除指定类型的所有事件
     */
    fun clearEvent(eventClass: kotlin.reflect.KClass<out AppListEvent>) {
        // With no flow yet for the type, nothing happens and none is made. Clearing does not stop
        // observers: filterNotNull skips the null, and the next post, with a higher id, passes.
        eventFlows[eventClass]?.value = null
        Log.d(TAG, "clearEvent: ${eventClass.simpleName}")
    }
    
    /**
     * 清除所有事件
     */
    fun clearAllEvents() {
        // The flows stay in the map, so running collectors stay subscribed and receive later
        // posts.
        eventFlows.values.forEach { it.value = null }
        Log.d(TAG, "clearAllEvents")
    }
    
    /**
     * 获取指定类型的事件流
     */
    inline fun <reified T : AppListEvent> eventFlow(): StateFlow<T?> {
        val flow = getOrCreateFlow(T::class)
        // postEvent stores each event under its own class, so the flow keyed by T holds a T or
        // null, which is what the cast relies on.
        @Suppress("UNCHECKED_CAST")
        return flow.asStateFlow() as StateFlow<T?>
    }
    
    /**
     * Lifecycle范围的事件监听（推荐，自动管理生命周期）
     * 自动在生命周期销毁时取消订阅，无需手动管理
     */
    inline fun <reified T : AppListEvent> observe(
        owner: LifecycleOwner,
        noinline onEvent: (T) -> Unit
    ) {
        // Declared outside launch so it survives each STOPPED-to-STARTED restart: if event 5 was
        // handled, the restart replays 5, 5 > 5 is false, and it is skipped. Ids start at 1, so an
        // observer added after a post still receives that latest event once.
        var lastProcessedEventId = 0L
        owner.lifecycleScope.launch {
            // Collection is cancelled on STOP, begins again on START, and ends when the owner is
            // destroyed and its lifecycleScope cancelled.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterNotNull drops the flow's initial null and the null a clear leaves.
                eventFlow<T>().filterNotNull().collect { event ->
                    if (event.eventId > lastProcessedEventId) {
                        lastProcessedEventId = event.eventId
                        Log.d(TAG, "observe: ${T::class.simpleName} received, eventId=${event.eventId}")
                        onEvent(event)
                    } else {
                        Log.d(TAG, "observe: ${T::class.simpleName} skipped (already processed), eventId=${event.eventId}")
                    }
                }
            }
        }
    }
    
    /**
     * Coroutine Scope范围的事件监听
     * 订阅随scope取消而结束
     */
    inline fun <reified T : AppListEvent> observe(
        scope: CoroutineScope,
        noinline onEvent: (T) -> Unit
    ) {
        // Without lifecycle restarts the flow replays its value only once, on subscription; the id
        // check still skips a handled event instance that is posted again after a clear.
        var lastProcessedEventId = 0L
        scope.launch {
            // Collects whether or not any screen is visible, on the scope's dispatcher, until the
            // scope is cancelled.
            eventFlow<T>().filterNotNull().collect { event ->
                if (event.eventId > lastProcessedEventId) {
                    lastProcessedEventId = event.eventId
                    Log.d(TAG, "observe(scope): ${T::class.simpleName} received, eventId=${event.eventId}")
                    onEvent(event)
                } else {
                    Log.d(TAG, "observe(scope): ${T::class.simpleName} skipped, eventId=${event.eventId}")
                }
            }
        }
    }
    
    /**
     * DSL风格的批量事件监听 - Lifecycle范围
     * 支持多个事件类型的独立处理
     */
    fun observeMultiple(
        owner: LifecycleOwner,
        builder: EventObserverBuilder.() -> Unit
    ) {
        // The builder runs at once; each on<T> call inside it launches its own observer, and
        // nothing is kept after this returns.
        val observerBuilder = EventObserverBuilder(owner)
        observerBuilder.builder()
    }
    
    /**
     * DSL风格的批量事件监听 - Scope范围
     */
    fun observeMultiple(
        scope: CoroutineScope,
        builder: ScopeEventObserverBuilder.() -> Unit
    ) {
        val observerBuilder = ScopeEventObserverBuilder(scope)
        observerBuilder.builder()
    }
    
    /**
     * 获取或创建指定类型的状态流
     * 使用独立的MutableStateFlow实例存储每个事件类型的事件
     */
    fun getOrCreateFlow(eventClass: kotlin.reflect.KClass<out AppListEvent>): MutableStateFlow<AppListEvent?> {
        // ConcurrentMap's getOrPut stores with putIfAbsent, so two first callers racing get the
        // same stored flow, though a spare one may be built and dropped.
        return eventFlows.getOrPut(eventClass) { MutableStateFlow(null) }
    }
    
    /**
     * 获取当前缓存的事件（如果需要）
     * 
     * 注意：此方法返回StateFlow的当前值，不会消费事件
     * 如需避免重复处理，请使用eventFlow()并自行管理消费状态
     */
    inline fun <reified T : AppListEvent> getCurrentEvent(): T? {
        // Reads without creating a flow: null if nothing was posted, the type was cleared, or the
        // stored value is not a T.
        return eventFlows[T::class]?.value as? T
    }
    
    /**
     * 通过子项ID筛选事件
     * 仅当事件与childId匹配时才回调onEvent
     */
    inline fun <reified T : AppListEvent> observe(
        owner: LifecycleOwner,
        childId: Long,
        noinline onEvent: (T) -> Unit
    ) {
        // The id is recorded before the child check, so an event for another child is also marked
        // handled: observing child 7, AppInstalled(3) with id 9 is dropped and AppInstalled(7)
        // with id 10 is delivered.
        var lastProcessedEventId = 0L
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventFlow<T>().filterNotNull().collect { event ->
                    if (event.eventId > lastProcessedEventId) {
                        lastProcessedEventId = event.eventId
                        Log.d(TAG, "observe: ${T::class.simpleName} received, eventId=${event.eventId}")
                        
                        // 根据不同Event类型判断筛选
                        val matches = event.matchesChildId(childId)
                        if (matches) {
                            onEvent(event)
                        }
                    } else {
                        Log.d(TAG, "observe: ${T::class.simpleName} skipped (already processed), eventId=${event.eventId}")
                    }
                }
            }
        }
    }
}

/**
 * The when lists each sealed subtype with no else, so a new event type fails to compile here until
 * it gets a branch.
 */
fun AppListEvent.matchesChildId(childId: Long): Boolean = when (this) {
    is AppListEvent.AppListSynced -> this.childId == childId
    is AppListEvent.AppVisibilityChanged -> this.childId == childId
    is AppListEvent.SystemWhiteListUpdated -> this.childId == childId
    is AppListEvent.AppInstalled -> this.childId == childId
    is AppListEvent.AppRemainingTimeChanged -> this.childId == childId
}

/**
 * Same path as the owner-based observe, but onEvent is crossinline because it is called inside the
 * launched lambda.
 */
inline fun <reified T : AppListEvent> LifecycleOwner.observeAppListEvent(
    crossinline onEvent: (T) -> Unit
) {
    val manager = AppListEventManager
    // Survives lifecycle restarts so the replayed latest StateFlow value is not handled twice
    var lastProcessedEventId: Long = 0

    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Going through getOrCreateFlow means subscribing before any post creates the empty
            // flow that the first post then fills.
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
                    // As in the manager's childId observe, the id is already recorded when another
                    // child's event is dropped here.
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

/**
 * Lets an owner write observeAppListEvents { on<AppInstalled> { } }, each on bound to this owner.
 */
fun LifecycleOwner.observeAppListEvents(builder: EventObserverBuilder.() -> Unit) {
    AppListEventManager.observeMultiple(this, builder)
}

fun CoroutineScope.observeAppListEvents(builder: ScopeEventObserverBuilder.() -> Unit) {
    AppListEventManager.observeMultiple(this, builder)
}
