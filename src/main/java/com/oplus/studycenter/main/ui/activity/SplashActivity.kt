package com.oplus.studycenter.main.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.oplus.studycenter.main.R

/**
 * The launcher screen: shows the launch image, then opens MainActivity with the extras it was
 * started with (the deep-link page, jump source, grade, subject...) and closes.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        private const val SPLASH_MILLIS = 1000L
    }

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
        handler.postDelayed(toMain, SPLASH_MILLIS)
    }

    override fun onDestroy() {
        handler.removeCallbacks(toMain)
        super.onDestroy()
    }
}
