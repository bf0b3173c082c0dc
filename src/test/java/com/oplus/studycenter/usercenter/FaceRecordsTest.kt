/*
 * Checks renaming an enrolled face on the face recognition page. The names live in one secure
 * setting string of id,name pairs joined by semicolons. A new name containing a comma is refused
 * and leaves the string as it was, while a plain name replaces only face 11's entry. rename()
 * opens the first face's popup menu through a private field, picks its first item and confirms the
 * name dialog, idling the main looper after each step.
 */
package com.oplus.studycenter.usercenter

import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.edittext.COUIInputView
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.usercenter.ui.fragment.FaceRecognitionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FaceRecordsTest {
    private val server = startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun anEnrolledFaceIsRenamedButNotWithTheListsSeparators() {
        val resolver = app.contentResolver
        // Two entries, ids 11 and 12; the page is expected to show the first name in
        // tv_face1_name.
        Settings.Secure.putString(resolver, "enrolled_face_id_to_name_study", "11,人脸一;12,人脸二")
        val page = hostPage(FaceRecognitionFragment())
        val name = page.requireView().findViewById<TextView>(R.id.tv_face1_name)
        waitUntil("the faces listed") { name.text == "人脸一" }

        fun rename(to: String) {
            page.requireView().findViewById<android.view.View>(R.id.ic_face1_more).performClick()
            // The popup cannot be reached through views, so its private mEditPopupWindow field is
            // read by reflection; renaming that field breaks this test.
            val popup = page.javaClass.getDeclaredField("mEditPopupWindow").apply { isAccessible = true }.get(page) as COUIPopupListWindow
            // Item 0 is taken to be the rename entry.
            popup.listView.performItemClick(null, 0, 0)
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<COUIInputView>(R.id.edit_name_input_view)!!.editText.setText(to)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        rename("Mom,Dad")
        // Checked at once: the refused name must leave the setting unchanged.
        assertEquals("11,人脸一;12,人脸二", Settings.Secure.getString(resolver, "enrolled_face_id_to_name_study"))

        rename("Mom")
        waitUntil("the new name shown") { name.text == "Mom" }
        // Only the first pair's name changes; its id and the second pair stay as they were.
        assertEquals("11,Mom;12,人脸二", Settings.Secure.getString(resolver, "enrolled_face_id_to_name_study"))
    }
}
