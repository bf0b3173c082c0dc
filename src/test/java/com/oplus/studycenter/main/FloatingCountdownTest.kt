/*
 * Feeds a permission result into the floating window coordinator, with a 10-second daily remainder
 * and a 600-second single-session remainder. It then polls, each round idling the main looper 100
 * ms and sleeping 50 ms, while reading the floating text view. The shorter daily countdown is
 * expected on screen. Its end is expected to post exactly one CytaLiaQuotaEvent(false, null),
 * which this object receives after registering itself on the default EventBus.
 */
package com.oplus.studycenter.main

import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.oplus.studycenter.main.session.service.event.CytaLiaQuotaEvent
import com.oplus.studycenter.main.ui.service.manager.CoroutineTimerManager
import com.oplus.studycenter.main.ui.service.manager.FloatingWindowCoordinator
import com.oplus.studycenter.main.ui.service.manager.FloatingWindowManager
import com.oplus.studycenter.usage.control.api.model.CountdownDetails
import com.oplus.studycenter.usage.control.api.model.DevicePermissionResult
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The shortest study-center countdown shows in the floating window, and its end posts a quota event. */
@RunWith(RobolectricTestRunner::class)
class FloatingCountdownTest {
    private val ended = mutableListOf<CytaLiaQuotaEvent>()

    @Subscribe
    fun onQuota(event: CytaLiaQuotaEvent) {
        ended.add(event)
    }

    @Test
    fun shortestCountdownShowsThenEnds() {
        val context = RuntimeEnvironment.getApplication()
        // A SupervisorJob keeps one failing timer child from cancelling the others; the scope is
        // cancelled at the end.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val coordinator = FloatingWindowCoordinator(FloatingWindowManager(context), CoroutineTimerManager(scope), scope)
        // Registered before the update so the end event cannot be missed.
        EventBus.getDefault().register(this)
        coordinator.updateCytaLiaCountdown(
            DevicePermissionResult(
                allowed = true, remainingTime = 10, needShowCountdown = true,
                countdownDetails = CountdownDetails(dailyTotalRemaining = 10, singleTimeRemaining = 600)
            )
        )
        // Robolectric's window manager shadow lists the views added as floating windows.
        val windows = shadowOf(context.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl
        var shown = ""
        // At most 300 rounds of about 150 ms each, roughly 45 s; return@repeat only skips the
        // remaining rounds' bodies once the event has arrived.
        repeat(300) {
            if (ended.isNotEmpty()) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Keeps the last text seen, so the assertion still has it after the window is removed.
            windows.views.firstOrNull()?.let { shown = it.findViewById<TextView>(R.id.tv_float).text.toString() }
            // A real sleep gives the IO-dispatched timer time to tick, which idling the main
            // looper alone does not.
            Thread.sleep(50)
        }
        EventBus.getDefault().unregister(this)
        scope.cancel()
        assertTrue(shown, shown.startsWith("今日剩余时长"))
        assertEquals(listOf(CytaLiaQuotaEvent(false, null)), ended)
    }
}
