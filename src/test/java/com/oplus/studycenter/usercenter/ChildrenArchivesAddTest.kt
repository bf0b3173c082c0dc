/*
 * Adds a child through ChildrenArchivesAddActivity against a local server that already holds Mia.
 * A name alone is not sent, so the server list stays unchanged until a grade is chosen in the
 * grade dialog. A second press on the add button then creates Leo with grade 8 and term B, makes
 * him the current child and finishes the page. findGradeView walks the dialog's view tree to reach
 * the grade picker, whose value is set directly instead of by scrolling.
 */
package com.oplus.studycenter.usercenter

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.entity.StudyIndexGradeDTO
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.usercenter.ui.GradeContentView
import com.oplus.studycenter.usercenter.ui.activity.ChildrenArchivesAddActivity
import kotlinx.coroutines.runBlocking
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
class ChildrenArchivesAddTest {
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * Reads the children straight from the server through the repository; a failed call throws at
     * the cast.
     */
    private fun serverChildren(): List<HttpChildrenArchivesEntity> =
        runBlocking { (get(ChildrenArchivesRepository::class.java).queryHttpChildrenArchives() as Result.Success).data }

    @Test
    fun aChildAddedWithNameAndGradeBecomesTheCurrentChild() {
        childrenOnServer("Mia")
        val activity = Robolectric.buildActivity(ChildrenArchivesAddActivity::class.java).setup().get()
        val name = activity.findViewById<EditText>(R.id.et_input_box1)
        val add = activity.findViewById<View>(R.id.fragment_children_archives_add_children_btn_add)

        // Without a grade nothing is sent.
        name.setText("Leo")
        add.performClick()
        // Checked right away, since nothing should have been sent.
        assertEquals(listOf("Mia"), serverChildren().map { it.nick })

        // The grade row follows the name box.
        val form = name.parent as ViewGroup
        // The grade row is taken to be the view right after the name box in the same parent; a
        // layout change there would make this click the wrong view.
        form.getChildAt(form.indexOfChild(name) + 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val gradeView = findGradeView(dialog.window!!.decorView)
        // The value set here is what the positive button confirms as the chosen grade.
        gradeView.rangeRelation = StudyIndexGradeDTO.RangeRelationDTO(gradeCal = 8, gradeTerm = "B")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's click reaches its listener through the main looper, so the looper is idled
        // before adding.
        shadowOf(Looper.getMainLooper()).idle()

        add.performClick()
        waitUntil("Leo on the server") { serverChildren().any { it.nick == "Leo" } }
        val leo = serverChildren().single { it.nick == "Leo" }
        assertEquals(8 to "B", leo.grade to leo.term)
        // Both conditions are awaited together, because selecting the new child and finishing the
        // page happen after the server call returns.
        waitUntil("Leo current and the page closed") {
            get(ChildrenManager::class.java).getCurrentChild()?.cid == leo.id && activity.isFinishing
        }
    }

    /**
     * Depth-first search. It returns the view itself if it is a GradeContentView, otherwise the
     * first match among its children. A leaf that is not a ViewGroup throws at the cast, and
     * runCatching turns that into null so the search moves on. If nothing matches at all,
     * firstNotNullOf throws NoSuchElementException.
     */
    private fun findGradeView(view: View): GradeContentView =
        view as? GradeContentView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf {
            runCatching { findGradeView(view.getChildAt(it)) }.getOrNull()
        }
}
