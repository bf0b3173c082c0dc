/*
 * Shows a full-screen black placeholder while an external app is launched through the SDK, then
 * finishes once that hand-off looks complete. onCreate registers a broadcast receiver and an SDK
 * auth listener. On auth success, after a 300 ms wait and a permission check, the app is launched
 * and application-wide lifecycle callbacks start watching every activity. The callbacks track
 * three SDK activities with flags, and destroying one schedules a delayed check that finishes the
 * placeholder unless a following dialog has appeared. The broadcast, auth failure, the permission
 * result and a 1 s fallback in onPause are further ways it closes.
 */
package com.oplus.studycenter.main.ui.activity

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import com.garsavel.oppo.sdk.JxwManager
import com.garsavel.oppo.sdk.interfaces.IJxwAuthListener
import com.oplus.studycenter.common.jxw.PermissionUtil
import com.oplus.studycenter.common.jxw.StudyKingManager

/**
 * 第三方应用加载占位Activity
 * 用于在跳转到第三方应用时显示纯黑屏幕作为占位
 * 
 * 检测机制：
 * 1. 监听SDK的LoadingDialogActivity、BaseDialogActivity和ProgressDialogActivity是否存在
 * 2. 当检测到任何一个第三方应用的Activity存在时，保持占位显示
 * 3. 当所有第三方应用的Activity都不存在时，关闭占位
 * 4. 使用广播机制通知关闭占位
 */
class ThirdPartyLoadingActivity : Activity() {
    
