/*
 * Exercises the children list and edit pages against a local server. The first test adds a second
 * child with a name and a grade, switches to him, renames him and changes his avatar, checking
 * each step on the server and in ChildrenManager. The second expects a signed-in child with no
 * avatar to be listed with the default drawable. The third switches children in the user center
 * hub and stores a 20-minute per-session rule for the new child. It then expects the rest page's
 * request to post an event granting that much time. confirmLatestDialog clicks the newest dialog's
 * positive button and idles the main looper, since every flow here moves on through such dialogs.
 */
package com.oplus.studycenter.usercenter

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.garberex.appcompat.edittext.COUIInputView
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.main.ui.activity.CannotUseActivity
import com.oplus.studycenter.main.viewmodel.CanNotUseViewModel
import com.oplus.studycenter.usercenter.ui.GradeContentView
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.oplus.studycenter.usercenter.ui.fragment.ChildrenArchivesEditFragment
import com.oplus.studycenter.usercenter.ui.fragment.ChildrenArchivesFragment
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChildrenArchivesTest {
    /**
     * Started per instance; tearDown clears the property that points at it, then stops it.
     */
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * Fetches the server's list through the repository; a failed request throws at the cast.
     */
    private fun serverChildren(): List<HttpChildrenArchivesEntity> =
        runBlocking { (get(ChildrenArchivesRepository::class.java).queryHttpChildrenArchives() as Result.Success).data }

    private fun confirmLatestDialog(): AlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog hands the click to its listener through a message: run it, as a device
        // does before the next touch.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is returned so a caller can still inspect it after confirming.
        return dialog
    }

    @Test
    fun aSecondChildIsAddedSelectedEditedAndGivenAnAvatar() {
        childrenOnServer("Mia")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = ChildrenArchivesFragment()
        // The page is added hidden and then shown in a separate commit, so it goes through the
        // change from hidden to shown before its rows are awaited.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).hide(list).commitNow()
        activity.supportFragmentManager.beginTransaction().show(list).commitNow()
        val rows = list.requireView().findViewById<LinearLayout>(R.id.fragment_children_archives_wrapper)
        // At first the only row is Mia, the child childrenOnServer placed on the server.
        waitUntil("the server's child listed") { rows.childCount == 1 }

        // Add: name and grade staged in the edit page, saved by its add button.
        list.requireView().findViewById<android.view.View>(R.id.btn_add_child_archive).performClick()
        // Adding goes through a confirmation dialog before the edit page appears as a child
        // fragment.
        confirmLatestDialog()
        waitUntil("the add page") { list.childFragmentManager.fragments.isNotEmpty() }
        // single() requires the edit page to be the only child fragment at this point.
        val add = list.childFragmentManager.fragments.single() as ChildrenArchivesEditFragment
        (add.requireView().findViewById<TextView>(R.id.tv_name).parent as android.view.View).performClick()
        waitUntil("the name dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<COUIInputView>(R.id.edit_name_input_view).editText.setText("Leo")
        confirmLatestDialog()
        (add.requireView().findViewById<TextView>(R.id.tv_grade).parent as android.view.View).performClick()
        // The grade dialog is built asynchronously, so the search is retried until the picker
        // exists.
        waitUntil("the grade dialog") { runCatching { findGradeView(ShadowDialog.getLatestDialog().window!!.decorView) }.isSuccess }
        val gradeView = findGradeView(ShadowDialog.getLatestDialog().window!!.decorView)
        // copy keeps the picker's other range fields and changes only the grade to 8 and the term
        // to B.
        gradeView.rangeRelation = gradeView.rangeRelation!!.copy(gradeCal = 8, gradeTerm = "B")
        confirmLatestDialog()
        add.requireView().findViewById<android.view.View>(R.id.btn_add_child_archive).performClick()
        // A second row means the server accepted the child and the list reloaded.
        waitUntil("two children listed") { rows.childCount == 2 }
        val leo = serverChildren().single { it.nick == "Leo" }
        assertEquals(8 to "B", leo.grade to leo.term)

        // Switch to the new child.
        rows.getChildAt(1).findViewById<android.view.View>(R.id.child_switch).performClick()
        // Switching asks for confirmation first.
        confirmLatestDialog()
        val children = get(ChildrenManager::class.java)
        // The switch completes asynchronously, so the current child is polled until its cid
        // matches the server id.
        waitUntil("Leo current") { children.getCurrentChild()?.cid == leo.id }

        // Edit the name and change the avatar; each is saved at once.
        waitUntil("the list shows Leo current") { rows.childCount == 2 && rows.getChildAt(1).findViewById<android.view.View>(R.id.child_current).visibility == android.view.View.VISIBLE }
        // Pressed only once the reloaded list marks Leo as current, so row 1 is his.
        rows.getChildAt(1).findViewById<android.view.View>(R.id.child_edit).performClick()
        waitUntil("the edit page") { list.childFragmentManager.fragments.any { it is ChildrenArchivesEditFragment && it.isResumed } }
        // last() because the earlier add page may still be among the child fragments.
        val edit = list.childFragmentManager.fragments.last() as ChildrenArchivesEditFragment
        (edit.requireView().findViewById<TextView>(R.id.tv_name).parent as android.view.View).performClick()
        waitUntil("the name dialog") { ShadowDialog.getLatestDialog()?.findViewById<COUIInputView>(R.id.edit_name_input_view) != null }
        ShadowDialog.getLatestDialog().findViewById<COUIInputView>(R.id.edit_name_input_view).editText.setText("Leon")
        confirmLatestDialog()
        waitUntil("the new name saved") { serverChildren().any { it.nick == "Leon" } }
        // The rename must reach both the server copy and ChildrenManager's current child.
        waitUntil("the current child renamed") { children.getCurrentChild()?.name == "Leon" }
        // The avatar change is fed in as an EventBus event of type 18 carrying the new image
        // address, the form the edit page listens for.
        EventBus.getDefault().post(MessageEvent(18, "https://avatars.example/a2.png"))
        waitUntil("the avatar saved") { serverChildren().single { it.id == leo.id }.head == "https://avatars.example/a2.png" }
        // The order stays Mia then Leon, so renaming did not create another child.
        assertEquals(listOf("Mia", "Leon"), serverChildren().map { it.nick })
        // The edit page shows grade 8 with term B as 三年级下.
        assertEquals(edit.requireView().findViewById<TextView>(R.id.tv_grade).text.toString(), "三年级下")
    }

    @Test
    fun aChildMadeElsewhereWithNoAvatarSignsInAndIsListedWithTheDefaultOne() {
        // head = null leaves the child without an avatar address.
        signedInChild(head = null)
        val list = menuPage<ChildrenArchivesFragment>(R.id.child_info)
        val rows = list.requireView().findViewById<LinearLayout>(R.id.fragment_children_archives_wrapper)
        waitUntil("the child listed") { rows.childCount == 1 }
        // createdFromResId shows that the row fell back to R.drawable.graph.
        assertEquals(R.drawable.graph, shadowOf(rows.getChildAt(0).findViewById<ImageView>(R.id.child_head).drawable).createdFromResId)
    }

    /**
     * Keeps the src of the latest type 25 event as a Long. Delivery is on the main thread, so the
     * value is set while the looper runs the posted event.
     */
    class Granted {
        var until: Long? = null

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageEvent(event: MessageEvent) {
            // The cast accepts null, so a type 25 event with no src leaves until null and the wait
            // goes on.
            if (event.type == 25) until = event.src as Long?
        }
    }

    @Test
    fun switchingTheChildInTheHubShowsItThereAndTheRestPageGrantsByItsRules() {
        signedInChild()
        // Takes the first element of what childrenOnServer returns; it is compared below with the
        // current child's cid.
        val (leo) = childrenOnServer("Leo")
        val list = menuPage<ChildrenArchivesFragment>(R.id.child_info)
        val hub = list.requireActivity() as UserCenterActivity
        val rows = list.requireView().findViewById<LinearLayout>(R.id.fragment_children_archives_wrapper)
        waitUntil("both children listed") { rows.childCount == 2 }
        rows.getChildAt(1).findViewById<android.view.View>(R.id.child_switch).performClick()
        confirmLatestDialog()
        // Both the name and the 当前：Leo line must update before the switch counts as shown.
        waitUntil("the hub shows Leo") { hub.binding.userName.text.toString() == "Leo" && hub.binding.childNum.text.toString() == "当前：Leo" }
        assertEquals(leo, get(ChildrenManager::class.java).getCurrentChild()!!.cid)

        // Leo's rules: 20 minutes a session; the rest page after a session grants that much
        val leoMid = get(ChildrenManager::class.java).getCurrentChild()!!.mid
        runBlocking { get(UseTimeModelRepository::class.java).addUseTimeDayRules(UseTimeModelEntity(leoMid, ArrayList((1..7).map { day ->
            UseTimeModelEntity.DayRule().apply { week = day; rule = UseTimeModelEntity.Rule().apply { canUseSingleTotalTime = 1_200_000 } }
        }))) }
        // Registered before the rest page exists, so the grant event cannot be missed.
        val granted = Granted().also { EventBus.getDefault().register(it) }
        // The extra chooses the rest page for a used-up single session.
        val rest = Robolectric.buildActivity(CannotUseActivity::class.java, Intent(hub, CannotUseActivity::class.java)
            .putExtra(CanNotUseViewModel.CAN_NOT_USE_TYPE, CanNotUseViewModel.OUT_CAN_USE_SINGLE_TOTAL_TIME)).setup().get()
        // Taken just before the request, so until - asked should equal the granted length.
        val asked = System.currentTimeMillis()
        rest.findViewById<android.view.View>(com.oplus.studycenter.main.R.id.btn_request_use).performClick()
        waitUntil("the grant") { granted.until != null }
        // Unregistered once the grant has arrived, so this subscriber does not outlive the test.
        EventBus.getDefault().unregister(granted)
        // 1_200_000 ms is the rule's 20 minutes; the 5000 ms tolerance covers the time between
        // asked and the grant.
        assertEquals(1_200_000.0, (granted.until!! - asked).toDouble(), 5_000.0)
    }

    /**
     * The same depth-first search as in the add test: runCatching skips leaves that are not view
     * groups, and no match at all throws.
     */
    private fun findGradeView(view: android.view.View): GradeContentView =
        view as? GradeContentView ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf {
            runCatching { findGradeView(view.getChildAt(it)) }.getOrNull()
        }
}
