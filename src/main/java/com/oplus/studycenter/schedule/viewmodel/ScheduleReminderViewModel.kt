/*
 * Holds a plan reminder's time, title and content as observable fields for data binding. initInfo
 * copies the three string extras from the given Intent under the companion keys, and a missing
 * extra leaves that field null.
 */
package com.oplus.studycenter.schedule.viewmodel

import android.content.Intent
import androidx.databinding.ObservableField
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

class ScheduleReminderViewModel : BaseViewModel() {

    companion object {
        const val PLAN_TIME = "plan_start_time"
        const val PLAN_TITLE = "plan_title"
        const val PLAN_CONTENT = "plan_content"
    }

    val planTime = ObservableField<String>()
    val planTitle = ObservableField<String>()
    val planContent = ObservableField<String>()

    fun initInfo(intent: Intent) {
        val time = intent.getStringExtra(PLAN_TIME)
        val title = intent.getStringExtra(PLAN_TITLE)
        val content = intent.getStringExtra(PLAN_CONTENT)
        planTime.set(time)
        planTitle.set(title)
        planContent.set(content)
    }
}
