/*
 * Tests how the child's app list stays in step across the device database, the server and the
 * study-mode white list in secure settings. The top-level helpers install packages in
 * Robolectric's package manager, mark them allowed on the server, and wait on
 * AppListSyncCoordinator until no sync runs for the child. The tests cover five cases: a
 * coordinator sync reaching the visible apps and the white list; a parent change made while a sync
 * is held, which causes one more sync; an edit of the allowed list through the UI; an offline
 * failure and a guest start from the initial white list; and the fetch and upload requests
 * reporting to AppListReceiver. Each test gets a fresh server in setUp, and tearDown closes the
 * database and stops the server.
 */
package com.oplus.studycenter.applist

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.garberex.appcompat.checkbox.COUICheckBox
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.heytap.usercenter.accountsdk.AccountAgent
import org.robolectric.RuntimeEnvironment
import com.cytalia.uploadservice.FetchAppListRequest
import com.cytalia.uploadservice.UploadAppListRequest
import com.cytalia.uploadservice.observer.RequestObserverDelegate
import com.cytalia.uploadservice.receiver.AppListReceiver
import com.oplus.confinemode.OplusConfineModeManager
import com.oplus.studycenter.R
import com.oplus.studycenter.account.liveChannel
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.applist.event.AppListEvent
import com.oplus.studycenter.applist.event.AppListEventManager
import com.oplus.studycenter.applist.manager.AppListSyncCoordinator
import com.oplus.studycenter.applist.manager.AppListSyncManager
import com.oplus.studycenter.common.base.CommonConstants
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.utils.LoginState
import com.oplus.studycenter.data.DBFactory
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesId
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.ui.service.SyncDataService
import com.oplus.studycenter.main.viewmodel.AppViewModel
import com.oplus.studycenter.server.AppServerStandIn
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.all
import com.oplus.studycenter.usercenter.show
import com.oplus.studycenter.usercenter.signedInChild
import com.oplus.studycenter.usercenter.ui.fragment.AppManagerWrapperFragment
import com.oplus.studycenter.usercenter.ui.fragment.EditAppListFragment
import com.oplus.studycenter.usercenter.withText
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Apps installed on the device, each with a launcher activity (labelled with its package name). */
fun install(vararg pkgs: String) = pkgs.forEach { pkg ->
    val pm = RuntimeEnvironment.getApplication().packageManager
    // One ApplicationInfo is shared by the package and its launcher activity, so both describe the
    // same app.
    val app = ApplicationInfo().apply { packageName = pkg }
    shadowOf(pm).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
    // The launcher ResolveInfo makes the package show up in queries for main/launcher activities,
    // with the activity named after the package.
    shadowOf(pm).addResolveInfoForIntent(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = app } })
}

/** [pkgs] installed and allowed by the parents on [server] for [child]; the child's list synced as the start syncs it. */
fun allowedApps(server: AppServerStandIn, child: Long, vararg pkgs: String) {
    // Waits out any sync already running, so the sync started below sees these packages and flags.
    waitUntil("no app list sync running") { !AppListSyncCoordinator.instance.isSyncing(child) }
    install(*pkgs)
    pkgs.forEach { server.setAppAllowed(child, it, true) }
    // initPkgs starts the child's sync the way the start does, and the wait after it returns once
    // that sync is no longer running.
    AppViewModel.instance.initPkgs()
    waitUntil("the app list synced") { !AppListSyncCoordinator.instance.isSyncing(child) }
}

/** The apps of the list the server keeps for its selected child, by package. */
fun serverApps() = runBlocking { (get(AppListRepository::class.java).fetchAppList("0") as Result.Success).data.appList.associateBy { it.appId } }

/** The child's app list kept in step with the server's stand-in and the study-mode white list; the requests' status. */
@RunWith(RobolectricTestRunner::class)
class AppListTest {
    /**
     * Assigned in setUp, because each test needs a fresh server.
     */
    private lateinit var server: AppServerStandIn
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up from Koin on each use, not held in a field.
     */
    private val apps get() = get(AppListRepository::class.java)