    companion object {
        private const val TAG = "SC_ThirdPartyLoadingAct"
        /**
         * Intent extra key for the grade string that start() passes and onCreate reads back.
         */
        private const val EXTRA_SELL_MODE_GRADE = "extra_sell_mode_grade"
        /**
         * Any broadcast with this action that arrives while this activity is alive finishes it at
         * once.
         */
        const val ACTION_THIRD_PARTY_LAUNCHED = "com.oplus.cytalia.THIRD_PARTY_LAUNCHED"
        
        // SDK Activity的完整类名
        private const val LOADING_DIALOG_ACTIVITY_CLASS_NAME = "com.garsavel.oppo.sdk.ui.loading.LoadingDialogActivity"
        /**
         * These are compared with activity.javaClass.name, so they must match the fully qualified
         * names exactly, or the SDK activity is never detected.
         */
        private const val BASE_DIALOG_ACTIVITY_CLASS_NAME = "com.garsavel.oppo.sdk.ui.dialog.BaseDialogActivity"
        private const val PROGRESS_DIALOG_ACTIVITY_CLASS_NAME = "com.garsavel.oppo.sdk.ui.dialog.progress.ProgressDialogActivity"
    
        /**
         * 启动第三方应用加载占位Activity
         */
        fun start(context: Context, sellModeGrade: String = "") {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The grade is
            // forwarded unchanged, and by default it is an empty string.
            val intent = Intent(context, ThirdPartyLoadingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_SELL_MODE_GRADE, sellModeGrade)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set only after the external app is launched and the lifecycle callbacks are registered. The
     * onPause fallback arms only once this is true.
     */
    private var hasInOtherApp = false
    private var sellModeGrade: String = ""
    /**
     * Makes sure the onPause fallback only arms after this screen has been resumed at least once.
     */
    private var hasResumed = false

    // 标记是否检测到SDK的Activity存在
    private var isLoadingDialogActivityCreated = false
    private var isBaseDialogActivityCreated = false
    private var isProgressDialogActivityCreated = false

    // 待执行的关闭任务
    private var pendingFinishRunnable: Runnable? = null

    // Application级别的Activity生命周期回调
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        // Runs for every activity created in the process once registered, which is why matching
        // goes by class name.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val className = activity.javaClass.name
            Log.d(TAG, "Activity created: $className")

            // 检测LoadingDialogActivity
            if (className == LOADING_DIALOG_ACTIVITY_CLASS_NAME) {
                // Unlike the other two cases, creating the loading activity does not cancel a
                // pending finish check.
                isLoadingDialogActivityCreated = true
                Log.d(TAG, "LoadingDialogActivity created, keep loading screen")
            }

            // 检测BaseDialogActivity
            if (className == BASE_DIALOG_ACTIVITY_CLASS_NAME) {
                isBaseDialogActivityCreated = true
                Log.d(TAG, "BaseDialogActivity created, keep loading screen")

                // BaseDialogActivity创建了，取消待执行的关闭任务
                pendingFinishRunnable?.let {
                    // Removing the queued check here keeps the placeholder up when a dialog
                    // follows within the 500 ms window.
                    window.decorView.removeCallbacks(it)
                    pendingFinishRunnable = null
                }
            }

            // 检测ProgressDialogActivity
            if (className == PROGRESS_DIALOG_ACTIVITY_CLASS_NAME) {
                isProgressDialogActivityCreated = true
                Log.d(TAG, "ProgressDialogActivity created, cancel pending finish")

                // ProgressDialogActivity创建了，取消待执行的关闭任务
                pendingFinishRunnable?.let {
                    window.decorView.removeCallbacks(it)
                    pendingFinishRunnable = null
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityDestroyed(activity: Activity) {
            val className = activity.javaClass.name
            Log.d(TAG, "Activity destroyed: $className")

            // 检测LoadingDialogActivity销毁
            if (className == LOADING_DIALOG_ACTIVITY_CLASS_NAME) {
                isLoadingDialogActivityCreated = false
                Log.d(TAG, "LoadingDialogActivity destroyed, checking if BaseDialogActivity exists")

                // The check is built and posted through runOnUiThread, so pendingFinishRunnable is
                // written on the main thread, where the creation callbacks remove it.
                runOnUiThread {
                    // 延迟检查，给BaseDialogActivity或ProgressDialogActivity启动时间
                    pendingFinishRunnable = Runnable {
                        // Trace: the loading activity is destroyed at t=0 and the base dialog is
                        // created at t=200 ms, so its creation removes this runnable and it never
                        // runs. If nothing appears, at t=500 ms both flags are false and the
                        // placeholder finishes.
                        if (!isFinishing) {
                            if (!isBaseDialogActivityCreated && !isProgressDialogActivityCreated) {
                                // BaseDialogActivity和ProgressDialogActivity都不存在，关闭占位
                                Log.d(TAG, "No dialog activity exists, closing loading screen")
                                finish()
                            } else {
                                Log.d(TAG, "BaseDialogActivity or ProgressDialogActivity still exists, keep loading screen")
                            }
                        }
                        // Clearing the field after the run stops onDestroy or a later creation
                        // from removing a runnable that has already run.
                        pendingFinishRunnable = null
                    }

                    // 延迟500ms再检查，给BaseDialogActivity或ProgressDialogActivity启动时间
                    window.decorView.postDelayed(pendingFinishRunnable!!, 500)
                }
            }

            // 检测BaseDialogActivity销毁
            if (className == BASE_DIALOG_ACTIVITY_CLASS_NAME) {
                isBaseDialogActivityCreated = false
                Log.d(TAG, "BaseDialogActivity destroyed, checking if ProgressDialogActivity will be launched")

                runOnUiThread {
                    // 延迟检查，给ProgressDialogActivity启动时间
                    pendingFinishRunnable = Runnable {
                        // Only the progress flag matters here, because the base dialog has just
                        // been destroyed.
                        if (!isFinishing && !isProgressDialogActivityCreated) {
                            Log.d(TAG, "No ProgressDialogActivity detected, closing loading screen")
                            finish()
                        } else if (isProgressDialogActivityCreated) {
                            Log.d(TAG, "ProgressDialogActivity detected, keep loading screen")
                        }

                        pendingFinishRunnable = null
                    }

                    // 延迟500ms再检查，给ProgressDialogActivity启动时间
                    window.decorView.postDelayed(pendingFinishRunnable!!, 500)
                }
            }

            // 检测ProgressDialogActivity销毁
            if (className == PROGRESS_DIALOG_ACTIVITY_CLASS_NAME) {
                isProgressDialogActivityCreated = false
                Log.d(TAG, "ProgressDialogActivity destroyed, closing loading screen")

                runOnUiThread {
                    // ProgressDialogActivity销毁后，短暂延迟再关闭
                    window.decorView.postDelayed({
                        if (!isFinishing) {
                            finish()
                        }
                    }, 300)
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    // 广播接收器，用于接收第三方应用启动通知
    private val thirdPartyLaunchedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the exact action finishes the activity; any other intent is ignored.
            if (intent?.action == ACTION_THIRD_PARTY_LAUNCHED) {
                Log.d(TAG, "Third party app launched via broadcast, closing loading activity")
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取销售模式和年级参数
        sellModeGrade = intent.getStringExtra(EXTRA_SELL_MODE_GRADE) ?: ""
        Log.d(TAG, "ThirdPartyLoadingActivity created with sellModeGrade: $sellModeGrade")

        // 设置窗口全屏，显示纯黑屏幕
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // 设置黑色背景
        window.decorView.setBackgroundColor(0xFF000000.toInt())

        // 注册广播接收器，用于接收第三方应用启动通知
        val filter = IntentFilter(ACTION_THIRD_PARTY_LAUNCHED)
        // Registered as not exported, so broadcasts from other apps are not delivered. It is
        // unregistered in onDestroy.
        registerReceiver(thirdPartyLaunchedReceiver, filter, Context.RECEIVER_NOT_EXPORTED)

        // 设置授权监听器，在授权成功后启动第三方应用
        JxwManager.setJxwAuthListener(object : IJxwAuthListener {
            // If checkPermission returns false, nothing launches here. The launch is then left to
            // onRequestPermissionsResult, which repeats the same three steps.
            override fun onAuthSuccess() {
                Log.d(TAG, "onAuthSuccess")
                // 延迟300ms后检查权限
                window.decorView.postDelayed({
                    // 检查权限后启动第三方应用
                    if (PermissionUtil.getInstance().checkPermission(
                            this@ThirdPartyLoadingActivity,
                            PermissionUtil.kbddPermissionArray,
                            PermissionUtil.PERMISSION_KBDD_REQUEST_CODE
                        )
                    ) {
                        // 启动第三方应用
                        StudyKingManager.instance.launchAppAiKyls(sellModeGrade)
                        // 注册Application级别的Activity生命周期回调，监听SDK的Activity启动
                        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
                        // 标记已经跳转到其他APP
                        hasInOtherApp = true
                    }
                    // 如果权限未授予，等待权限授予回调
                }, 300)
            }

            override fun onAuthFail(errCode: Int, errorMsg: String?) {
                // 授权失败时关闭占位
                Log.d(TAG, "onAuthFail errCode = $errCode, errorMsg = $errorMsg")
                // finish is routed through runOnUiThread and skipped if the activity is already
                // finishing.
                runOnUiThread {
                    if (!isFinishing) {
                        finish()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        hasResumed = true
        Log.d(TAG, "ThirdPartyLoadingActivity resumed ${hashCode()}")
    }

    /**
     * When the external app comes to the front, this activity pauses. If no SDK activity has been
     * seen, a check 1 s later finishes it. The flags are read again when the check runs, so a
     * pause at t=0 followed by a loading dialog at t=100 ms keeps the placeholder.
     */
    override fun onPause() {
        super.onPause()
        Log.d(TAG, "ThirdPartyLoadingActivity paused ${hashCode()}")

        // 如果没有检测到任何SDK的Activity，在短暂延迟后关闭占位Activity
        // 这用于处理跳转到第三方应用后，没有弹出对话框的情况
        if (hasResumed && hasInOtherApp && !isLoadingDialogActivityCreated && !isBaseDialogActivityCreated && !isProgressDialogActivityCreated) {
            // 延迟1秒检查，如果SDK的Activity没有创建，说明第三方应用已经显示
            window.decorView.postDelayed({
                if (!isFinishing && !isLoadingDialogActivityCreated && !isBaseDialogActivityCreated && !isProgressDialogActivityCreated) {
                    Log.d(TAG, "Third party app is showing (fallback), closing loading activity")
                    finish()
                }
            }, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // 清理待执行的任务
        pendingFinishRunnable?.let {
            // Only the stored delayed check is removed; the other posted lambdas stay queued.
            window.decorView.removeCallbacks(it)
            pendingFinishRunnable = null
        }

        // 取消注册Application级别的Activity生命周期回调
        try {
            // Callbacks are registered only after a launch, so this may run when they were never
            // added. Any exception is caught and logged.
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
            Log.d(TAG, "Activity lifecycle callbacks unregistered")
        } catch (e: Exception) {
            Log.e(TAG, "Error unregistering lifecycle callbacks", e)
        }

        // 取消注册广播接收器
        try {
            // Wrapped so that a failure to unregister is logged instead of interrupting onDestroy.
            unregisterReceiver(thirdPartyLaunchedReceiver)
        } catch (e: Exception) {
            Log.e(TAG, "Error unregistering receiver", e)
        }
        Log.d(TAG, "ThirdPartyLoadingActivity destroyed")
    }

    /**
     * Sorts the result into three outcomes: all granted launches, any permanent denial shows a
     * dialog, and anything else finishes. requestCode is not checked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "requestCode = $requestCode, permissions size: ${permissions.size}, grantResults size: ${grantResults.size}")

        // 分离授予的权限和被拒绝的权限
        val deniedPermissions = ArrayList<String>()
        // Starts false when the results are empty. A cancelled request with empty arrays then
        // collects no denials, reaches the last branch and finishes.
        var hasAllGranted = grantResults.isNotEmpty()

        for (i in grantResults.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                hasAllGranted = false
                // 检查权限是否是永久拒绝（shouldShowRequestPermissionRationale返回false）
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    deniedPermissions.add(permissions[i])
                }
            }
        }

        if (hasAllGranted) {
            // 所有权限都已授予，启动第三方应用
            Log.d(TAG, "所有权限已授予，启动第三方应用")
            // The same launch, callback registration and flag as in onAuthSuccess, so both paths
            // leave the activity in the same state.
            StudyKingManager.instance.launchAppAiKyls(sellModeGrade)
            // 注册Application级别的Activity生命周期回调，监听SDK的Activity启动
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            // 标记已经跳转到其他APP
            hasInOtherApp = true
        } else if (deniedPermissions.isNotEmpty()) {
            // 部分权限被永久拒绝，显示对话框
            val deniedText = deniedPermissions.joinToString("、") { 
                // Example: RECORD_AUDIO and CAMERA both permanently denied give "麦克风权限、摄像头权限". Any
                // other permission adds an empty entry.
                getPermissionDesc(it)
            }
            Log.d(TAG, "部分权限被拒绝: $deniedText")
            // The activity stays open behind the dialog and closes 300 ms after the dialog's click
            // callback.
            PermissionUtil.getInstance().showDeniedPermissionDialog(
                this,
                deniedText,
                object : PermissionUtil.IPermissionListener {
                    override fun onClickListener() {
                        // 点击对话框后，延迟关闭Activity
                        runOnUiThread {
                            window.decorView.postDelayed({
                                if (!isFinishing) {
                                    finish()
                                }
                            }, 300)
                        }
                    }
                }
            )
        } else {
            // 部分权限被拒绝但可以再次请求，关闭当前Activity
            Log.d(TAG, "权限被拒绝，但可以再次请求")
            // This covers denials that can be requested again, and also empty results.
            finish()
        }
    }

    /**
     * 获取权限描述文本
     */
    private fun getPermissionDesc(permission: String): String {
        // Maps the three known permissions to display text; anything else returns an empty string.
        return when (permission) {
            android.Manifest.permission.RECORD_AUDIO -> "麦克风权限"
            android.Manifest.permission.CAMERA -> "摄像头权限"
            android.Manifest.permission.READ_PHONE_STATE -> "电话权限"
            else -> ""
        }
    }

    /**
     * super is not called, so Back does nothing. The placeholder closes only through the paths
     * above.
     */
    override fun onBackPressed() {
        // 禁止返回键
    }
}
