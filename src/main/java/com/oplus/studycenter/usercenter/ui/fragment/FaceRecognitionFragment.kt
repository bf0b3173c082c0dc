/*
 * Shows up to two recorded faces and a face-recognition switch, and lets the user record a face,
 * rename one or delete one. initData asks the view model to load faces and the switch state, and
 * the observers set up in initViewObservable pass the results to refreshUI. refreshUI lays out the
 * rows, fills in blank names and sends the completed list back to the view model. Each row's More
 * icon first sets the selected index in the view model and then opens a shared popup, whose items
 * open the rename or delete dialog. The dialogs and popup live in fields, and onDestroyView
 * dismisses and clears them.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView.OnItemClickListener
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.edittext.COUIInputView
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentFaceRecognitionBinding
import com.oplus.studycenter.usercenter.viewmodel.FaceRecognitionViewModel
import org.greenrobot.eventbus.EventBus
import org.koin.android.viewmodel.ext.android.getViewModel

class FaceRecognitionFragment : BaseFragment<FragmentFaceRecognitionBinding, FaceRecognitionViewModel>() {
    /**
     * Position matters: the popup's click handler treats position 0 as rename and position 1 as
     * delete, which is the order the items are added in initView.
     */
    private var mItemList: MutableList<PopupListItem>? = null
    private var mEditDialog: AlertDialog? = null
    private var mDeleteDialog: AlertDialog? = null
    /**
     * Built once in initView and shared by both rows; each show call anchors it to whichever More
     * icon was tapped.
     */
    private var mEditPopupWindow: COUIPopupListWindow? = null
    /**
     * Shared by the rename and delete dialogs, so each one replaces the builder the other left
     * here.
     */
    private var mBottomAlertDialogBuilder: COUIAlertDialogBuilder? = null
    /**
     * Kept as a field so the save button reads the text typed at click time from the most recently
     * inflated input view.
     */
    private var mInputView:COUIInputView? = null
    override fun initLayoutId(): Int {
        return R.layout.fragment_face_recognition
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): FaceRecognitionViewModel {
        return getViewModel(
            FaceRecognitionViewModel::class,
            null,
            null
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The listener also fires when the observer or refreshUI sets isChecked in code and the
        // state changes, so those updates are forwarded to the view model too.
        binding.faceRecSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setSwitchState(isChecked)
        }

        binding.llGoRecordFace.setOnClickListener {
            goRecordPage()
        }

        binding.icBack.setOnClickListener {
            close()
        }

        // The index is set before the popup opens, because rename and delete later call the view
        // model without passing an index.
        binding.icFace1More.setOnClickListener {
            viewModel.updateSelectIndex(0)
            showEditDialog(it)
        }
        binding.icFace2More.setOnClickListener {
            viewModel.updateSelectIndex(1)
            showEditDialog(it)
        }

        mItemList = ArrayList()
        val red = intArrayOf(Color.RED)
        // A single empty state set matches every view state, so the delete title is red whether
        // pressed, focused or idle.
        val colorStates = arrayOf(IntArray(0))
        val colorStateList = ColorStateList(colorStates, red)
        mItemList?.add(
            PopupListItem.Builder().setTitle(
                getContext()?.getString(R.string.rename)).build())
        mItemList?.add(
            PopupListItem.Builder().setTitle(
                getContext()?.getString(R.string.delete))
                .setTitleColorList(colorStateList)
                .build())
        mEditPopupWindow = COUIPopupListWindow(activity).apply {
            setItemList(mItemList)
            setDismissTouchOutside(true)
            // The popup is dismissed before either dialog opens, so the dialog never appears on
            // top of it.
            setOnItemClickListener(OnItemClickListener { adapterView, view, i, l ->
                when (i) {
                    0 -> {
                        mEditPopupWindow?.run {
                            if(isShowing) {
                                dismiss()
                            }
                        }
                        showRenameDialog()
                    }
                    1 -> {
                        mEditPopupWindow?.run {
                            if(isShowing){
                                dismiss()
                            }
                        }

                        showDeleteDialog()
                    }
                }

            })
        }
    }

    override fun initData() {
        viewModel.loadFaceData()
        viewModel.getSwitchState()
    }

    override fun initViewObservable() {
        viewModel.faceRecordLiveData.observe(this) { faceList ->
            refreshUI(faceList.toMutableList())
        }

        viewModel.switchStateLiveData.observe(this) { isOpen ->
            binding.faceRecSwitch.isChecked = isOpen
        }
    }

    /**
     * With an empty list the switch is forced off and disabled, and only the record entry stays
     * visible. With one face the record entry stays visible so a second face can be added. With
     * two or more faces, only the first two are shown and the record entry is hidden. The list
     * sent back through updateFaceRecord holds at most two pairs, with blank names replaced by
     * generated ones. The event is posted on every refresh, including the empty case.
     */
    private fun refreshUI(faceList: MutableList<Pair<String, String>>){
        EventBus.getDefault().post(MessageEvent(94))
        if (faceList.isNotEmpty()) {
            binding.llFace1.visibility = View.GONE
            binding.llFace2.visibility = View.GONE
            binding.faceRecSwitch.isEnabled = true
            val list = ArrayList<Pair<String, String>>()
            if (faceList.size == 1) {
                binding.llGoRecordFace.visibility = View.VISIBLE
                binding.llFace1.visibility = View.VISIBLE
                if (faceList[0].second.isBlank()) {
                    val name = determineNewRecordName(faceList)
                    binding.tvFace1Name.text = name
                    list.add(Pair(faceList[0].first, name))
                } else {
                    binding.tvFace1Name.text = faceList[0].second
                    list.add(Pair(faceList[0].first, faceList[0].second))
                }
            } else {
                binding.llGoRecordFace.visibility = View.GONE
                binding.llFace1.visibility = View.VISIBLE
                binding.llFace2.visibility = View.VISIBLE

                if (faceList[0].second.isBlank()) {
                    val name = determineNewRecordName(faceList)
                    binding.tvFace1Name.text = name
                    list.add(Pair(faceList[0].first, name))
                } else {
                    binding.tvFace1Name.text = faceList[0].second
                    list.add(Pair(faceList[0].first, faceList[0].second))
                }

                if (faceList[1].second.isBlank()) {
                    // The first face's resolved name is included so the second face does not get
                    // the same name. For example, if both names are blank, the first face becomes
                    // "人脸一" and the list checked here is [(id0,"人脸一"),(id1,"")], so the second
                    // face becomes "人脸二".
                    val name = determineNewRecordName((list + faceList.drop(1)).toMutableList())
                    binding.tvFace2Name.text = name
                    list.add(Pair(faceList[1].first, name))
                } else {
                    binding.tvFace2Name.text = faceList[1].second
                    list.add(Pair(faceList[1].first, faceList[1].second))
                }
            }
            viewModel.updateFaceRecord(list)
        } else {
            binding.faceRecSwitch.isChecked = false
            binding.faceRecSwitch.isEnabled = false
            binding.llFace1.visibility = View.GONE
            binding.llFace2.visibility = View.GONE
            binding.llGoRecordFace.visibility = View.VISIBLE
        }
    }

    /**
     * Picks the first of the two fixed names that no record already uses, and otherwise falls back
     * to a size-based name. For example, a list of three records named "人脸一", "人脸二" and "" returns
     * "人脸4".
     */
    private fun determineNewRecordName(recordList: MutableList<Pair<String, String>>): String {
        val existingNames:Set<String> = recordList.map { it.second }.toSet()
        val name = when {
            !existingNames.contains("人脸一") -> "人脸一"
            !existingNames.contains("人脸二") -> "人脸二"
            else -> "人脸" + (recordList.size + 1)
        }
        return name
    }

    fun goRecordPage() {
        Log.d(TAG,"goRecordPage")
        try {
            val intent = Intent(ACTION_FACE_SETTING).apply {
                putExtra(PARAM_SETUP_FACE, true)
                putExtra(FROM_STUDY_CENTER, true)
            }
            // Checking that an activity resolves before launching avoids ActivityNotFoundException
            // when no settings screen handles this action; the catch block logs any other failure
            // to start it.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                // onActivityResult ignores this request code and the result code, so returning
                // from settings always triggers a reload.
                startActivityForResult(intent, 100)
            } else {
                Log.w(TAG, "Face settings activity not available")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start face settings", e)
        }
    }

    fun showEditDialog(anchorView: View) {
        // The popup is dismissed first so that tapping the other row's icon re-anchors it instead
        // of leaving it at the old position.
        mEditPopupWindow?.run {
            if(isShowing){
                dismiss()
            }
        }

        mEditPopupWindow?.show(anchorView)
    }

    fun showRenameDialog() {
        mEditDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }

        // A new input view is inflated on every call, so each dialog starts empty and mInputView
        // always points to the current one.
        val editTipsContainer = LayoutInflater.from(getContext())
            .inflate(R.layout.dialog_edit_name_intput, null, false)
        mInputView = editTipsContainer.findViewById(R.id.edit_name_input_view)
        // Shows a character counter and limits the name to 20 characters.
        mInputView?.setEnableInputCount(true)
        mInputView?.setMaxCount(20)
        mInputView?.setEnablePassword(false)
        mInputView?.setHint(getContext()?.getString(R.string.set_name_title))
        mBottomAlertDialogBuilder = getContext()?.run {
            COUIAlertDialogBuilder(this, com.support.dialog.R.style.COUIAlertDialog_SingleEdit).apply {
                setTitle(string(com.oplus.studycenter.usercenter.R.string.face_name_title))
                setPositiveButton(string(com.oplus.studycenter.usercenter.R.string.save)) { dialog, _ ->
                    val name = mInputView?.editText?.text.toString()
                    Log.d(TAG,"PositiveButton click: $name")
                    // Blank input and input with a forbidden character both return before
                    // updateFaceRecord, so the stored name stays unchanged.
                    if (name.isBlank()) {
                        Toast.makeText(requireContext(), "信息未更改", Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }

                    if(isInvalid(name)){
                        Toast.makeText(requireContext(), "无法使用特殊字符，请修改", Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }
                    viewModel.updateFaceRecord(name)
                    dialog.dismiss()
                }
                setNegativeButton(string(com.oplus.studycenter.usercenter.R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                setBlurBackgroundDrawable(true)
                setView(editTipsContainer)
            }
        }

        mBottomAlertDialogBuilder?.run {
            // The shown dialog is kept so the next call and onDestroyView can dismiss it.
            mEditDialog = show()
        }
    }

    fun isInvalid(input: String): Boolean {
        // Only commas and semicolons are rejected; any other character is accepted.
        return input.contains(',') || input.contains(';')
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG,"onActivityResult: $resultCode")
        // Reloading here means the face rows refresh after the settings screen closes, whatever
        // its outcome.
        viewModel.loadFaceData()
    }

    fun showDeleteDialog() {
        mDeleteDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        getContext()?.run {
            mBottomAlertDialogBuilder = COUIAlertDialogBuilder(this).apply {
                setMessage(string(com.oplus.studycenter.usercenter.R.string.delete_face))
                setPositiveButton(string(com.oplus.studycenter.usercenter.R.string.delete)) { dialog, _ ->
                    mDeleteDialog?.dismiss()
                    viewModel.removeFaceRecord()
                }
                setNegativeButton(string(com.oplus.studycenter.usercenter.R.string.cancel)) { dialog, _ ->
                    mDeleteDialog?.dismiss()
                }
            }
            mDeleteDialog = mBottomAlertDialogBuilder?.show()
            // The button exists only after show, which is why it is colored red after the dialog
            // is displayed.
            mDeleteDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(Color.RED)
        }
    }

    fun close(){
        // Removes only this fragment from the parent manager; no back stack entry is added here.
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the dialogs and popup and clears the fields, so none of them outlive the view
        // they were built for.
        mEditDialog?.dismiss()
        mDeleteDialog?.dismiss()
        mEditPopupWindow?.dismiss()
        mEditDialog = null
        mDeleteDialog = null
        mEditPopupWindow = null
        mBottomAlertDialogBuilder = null
        mInputView = null
    }

    companion object  {
        const val TAG = "FaceRecognitionFragment"
        const val PARAM_SETUP_FACE = "param_setup_face"
        const val ACTION_FACE_SETTING = "oplus.intent.action.settings.FACE_SETTINGS"

        // 标明是从学习中心启动的人脸设置界面
        const val FROM_STUDY_CENTER = "from_study_center"
        /**
         * Takes no arguments and sets no bundle; everything the fragment shows is loaded later
         * through the view model.
         */
        fun newInstance(): FaceRecognitionFragment {
            return FaceRecognitionFragment()
        }
    }
}
