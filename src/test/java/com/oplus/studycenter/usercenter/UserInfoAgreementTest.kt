/*
 * Stores one use of the app-list type and opens the user-info agreement page by its ARouter route
 * in a plain activity. It then moves to the second tab, taps the app-list row and expects the page
 * to show that row's detail with a count of one.
 */
package com.oplus.studycenter.usercenter

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.usercenter.util.UserInfoDataUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserInfoAgreementTest {
    @Test
    fun usageTabItemOpensItsDetailWithTheWeeksUseCount() {
        // This one call is the "1 " count asserted at the end.
        UserInfoDataUtil.putUserInfoUseCountByTimeType("app_list_count")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ARouter.getInstance().build("/userCenter/UserInfoAgreementFragment").navigation() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val tabs = page.requireView().findViewById<android.view.ViewGroup>(R.id.user_info_tab_layout)
        // Layout runs before the tap and again after it, so the page the second tab selects is
        // made before its rows are searched.
        layOut(activity)
        tabs.getChildAt(1).performClick()
        layOut(activity)
        val title = activity.getString(R.string.user_use_info_app_list_title)
        // The match is the title's text view; its parent is the row that takes the click.
        val row = page.requireView().findViewsWithText(title).parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = page.requireView()
        assertEquals(title, detail.findViewById<TextView>(R.id.tv_page_title).text.toString())
        assertEquals("1 " + activity.getString(R.string.number_of_times), detail.findViewById<TextView>(R.id.tv_count).text.toString())
    }

    /** The pager makes its pages when it is laid out. */
    private fun layOut(activity: AppCompatActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        activity.window.decorView.apply { measure(spec, spec); layout(0, 0, 1000, 1000) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The three-argument call inside resolves to View's own findViewsWithText, whose TextView
     * match is case-insensitive containment; first() throws when nothing matches.
     */
    private fun View.findViewsWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()
}
