/*
 * Starts MainActivity under Robolectric against an AppServerStandIn and checks the home tab's
 * discover page: its cards, its recommendation column and the activities its taps start. setUp
 * starts the server on the port kept in the companion and saves the port actually used. It then
 * points the data layer at that server through a system property and puts one default
 * recommendation column. A test may overwrite content before it opens the home tab. discoverPage()
 * finds the DiscoverFragment among the child fragments of MainActivity's fragments, then forces
 * its RecyclerView to lay out until a row exists. Taps are checked through the next started
 * intent, and that intent then builds the target activity.
 */
package com.oplus.studycenter.discover

import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cdo.oaps.api.download.DownloadApi
import com.cdo.oaps.api.download.DownloadInfo
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.oplus.studycenter.account.liveChannel
import com.oplus.studycenter.account.waitUntil
import com.oplus.content.OplusFeatureConfigManager
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.utils.StudyCenterGlobalConfig
import com.oplus.studycenter.discover.cards.HealthGuardianCard
import com.oplus.studycenter.discover.cards.MessageFromParentsCard
import com.oplus.studycenter.discover.cards.PlanCard
import com.oplus.studycenter.discover.cards.StudyStateCard
import com.oplus.studycenter.discover.ui.activity.AppDetailActivity
import com.oplus.studycenter.discover.ui.activity.RecommendListActivity
import com.oplus.studycenter.discover.ui.fragment.DiscoverFragment
import com.oplus.studycenter.discover.viewmodel.DiscoverViewModel
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.messagefromparents.ui.MessageFromParentsActivity
import com.oplus.studycenter.server.AppServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home tab from the program's start: the discover page with its cards, filled from the server's stand-in, and where they lead. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    companion object {
        /** The messages' TabRepository (an object) keeps the client of its first use: every test's stand-in takes the same port. */
        private var port = 0
    }

    private lateinit var server: AppServerStandIn
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppServerStandIn(port).apply { start() }
        // With a base URL ending in :<n>/, substringAfterLast gives "<n>/" and trimEnd leaves the
        // digits n. This relies on the port being the last part of the URL.
        port = server.baseUrl().substringAfterLast(':').trimEnd('/').toInt()
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.baseUrl())
        // The default column has id 7, type 1 and one item with id 70. The "more" test below
        // expects the same id 7 in its intent.
        server.putContent("recommend/list", JsonParser.parseString("""[{"id": 7, "name": "数学乐园", "type": 1,
            "items": [{"id": 70, "title": "口算练习", "subTitle": "每天十题", "pkgName": "com.example.math", "tag": "VIP"}]}]"""))
    }

    @After
    fun tearDown() {
        // Only one test sets the feature property. Clearing it after every test keeps it from
        // reaching the next one.
        System.clearProperty(OplusFeatureConfigManager.FEATURES_PROPERTY)
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /** The home tab's discover page, once its recommendation column is shown. */
    private fun homeTab(): View = discoverPage().requireView()

    private fun discoverPage(): DiscoverFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var page: DiscoverFragment? = null
        waitUntil("the discover page") {
            // The search looks one level down, among the child fragments of MainActivity's
            // fragments. It takes the first DiscoverFragment whose view exists.
            page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<DiscoverFragment>().firstOrNull { it.view != null }
            page != null
        }
        val columns = page!!.requireView().findViewById<RecyclerView>(R.id.rv_recommend)
        waitUntil("the recommendation column") {
            // Measure and layout are forced on each poll, since the RecyclerView creates its row
            // views only in a layout pass after the data arrives.
            columns.measure(0, 0)
            columns.layout(0, 0, 1000, 2000)
            columns.childCount > 0
        }
        return page!!
    }


    @Test
    fun homeTabShowsTheDiscoverCardsAndTheServersRecommendations() {
        // The feature property is set before the activity is built, so the page starts with the
        // knowledge guide feature. The partner download checked below starts under that feature.
        System.setProperty(OplusFeatureConfigManager.FEATURES_PROPERTY, StudyCenterGlobalConfig.FEATURE_KNOWLEDGE_GUIDE_AND_TEXTBOOK_READING)
        val view = homeTab()
        assertTrue(view.findViewById<View>(R.id.card_health_guardian) is HealthGuardianCard)
        assertTrue(view.findViewById<View>(R.id.card_study_state) is StudyStateCard)
        assertTrue(view.findViewById<View>(R.id.card_plan) is PlanCard)
        val column = view.findViewById<RecyclerView>(R.id.rv_recommend).getChildAt(0)
        assertEquals("数学乐园", column.findViewById<TextView>(R.id.title).text)
        // The partner apps that are missing begin downloading through the app store (where the device has the feature).
        assertEquals(DownloadInfo.STATUS_DOWNLOADING, DownloadApi.getInstance(app).get(KnowledgeGuideAndTextReadingHelper.PKG_TEXTBOOK_READING).status)
    }

    @Test
    fun withNoContentPutInTheStartShowsNoErrorToast() {
        val page = discoverPage()
        @Suppress("UNCHECKED_CAST")
        val viewModel = (page.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(page) as Lazy<DiscoverViewModel>).value
        // Once the LiveData holds a value, the main looper is idled so that any toast posted in
        // response is shown before the count.
        waitUntil("the knowledge guide's answer") { viewModel.knowledgeGuideAndTextReadingLiveData.isInitialized }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun aRecommendedAppOpensItsDetailsWhereItsDownloadBegins() {
        // The size is 3145728 bytes, which is 3 × 1048576, so the button reads "下载 3.0MB". verName
        // 2.1 gives "版本: v2.1".
        server.putContent("store/appDetail", JsonParser.parseString("""{"appId": 70, "appName": "口算练习", "developer": "数学工作室",
            "pkgName": "com.example.math", "verName": "2.1", "size": 3145728}"""))
        val content = homeTab().findViewById<RecyclerView>(R.id.rv_recommend).getChildAt(0).findViewById<android.view.ViewGroup>(R.id.content)
        // The first child of the column's content container is the item with id 70 from setUp.
        content.getChildAt(0).performClick()
        val details = shadowOf(app).nextStartedActivity
        assertEquals(AppDetailActivity::class.java.name, details.component!!.className)

        // The activity is built from the captured intent, so it gets whatever extras the tap put
        // into it.
        val page = Robolectric.buildActivity(AppDetailActivity::class.java, details).setup().get()
        val name = page.binding.tvResName
        waitUntil("the store's details") { name.text == "口算练习" }
        assertEquals("版本: v2.1", page.binding.tvResVersion.text)
        assertEquals("下载 3.0MB", page.binding.downloadBtn.text)
        page.binding.downloadBtn.performClick()
        // The download button starts a download in the app store for the item's pkgName.
        assertEquals(DownloadInfo.STATUS_DOWNLOADING, DownloadApi.getInstance(app).get("com.example.math").status)
        waitUntil("the progress") { page.binding.updateProgress.visibility == View.VISIBLE }
    }

    @Test
    fun aColumnsMoreOpensItsPagedList() {
        server.putContent("recommend/items", JsonParser.parseString("""[{"id": 71, "title": "单词卡", "pkgName": "com.example.words"},
            {"id": 72, "title": "古诗词", "pkgName": "com.example.poems"}]"""))
        // Tapping the column's title area is the "more" action.
        homeTab().findViewById<RecyclerView>(R.id.rv_recommend).getChildAt(0).findViewById<View>(R.id.titleWrapper).performClick()
        val more = shadowOf(app).nextStartedActivity
        assertEquals(RecommendListActivity::class.java.name, more.component!!.className)
        // The extra carries the column id 7 put in setUp.
        assertEquals(7, more.getIntExtra("id_commend_list", 0))

        val page = Robolectric.buildActivity(RecommendListActivity::class.java, more).setup().get()
        assertEquals("数学乐园", page.binding.tvTitle.text)
        val list = page.binding.rvRecommend
        // recommend/items holds two items, so the list must show two rows, with 古诗词 second.
        waitUntil("the list's rows") { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount == 2 }
        assertEquals("古诗词", list.getChildAt(1).findViewById<TextView>(R.id.title).text)
    }

    @Test
    fun aGridColumnWithNoItemsShowsEmpty() {
        // This replaces setUp's column with a type-2 column that has no items field.
        server.putContent("recommend/list", JsonParser.parseString("""[{"id": 8, "name": "英语角", "type": 2}]"""))
        val column = homeTab().findViewById<RecyclerView>(R.id.rv_recommend).getChildAt(0)
        assertEquals("英语角", column.findViewById<TextView>(R.id.title).text)
        // No items means the grid holds no child views.
        assertEquals(0, column.findViewById<GridView>(R.id.content).childCount)
    }

    @Test
    fun theParentsNewestMessageShowsOnItsCardAndOpensTheMessages() {
        // The message is sent before the tab opens, so it is already there at the first load.
        server.sendParentMessage("TEXT", "记得喝水", null)
        val card = homeTab().findViewById<MessageFromParentsCard>(R.id.card_messages_from_parents)
        waitUntil("the message") { card.contentContainer.childCount > 0 }
        // The brief title is text the card sets, not the message body 记得喝水.
        assertEquals("家长给你留言了", card.contentContainer.findViewById<TextView>(R.id.item_message_item_brief_title).text)
        card.contentContainer.getChildAt(0).performClick()
        assertEquals(MessageFromParentsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aMessageTheParentsSendShowsOnItsCardAtOnce() {
        server.sendParentMessage("TEXT", "记得喝水", null)
        val card = homeTab().findViewById<MessageFromParentsCard>(R.id.card_messages_from_parents)
        // ?.text.toString() yields "null" while no row exists, so polling never throws.
        fun title() = card.contentContainer.findViewById<TextView>(R.id.item_message_item_brief_title)?.text.toString()
        waitUntil("the message") { title() == "家长给你留言了" }
        // The live channel opens only after the first message shows. The second message can then
        // reach the card only by push.
        val channel = liveChannel(server)
        val video = JsonParser.parseString("""[{"url": "${server.baseUrl()}v.mp4", "coverUrl": "${server.baseUrl()}v.png", "duration": 95}]""")
        server.sendParentMessage("VIDEO", null, video as JsonArray)
        // A video message gets its own brief title, which replaces the text message's title.
        waitUntil("the new message") { title() == "家长给你发了视频" }
        channel.destroy()
    }
}
