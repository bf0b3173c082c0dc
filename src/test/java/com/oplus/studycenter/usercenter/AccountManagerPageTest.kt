/*
 * Checks that a usage record stored for the current child shows on the account manager page.
 * 5,400,000 ms recorded for today should appear as a 5400 bar in a seven-entry week chart and as
 * 1小时30分钟 in today's usage text. The child and the record are written inside runBlocking before
 * the fragment is attached, so the page's first load already sees them.
 */
package com.oplus.studycenter.usercenter

import androidx.appcompat.app.AppCompatActivity
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.UsageRecordEntity
import com.oplus.studycenter.data.repository.UsageRecordRepository
import com.oplus.studycenter.usercenter.ui.fragment.AccountManagerFragment
import com.oplus.studycenter.usercenter.ui.widge.UsageInfoBarChart
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountManagerPageTest {
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun usageRecordedByTheTimeControlShowsInTheWeekChart() {
        // The record's date string; the page has to find the record under today's date in this
        // form.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        runBlocking {
            get(ChildrenManager::class.java).setCurrentChild(
                ChildrenArchivesEntity(7, null, "Mia", "", 8, 1, 0, 0, 17L, 0L, 0L, 0L, 8, 0L, 0, 0L, 0L, "A")
            )
            get(UsageRecordRepository::class.java).insertRecord(
                UsageRecordEntity(childId = 7, appPackage = "com.oplus.studycenter", durationMs = 5_400_000, date = today)
            )
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = AccountManagerFragment.getInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val chart = page.requireView().findViewById<UsageInfoBarChart>(R.id.bar_chart)
        // The chart fills asynchronously. Waiting for seven entries means the whole week is loaded
        // before any index is read.
        waitUntil("the week in the chart") { chart.data?.getDataSetByIndex(0)?.entryCount == 7 }

        // Monday first: today's bar holds the 90 minutes, the statistics say so.
        val dayOfWeek = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        // Calendar numbers Sunday 1 to Saturday 7, and (d + 5) % 7 maps Monday 2 to 0 and Sunday 1
        // to 6; for example, Wednesday 4 gives index 2. The bar is in seconds: 5,400,000 ms / 1000
        // = 5400.
        assertEquals(5400f, chart.data.getDataSetByIndex(0).getEntryForIndex(dayOfWeek).y)
        // 5400 s is 90 minutes, shown as one hour thirty minutes.
        assertEquals("1小时30分钟", page.requireView().findViewById<android.widget.TextView>(R.id.tv_today_usage).text)
    }
}
