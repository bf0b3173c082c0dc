/*
 * A Robolectric test of remote protect, run against a per-instance local server after the shared
 * `signIn`. Two accounts are bound on the server for the current child. The test then reaches the
 * page through the hub's parent-control rows and checks the bound list, the code view and the
 * limit view. `confirm()` answers each confirmation dialog, and the final state is read back from
 * `ChildrenArchivesRepository` instead of the UI.
 */
package com.oplus.studycenter.usercenter

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import kotlinx.coroutines.runBlocking
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.oplus.studycenter.usercenter.ui.fragment.ParentControlFragment
import com.oplus.studycenter.usercenter.ui.fragment.RemoteProtectFragment
import com.oplus.studycenter.usercenter.ui.views.RemoteControlBindView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Remote protect: the QR code while fewer than two parents' WeChat are bound, the bound accounts, unbinding. */
@RunWith(RobolectricTestRunner::class)
class RemoteProtectTest {
    /**
     * One server per test instance, stopped in `tearDown`.
     */
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * The first idle lets the dialog appear; the second runs the work its positive button posts.
     */
    private fun confirm() {
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun twoBoundAccountsHideTheCodeUntilOneIsUnbound() {
        get(IGlobalConfigLocalService::class.java).setShowGuide(true)
        signIn()
        // `signIn` put a child on the server, so `!!` only fails if the signed-in account has no
        // current child.
        val cid = AccountManager.instance.getCurrentChildArchive()!!.cid.toString()
        server.bindWechat(cid, "Dad")
        server.bindWechat(cid, "Mum")

        val hub = openHub(Intent(app, UserCenterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(UserCenterActivity.KEY_DEFAULT_SELECTED_ITEM_TYPE, JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL))
        val parentControl = hub.supportFragmentManager.fragments.single { it.isVisible } as ParentControlFragment
        val rows = parentControl.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Row 2 of the five parent-control rows opens remote protect.
        waitUntil("the rows") { rows.childCount == 5 }
        rows.getChildAt(2).findViewById<View>(R.id.guide_root).performClick()
        // Matches only when the child manager holds exactly one fragment and it is the remote
        // protect page.
        waitUntil("the remote protect page") { parentControl.childFragmentManager.fragments.singleOrNull() is RemoteProtectFragment }
        val page = parentControl.childFragmentManager.fragments.single().requireView()
        val bound = page.findViewById<LinearLayout>(R.id.fragment_remote_protect_bind_view_container)
        val code = page.findViewById<View>(R.id.fragment_remote_protect_bind_view_qrcode)
        waitUntil("both accounts") { bound.childCount == 2 }
        // With two accounts bound the code is hidden and the limit notice is shown instead.
        assertEquals(View.GONE, code.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_limit).visibility)

        (bound.getChildAt(0) as RemoteControlBindView).getChildAt(1).performClick()
        // Unbinding waits for the dialog; `confirm` presses its positive button.
        confirm()
        // Both conditions are awaited together, because the code reappears once fewer than two
        // accounts are bound.
        waitUntil("Dad unbound") { bound.childCount == 1 && code.visibility == View.VISIBLE }
        // The remaining entry is the second one bound, so the first row removed was the first
        // account bound.
        assertEquals("Mum", ((bound.getChildAt(0) as LinearLayout).getChildAt(0) as android.widget.TextView).text.toString())

        // Turning remote protect off unbinds every account.
        page.findViewById<View>(R.id.fragment_remote_protect_btn).performClick()
        // Same confirmation flow as a single unbind.
        confirm()
        waitUntil("remote protect off") { !page.findViewById<android.widget.CompoundButton>(R.id.fragment_remote_protect_btn).isChecked }
        // Counted on the server's answer, so accounts still bound remotely fail the check even if
        // the page shows none.
        assertEquals(0, runBlocking { get(ChildrenArchivesRepository::class.java).getQRCodeUrls(cid, 60) }.count { it.isBind })
    }
}
