package com.oplus.studycenter.main.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.oplus.studycenter.common.base.repository.datasource.entity.FinishCannotUseMessageEvent
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.viewmodel.AppViewModel
import com.oplus.studycenter.main.viewmodel.CanNotUseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * The rest page: the child can't use the study space now (not in a time slot, daily or single
 * time used up, forced rest). The child may ask for more time: granted here when the parents
 * allow it, else asked of the parents. Closes when DeviceTaskService lets the child go on.
 */
class CannotUseActivity : AppCompatActivity() {

    companion object {
        const val KEY_END_TIME = "end_time"
    }

    private val viewModel: CanNotUseViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cannot_use)
        lifecycle.addObserver(viewModel)
        EventBus.getDefault().register(this)
        viewModel.type.observe(this) { type ->
            viewModel.getImgBg(type)?.let { findViewById<ImageView>(R.id.iv_cannot_use_bg).setImageResource(it) }
        }
        viewModel.content.observe(this) { findViewById<TextView>(R.id.tv_cannot_use_content).text = it }
        viewModel.showDialog.observe(this) { show ->
            if (show) {
                AlertDialog.Builder(this)
                    .setMessage(R.string.request_use_from_parents)
                    .setPositiveButton(R.string.confirm) { _, _ -> viewModel.toRemoteRequest() }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
        findViewById<Button>(R.id.btn_request_use).setOnClickListener { viewModel.toRequestUse().invoke() }
        show(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        show(intent)
    }

    private fun show(intent: Intent) {
        val type = intent.getIntExtra(CanNotUseViewModel.CAN_NOT_USE_TYPE, CanNotUseViewModel.IS_NOT_IN)
        AppViewModel.instance.isCannotUseActivityRunning = true
        AppViewModel.instance.runningCanNotUseType = type
        viewModel.type.value = type
        viewModel.content.value = intent.getStringExtra(CanNotUseViewModel.CONTENT).orEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishCannotUse(event: FinishCannotUseMessageEvent) {
        finish()
    }

    /** The rest page can't be left with back. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        AppViewModel.instance.isCannotUseActivityRunning = false
        super.onDestroy()
    }
}
