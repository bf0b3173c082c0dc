/*
 * Drives ScheduleActivity under Robolectric while schedules sit either on the server, saved
 * through ScheduleRepository.saveSchedules, or only in the local cache, through addCacheSchedule.
 * Each instance starts its own server, and tearDown closes the database from Koin, clears the
 * server property and stops that server. Rows are read from the activity's view model. Popups are
 * taken from Robolectric's record of the latest popup window and searched by view type and text.
 * serverTitles asks the repository for the server's list to confirm that a change reached it.
 */
package com.oplus.studycenter.schedule

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.DBFactory
import com.oplus.studycenter.data.entity.GlobalConfigEntity
import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.schedule.ui.activity.ScheduleActivity
import com.oplus.studycenter.schedule.ui.widget.EditTextWithClear
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleTitleItemViewModel
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older schedule list: the cache, then the server's schedules by day; adding, editing and deleting through its popups. */
@RunWith(RobolectricTestRunner::class)
class ScheduleListTest {
    /**
     * JUnit builds a new instance per test, so each test starts its own server here.
     */
    private val server = startServer()
    /**
     * Read once per instance; every day in a test is counted from it.
     */
    private val today = LocalDate.now()

    @After
    fun tearDown() {
        get(DBFactory::class.java).close()
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * Saves one schedule on the server, from 09:00 to 10:00 on the given day, with the other
     * fields as listed.
     */
    private fun onServer(day: LocalDate, title: String) = runBlocking {
        get(ScheduleRepository::class.java).saveSchedules(
            ScheduleEntity(null, "${day}T09:00:00", day.toString(), "", null, null, "${day}T10:00:00", null, null, null, "applets", title, 0)
        )
    }

    /**
     * Casting to Result.Success makes a failed request end the test with a ClassCastException.
     */
    private fun serverTitles() = runBlocking {
        // The same config the first test stores before opening the screen.
        val config = GlobalConfigEntity(1, 0, 0, 0, 1, 1, 0, 0, 0, 0)
        (get(ScheduleRepository::class.java).getScheduleList(config, ScheduleEntity.SOURCE_SCHEDULE) as Result.Success).data.map { it.title }
    }

    /**
     * Depth-first search for the first view of the given type whose text equals text, or of the
     * type alone when text is null.
     */
    private fun <T : View> find(root: View, type: Class<T>, text: String? = null): T {
        if (type.isInstance(root) && (text == null || (root as TextView).text == text)) return type.cast(root)!!
        // A miss in a child's subtree throws, and runCatching swallows it so the search moves on
        // to the next child. A hit returns from find itself.
        if (root is ViewGroup) for (i in 0 until root.childCount) runCatching { return find(root.getChildAt(i), type, text) }
        // Reached when neither this view nor any of its children matched.
        throw NoSuchElementException("${type.simpleName} $text")
    }

    /** The popup shown last, once its bindings have run. */
    private fun latestPopup(): View {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    }

    @Test
    fun theServersDaysShowAndASchedulesIsAddedEditedAndDeleted() {
        // The config is stored before the activity is built.
        runBlocking { get(GlobalConfigRepository::class.java).addGlobalConfig(GlobalConfigEntity(1, 0, 0, 0, 1, 1, 0, 0, 0, 0)) }
        onServer(today.plusDays(1), "读书")
        onServer(today.minusDays(10), "春游")
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        val vm = activity.getViewModel()
        // Title rows give their title, schedule rows give their schedule's title, and any other
        // row gives "-".
        fun rows() = vm.scheduleItems.map { (it as? ScheduleTitleItemViewModel)?.title?.value ?: (it as? ScheduleItemViewModel)?.data?.value?.title ?: "-" }
        // the cache is empty: today with no schedule, then the server's days around it
        waitUntil("the server's days") { rows().size == 6 }
        // Date titles other than today's end in 日 and are folded to "-", so the check does not
        // depend on the date. The day ten days back comes first, followed by its schedule.
        assertEquals(listOf("-", "春游"), rows().subList(0, 2).map { if (it.endsWith("日")) "-" else it })
        // Tomorrow's schedule closes the six rows.
        assertEquals("读书", rows()[5])
        assertEquals(true, rows()[2].endsWith("今天"))

        // "+": title typed, saved: on the server and under today's title
        vm.showAddWindow()()
        // showAddWindow() returns the click action and the second call runs it; the field is then
        // filled in the popup it shows.
        find(latestPopup(), EditTextWithClear::class.java).setText("写作业")
        find(latestPopup(), Button::class.java, "保存").performClick()
        // The new schedule takes index 3, right under today's title.
        waitUntil("added") { rows().getOrNull(3) == "写作业" }
        assertEquals(setOf("读书", "春游", "写作业"), serverTitles().toSet())

        // the row's actions: edit (event 16) renames it, delete (event 15) removes it everywhere
        (vm.scheduleItems[3] as ScheduleItemViewModel).showFunctionWindow()()
        find(latestPopup(), TextView::class.java, "编辑").performClick()
        // The row's action popup gives way to the edit popup, so the test waits until the latest
        // popup holds an edit field.
        waitUntil("the edit window") { runCatching { find(latestPopup(), EditTextWithClear::class.java) }.isSuccess }
        find(latestPopup(), EditTextWithClear::class.java).setText("写作文")
        find(latestPopup(), Button::class.java, "保存").performClick()
        waitUntil("edited") { rows().contains("写作文") && !rows().contains("写作业") }
        // The edited row is found again by its title rather than assumed to stay at index 3.
        val row = vm.scheduleItems.indexOfFirst { (it as? ScheduleItemViewModel)?.data?.value?.title == "写作文" }
        (vm.scheduleItems[row] as ScheduleItemViewModel).showFunctionWindow()()
        find(latestPopup(), TextView::class.java, "删除").performClick()
        // Waits both for the row to leave the screen and for the schedule to leave the server.
        waitUntil("deleted") { !rows().contains("写作文") && !serverTitles().contains("写作文") }
        assertEquals(setOf("读书", "春游"), serverTitles().toSet())
    }

    @Test
    fun theTodayPositionPointsAtTodaysTitleAmongCachedDaysAroundIt() {
        // Schedules on yesterday, tomorrow and the day after, held in the cache only.
        listOf(today.minusDays(1) to "晨读", today.plusDays(1) to "读书", today.plusDays(2) to "春游").forEach { (day, title) ->
            runBlocking {
                get(ScheduleRepository::class.java).addCacheSchedule(
                    ScheduleEntity(null, "${day}T09:00:00", day.toString(), "", null, null, "${day}T10:00:00", null, null, null, "applets", title, 0)
                )
            }
        }
        val vm = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get().getViewModel()
        // Eight rows: a title and a row for each of four days, today included.
        waitUntil("the cached days") { vm.scheduleItems.size == 8 }
        // todayPosition indexes today's title row, whose text ends in 今天.
        assertEquals(true, (vm.scheduleItems[vm.todayPosition] as ScheduleTitleItemViewModel).title.value!!.endsWith("今天"))
    }
}
