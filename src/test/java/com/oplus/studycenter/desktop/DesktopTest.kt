/*
 * Drives the Apps tab under Robolectric against a server from startServer(). It checks two things:
 * the packages the desktop GridView lists, and the app list the server keeps for the child. Each
 * test calls child() first, so the signed-in child's list sync has finished before packages are
 * installed or server flags are set. It then polls with waitUntil until the grid or the server
 * reaches the expected state. Helper calls from the other test packages install packages, set
 * per-child allowed flags on the server and read the server's list back. tearDown closes the
 * database, clears the server property and stops the server.
 */
package com.oplus.studycenter.desktop

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.GridView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oplus.studycenter.account.liveChannel
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.applist.install
import com.oplus.studycenter.applist.manager.AppListSyncCoordinator
import com.oplus.studycenter.applist.serverApps
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.DBFactory
import com.oplus.studycenter.desktop.ui.DesktopFragment
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.ui.service.SyncDataService
import com.oplus.studycenter.usercenter.all
import com.oplus.studycenter.usercenter.show
import com.oplus.studycenter.usercenter.signedInChild
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Apps tab: the current child's apps as the parents allow them, in step with the server from the start and at an install. */
@RunWith(RobolectricTestRunner::class)
class DesktopTest {
    /**
     * The server starts when the test instance is built. JUnit builds one instance per test, so
     * each test gets its own server.
     */
    private val server = startServer()

    @After
    fun tearDown() {
        get(DBFactory::class.java).close()
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /** The signed-in child, once no sync of its list runs. */
    private fun child(): Long = signedInChild().cid.also { waitUntil("no sync") { !AppListSyncCoordinator.instance.isSyncing(it) } }

    /** The apps the desktop shows after its "add" and "app manager" cells. */
    private fun GridView.apps() = (2 until adapter.count).map { adapter.getView(it, null, this).all<TextView>().single().text.toString() }

    @Test
    fun atTheStartTheAppsTabShowsTheAllowedAppsAndTheServerKeepsTheParentsChoices() {
        // Reading the child first keeps a start-up sync from racing with the flags set on the next
        // lines.
        val child = child()
        install("a.reading", "b.game", "c.paint")
        // c.paint gets no flag at all, and the final map expects false for it.
        server.setAppAllowed(child, "a.reading", true)
        server.setAppAllowed(child, "b.game", false)

        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        // Selecting the app item of the bottom bar is what shows the desktop fragment whose grid
        // is read below.
        main.findViewById<BottomNavigationView>(R.id.main_tab_bar).selectedItemId = R.id.app
        // The device's three installed packages must reach the server, and that sync must end,
        // before the grid is read.
        waitUntil("the device's list on the server") { server.appList(child).size == 3 && !AppListSyncCoordinator.instance.isSyncing(child) }
        val grid = main.findViewById<GridView>(R.id.fragment_desktop_grid)
        // apps() skips the first two cells. A list holding only a.reading therefore means both
        // b.game and c.paint are hidden.
        waitUntil("the allowed app on the desktop") { grid.apps() == listOf("a.reading") }
        // The device's upload left the parents' flags in place: a.reading stays true and b.game
        // stays false. c.paint is false because it was never allowed.
        assertEquals(mapOf("a.reading" to true, "b.game" to false, "c.paint" to false), serverApps().mapValues { it.value.showFlag })
        // closed, so its desktop follows no later test's app list events (they go to the whole process)
        screen.close()
    }

    @Test
    fun eachSyncOfTheChildsListRefreshesTheDesktop() {
        val child = child()
        install("a.reading", "b.game")
        server.setAppAllowed(child, "a.reading", true)
        server.setAppAllowed(child, "b.game", false)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().findViewById<BottomNavigationView>(R.id.main_tab_bar).selectedItemId = R.id.app
        val grid = screen.get().findViewById<GridView>(R.id.fragment_desktop_grid)
        val coordinator = AppListSyncCoordinator.instance
        // The wait also requires that no sync is running, so the call below starts a second,
        // separate sync of the same child.
        waitUntil("the allowed app on the desktop") { grid.apps() == listOf("a.reading") && !coordinator.isSyncing(child) }

        // the second sync of the same child, with no push and no other fetch
        server.setAppAllowed(child, "b.game", true)
        // A sync is started directly, with PUSH_NOTIFICATION as its source. Only this sync can
        // carry b.game's new flag to the device.
        coordinator.syncAppList(child, false, AppListSyncCoordinator.SyncSource.PUSH_NOTIFICATION)
        // Sorted, so the check does not depend on the order of the grid's cells.
        waitUntil("the newly allowed app on the desktop") { grid.apps().sorted() == listOf("a.reading", "b.game") }
        screen.close()
    }

    @Test
    fun anAllowedAppInstalledShowsOnTheDesktopAtOnceAndReachesTheServer() {
        val child = child()
        val app = RuntimeEnvironment.getApplication()
        // The package is allowed on the server before it is installed.
        server.setAppAllowed(child, "d.dictionary", true)
        // The fragment is hosted on its own through show(), not inside MainActivity.
        val grid = show(DesktopFragment()).requireView().findViewById<GridView>(R.id.fragment_desktop_grid)

        install("c.paint", "d.dictionary")
        // The broadcast carries a package: URI, as ACTION_PACKAGE_ADDED does after an install. The
        // desktop is expected to react to it without any sync call.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:d.dictionary")))
        waitUntil("the app on the desktop") { grid.apps() == listOf("d.dictionary") }
        // The secure setting holds a JSON object, and the newly allowed package must be one of its
        // keys.
        assertTrue(JSONObject(Settings.Secure.getString(app.contentResolver, "study_center_mode_whitelist")).has("d.dictionary"))
        // the device's list uploaded (the other installed app not allowed), the parents' choice kept
        waitUntil("the device's list on the server") {
            // c.paint is installed but never allowed, so it reaches the server with showFlag
            // false. d.dictionary keeps true.
            serverApps().mapValues { it.value.showFlag } == mapOf("c.paint" to false, "d.dictionary" to true)
        }
    }

    @Test
    fun anAppTheParentsHideLeavesTheDesktopAtOnce() {
        val child = child()
        install("a.reading", "b.game")
        server.setAppAllowed(child, "a.reading", true)
        server.setAppAllowed(child, "b.game", true)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        main.findViewById<BottomNavigationView>(R.id.main_tab_bar).selectedItemId = R.id.app
        val grid = main.findViewById<GridView>(R.id.fragment_desktop_grid)
        // The wait covers both allowed apps and the end of the start-up sync, so the change below
        // is the only one left to arrive.
        waitUntil("the allowed apps on the desktop") { grid.apps().sorted() == listOf("a.reading", "b.game") && !AppListSyncCoordinator.instance.isSyncing(child) }
        // The sync service and the live channel are both opened, so a change on the server can
        // reach the device without an explicit sync call.
        val sync = Robolectric.buildService(SyncDataService::class.java).create()
        val channel = liveChannel(server)

        // No sync is called after this. The grid can only lose b.game through the channel.
        server.setAppAllowed(child, "b.game", false)
        waitUntil("the hidden app off the desktop") { grid.apps() == listOf("a.reading") }
        // The channel, the service and the screen are all shut, so nothing from this test keeps
        // listening afterwards.
        channel.destroy()
        sync.destroy()
        screen.close()
    }
}
