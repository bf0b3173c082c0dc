/*
 * A TimerTask whose each run posts work to the service's main-thread scope to refresh the CytaLia
 * floating countdown text and lower the shared millisecond counter by 1000. Once the counter is at
 * or below zero, it ends the countdown timer and has the service recheck what is running.
 */
package com.oplus.studycenter.main.ui.service

import android.util.Log
import android.widget.TextView
import kotlin.Pair
import kotlin.jvm.internal.Ref
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CytaLiaCountDownTask(
    val time: Ref.LongRef,
    val service: DeviceTaskService,
    val willCanNotUseTime: Pair<Long, Int>,
    val textView: TextView?
) : TimerTask() {
    override fun run() {
        Log.d(
            DeviceTaskService.Companion.TAG,
            "cytaLiaTimerTask runningtime:" + time.element + " isShow:" + service.isCytaLiaFloatingViewShowing()
        )
        service.scope.launch(Dispatchers.Main) outerLaunch@{
            // The !! requires the float view to exist; the text is updated only while it is
            // attached.
            if (time.element > 0 && service.cytaLiaCountDownFloatView!!.isAttachedToWindow) {
                val showText: CharSequence =
                    service.setFloatText(willCanNotUseTime, time.element)
                // Empty text from setFloatText skips the update, but the counter still drops.
                if (showText.isNotEmpty()) {
                    textView?.text = showText
                    service.windowManager.updateViewLayout(
                        service.cytaLiaCountDownFloatView,
                        service.floatLayoutParams
                    )
                }
                time.element -= 1000
                return@outerLaunch
            }
            // If time remains but the view is detached, nothing is shown and only the counter
            // below drops.
            if (time.element <= 0) {
                service.endCytaLiaCountDownTimer()
                service.onCheckRunning()
            }
            time.element -= 1000
        }
    }
}
