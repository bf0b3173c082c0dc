package com.oplus.studycenter.discover

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.discover.cards.HealthGuardianCard
import com.oplus.studycenter.discover.cards.PlanCard
import com.oplus.studycenter.discover.cards.StudyStateCard
import com.oplus.studycenter.discover.ui.fragment.DiscoverFragment
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.server.AppServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab from the program's start: the discover page with its cards, filled from the server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    private lateinit var server: AppServerStandIn

    @Before
    fun setUp() {
        server = startServer()
        server.putContent("recommend/list", JsonParser.parseString("""[{"id": 7, "name": "数学乐园", "type": 1,
            "items": [{"id": 70, "title": "口算练习", "subTitle": "每天十题", "pkgName": "com.example.math", "tag": "VIP"}]}]"""))
    }

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun homeTabShowsTheDiscoverCardsAndTheServersRecommendations() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var page: DiscoverFragment? = null
        waitUntil("the discover page") {
            page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<DiscoverFragment>().firstOrNull { it.view != null }
            page != null
        }
        val view = page!!.requireView()
        assertTrue(view.findViewById<View>(R.id.card_health_guardian) is HealthGuardianCard)
        assertTrue(view.findViewById<View>(R.id.card_study_state) is StudyStateCard)
        assertTrue(view.findViewById<View>(R.id.card_plan) is PlanCard)
        val columns = view.findViewById<RecyclerView>(R.id.rv_recommend)
        waitUntil("the recommendation column") {
            columns.measure(0, 0); columns.layout(0, 0, 1000, 2000)
            columns.childCount > 0
        }
        assertEquals("数学乐园", columns.getChildAt(0).findViewById<TextView>(R.id.title).text)
    }
}
