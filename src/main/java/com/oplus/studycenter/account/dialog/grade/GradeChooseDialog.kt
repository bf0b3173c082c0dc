/*
 * Builds a non-cancelable bottom dialog around a GradeContentView set to the given grade; confirm
 * passes the view's rangeRelation at that moment, which may be null, and cancel calls onDismiss.
 */
package com.oplus.studycenter.account.dialog.grade

import android.app.Activity
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.account.R
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.data.entity.StudyIndexGradeDTO
import com.oplus.studycenter.usercenter.ui.GradeContentView

/** Bottom dialog to choose the child's grade (school ranges and their terms). */
class GradeChooseDialog {

    fun show(activity: Activity, grade: Int, listener: OnClickListener) {
        val content = GradeContentView(activity)
        content.initRecycleView(grade, "A")
        COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomAssignment)
            .setTitle(activity.string(R.string.select_grade))
            .setView(content)
            .setCancelable(false)
            .setNegativeButton(activity.string(R.string.cancel)) { _, _ -> listener.onDismiss() }
            .setPositiveButton(activity.string(R.string.confirm)) { _, _ -> listener.onConfirm(content.rangeRelation) }
            .show()
    }

    /**
     * Back and outside taps are disabled and no reference to the dialog is kept, so it closes only
     * through its buttons, each of which calls one of these methods.
     */
    interface OnClickListener {
        fun onConfirm(rangeRelation: StudyIndexGradeDTO.RangeRelationDTO?)
        fun onDismiss()
    }
}
