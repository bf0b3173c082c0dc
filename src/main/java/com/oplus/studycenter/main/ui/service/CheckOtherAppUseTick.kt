/*
 * Runs once per tick while another app is tracked, counting its daily allowance down by one and
 * managing a floating countdown view. When the allowance is spent, it cancels the timer, detaches
 * the view and shows the countdown dialog. With under five minutes left, it adds or refreshes the
 * view with the remaining time and app label, first ending any CytaLia countdown float.
 */
package com.oplus.studycenter.main.ui.service

import android.util.Log
import android.view.View
import android.widget.TextView
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.viewmodel.AppViewModel

fun DeviceTaskService.checkOtherAppUseTick() {
    // With the screen off the tick returns before decrementing, so off-screen time is not charged.
    if (!screenOn) return
    if (runningOtherApp == null) {
        checkOtherAppUseTimer?.cancel()
        checkOtherAppUseTimerTask?.cancel()
        return
    }
    // The exhausted path returns early, so the decrement at the end never pushes the allowance
    // further below zero.
    if (runningOtherApp!!.getAvailableUseDurationOneDay() <= 0) {
        // 超出时间了
        checkOtherAppUseTimer?.cancel()
        checkOtherAppUseTimerTask?.cancel()
        if (otherAppFloatingView != null) {
            // windowToken is non-null only while the view is attached, so removal is attempted
            // only then.
            if (otherAppFloatingView!!.windowToken != null) {
                windowManager.removeView(otherAppFloatingView)
            }
        }
        showOtherAppCountDownDialog()
        return
    }
    // less than five minutes left
    if (runningOtherApp!!.getAvailableUseDurationOneDay() * 1000 < 300000) {
        // The warning view is skipped while the cannot-use screen is up, and this return also
        // skips the decrement below.
        if (AppViewModel.getInstance().isCannotUseActivityRunning()) {
            Log.d(DeviceTaskService.TAG, "showOtherAppCountDownDialog CannotUseActivityRunning")
            return
        }
        if (otherAppFloatingView == null) {
            otherAppFloatingView = View.inflate(this, R.layout.float_view, null)
        }
        if (isCytaLiaFloatingViewShowing()) {
            endCytaLiaCountDownTimer()
        }
        if (otherAppFloatingView != null) {
            // An attached view is updated in place, otherwise added, so repeated ticks never add
            // it twice.
            if (otherAppFloatingView!!.windowToken != null) {
                windowManager.updateViewLayout(
                    otherAppFloatingView,
                    otherAppfloatLayoutParams
                )
            } else {
                windowManager.addView(
                    otherAppFloatingView,
                    otherAppfloatLayoutParams
                )
            }

            val tvFloat = otherAppFloatingView?.findViewById<TextView>(R.id.tv_float)
            if (tvFloat != null) {
                tvFloat.text = getString(
                    R.string.other_app_time_consumed_title,
                    DateExt.timeStamp2Duration(runningOtherApp!!.getAvailableUseDurationOneDay() * 1000L),
                    runningOtherApp!!.getLabel()
                )
            }
        }
    }
    runningOtherApp?.let {
        it.setAvailableUseDurationOneDay(
            it.getAvailableUseDurationOneDay() - 1
        )
    }
}
