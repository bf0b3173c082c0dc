/*
 * Shows a reminder screen whose content ScheduleReminderViewModel builds from the launching
 * intent. When the activity is already running and receives a new intent, it swaps in that intent
 * and rebuilds the content in the same instance. The understood button closes the screen.
 */
package com.oplus.studycenter.schedule.ui.activity

import android.content.Intent
import android.os.Bundle
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.ext.onClickCommand
import com.oplus.studycenter.schedule.BR
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.databinding.ActivityScheduleReminderBinding
import com.oplus.studycenter.schedule.viewmodel.ScheduleReminderViewModel

class ScheduleReminderActivity: BaseActivity<ActivityScheduleReminderBinding, ScheduleReminderViewModel>() {
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent would still return the first launch intent, and the old
        // reminder would be shown again.
        setIntent(intent)
        viewModel.initInfo(getIntent())
    }

    override fun initLayoutId(): Int  = R.layout.activity_schedule_reminder

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.btUnderstood.onClickCommand({
            finish()
        },true)

        // Loads the content from the intent on first creation; later deliveries go through
        // onNewIntent.
        viewModel.initInfo(getIntent())
    }

    override fun initViewObservable() {

    }
}
