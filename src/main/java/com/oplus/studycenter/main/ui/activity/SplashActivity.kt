package com.oplus.studycenter.main.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.viewmodel.LaunchScreenViewModel
import com.oplus.studycenter.main.viewmodel.SplashViewModel
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * The launcher screen: shows the launch image (the server's first one, else the default), then
 * opens MainActivity with the extras it was started with (the deep-link page, jump source, grade,
 * subject...) and closes.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        private const val SPLASH_MILLIS = 1000L
    }

    private val launchScreenViewModel: LaunchScreenViewModel by viewModel()
    private val splashViewModel: SplashViewModel by viewModel()
    private val handler = Handler(Looper.getMainLooper())
    private val toMain = Runnable {
        val main = Intent(this, MainActivity::class.java)
        intent.extras?.let { main.putExtras(it) }
        startActivity(main)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        lifecycle.addObserver(splashViewModel)
        launchScreenViewModel.getLaunchResult().observe(this) { pages ->
            pages.firstOrNull()?.imageUrl?.let { Glide.with(this).load(it).into(findViewById<ImageView>(R.id.splash_image)) }
        }
        // TODO(issue 8): startAccount() (account/initializer/AccountStart.kt) once AccountInitializer builds (it needs StudyKingManager)
        handler.postDelayed(toMain, SPLASH_MILLIS)
    }

    override fun onDestroy() {
        handler.removeCallbacks(toMain)
        super.onDestroy()
    }
}
