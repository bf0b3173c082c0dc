/*
 * A centred progress dialog that queues the intent's packages as high-priority plugin tasks and
 * registers itself as their download listener. Progress callbacks update the bar and percentage on
 * the UI thread. Completion continues the app launch once and closes the dialog. A network error
 * while the screen is visible offers a way to Wi-Fi settings. The close button shows a
 * type-dependent toast and finishes without calling PluginAppManager, and onDestroy clears the
 * listener.
 */
package com.garsavel.oppo.sdk.ui.dialog.progress

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.garsavel.oppo.sdk.JxwManager
import com.garsavel.oppo.sdk.R
import com.garsavel.oppo.sdk.base.BaseActivity
import com.garsavel.oppo.sdk.data.constant.Constant
import com.garsavel.oppo.sdk.databinding.ActivityDialogProgressBinding
import com.garsavel.oppo.sdk.enums.DialogType
import com.garsavel.oppo.sdk.enums.Priority
import com.garsavel.oppo.sdk.interfaces.IPluginDownListener
import com.garsavel.oppo.sdk.manager.PluginAppManager
import com.garsavel.oppo.sdk.manager.RouteManager
import com.garsavel.oppo.sdk.util.Logger
import com.garsavel.oppo.sdk.util.ToastUtils
import com.garsavel.oppo.sdk.util.TwoButtonDialogUtil
import com.garsavel.oppo.sdk.util.ext.singClick

class ProgressDialogActivity : BaseActivity<ActivityDialogProgressBinding>(), IPluginDownListener {

    private val TAG = ProgressDialogActivity::class.java.simpleName

    private val pkgNames by lazy {
        intent.getStringArrayListExtra("pkgNameList")
    }
    private val type by lazy {
        intent.getIntExtra("dialog_type", DialogType.DOWNLOAD_APP.value)
    }
    private val moduleName by lazy {
        intent.getStringExtra("moduleName") ?: ""
    }
    /**
     * Guards onCompleted so continueLaunch runs at most once, even if completion is reported more
     * than once.
     */
    private var continueLaunch = false

    override fun layoutId() = R.layout.activity_dialog_progress

    override fun onCreate(savedInstanceState: Bundle?) {
        setFinishOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        window.setLayout(
            resources.getDimension(R.dimen.x563).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.CENTER)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so later download callbacks no longer reach this finished activity's views.
        PluginAppManager.setPluginDownListener(null)
    }

    override fun initView() {
        // Any type other than update gets the download title.
        if (type == DialogType.UPDATE_APP.value) {
            mBinding.tvTitle.setText(R.string.zzgxzy)
        } else {
            mBinding.tvTitle.setText(R.string.zzxzzy)
        }
        // Shows 0 percent until the first progress callback arrives.
        mBinding.tvProgress.setText(getString(R.string.yxz_, 0))
    }

    override fun initListener() {
        mBinding.tvClose.singClick {
            // The download type gets htxz; every other type, including update, gets htgx.
            val tips =
                if (type == DialogType.DOWNLOAD_APP.value) getString(R.string.htxz) else getString(
                    R.string.htgx
                )
            ToastUtils.makeText(this@ProgressDialogActivity, tips)
            finish()
        }
    }

    override fun initData() {
        // A null or empty list queues nothing and sets no listener, so the dialog stays at 0
        // percent until closed.
        pkgNames?.let {
            if (it.isNotEmpty()) {
                PluginAppManager.addTasks(moduleName, type, Priority.HIGH, it)
                // Registered right after the tasks are queued, so this activity receives their
                // progress, completion and errors.
                PluginAppManager.setPluginDownListener(this@ProgressDialogActivity)
            }
        }
    }

    private fun back() {
        finish()
    }

    override fun onProgress(max: Int, progress: Int) {
        // View updates are posted to the UI thread, since callbacks need not arrive on it.
        runOnUiThread {
            mBinding.progressbarUpdown.max = max
            mBinding.progressbarUpdown.progress = progress
            // Integer percentage: progress 37 of max 200 gives 3700 / 200 = 18.
            mBinding.tvProgress.setText(getString(R.string.yxz_, progress * 100 / max))
        }
    }

    override fun onCompleted() {
        Logger.getLogger().d("ProgressDialogActivity  ->onCompleted")
        if (!continueLaunch) {
            continueLaunch = true
            JxwManager.continueLaunch()
            finish()
        }
    }

    override fun onError(code: Int, errMsg: String) {
        // Only NET_ERROR is handled; other codes leave the dialog open showing its last progress.
        if (code == Constant.NET_ERROR) {
            // Skipped when the activity is not visible, so no dialog is shown over a hidden
            // screen.
            if (isActivityVisible()) {
                runOnUiThread {
                    val tips = getString(R.string.tips)
                    TwoButtonDialogUtil.showDialog(
                        this@ProgressDialogActivity,
                        tips,
                        errMsg,
                        getString(R.string.check_network),
                        rightClick = { //前往WIFI插件
                            RouteManager.gotoWifiSetting(this@ProgressDialogActivity)
                            finish()
                        }
                    ) {//已了解
                        // Both buttons finish this activity; the right one also opens Wi-Fi
                        // settings first.
                        finish()
                    }
                }
            }
        }
    }

    override fun onNetWork(mConnect: Boolean) {

    }

}
