/*
 * Shows a child profile form that either edits an existing profile passed in the arguments or
 * creates a new one from default values, keeping that mode in the view model's type. initData
 * seeds the view model from the arguments, and the observers set up in initViewObservable react to
 * view model events: head image changes, name and grade edit requests, "not changed" notices and
 * save success. In edit mode each confirmed head, name or grade change calls updateChild at once.
 * In add mode changes only collect in the view model until the add button calls updateChild, and a
 * save success then removes the fragment.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.edittext.COUIInputView
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.getDrawableUri
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesEditBinding
import com.oplus.studycenter.usercenter.ext.GradeExt
import com.oplus.studycenter.usercenter.ui.GradeContentView
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel

/**
 * 编辑孩子档案信息页（新增、编辑）
 */
class ChildrenArchivesEditFragment : BaseFragment<FragmentChildrenArchivesEditBinding, ChildrenArchivesEditViewModel>() {

    /**
     * Argument keys and the two mode values; a missing type argument is read as KEY_TYPE_ADD.
     */
    companion object {

        val TAG = "ChildrenArchivesEditFragment"

        /**
         * 类型（编辑、新增） EDIT:编辑 ADD:新增
         */
        val KEY_CHILDREN_TYPE = "KEY_CHILDREN_TYPE"

        /**
         * 孩子档案信息实体
         */
        val KEY_CHILDREN_ENTITY = "KEY_CHILDREN_ENTITY"


        /**
         * 编辑
         */
        val KEY_TYPE_EDIT = "edit_type"

        /**
         * 新增
         */
        val KEY_TYPE_ADD = "add_type"
    }


    /**
     * Input field inside the name dialog's layout, looked up once so the positive button can read
     * the typed nickname.
     */
    private var couiInputView: COUIInputView? = null

    /**
     * Built on the first name edit request and then only shown again, so the inflated input view
     * is attached to a single dialog.
     */
    private var editNameDialog: AlertDialog? = null

    override fun initLayoutId(): Int = R.layout.fragment_children_archives_edit

    override fun initVariableId(): Int = BR.viewModel

    override fun initView(savedInstanceState: Bundle?) {
        binding.fragmentChildrenArchivesBtnBack.setOnClickListener {
            close()
        }

        //由于为后端返回0时，在页面上显示默认文案，所以该类赋值特殊处理
        if (viewModel.entity?.grade == 0) {
            // A grade of 0 shows the hint text, and no grade observer is registered, so tvGrade is
            // not updated from gradeLiveData in this case.
            binding.tvGrade.text = context?.resources?.getString(R.string.hint_child_grade)
        } else {
            // Renders the grade name followed by a term suffix. A gradeTerm of "A" gets the first
            // suffix and any other value, including an empty one, gets the second.
            viewModel.gradeLiveData.observe(this) {
                val zhGrade = GradeExt.getGradeName(it.grade)
                val term = if (it.gradeTerm == "A") "上" else "下"
                binding.tvGrade.text = "$zhGrade${term}"
            }
        }
    }

    /**
     * Removes only this fragment from the parent manager; nothing is popped from the back stack.
     */
    fun close() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun initData() {
        val bundle = arguments
        if (bundle != null) {
            // Without arguments neither branch runs and the view model is left uninitialized.
            val type = bundle.getString(KEY_CHILDREN_TYPE, KEY_TYPE_ADD)
            if (type == KEY_TYPE_EDIT) {
                //编辑页
                //初始化ViewModel
                val entity = bundle.getSerializable(KEY_CHILDREN_ENTITY) as HttpChildrenArchivesEntity
                // Edit mode hides the add button, because saving goes through the per-field
                // updateChild calls instead.
                viewModel.initEntity(entity, type)
                binding.btnAddChildArchive.visibility = View.GONE
            } else if (type == KEY_TYPE_ADD) {
                //新增页
                //初始化ViewModel
                val entity = HttpChildrenArchivesEntity(BaseApp.getInstance().context?.getDrawableUri(R.drawable.graph),false,"孩子001",
                    1,"A")
                // Add mode starts from a default head drawable, a placeholder name, grade 1 and
                // term "A", and shows the add button.
                viewModel.initEntity(entity, type)
                binding.btnAddChildArchive.visibility = View.VISIBLE
            }
        }

    }

