package com.oplus.studycenter.main

import android.content.Intent
import android.net.Uri
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.main.ui.activity.DeeplinkRouterActivity
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.ui.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The deep-link router: through the splash while the app is not running, else straight to the page's tab. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkRouterTest {
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    private fun open(uri: String): Intent {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        assertEquals(DeeplinkRouterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        Robolectric.buildActivity(DeeplinkRouterActivity::class.java, link).setup()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aLinkGoesThroughTheSplashUntilTheMainScreenRunsThenToItsTab() {
        val cold = open("studycenter://router?page=desktop&dpId=7")
        assertEquals(SplashActivity::class.java.name, cold.component!!.className)
        assertEquals(listOf("desktop", "7", 2), listOf(cold.getStringExtra("key_target_page"), cold.getStringExtra("key_dp_id"), cold.getIntExtra("key_jump_source", 0)))

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val warm = open("studycenter://router?page=desktop")
        assertEquals(MainActivity::class.java.name, warm.component!!.className)
        assertEquals(R.id.app to 1, warm.getIntExtra("key_target_tab", 0) to warm.getIntExtra("key_jump_source", 0))

        // a page the router does not know opens the main screen
        assertEquals(MainActivity::class.java.name, open("studycenter://router?page=nothing").component!!.className)
    }
}
