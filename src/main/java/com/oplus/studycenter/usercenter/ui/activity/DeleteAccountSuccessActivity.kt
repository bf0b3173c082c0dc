/*
 * Shows the screen that follows account deletion. A five-second countdown, or an earlier tap on
 * the exit button, removes the stored user and routes to the main activity with a clear-app flag.
 * initView wires the button and starts the countdown coroutine in lifecycleScope. Both paths meet
 * in exitApp, which cancels that coroutine first so the timer cannot start a second exit. The Home
 * key is disabled in initView and re-enabled in onDestroy. The back key is reported as
 * intercepted, and its default handler is empty.
 */
package com.oplus.studycenter.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.ext.disableHomeKey
import com.oplus.studycenter.common.ext.enableHomeKey
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.CytaLiaUserManager
import com.oplus.studycenter.usercenter.databinding.ActivityDeleteAccountSuccessBinding
import com.oplus.studycenter.usercenter.viewmodel.DeleteAccountSuccessViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.getViewModel

/**
 * 注销成功页面
 * 
 * 显示注销成功信息和倒计时，拦截返回键并禁用Home键，倒计时结束或点击退出按钮后清除用户数据并返回主页
 */
class DeleteAccountSuccessActivity : BaseActivity<ActivityDeleteAccountSuccessBinding, DeleteAccountSuccessViewModel>() {

    companion object {
        private const val TAG = "DeleteAccountSuccessActivity"
    }

    /**
     * Handle to the running countdown, kept so that exitApp and onDestroy can cancel it. It stays
     * null until initView starts the countdown.
     */
    private var countdownJob: Job? = null
    /**
     * Starting value of the countdown loop, which counts down to 0 inclusive, so this is also the
     * number of visible ticks.
     */
    private val countdownSeconds = 5

    override fun initLayoutId(): Int {
        return R.layout.activity_delete_account_success
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): DeleteAccountSuccessViewModel {
        // ViewModel 不需要特殊处理，使用默认方式
        return getViewModel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 禁用Home键
        disableHomeKey()

        initToolbar()
        
        getBinding().btnExit.setOnClickListener {
            exitApp()
        }
        
        // 启动倒计时
        startCountdown()
    }

    private fun initToolbar() {
        
        // 隐藏系统 ActionBar
        supportActionBar?.hide()
    }

    /**
     * 开始倒计时
     */
    private fun startCountdown() {
        // Launched in lifecycleScope, so the coroutine also stops when the activity is destroyed.
        // With countdownSeconds = 5 it shows 5, 4, 3, 2 and 1 for one second each, then reaches i
        // == 0 and calls exitApp after about five seconds.
        countdownJob = lifecycleScope.launch {
            for (i in countdownSeconds downTo 0) {
                if (i == 0) {
                    // 倒计时结束，退出应用
                    exitApp()
                } else {
                    // 更新倒计时显示
                    getBinding().tvCountdown.text = getString(R.string.delete_account_countdown_format, i)
                    // delay suspends instead of blocking, so the main thread can still handle a
                    // tap on the exit button between ticks.
                    delay(1000)
                }
            }
        }
    }

    /**
     * 退出应用
     */
    private fun exitApp() {
        // 取消倒计时
        countdownJob?.cancel()
        
        // 清除用户数据并退出应用
        CytaLiaUserManager.instance.removeUser(object : CytaLiaUserManager.IRemoveUserCallback {
            // Navigation and finish run only from these callbacks, so the page stays open until
            // removeUser reports back.
            override fun onRemoveUserSuccess() {
                Log.d(TAG, "removeCytaLiaUser success")
                
                // 跳转到主页并清除应用
                ARouter.getInstance()
                    .build("/main/MainActivity")
                    .withBoolean("KEY_CLEAR_APP", true)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation()
                
                // 退出当前Activity
                finish()
            }

            override fun onRemoveUserFailed() {
                // 即使失败也跳转到主页并清除应用
                Log.d(TAG, "removeCytaLiaUser failed")
                // This repeats the success branch exactly, so the navigation target and flags must
                // be changed in both places together.
                ARouter.getInstance()
                    .build("/main/MainActivity")
                    .withBoolean("KEY_CLEAR_APP", true)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation()
                
                // 退出当前Activity
                finish()
            }
        })
    }

    override fun initData() {
    }

    override fun initViewObservable() {
    }

    /**
     * The Home key is restored here, so it comes back even if the activity is destroyed without
     * passing through exitApp.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 恢复Home键功能
        enableHomeKey()
        // 取消倒计时
        countdownJob?.cancel()
    }

    /**
     * Transparent status bar, matching the full-screen setup where fitsSystemWindows is false.
     */
    override fun statusBarColor(): Int = R.color.trans

    /**
     * 拦截返回键事件
     * 返回false表示不拦截，返回true表示拦截
     * 
     * @return true拦截返回键，false不拦截
     */
    override fun interceptKeyBack(): Boolean = true

    /**
     * 按键默认处理，此页面不执行任何操作
     */
    override fun defaultOpera(activity: Activity, keyCode: Int, event: KeyEvent) {
    }

    /**
     * 是否全屏显示，不需要标题栏
     *
     * @return true 全屏显示，false 非全屏显示
     */
    override fun isFullScreen() = true

    /**
     * 系统 View 是否延伸至状态栏
     * 设置为false，让内容延伸至状态栏和导航栏
     */
    override fun fitsSystemWindows() = false
}
