/*
 * A Robolectric test of the school-push page, hosted alone against a per-instance local server.
 * Each tap goes through `tap`, which spaces taps past the switch's click throttle and idles the
 * main looper. `settled` waits for the page's view-model coroutines to end before the next tap.
 * The server state is checked through `openFlagOnServer` after each step: 1 after turning on,
 * still 1 after a cancelled turn-off, and 0 after a confirmed one.
 */
package com.oplus.studycenter.usercenter

import android.content.DialogInterface
import android.os.Looper
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.HttpSchoolPushEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.usercenter.ui.fragment.SchoolPushFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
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

/** The home-school link's page: the teacher codes, and unbinding after the parent confirms. */
@RunWith(RobolectricTestRunner::class)
class SchoolPushTest {
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * Reads the flag from the server through the repository, so the checks do not depend on what
     * the switch shows.
     */
    private fun openFlagOnServer() = runBlocking {
        (get(ChildrenArchivesRepository::class.java).querySchoolPushState() as Result.Success<HttpSchoolPushEntity>).data.openFlag
    }

    /** Waits until the page's server calls are done and their answers shown (a tap before that races them). */
    private fun settled(page: SchoolPushFragment) {
        // `viewModelScope`'s `Job` has no children once every call it launched has ended. The idle
        // then applies the results those calls posted to the main thread.
        waitUntil("the page's calls") { page.getViewModel().viewModelScope.coroutineContext[Job]!!.children.none() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The switch takes one tap per half second (onClickCommand, on the wall clock). */
    private fun tap(switch: Switch) {
        // 600 ms is longer than the half-second throttle, so even back-to-back taps are each
        // accepted.
        Thread.sleep(600)
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Read fresh each time, since each tap may open a new dialog.
     */
    private fun confirmDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun turningOnShowsTheTeacherCodesAndTurningOffUnbindsAfterConfirming() {
        val page = hostPage(SchoolPushFragment())
        val switch = page.requireView().findViewById<Switch>(R.id.school_push_switch)
        // Taps before the first load ends could race it, as noted on `settled`.
        settled(page)

        tap(switch)
        waitUntil("the codes dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(1, openFlagOnServer())
        val codes = ShadowDialog.getLatestDialog()
        // The code text is built on the server's base URL, so the page shows what the server
        // returned.
        assertTrue(codes.findViewById<TextView>(R.id.wechat_qr_code).text.startsWith(server.baseUrl()))
        // Turning on also starts server calls; they must end before the next tap.
        settled(page)

        // Off asks first: cancelled, the teacher stays bound and the switch on.
        tap(switch)
        assertEquals(app.getString(R.string.to_unbind_tea_tip), confirmDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button must leave the switch on and the server flag at 1.
        confirmDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(switch.isChecked)
        assertEquals(1, openFlagOnServer())

        tap(switch)
        // The positive button does the unbinding; the wait below covers the switch, the codes
        // dialog and, afterwards, the server.
        confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("unbound, the switch off and the codes gone") { !switch.isChecked && !codes.isShowing }
        assertEquals(0, openFlagOnServer())
    }
}