    @Before
    fun setUp() {
        server = AppServerStandIn(0).apply { start() }
        // Set before any repository call, since the repositories read it to find the server.
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        get(DBFactory::class.java).close()
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /** A child saved and selected on the server, as the parents' account has it. */
    private fun serverChild(): Long = runBlocking {
        val children = get(ChildrenArchivesRepository::class.java)
        // The cast to Result.Success fails the test with a ClassCastException if the save failed.
        val id = (children.saveChildrenArchives(HttpChildrenArchivesEntity("h.png", false, "Mia", 8, "A")) as Result.Success).data.id!!
        // Selecting the child makes it the server's current child, which serverApps and fetches
        // with "0" read.
        children.doSelectHttpChildrenArchives(HttpChildrenArchivesId(id))
        id
    }

    /**
     * Unlike the top-level waitUntil, this one idles the main looper before each check and gives
     * up after 400 rounds, so it waits at least 10 s (400 × 25 ms).
     */
    private fun waitUntil(check: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }

    /** The parent signs out: the visitor again, as the other tests start. */
    private fun signOut() {
        AccountAgent.signOut(context)
        AccountManager.instance.getSignInAccount()
        // Waits for both the usercenter guest mode and the logged-out LoginState, which change
        // separately.
        waitUntil { AccountManager.instance.isInGuestMode() && !LoginState.isLogin() }
    }

    private fun visible(childId: Long) = runBlocking { (apps.getVisibleApps(childId) as Result.Success).data.map { it.pkgName } }

    /**
     * The white list is kept as a JSON object keyed by package name, so has() tests membership.
     */
    private fun whiteList() = JSONObject(Settings.Secure.getString(context.contentResolver, "study_center_mode_whitelist"))

    @Test
    fun serverListReachesTheChildAndItsChangeArrivesAtTheNextSync() {
        val child = serverChild()
        install("a.reading", "b.game", "c.paint")
        server.setAppAllowed(child, "a.reading", true)
        server.setAppAllowed(child, "b.game", false)
        val coordinator = AppListSyncCoordinator.instance

        coordinator.syncAppList(child, false, AppListSyncCoordinator.SyncSource.CHILD_CHANGED)
        waitUntil { !coordinator.isSyncing(child) }
        // b.game is disallowed and c.paint has no flag, so only a.reading is visible.
        assertEquals(listOf("a.reading"), visible(child))
        assertTrue(whiteList().has("a.reading") && !whiteList().has("b.game"))
        // The global search package stays out of the white list even after a sync.
        assertFalse(whiteList().has(CommonConstants.ConfineModeBlackList.PKG_GLOBAL_SEARCH))
        assertTrue(OplusConfineModeManager.getInstance().getPermitList(16, 5).contains(CommonConstants.ThirdCooperationPkgs.PKG_OPLUSPAY))
        // the category comes from the store (none kept by the stand-in: the default one)
        val reading = runBlocking { (apps.getAppByPkgAndChild("a.reading", child) as Result.Success).data.single() }
        // The stored category is compared exactly as the default category text reads.
        assertEquals("其他应用", reading.categoryNameV2)
        // The server's list holds every installed package, allowed or not, so the sync uploaded
        // all three.
        assertEquals(setOf("a.reading", "b.game", "c.paint"), server.appList(child).toSet())

        server.setAppAllowed(child, "b.game", true)
        // The second sync, started as a push would start it, picks up b.game's new flag.
        coordinator.syncAppList(child, false, AppListSyncCoordinator.SyncSource.PUSH_NOTIFICATION)
        waitUntil { !coordinator.isSyncing(child) }
        assertEquals(setOf("a.reading", "b.game"), visible(child).toSet())
        assertTrue(whiteList().has("b.game"))
    }

    @Test
    fun aChangeTheParentsMakeWhileTheListSyncsIsSyncedOnceMoreWhenItEnds() {
        val child = signedInChild().cid
        install("a.reading", "b.game", "c.paint", "d.music", "e.video", "f.chat")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Choosing the app tab builds the desktop grid read at the end.
        screen.get().findViewById<BottomNavigationView>(R.id.main_tab_bar).selectedItemId = R.id.app
        val grid = screen.get().findViewById<GridView>(R.id.fragment_desktop_grid)
        val sync = Robolectric.buildService(SyncDataService::class.java).create()
        // liveChannel connects the push channel, so the server's pushes reach the device while the
        // test runs.
        val channel = liveChannel(server)
        val coordinator = AppListSyncCoordinator.instance
        // Waits until the first upload has put all six installed packages on the server and that
        // sync has ended.
        waitUntil { server.appList(child).size == 6 && !coordinator.isSyncing(child) }
        // Counts the type-70 pushes the device takes through EventBus.
        val pushes = object { var taken = 0; @Subscribe fun on(event: MessageEvent) { if (event.type == 70) taken++ } }
        EventBus.getDefault().register(pushes)
        // the child's syncs, each held on its own thread once it has fetched and built the white list (before its upload) until let go
        val syncs = AtomicInteger()
        val go = CountDownLatch(1)
        // The last white-list event's id before this point, so an event already present is not
        // counted as a new sync.
        val before = AppListEventManager.eventFlow<AppListEvent.SystemWhiteListUpdated>().value?.eventId ?: 0L
        val onTheSyncsThread = CoroutineScope(Dispatchers.Unconfined)
        // Dispatchers.Unconfined runs the observer on the thread that emits, so go.await() blocks
        // the sync itself. Only the first new event blocks; later ones pass because the counter is
        // then above 0.
        AppListEventManager.observe<AppListEvent.SystemWhiteListUpdated>(onTheSyncsThread) {
            if (it.eventId > before && syncs.getAndIncrement() == 0) go.await()
        }
        // Pairs the device-wide list version with the child's list version. Equal values mean a
        // fetch has written what it fetched.
        val version = { runBlocking { (get(GlobalConfigRepository::class.java).getAppListVersion() as Result.Success).data to (apps.getAppListVersion(child) as Result.Success).data } }

        server.setAppAllowed(child, "a.reading", true)
        // held; the older fetch that push 70 starts as well (FetchAppListTask) has written what it fetched
        waitUntil { syncs.get() == 1 && version().let { it.first == it.second } }
        // Holding the server object's monitor blocks its request handling, so the held sync's
        // upload must wait while b.game is changed.
        synchronized(server) {
            // the stand-in answers no call meanwhile: the held sync uploads the list it has, the device takes the game's push
            server.setAppAllowed(child, "b.game", true)
            go.countDown()
            // The upload counts as waiting once some BLOCKED thread has AppServerStandIn in its
            // stack.
            val uploadWaits = { Thread.getAllStackTraces().any { (thread, calls) -> thread.state == Thread.State.BLOCKED && calls.any { it.className == AppServerStandIn::class.java.name } } }
            // the main looper not run meanwhile: the game's push (and the older fetch it starts) waits for the upload to wait
            val end = System.currentTimeMillis() + 10_000
            // Polls for at most 10 s without running the main looper, then asserts that the upload
            // is blocked.
            while (!uploadWaits() && System.currentTimeMillis() < end) Thread.sleep(10)
            assertTrue(uploadWaits())
            // Two pushes, one for a.reading and one for b.game, must be taken before the monitor
            // is let go.
            waitUntil { pushes.taken == 2 }
        }
        // Reads the grid's cells from position 2 on, each by the label of its single TextView,
        // which is the package name.
        val desktop = { (2 until grid.adapter.count).map { grid.adapter.getView(it, null, grid).all<TextView>().single().text.toString() } }
        waitUntil { !coordinator.isSyncing(child) && desktop().sorted() == listOf("a.reading", "b.game") }
        assertEquals(setOf("a.reading", "b.game"), serverApps().filterValues { it.showFlag }.keys)
        // Exactly two syncs: the held one and the one that follows for the change made while it
        // was held.
        assertEquals(2, syncs.get())
        onTheSyncsThread.cancel()
        EventBus.getDefault().unregister(pushes)
        channel.destroy()
        sync.destroy()
        screen.close()
        // Signing out returns to the visitor, so later tests start from the guest state.
        signOut()
    }

    @Test
    fun anEditOfTheAllowedListAfterTheParentsChangeIsTakenWithTheDesktopNeverOpened() {
        // signed in before the first start, so the device-wide version was never written (the visitor's start writes "")
        AccountAgent.signIn(context)
        val child = signedInChild().cid
        // Waits for the usercenter manager to take the signed-in child before any app is set up.
        waitUntil { AccountManager.instance.getCurrentChildArchive()?.cid == child }
        install("b.game")
        // a.reading is installed and allowed; b.game, installed above, stays disallowed.
        allowedApps(server, child, "a.reading")
        val wrapper = show(AppManagerWrapperFragment.newInstance())
        waitUntil { wrapper.view?.findViewById<View>(R.id.fragment_app_manager_edit) != null }
        wrapper.requireView().findViewById<View>(R.id.fragment_app_manager_edit).performClick()
        // The edit list is ready once it shows two checkboxes, one per installed app.
        waitUntil { wrapper.childFragmentManager.fragments.any { it is EditAppListFragment && it.view?.all<COUICheckBox>()?.size == 2 } }
        val edit = wrapper.childFragmentManager.fragments.filterIsInstance<EditAppListFragment>().single()
        (edit.requireView().withText("b.game").parent as View).all<COUICheckBox>().single().performClick()
        edit.requireView().findViewById<View>(R.id.fragment_edit_app_list_btn_positive).performClick()

        // Waits for either of the two result toasts, so a failed sync ends the wait at once; the
        // success toast is then asserted.
        waitUntil { ShadowToast.showedToast("同步成功") || ShadowToast.showedToast("同步失败") }
        assertTrue(ShadowToast.showedToast("同步成功"))
        // The server now shows b.game, and the device's visible list holds both apps.
        assertEquals(true, serverApps()["b.game"]?.showFlag)
        assertEquals(setOf("a.reading", "b.game"), visible(child).toSet())
        signOut()
    }

    @Test
    fun noListAnywhereFailsOfflineAndAGuestStartsFromTheInitialWhiteList() = runBlocking {
        install("com.coloros.note", "x.game")
        // The server is stopped before any sync, so no fetch can succeed.
        server.stop()
        // Child 9 is not a guest and has no list on the device or the server, so the sync fails.
        assertTrue(AppListSyncManager.syncAppList(context, 9L, false) is Result.Failed)

        // With the guest flag on, the sync succeeds without server data.
        val guest = AppListSyncManager.syncAppList(context, 0L, true)
        assertFalse((guest as Result.Success).data.hasServerData)
        // the desktop of a new user (the guest child, 0) shows the initial white list's apps
        val desktop = (get(PkgsRepository::class.java).getDesktopShowPkgs() as Result.Success).data
        // Only the installed package that is on the initial white list is shown; x.game is not.
        assertEquals(listOf("com.coloros.note"), desktop.map { it.pkgName })
    }

    @Test
    fun fetchAndUploadRequestsReportTheirStatusToTheReceiver() {
        val child = serverChild()
        server.setAppAllowed(child, "a.reading", true)
        runBlocking {
            apps.insertApp(AppInfoEntity("a.reading", 0L, "Reading", show = 0))
            // The app is stored twice: for child 0 with show = 0, and for the child with the
            // default flag.
            apps.insertApp(AppInfoEntity("a.reading", child, "Reading"))
        }
        val heard = mutableListOf<Pair<Int, String>>()
        // Each callback records a code with its version: -1 fetch failed, 1 no update needed, 2
        // fetched, 3 uploaded, 4 upload failed.
        val receiver = AppListReceiver(context, object : RequestObserverDelegate {
            override fun onFetchAppListSuccess(version: String) { heard += 2 to version }
            override fun onNoNeedUpdate(version: String) { heard += 1 to version }
            override fun onUploadAppListSuccess(version: String) { heard += 3 to version }
            override fun onUploadAppListFailed(version: String) { heard += 4 to version }
            override fun onFetchAppListFailed(version: String) { heard += -1 to version }
        }).apply { register() }

        // With LoginState not logged in, this fetch is expected to fail as (-1, "0").
        FetchAppListRequest(context, "0").startUpload()
        waitUntil { heard.size == 1 }
        LoginState.login()
        // After LoginState.login the same fetch succeeds and reports version "1".
        FetchAppListRequest(context, "0").startUpload()
        waitUntil { heard.size == 2 }
        assertEquals(listOf(-1 to "0", 2 to "1"), heard)
        // The fetched list leaves a.reading on the desktop.
        assertEquals(listOf("a.reading"), runBlocking { (get(PkgsRepository::class.java).getDesktopShowPkgs() as Result.Success).data.map { it.pkgName } })

        // The upload starts from version "1" and reports success with version "2".
        UploadAppListRequest(context, "1", child).startUpload()
        waitUntil { heard.size == 3 }
        assertEquals(3 to "2", heard[2])
        // The logout restores LoginState before the receiver is unregistered.
        LoginState.logout()
        receiver.unregister()
    }
}
