/*
 * Drives a data-bound form whose add button calls the view model's createChild. The view model
 * requests the grade picker through toSelectGrade and closing through backPressedLiveData, both
 * observed here. The picker dialog opens on the view model's current grade and term, and a
 * confirmed pick is written back into the view model.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.graphics.PorterDuff
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesAddChildrenBinding
import com.oplus.studycenter.usercenter.ui.GradeContentView
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAddChildrenViewModel

class ChildrenArchivesAddFragment : BaseFragment<FragmentChildrenArchivesAddChildrenBinding, ChildrenArchivesAddChildrenViewModel>() {

    override fun initLayoutId(): Int {
        return R.layout.fragment_children_archives_add_children
    }

    override fun initVariableId(): Int {
        return BR.viewModel;
    }

    override fun initView(savedInstanceState: Bundle?) {
        context?.let {
            // Tints the icon with the theme colour attribute via MULTIPLY; this is skipped when
            // the fragment has no context.
            binding.fragmentChildrenEditEditBgIcon.setColorFilter(
                COUIContextUtil.getAttrColor(
                    it, R.attr.cytaLiaThemeColor
                ), PorterDuff.Mode.MULTIPLY
            )
        }
        binding.etInputBox1.requestFocus()
        binding.fragmentChildrenArchivesAddChildrenBtnAdd.setOnClickListener {
            viewModel.createChild()
        }
    }

    private var gradeDialog: AlertDialog? = null
    override fun initData() {
        // The header view is hidden on this screen.
        binding.fragmentChildrenArchivesEditHead.visibility = View.GONE
    }

    override fun initViewObservable() {
        viewModel.apply {
            toSelectGrade.observed(this@ChildrenArchivesAddFragment) {
                // The dialog builder calls requireContext, so the dialog opens only while an
                // activity is attached.
                if (activity != null) {
                    showGradeDialog(viewModel.grade, viewModel.gradeTerm)
                }
            }

            // Finishes the host only when it is an AppCompatActivity; otherwise nothing happens.
            backPressedLiveData.observed(this@ChildrenArchivesAddFragment) {
                (activity as? AppCompatActivity)?.finish()
            }
        }
    }

    private fun showGradeDialog(grade: Int, gradeTerm: String?) {
        // Only the reference is dropped; a previously shown dialog is not dismissed here.
        gradeDialog = null
        val builder = COUIAlertDialogBuilder(requireContext())
        val view = GradeContentView(requireContext()).apply {
            initRecycleView(grade, gradeTerm)
        }
        builder.setTitle(R.string.grade_title)
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog?.dismiss()
        }
        builder.setPositiveButton(getString(R.string.grade_positive)) { dialog, _ ->
            val rangeRelation = view.rangeRelation
            // With no selection, confirming just closes the dialog and leaves the grade unchanged.
            if (rangeRelation != null) {
                viewModel.setGrade(rangeRelation.gradeCal)
                // The same grade value goes both to setGrade and to gradeLiveData.
                viewModel.gradeLiveData.value = rangeRelation.gradeCal
                viewModel.setGradeTerm(view.rangeRelation?.gradeTerm!!)
            }
            dialog?.dismiss()
        }
        builder.setView(view)
        // The window is flagged after create and before show.
        gradeDialog = builder.create()
        // Keep the dialog window from taking input focus
        gradeDialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        gradeDialog?.show()
    }
}
