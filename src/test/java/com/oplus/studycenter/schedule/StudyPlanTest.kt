/*
 * Runs the study plan screens under Robolectric against an AppServerStandIn started for each test
 * on port 0, with its base URL in UrlConfig.SERVER_PROPERTY. addPlanFrom opens the editor the way
 * the add button does: it invokes the action from StudyPlanViewModel.toAddPlan and builds
 * EditPlanActivity from the intent that was started. It then saves and waits for the editor to
 * finish. plansOn reads the plans stored for a date back through ScheduleRepository, so each test
 * checks the screens against what the repository holds. tearDown closes the Koin database, clears
 * the property and stops the server.
 */
package com.oplus.studycenter.schedule

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.DBFactory
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.schedule.ui.activity.EditPlanActivity
import com.oplus.studycenter.schedule.ui.activity.HistoricalProjectActivity
import com.oplus.studycenter.schedule.ui.activity.ScheduleReminderActivity
import com.oplus.studycenter.schedule.ui.activity.StudyPlanActivity
import com.oplus.studycenter.schedule.ui.adapter.MainStudyProjectAdapter
import com.oplus.studycenter.schedule.utils.DateUtil
import com.oplus.studycenter.schedule.viewmodel.StudyPlanViewModel
import com.oplus.studycenter.server.AppServerStandIn
import com.oplus.studycenter.usercenter.util.JumpUtil
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The study plan screens as the app starts them, through their view models and the repository, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StudyPlanTest {
    private lateinit var server: AppServerStandIn
    /**
     * Plans are always saved for the day after the test starts.
     */
    private val tomorrow = LocalDate.now().plusDays(1)

    @Before
    fun setUp() {
        server = AppServerStandIn(0).apply { start() }
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        get(DBFactory::class.java).close()
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * idle() only runs tasks that are already due. The 10-second deadline is wall-clock time, and
     * a timeout fails through assertTrue.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The arguments 1 and 10 go to optQueryList as given; any result other than Result.Success
     * fails the cast.
     */
    private fun plansOn(date: LocalDate) = runBlocking {
        (get(ScheduleRepository::class.java).optQueryList(1, 10, date.toString()) as Result.Success).data
    }

    /**
     * Epoch millis of today at the given hour in the default time zone; millisAt(9) is today at
     * 09:00 local time.
     */
    private fun millisAt(hour: Int) = LocalDate.now().atTime(LocalTime.of(hour, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** Saves a plan through the editor as the add button opens it: tomorrow, 9 to 10, repeated daily. */
    private fun addPlanFrom(plans: StudyPlanViewModel, title: String) {
        // toAddPlan() returns the button's action. Calling it starts the editor, whose intent is
        // taken from the recorded starts on the next line.
        plans.toAddPlan()()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val editor = Robolectric.buildActivity(EditPlanActivity::class.java, intent).setup().get()
        // The title is typed into the field, while everything else is set on the view model.
        editor.binding.edt.setText(title)
        with(editor.viewModel) {
            selectDate(tomorrow)
            selectStartTime(millisAt(9))
            selectEndTime(millisAt(10))
            // The arguments 1 and "每天" are passed as they stand for the daily repeat.
            selectRepeat(1, "每天")
            // The repeat ends one month after tomorrow.
            repeatEndDateLocalDate.set(tomorrow.plusMonths(1))
            save2Remote()()
        }
        // The editor finishes once the save is done, so the plan can be read back after this
        // returns.
        waitUntil { editor.isFinishing }
    }

    @Test
    fun planIsAddedListedMarkedDoneAndDeleted() {
        // Started as the app starts it, so the activity is built from the intent that JumpUtil
        // produced.
        JumpUtil.startStudyPlanActivity()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val controller = Robolectric.buildActivity(StudyPlanActivity::class.java, started).setup()
        val plans = controller.get().viewModel
        addPlanFrom(plans, "Read")

        // The daily repeat puts it on every day from tomorrow on: in the list of each, and marked on the calendar.
        assertEquals(listOf("Read"), plansOn(tomorrow.plusDays(3)).map { it.title })
        // Selecting tomorrow loads that day's plans into showItems.
        plans.selectToDay(tomorrow)
        waitUntil { plans.showItems.any { it.title == "Read" } }
        // Monday to Sunday of the week that holds tomorrow.
        val week = (0L..6L).map { DateUtil.getLocalMondayDate(tomorrow).plusDays(it) }
        // Only days from tomorrow on carry a mark: if tomorrow is a Thursday, the keys are
        // Thursday through Sunday of that week.
        assertEquals(week.filter { it >= tomorrow }.map { StudyPlanViewModel.calendarOf(it).toString() }.toSet(),
            plans.calendarSchemeDate.value!!.keys)
        // The calendar widget follows the selected day.
        assertEquals(StudyPlanViewModel.calendarOf(tomorrow), controller.get().binding.calendar.selectedCalendar)

        // Marks the first item as done.
        plans.check(0)
        waitUntil { plans.showItems.size == 2 }
        // The list now holds a date header with DATE_ID, followed by the plan.
        assertEquals(listOf(MainStudyProjectAdapter.DATE_ID, plans.showItems[1].id), plans.showItems.map { it.id })
        // The repository stores the done plan with status "1".
        assertEquals("1", plansOn(tomorrow).single().status)

        // Index 1 is the plan, after the header at 0.
        plans.delect(1)
        // hasNoPlan turns true once the day's list is empty, and the repository no longer holds
        // the plan for that day.
        waitUntil { plans.hasNoPlan.value == true }
        assertTrue(plansOn(tomorrow).isEmpty())
    }

    @Test
    fun editorSavesAnExistingPlan() {
        val plans = Robolectric.buildActivity(StudyPlanActivity::class.java).setup().get().viewModel
        addPlanFrom(plans, "Read")
        val saved = plansOn(tomorrow).single()

        // Mode 2, with the saved plan under schedule_item, opens the editor on that plan instead
        // of a new one.
        val intent = Intent().putExtra("mode_key", 2).putExtra("schedule_item", saved)
        val editor = Robolectric.buildActivity(EditPlanActivity::class.java, intent).setup().get()
        // The editor starts with the plan's title already filled in.
        assertEquals("Read", editor.binding.edt.text.toString())
        editor.binding.edt.setText("Write")
        editor.viewModel.save2Remote()()
        waitUntil { editor.isFinishing }

        // Same id, new title: the save updated the plan rather than adding another.
        assertEquals(listOf(saved.id to "Write"), plansOn(tomorrow).map { it.id to it.title })
    }

    @Test
    fun historyShowsTheDegreeOfCompletion() {
        val plans = Robolectric.buildActivity(StudyPlanActivity::class.java).setup().get().viewModel
        addPlanFrom(plans, "Read")
        addPlanFrom(plans, "Write")
        // Read is marked complete through the repository directly, not through the screen.
        runBlocking { get(ScheduleRepository::class.java).completeSchedule(plansOn(tomorrow).first { it.title == "Read" }.id!!) }

        // startHistoricalProject() returns the action that starts the history screen.
        plans.startHistoricalProject()()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val history = Robolectric.buildActivity(HistoricalProjectActivity::class.java, intent).setup().get()
        waitUntil { history.viewModel.degree.value!!.isNotEmpty() }
        // Only Read is counted, so the degree reads 1 of 1, 100%.
        assertEquals("完成度 1/1（100%）", (history.binding.llDegreeOfCompletion.getChildAt(0) as TextView).text.toString())
        // The shown data is tomorrow's date row followed by Read; Write, never completed, is
        // absent.
        assertEquals(listOf(tomorrow.toString(), "Read"), history.viewModel.getShowData().map { it.title })
    }

    @Test
    fun reminderShowsItsExtras() {
        // The reminder takes its three texts from these extras.
        val intent = Intent().putExtra("plan_start_time", "09:00").putExtra("plan_title", "Read").putExtra("plan_content", "Ch. 3")
        val reminder = Robolectric.buildActivity(ScheduleReminderActivity::class.java, intent).setup().get()
        // Lets posted bindings run before the views are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The root's children 1 to 3 show the start time, title and content, in that order.
        assertEquals(listOf("09:00", "Read", "Ch. 3"),
            (1..3).map { ((reminder.binding.root as ViewGroup).getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun dayOfAnIsoDateIsItsDayOfMonth() {
        // The day-of-month field of the ISO date-time, 7 here.
        assertEquals(7, DateUtil.getDay("2025-03-07T09:30:00"))
    }
}
