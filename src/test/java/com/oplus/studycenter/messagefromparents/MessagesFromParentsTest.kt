/*
 * Exercises the parents' message screens under Robolectric against an AppServerStandIn that each
 * test fills through sendParentMessage before opening MainActivity on the message tab or
 * MessageFromParentsActivity on a page. setUp starts the server and puts its base URL in
 * UrlConfig.SERVER_PROPERTY; tearDown clears the property and stops the server. The companion's
 * port makes every later server reuse the first one's port. The helpers build file payloads, run
 * the main looper until a condition holds, and find the pager's pages by their fragment tags. With
 * these, the tests check the lists by type, paging, read state, the video player, file download
 * and the parsing of pushed messages.
 */
package com.oplus.studycenter.messagefromparents

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oplus.messagefromparents_export.beans.ExportMessageFromParentsTabRepository
import com.oplus.studycenter.account.liveChannel
import com.oplus.messagefromparents_export.beans.PushMsgParser
import com.oplus.messagefromparents_export.beans.TextAndLinkExportBean
import com.oplus.messagefromparents_export.beans.VideoExportBean
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.utils.TimeFormatUtil
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.messagefromparents.cards.TabFileCard
import com.oplus.studycenter.messagefromparents.beans.VideosBean
import com.oplus.studycenter.messagefromparents.repository.TabRepository
import com.oplus.studycenter.messagefromparents.ui.MessageFromParentsActivity
import com.oplus.studycenter.messagefromparents.ui.MessageFromParentsFragment
import com.oplus.studycenter.messagefromparents.ui.MessageTabFragment
import com.oplus.studycenter.messagefromparents.ui.VideoPlayerActivity
import com.oplus.studycenter.server.AppServerStandIn
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The message tab as a new user meets it, with the parents' messages held by the server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessagesFromParentsTest {
    /**
     * The port lives in the companion because JUnit builds a new instance of the class for each
     * test, so an instance field would go back to 0 every time.
     */
    companion object {
        /** TabRepository (an object) keeps the client of its first use: every test's stand-in takes the same port. */
        private var port = 0
    }

    /**
     * Created anew in setUp for each test and stopped in tearDown.
     */
    private lateinit var server: AppServerStandIn

    @Before
    fun setUp() {
        // The first test passes 0; each later test passes the port read back from the first
        // server's URL.
        server = AppServerStandIn(port).apply { start() }
        // Reads the port back from the base URL: a URL ending in ":43215/" gives "43215/" after
        // substringAfterLast, then 43215 after trimEnd.
        port = server.baseUrl().substringAfterLast(':').trimEnd('/').toInt()
        // Set before any activity is built in the tests.
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * Builds the one-element file array a message carries. The object always has "url". Each extra
     * pair is added as a number when its value is a Number and as its toString() text otherwise,
     * so "duration" to 75 stays numeric while "md5" to "0a" is a string.
     */
    private fun file(url: String, vararg more: Pair<String, Any>) = JsonArray().apply {
        add(JsonObject().apply {
            addProperty("url", url)
            more.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
        })
    }

    /**
     * Polls for up to 200 rounds. Each round advances the main looper's clock by 50 ms, checks the
     * condition, then sleeps 20 ms so background work can progress. Because the looper is idled
     * before the check, even a condition that is already true costs one round. After the last
     * round it fails with an AssertionError.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (what()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * ViewPager2's fragment adapter tags each page's fragment "f" plus its item id, which these
     * tests use as the page index. The page is created later, so this waits until the fragment
     * exists and has a view.
     */
    private fun page(tab: MessageFromParentsFragment, index: Int): MessageTabFragment {
        waitFor { tab.childFragmentManager.findFragmentByTag("f$index")?.view != null }
        return tab.childFragmentManager.findFragmentByTag("f$index") as MessageTabFragment
    }

    private fun openMessages(index: Int): MessageTabFragment {
        // Constants.KEY_INDEX chooses the opening page, and the page returned is the one at that
        // same index.
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageFromParentsActivity::class.java).putExtra(Constants.KEY_INDEX, index)
        // setup() takes the activity through create, start and resume, so its host fragment is
        // attached by the next line.
        val activity = Robolectric.buildActivity(MessageFromParentsActivity::class.java, intent).setup().get()
        // The activity must hold exactly one fragment, or single() throws.
        return page(activity.supportFragmentManager.fragments.single() as MessageFromParentsFragment, index)
    }

    private fun list(page: MessageTabFragment) = page.requireView().findViewById<RecyclerView>(R.id.message_tab_list)

    /**
     * Four messages of four types. The list shows them newest first, and each row's text depends
     * on its type.
     */
    @Test
    fun messageTabListsTheMessagesByTypeAndShowsTheGuideOnce() {
        server.sendParentMessage("TEXT", "Dinner at six", null)
        server.sendParentMessage("IMG", null, file("http://127.0.0.1/a.jpg", "coverUrl" to "http://127.0.0.1/a_s.jpg"))
        server.sendParentMessage("VIDEO", null, file("http://127.0.0.1/v.mp4", "coverUrl" to "http://127.0.0.1/v.jpg", "duration" to 75))
        server.sendParentMessage("DOC", null, file("http://127.0.0.1/h.pdf", "fileName" to "homework.pdf", "md5" to "0a"))
        // KEY_TARGET_TAB opens MainActivity straight on the message tab, whose host fragment is
        // the activity's only fragment.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra(MainActivity.KEY_TARGET_TAB, R.id.message)).setup().get()
        val tab = main.supportFragmentManager.fragments.single() as MessageFromParentsFragment

        val all = page(tab, Constants.VALUE_ALL)
        // Waiting on childCount rather than the data makes sure all four rows are bound before
        // their text is read.
        waitFor { list(all).childCount == 4 }
        // This is the reverse of the sending order, since DOC was sent last.
        assertEquals(listOf("DOC", "VIDEO", "IMG", "TEXT"), all.viewModel.getDataList().map { it.type })
        val texts = (0 until 4).map { list(all).getChildAt(it).findViewById<TextView>(R.id.item_message_content).text.toString() }
        // The document row shows its fileName, the video row shows its 75 seconds as 1:15, and the
        // image row counts the one file in its array.
        assertEquals(listOf("homework.pdf", "视频 1:15", "图片：1 张", "Dinner at six"), texts)

        val pager = tab.requireView().findViewById<com.garberex.appcompat.viewpager.COUIViewPager2>(R.id.view_pager)
        // Without smooth scrolling, the pager jumps straight to the video page, which loads its
        // own list.
        pager.setCurrentItem(Constants.VALUE_VIDEO, false)
        val videos = page(tab, Constants.VALUE_VIDEO)
        // Only the video message belongs on this page.
        waitFor { videos.viewModel.getDataSize() == 1 }
        assertEquals(75, (videos.viewModel.getDataList().single() as VideosBean).duration)

        val guide = tab.requireView().findViewById<View>(R.id.ll_guide)
        // The guide shows on this first open of the tab.
        assertEquals(View.VISIBLE, guide.visibility)
        tab.requireView().findViewById<View>(R.id.tv_guide_check).performClick()
        assertEquals(View.GONE, guide.visibility)
        // The dismissal is kept in the shared preferences named after the package, under the key
        // as written.
        assertTrue(main.getSharedPreferences(main.packageName, 0).getBoolean("has_shown_feige_message_guide", false))
    }

    @Test
    fun aMessageTheParentsSendShowsOnTheMessageTabAtOnce() {
        // A first message gives the list something to load before the live channel opens.
        server.sendParentMessage("TEXT", "Dinner at six", null)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra(MainActivity.KEY_TARGET_TAB, R.id.message)).setup().get()
        val all = page(main.supportFragmentManager.fragments.single() as MessageFromParentsFragment, Constants.VALUE_ALL)
        waitFor { list(all).childCount == 1 }
        // The channel opens only after the first load has shown, so the message sent next must
        // appear without reopening the screen.
        val channel = liveChannel(server)
        server.sendParentMessage("TEXT", "Well done", null)
        waitFor { list(all).childCount == 2 }
        // The new message goes to the top, above the one loaded first.
        assertEquals("Well done", list(all).getChildAt(0).findViewById<TextView>(R.id.item_message_content).text.toString())
        // Closed here by the test itself; tearDown does not close it.
        channel.destroy()
    }

    @Test
    fun scrollingToTheLastMessagesLoadsTheNextPageUntilNoneIsLeft() {
        // Sends 25 messages, m1 first and m25 last.
        for (i in 1..25) server.sendParentMessage("TEXT", "m$i", null)
        val texts = openMessages(Constants.VALUE_TEXT)
        // At least the first load has arrived before scrolling starts.
        waitFor { texts.viewModel.getDataSize() >= 10 }
        repeat(5) {
            // Each round scrolls to the row that is last at that moment, so rows added by the
            // previous load move the target further down.
            list(texts).scrollToPosition(texts.viewModel.getDataSize() - 1)
            // Gives the load triggered by the scroll time to run and post its result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        // Done only when the view model reports no more data and is not in the middle of a load.
        waitFor { texts.viewModel.hasNoMoreData() && !texts.viewModel.isLoadingData }
        // All 25 arrive newest first, so the pages joined with no gap and no duplicate.
        assertEquals((25 downTo 1).map { "m$it" }, texts.viewModel.getDataList().map { (it as com.oplus.studycenter.messagefromparents.beans.TextAndLinkBean).content })
    }

    @Test
    fun tappingAMessageMarksItReadForTheTabAndTheHomeCard() {
        // Before any screen opens, the home card's repository already sees the message as unread.
        server.sendParentMessage("TEXT", "Well done", null)
        val before = runBlocking { ExportMessageFromParentsTabRepository.getNewlyMessagesData() }
        assertEquals(1, before.unreadNums)
        assertEquals("Well done", (before.data.single() as TextAndLinkExportBean).content)

        val all = openMessages(Constants.VALUE_ALL)
        waitFor { list(all).childCount == 1 }
        val item = list(all).getChildAt(0)
        // An unread row shows its marker.
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.item_message_unread).visibility)
        item.performClick()
        // The read state reaches the view model first, then the bound row.
        waitFor { all.viewModel.getDataList().single().hasRead }
        // A read row hides the marker as INVISIBLE, not GONE.
        waitFor { list(all).getChildAt(0).findViewById<View>(R.id.item_message_unread).visibility == View.INVISIBLE }

        val after = runBlocking { ExportMessageFromParentsTabRepository.getNewlyMessagesData() }
        // The total still counts the message, while the unread count and the card's data both drop
        // to zero.
        assertEquals(Triple(1, 0, 0), Triple(after.total, after.unreadNums, after.data.size))
        // Marking an id that was never sent returns false.
        assertEquals(false, runBlocking { TabRepository.readSpecifiedMessage("99") })
    }

    @Test
    fun aVideoMessageOpensThePlayer() {
        // The video file is addressed on the server itself and has an empty cover.
        // sendParentMessage returns the stored message, whose ct is read below.
        val sent = server.sendParentMessage("VIDEO", null, file(server.baseUrl() + "files/v.mp4", "coverUrl" to "", "duration" to 5))
        val videos = openMessages(Constants.VALUE_VIDEO)
        waitFor { list(videos).childCount == 1 }
        list(videos).getChildAt(0).performClick()

        // The tap must start VideoPlayerActivity with the file's URL under KEY_URL.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(server.baseUrl() + "files/v.mp4", intent.getStringExtra(VideoPlayerActivity.KEY_URL))
        // The player is built from the very intent the tap started.
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup()
        val shown = player.get().findViewById<TextView>(R.id.activity_video_player_overlay_timestamp).text.toString()
        // The overlay shows the message's ct formatted by TimeFormatUtil.parseTimeStamp2.
        assertEquals(TimeFormatUtil.parseTimeStamp2(sent!!.get("ct").asLong), shown)
        assertEquals(View.VISIBLE, player.get().findViewById<View>(R.id.video_view).visibility)

        // A renderer error (the device can't decode this video) swaps the player for the fallback view.
        val exo = VideoPlayerActivity::class.java.getDeclaredField("player").apply { isAccessible = true }.get(player.get())
        // The activity's private player field, and that player's private listeners set, are read
        // by reflection so the test can deliver an error the way the player would.
        @Suppress("UNCHECKED_CAST")
        val listeners = exo.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(exo) as ListenerSet<Player.Listener>
        // A renderer error for an unsupported format subtype, with ERROR_CODE_DECODING_FAILED.
        val error = ExoPlaybackException.createForRenderer(IllegalStateException("HDR"), "video", 0, null, C.FORMAT_UNSUPPORTED_SUBTYPE, false, PlaybackException.ERROR_CODE_DECODING_FAILED)
        // sendEvent queues the error for every registered listener and then flushes the queue.
        listeners.sendEvent(Player.EVENT_PLAYER_ERROR) { it.onPlayerError(error) }
        // Runs whatever the activity posts to the main looper in response.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, player.get().findViewById<View>(R.id.video_view).visibility)
        assertEquals(View.VISIBLE, player.get().findViewById<View>(R.id.default_not_support_hdr_view).visibility)
        // Takes the activity through pause, stop and destroy before the test ends.
        player.pause().stop().destroy()
    }

    @Test
    fun aFileMessageDownloadsOnceAndOpensInTheViewer() {
        // The 200,000 bytes follow a repeating pattern, so a misplaced or missing chunk changes
        // the content compared at the end.
        val bytes = ByteArray(200_000) { (it % 251).toByte() }
        // The file is sent as base64 in "data". The stored message that comes back holds the
        // file's id.
        val sent = server.sendParentMessage("DOC", null, JsonArray().apply {
            add(JsonObject().apply { addProperty("fileName", "作业.pdf"); addProperty("data", Base64.getEncoder().encodeToString(bytes)) })
        })
        val files = openMessages(Constants.VALUE_FILES)
        waitFor { list(files).childCount == 1 }
        assertEquals("作业.pdf", list(files).getChildAt(0).findViewById<TextView>(R.id.item_message_content).text.toString())
        // Each item change the adapter reports records how many bytes the current download has
        // received so far.
        val progress = mutableListOf<Long>()
        list(files).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                TabRepository.downloadFileInfo?.let { progress += it.downloadedBytes }
            }
        })
        // The first tap starts the download, and the viewer is started once it completes.
        list(files).getChildAt(0).performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // An activity start is the sign that the download is over.
        waitFor { app.peekNextStartedActivity() != null }
        val record = TabRepository.downloadFileInfo!!
        // The record ends finished, with all 200,000 bytes received out of 200,000 expected.
        assertEquals(listOf(TabFileCard.STATUS_FINISHED, 200_000L, 200_000L), listOf(record.status, record.downloadedBytes, record.totalBytes))
        // Progress was seen at least once part way through, and it never went backwards.
        assertTrue(progress.any { it in 1 until 200_000 } && progress == progress.sorted())
        val view = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        val id = sent!!.getAsJsonArray("feigeFiles")[0].asJsonObject.get("id").asInt
        // The content URI goes through the app's file provider, with a path built from
        // message_files, the file's id from the server, and the file's name.
        assertEquals(Pair("com.oplus.studycenter.fileprovider", "/message_files/$id/作业.pdf"), Pair(view.data!!.authority, view.data!!.path))
        // The URI path is also the file's place under filesDir, and its bytes match what was sent.
        assertArrayEquals(bytes, java.io.File(RuntimeEnvironment.getApplication().filesDir, view.data!!.path!!).readBytes())

        // The second tap opens the file at once: nothing is fetched again.
        list(files).getChildAt(0).performClick()
        assertEquals(view.data, app.nextStartedActivity.data)
    }

    @Test
    fun pushedMessagesAreParsedIntoTheExportBeans() {
        // status 0 parses as unread here, and status 1 below parses as read.
        val video = """{"type":"VIDEO","id":7,"ct":1000,"status":0,"feigeFiles":[{"url":"v.mp4","coverUrl":"v.jpg","duration":30}]}"""
        // The expected bean takes the id, the type, the read flag and ct, then the single file's
        // url, coverUrl and duration.
        assertEquals(VideoExportBean(7, "VIDEO", false, 1000, "v.mp4", "v.jpg", 30), PushMsgParser.parseMsg(video))
        val read = PushMsgParser.parseMsg("""{"type":"TEXT","id":8,"ct":2000,"status":1,"content":"Hi"}""")
        // A text push fills content instead of file fields.
        assertEquals(TextAndLinkExportBean(8, "TEXT", true, 2000, "Hi"), read)
        // A video push carries exactly one file, and a malformed push is dropped.
        assertNull(PushMsgParser.parseMsg(video.replace("}]", "},{\"url\":\"b\",\"coverUrl\":\"c\"}]")))
        assertNull(PushMsgParser.parseMsg("{\"type\":\"TEXT\""))
    }
}
