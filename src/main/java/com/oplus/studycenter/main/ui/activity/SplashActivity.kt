/*
 * Every way forward goes through toMain. It runs after a one-second delay when no statement is
 * due, or from the statement dialog's buttons. The delayed post is on a main-looper handler and is
 * removed in onDestroy. The launch image arrives through an observer and never holds up the exit.
 * startAccount is called before the choice between the statement and the delay.
 */
package com.oplus.studycenter.main.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.oplus.studycenter.account.initializer.startAccount
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.common.base.ui.widge.wheelview.common.AppConstants
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.viewmodel.LaunchScreenViewModel
import com.oplus.studycenter.main.viewmodel.SplashViewModel
import com.oplus.studycenter.usercenter.PrivatePolicyDialogHelper
import com.oplus.studycenter.usercenter.UserManager
import com.oplus.studycenter.usercenter.dialogs.UserAgreementDialog
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * The launcher screen: shows the launch image (the server's first one, else the default) and, until
 * it is answered, the privacy statement; then opens MainActivity with the extras it was started with
 * (the deep-link page, jump source, grade, subject...), or the child's profile while no child is set
 * up (outside visiting mode), and closes.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        /**
         * This is how long the splash stays up when no privacy statement has to be shown.
         */
        private const val SPLASH_MILLIS = 1000L
    }

    private val launchScreenViewModel: LaunchScreenViewModel by viewModel()
    private val splashViewModel: SplashViewModel by viewModel()
    private val childrenManager: ChildrenManager by KoinJavaComponent.inject(ChildrenManager::class.java)
    private val globalConfig: IGlobalConfigLocalService by KoinJavaComponent.inject(IGlobalConfigLocalService::class.java)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The runnable takes the current child, or initialises one when there is none, and picks the
     * next screen. For example, formal = 0 outside visiting mode opens ChildrenSettingActivity,
     * while formal = 1 opens MainActivity.
     */
    private val toMain = Runnable {
        lifecycleScope.launch {
            val child = childrenManager.getCurrentChild() ?: childrenManager.initCurrentChild()
            val setUp = UserManager.isInVisitingMode() || child.formal == 1
            val next = Intent(this@SplashActivity, if (setUp) MainActivity::class.java else ChildrenSettingActivity::class.java)
            // The extras are copied on, so MainFragment.showTarget can read key_target_subject and
            // the other deep-link keys from MainActivity's intent.
            intent.extras?.let { next.putExtras(it) }
            startActivity(next)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        lifecycle.addObserver(splashViewModel)
        launchScreenViewModel.getLaunchResult().observe(this) { pages ->
            pages.firstOrNull()?.imageUrl?.let { Glide.with(this).load(it).into(findViewById<ImageView>(R.id.splash_image)) }
        }
        startAccount()
        // The statement is shown only when the stored flag's data is exactly true, with true as
        // the default. Null data falls through to the delayed exit.
        if (globalConfig.getShowUserAgreement(true).data == true) showStatement() else handler.postDelayed(toMain, SPLASH_MILLIS)
    }

    private fun showStatement() {
        PrivatePolicyDialogHelper.instance.showPrivatePolicyDialog(this, AppConstants.MODE_STATEMENT, object : UserAgreementDialog.ICallback {
            // Both accepting and declining continue to the next screen. Only back closes the
            // splash without going on.
            override fun onPositiveClicked(mode: Int) = toMain.run()
            override fun onNegativeClicked(mode: Int) = toMain.run()
            override fun onBackClicked(mode: Int) = finish()
        }, true)
    }

    override fun onDestroy() {
        // This drops a pending toMain, so a splash closed within the second does not start another
        // screen afterwards.
        handler.removeCallbacks(toMain)
        super.onDestroy()
    }
}
