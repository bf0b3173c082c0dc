package com.oplus.studycenter.main.session.monitor

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import com.oplus.studycenter.main.session.monitor.event.AppBackgroundEvent
import com.oplus.studycenter.main.session.monitor.event.AppEnterEvent
import com.oplus.studycenter.main.session.monitor.event.AppExitEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Watches the allowed (white-listed) apps through the system's usage events, once a second, and
 * posts when one comes to the foreground (AppEnterEvent), goes to the background
 * (AppBackgroundEvent) or is closed (AppExitEvent). Keeps the state of each open app.
 */
class StudyCenterAppMonitor(private val context: Context) {

    /** An open app: its window mode (1 full screen, 100 small window, 2 side bar) and whether it is in front. */
    data class State(val windowMode: Int, val foreground: Boolean)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val monitored: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val active = ConcurrentHashMap<String, State>()
    /** The screen (activity class) of each app that resumed last: only its stop closes the app. */
    private val resumedScreens = HashMap<String, String?>()
    private var job: Job? = null

    fun isRunning(): Boolean = job?.isActive == true

    fun start(packages: List<String>) {
        updateMonitoredPackages(packages)
        if (isRunning()) return
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        job = scope.launch {
            var since = System.currentTimeMillis()
            while (isActive) {
                val now = System.currentTimeMillis()
                val events = usageStatsManager.queryEvents(since, now)
                val event = UsageEvents.Event()
                while (events.hasNextEvent()) {
                    events.getNextEvent(event)
                    onEvent(event.packageName, event.className, event.eventType)
                }
                since = now
                delay(1000)
            }
        }
    }

    fun updateMonitoredPackages(packages: List<String>) {
        monitored.retainAll(packages.toSet())
        monitored.addAll(packages)
    }

    fun stop() {
        job?.cancel()
        job = null
        active.clear()
    }

    fun getActiveThirdPartyApps(): Map<String, State> = HashMap(active)

    private fun onEvent(packageName: String, className: String?, type: Int) {
        if (packageName !in monitored) return
        when (type) {
            UsageEvents.Event.ACTIVITY_RESUMED -> {
                resumedScreens[packageName] = className
                active[packageName] = State(windowMode = 1, foreground = true)
                EventBus.getDefault().post(AppEnterEvent(packageName))
            }
            UsageEvents.Event.ACTIVITY_PAUSED -> if (active[packageName]?.foreground == true) {
                active[packageName] = State(windowMode = 1, foreground = false)
                EventBus.getDefault().post(AppBackgroundEvent(packageName))
            }
            UsageEvents.Event.ACTIVITY_STOPPED -> if (resumedScreens[packageName] == className && active.remove(packageName) != null) {
                EventBus.getDefault().post(AppExitEvent(packageName))
            }
        }
    }
}
