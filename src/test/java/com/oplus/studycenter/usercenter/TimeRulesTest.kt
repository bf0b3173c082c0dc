/*
 * Robolectric tests of the time manager, run against a per-instance local server with a signed-in
 * child. Rules are entered through the page's pickers, or straight through the bus and the view
 * model. Persistence is checked in `UseTimeModelRepository`, and the effect on the child through
 * `ITimeControlService.checkDevicePermission`. Each test waits for `diffHoliday` to load before
 * touching the page, since the rules arrive asynchronously.
 */
package com.oplus.studycenter.usercenter

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.couiswitch.COUISwitch
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usercenter.ui.activity.CanUseTimesSelectActivity
import com.oplus.studycenter.usercenter.ui.activity.HolidaySelectActivity
import com.oplus.studycenter.usercenter.ui.fragment.UseTimeManagerFragment
import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The parents' time rules: set in the time manager with its pickers, saved, and applied by the time control. */
@RunWith(RobolectricTestRunner::class)
class TimeRulesTest {
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * Zero-pads to two digits: 7 gives "07", 13 stays "13", matching the period text the page
     * shows.
     */
    private fun two(n: Int) = n.toString().padStart(2, '0')

    @Test
    fun aRuleOfEveryDaySavedInTheManagerIsAppliedToTheCurrentChild() {
        val child = signedInChild()
        val page = show(UseTimeManagerFragment.newInstance())
        val view = page.requireView()
        val switches = view.all<COUISwitch>()
        waitUntil("the rules loaded") { page.getViewModel().diffHoliday.value != null }
        // Tapped only when off, so the first switch ends up on whatever the stored state was.
        if (!switches[0].isChecked) switches[0].performClick()
        // holidays off: the workday rule is every day's
        switches[1].performClick()

        // a period around now, through the range picker and its start and end pickers
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // One hour either side of now, clamped to the day. At 14:xx this gives 13 and 15, so the
        // period is 13:00-15:59. At hour 0 it gives 0 and 1, and at 23 it gives 22 and 23.
        val (start, end) = maxOf(0, hour - 1) to minOf(23, hour + 1)
        // The existing period is tapped to edit it, so the new range replaces it rather than
        // adding one.
        view.withText("18:00-21:00").performClick()
        val range = started(CanUseTimesSelectActivity::class.java)
        range.window.decorView.withHint(range.getString(R.string.no_start_time_tip)).performClick()
        pickTime(start, 0)
        range.window.decorView.withHint(range.getString(R.string.no_end_time_tip)).performClick()
        // Minute 59 makes the period end at the last minute of the end hour, e.g. 15:59.
        pickTime(end, 59)
        range.window.decorView.withText(range.getString(R.string.confirm)).performClick()
        // Waits for the edited text, e.g. "13:00-15:59" in the 14:xx case.
        waitUntil("the period set") { view.all<android.widget.TextView>().any { it.text == "${two(start)}:00-${two(end)}:59" } }

        // a daily limit of one hour
        (view.withText(page.getString(R.string.can_use_total_time2)).parent as View).performClick()
        // One hour and zero minutes, which is why the remaining daily total below is 3600 s.
        pickTime(1, 0)
        view.withText(page.getString(R.string.save)).performClick()

        val children = get(ChildrenManager::class.java)
        // The child's `mid` reaching `cid + 10` is the sign awaited before asking the time
        // control.
        waitUntil("the child follows the saved rule") { children.getCurrentChild()?.mid == child.cid + 10 }
        val result = runBlocking { get(ITimeControlService::class.java).checkDevicePermission(children.getCurrentChild()!!) }
        assertTrue(result.allowed)
        // None of the hour is used yet, so the full 3600 s remain.
        assertEquals(3600L, result.countdownDetails?.dailyTotalRemaining)
        // The bound is 7260 s. At 14:00 the period ends at 15:59, 7140 s away, and every hour of
        // the day stays within the bound.
        assertTrue(result.countdownDetails!!.timeSlotRemaining!! <= 2 * 3600 + 60)
    }

    @Test
    fun anOverlappingPeriodIsRefusedAndALimitTurnedOffIsSavedAsNone() {
        val child = signedInChild()
        val page = show(UseTimeManagerFragment.newInstance())
        val vm = page.getViewModel()
        waitUntil("the rules loaded") { vm.diffHoliday.value != null }
        // The first period overlaps the default 18:00-21:00 and is refused; the second does not
        // overlap and is appended. A `modify_index` of -1 is the value passed for both new
        // periods.
        EventBus.getDefault().post(MessageEvent(22, "19:00-20:00", mapOf("modify_index" to -1)))
        EventBus.getDefault().post(MessageEvent(22, "21:30-22:00", mapOf("modify_index" to -1)))
        assertEquals(listOf("18:00-21:00", "21:30-22:00"), vm.workdayCanUseTimes.value!!.second)

        // the daily limit turned off, then saved
        page.requireView().all<COUISwitch>()[3].performClick()
        // `saveCustom()` returns the save action, which is invoked here without going through the
        // page's button.
        vm.saveCustom().invoke()
        val rules = get(UseTimeModelRepository::class.java)
        waitUntil("saved") { runBlocking { rules.getCustomRules(child) } != null }
        val saved = runBlocking { rules.getCustomRules(child) }!!
        // Only workday rules (`holiday == 0`) are checked. `distinct` collapses them, so every one
        // of them must store a total of 0.
        assertEquals(listOf(0L), saved.filter { it.holiday == 0 }.map { it.rule.canUseTotalTime }.distinct())

        // shown again as off, with the periods kept
        val again = UseTimeManagerViewModel(get(UseTimeModelRepository::class.java), get(ChildrenArchivesRepository::class.java),
            get(GlobalConfigRepository::class.java), get(UserRepository::class.java))
        // A new view model built from the same repositories loads from storage, so the page's
        // in-memory state cannot make this pass.
        again.loadData()
        waitUntil("loaded again") { again.workdayCanUseTimes.value!!.second.size == 2 }
        // `first` is the limit's on/off flag; the periods are checked through the awaited size of
        // 2 above.
        assertEquals(false, again.workdayCanUseTotalTime.value!!.first)
    }

    @Test
    fun holidaysChosenInThePickerAreShownAndAllSevenOpenTheHolidayTab() {
        signedInChild()
        val page = show(UseTimeManagerFragment.newInstance())
        val vm = page.getViewModel()
        waitUntil("the rules loaded") { vm.diffHoliday.value != null }
        (page.requireView().withText(page.getString(R.string.select_holiday)).parent as View).performClick()
        started(HolidaySelectActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // Monday to Friday checked too (Saturday and Sunday already are)
        (0 until 5).forEach { list.adapter.getView(it, null, list).findViewById<View>(android.R.id.checkbox).performClick() }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idled so the dialog's result reaches the view model before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // All seven days as holidays switch the selected tab to index 1 and list days 1 to 7.
        assertEquals(1 to (1..7).toList(), vm.index.value to vm.diffHoliday.value!!.second)
        // The label for seven holidays joins every weekday name from `R.array.week` with "、".
        assertEquals(RuntimeEnvironment.getApplication().resources.getStringArray(R.array.week).joinToString("、"), vm.getHolidayString(vm.diffHoliday.value))
    }
}