    override fun initViewObservable() {
        viewModel.headUrlLiveData.observe(this) {
            // Saves right away only in edit mode, and only when the new head differs from the
            // entity's current one, so re-emitting the same value does not send a request.
            if (it != null && viewModel.type == KEY_TYPE_EDIT && it != viewModel.entity?.head) {
                viewModel.updateChild()
            }
        }

        viewModel.toSelectGrade.observed(this) {
            if (activity != null) {
                // Opens the picker preset to the current grade and term.
                showGradeDialog(viewModel.gradeLiveData.value?.grade!!, viewModel.gradeLiveData.value?.gradeTerm!!)
            }
        }
        //信息未编辑
        viewModel.notEditLiveData.observe(this) {
            //弹窗
            Toast.makeText(requireContext(), "信息未更改", Toast.LENGTH_SHORT).show()
        }
        //编辑成功通知
        viewModel.saveDataSuccess.observe(this) {
            // In edit mode only a toast is shown and the page stays open; in add mode a successful
            // save closes the page.
            if (viewModel.type == KEY_TYPE_EDIT) {
                //提示编辑成功
                Toast.makeText(requireContext(),getString(R.string.grade_success),Toast.LENGTH_SHORT).show()
            } else if (viewModel.type == KEY_TYPE_ADD) {
                //关闭当前fragment
                close()
            }
        }



        // Inflated once per observer setup and reused by the cached name dialog.
        val editNameDialogViewContainer =
            LayoutInflater.from(context).inflate(R.layout.dialog_edit_name_intput, null, false)
        couiInputView = editNameDialogViewContainer.findViewById<COUIInputView>(R.id.edit_name_input_view)

        viewModel.toEditName.observed(this) {
            val host = context ?: return@observed
            // The dialog is created lazily on the first request, and later requests show the same
            // instance with the input's previous text.
            if (editNameDialog == null) {
                val alertDialog = COUIAlertDialogBuilder(host, com.support.appcompat.R.style.COUIAlertDialog_SingleEdit)
                //修改昵称的弹框
                alertDialog.setTitle(resources.getString(R.string.edit_name_dialog_title))
                // A name over 20 characters only shows an error toast and leaves the dialog open,
                // because dismiss runs only in the else branch.
                alertDialog.setPositiveButton(resources.getString(R.string.edit_name_save)) { dialog, which ->
                    if (couiInputView?.editText?.text.toString().length > 20) {
                        BaseApp.getInstance().context?.showToast(BaseApp.getInstance().context?.getString(R.string.input_nick_tip_length_error)!!)
                    }else {
                        // An empty input keeps the old name and leaves tmpNick unchanged, yet edit
                        // mode still calls updateChild below.
                        if (!TextUtils.isEmpty(couiInputView?.editText?.text.toString())) {
                            binding.tvName.text = couiInputView?.editText?.text.toString()

                            //同时保存该值，在保存信息时使用
                            viewModel.tmpNick = couiInputView?.editText?.text.toString()
                        }
                        val type = viewModel.type
                        if (type == KEY_TYPE_EDIT) {
                            //发起保存请求
                            viewModel.updateChild()
                        }
                        // Dismisses only after a valid length, so the user can correct an
                        // over-long name.
                        dialog.dismiss()
                    }
                }
                alertDialog.setNegativeButton(resources.getString(R.string.edit_name_cancel)) { dialog, which ->
                    dialog.dismiss()
                }
                alertDialog.setView(editNameDialogViewContainer)
                editNameDialog = alertDialog.create()
                editNameDialog?.show()
            } else {
                editNameDialog?.show()
            }
        }

        binding.btnAddChildArchive.setOnClickListener {
            viewModel.updateChild()
        }
    }

    /**
     * 改变年级弹窗
     */
    private fun showGradeDialog(grade: Int, gradeTerm: String) {
        // A new dialog and picker view are created on every request, so each one starts from the
        // grade values passed in.
        val builder = COUIAlertDialogBuilder(requireContext())
        val recyclerView = GradeContentView(requireContext())
        recyclerView.initRecycleView(grade, gradeTerm)
        builder.setTitle(R.string.grade_title)
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog?.dismiss()
        }
        builder.setPositiveButton(getString(R.string.grade_positive)) { dialog, _ ->
            //弹窗同步到ViewModel
            val gradeCal = recyclerView.rangeRelation?.gradeCal
            // The picker's selection may be null; in that case the view model is left unchanged
            // and the dialog simply closes.
            val gradeTerm = recyclerView.rangeRelation?.gradeTerm
            if (gradeCal != null && gradeTerm != null) {
                // Writing gradeLiveData also updates tvGrade through the observer registered in
                // initView, if that observer exists.
                viewModel.gradeLiveData.value = GradeExt.GradeInfo(gradeCal, gradeTerm)
                val type = viewModel.type
                // Only edit mode saves immediately; add mode keeps the choice until the add button
                // is pressed.
                if (type == KEY_TYPE_EDIT) {
                    viewModel.updateChild()
                }
            }
            dialog?.dismiss()
        }
        builder.setView(recyclerView)
        val dialog: AlertDialog = builder.create()
        // The dialog window is flagged so it does not take input focus.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog.show()
    }

    /**
     * These lifecycle overrides add only debug logging on top of the base behaviour.
     */
    override fun onDetach() {
        super.onDetach()
        Log.d(TAG, "------------onDetach-----------")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "------------onDestroy-----------")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "------------onDestroyView-----------")
    }
}
