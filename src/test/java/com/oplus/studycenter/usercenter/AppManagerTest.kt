/*
 * Covers the app manager pages against a local server; each test first signs in a child and puts
 * an allowed list on the server. The first test sets a 30-minute limit in the time tab and follows
 * it to the desktop row in seconds (1800), to the server in minutes (30), and to the time control
 * service's app check. The second switches on the app store lock and unchecks one app in the edit
 * list. It then expects the desktop grid to drop that app, the local row's show flag to become 0
 * and the server's show flag to become false. The third calls the view model directly to set a
 * limit below what was already used today.
 */
package com.oplus.studycenter.usercenter

import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.couiswitch.COUISwitch
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.applist.allowedApps
import com.oplus.studycenter.applist.serverApps
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.DBFactory
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.desktop.ui.DesktopFragment
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usercenter.ui.fragment.AppManagerTimeControllerFragment
import com.oplus.studycenter.usercenter.ui.fragment.AppManagerWrapperFragment
import com.oplus.studycenter.usercenter.ui.fragment.EditAppListFragment
import com.oplus.studycenter.usercenter.viewmodel.AppManagerTimeControllerViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The app manager: a daily limit per app, the allowed list and the app store lock, kept with the server. */
@RunWith(RobolectricTestRunner::class)
class AppManagerTest {
    /**
     * Each instance starts its own server; tearDown closes the database, clears the server
     * property and stops the server.
     */
    private val server = startServer()
    /**
     * A getter, so each use fetches the repository from Koin at that moment.
     */
    private val pkgs get() = get(PkgsRepository::class.java)

    @After
    fun tearDown() {
        get(DBFactory::class.java).close()
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * Requires the query to succeed and return exactly one row for the package; a failure or a
     * duplicate throws here.
     */
    private fun desktopRow(pkg: String) = runBlocking { (pkgs.getPkgByPkgName(pkg) as Result.Success).data.single() }

    @Test
    fun aDailyLimitSetForAnAppIsKeptAndAppliedByTheTimeControl() {
        val child = signedInChild()
        allowedApps(server, child.cid, "a.reading")
        val wrapper = show(AppManagerWrapperFragment.newInstance())
        (wrapper.requireView().withText(wrapper.getString(R.string.app_manager_time)).parent as View).performClick()
        // The tab loads its list asynchronously, so the row is looked up only after its text is on
        // screen.
        waitUntil("the app in the time tab") {
            wrapper.childFragmentManager.fragments.filterIsInstance<AppManagerTimeControllerFragment>()
                .any { it.view?.all<TextView>()?.any { t -> t.text == "a.reading" } == true }
        }
        val tab = wrapper.childFragmentManager.fragments.filterIsInstance<AppManagerTimeControllerFragment>().single()
        (tab.requireView().withText("a.reading").parent as View).performClick()
        // The checks that follow expect this pick to be stored as 1800 s locally and as 30 on the
        // server.
        pickTime(0, 30)

        // useDurationOneDay is kept in seconds: 30 min × 60 = 1800.
        waitUntil("the limit saved") { desktopRow("a.reading").useDurationOneDay == 1800 }
        // The server holds the same limit in minutes.
        assertEquals(30, serverApps()["a.reading"]!!.totalUserDuration)
        val app = runBlocking {
            get(ITimeControlService::class.java).checkAppPermission(get(ChildrenManager::class.java).getCurrentChild()!!, "a.reading")
        }
        // Nothing has been used today, so all 1800 s remain.
        assertEquals(true to 1800L, app.allowed to app.remainingTime)
    }

    @Test
    fun anAppTakenOffTheAllowedListLeavesTheDesktopAndTheStoreLockIsSaved() {
        val child = signedInChild()
        allowedApps(server, child.cid, "a.reading", "b.game")
        val desktop = show(DesktopFragment())
        val grid = desktop.requireView().findViewById<GridView>(R.id.fragment_desktop_grid)
        // The grid holds two cells besides the apps, so both apps give 4. With one app gone it is
        // 3, and a.reading sits at index 2.
        waitUntil("both apps on the desktop") { grid.adapter.count == 4 }
        val wrapper = AppManagerWrapperFragment.newInstance()
        // The wrapper is added to the same container over the desktop, so the desktop's grid stays
        // alive and can be watched for the change.
        desktop.parentFragmentManager.beginTransaction().add(android.R.id.content, wrapper).commitNow()
        waitUntil("the allowed apps") { wrapper.view?.findViewById<View>(R.id.fragment_app_manager_edit) != null }

        // The lock reaches the child archive only after the server accepts it, hence the wait for
        // lockAppMarket to become 1.
        wrapper.requireView().findViewById<COUISwitch>(R.id.fragment_app_manager_lock_market_switch).performClick()
        // kept for the child once the server has it
        waitUntil("the store lock saved") { AccountManager.instance.getCurrentChildArchive()!!.lockAppMarket == 1 }

        wrapper.requireView().findViewById<View>(R.id.fragment_app_manager_edit).performClick()
        // Two checkboxes, one per allowed app, mean the edit list has fully loaded.
        waitUntil("the edit page") { wrapper.childFragmentManager.fragments.any { it is EditAppListFragment && it.view?.all<COUICheckBox>()?.size == 2 } }
        val edit = wrapper.childFragmentManager.fragments.filterIsInstance<EditAppListFragment>().single()
        (edit.requireView().withText("b.game").parent as View).all<COUICheckBox>().single().performClick()
        // b.game's box was just unchecked; the positive button saves the edit.
        edit.requireView().findViewById<View>(R.id.fragment_edit_app_list_btn_positive).performClick()

        waitUntil("the game left the desktop") { grid.adapter.count == 3 }
        assertEquals("a.reading", (grid.adapter.getView(2, null, grid).all<TextView>().single()).text)
        // The local row is kept with show set to 0 rather than deleted, which is why desktopRow
        // can still find it.
        assertEquals(0, desktopRow("b.game").show)
        // The server receives the change after the local one, so it is awaited separately.
        waitUntil("the edit on the server") { serverApps()["b.game"]?.showFlag == false }
    }

    @Test
    fun aLimitBelowWhatWasUsedTodayLeavesNoTimeForTheApp() {
        val child = signedInChild()
        allowedApps(server, child.cid, "a.reading")
        // 40 minutes of the hour used today
        runBlocking { pkgs.updatePkg(desktopRow("a.reading").apply { useDurationOneDay = 3600; availableUseDurationOneDay = 1200 }) }
        // Built directly from the Koin repositories, so modifyAppUsage can be called without any
        // page.
        val vm = AppManagerTimeControllerViewModel(pkgs, get(ChildrenArchivesRepository::class.java),
            get(GlobalConfigRepository::class.java), get(UserRepository::class.java), get(ITimeControlService::class.java))
        // A 1800 s limit against 2400 s already used (3600 - 1200) would leave a negative
        // remainder; the row is expected to store 0.
        vm.modifyAppUsage("a.reading", 1800)
        // The test treats 1 on this live data as the finished save.
        waitUntil("the limit saved") { vm.updateAppUsageResultLiveData.value == 1 }
        assertEquals(1800 to 0, desktopRow("a.reading").let { it.useDurationOneDay to it.availableUseDurationOneDay })
    }
}
