/*
 * Shows the eye-protection mode switches in a grid and passes each switch change to the view
 * model. The view model's mode list builds the grid adapter, and later global-config updates reach
 * that adapter only once it has rows. Turning on a camera-based mode triggers a camera permission
 * check; the pending position is kept in mCallbackId until the permission result arrives. Turning
 * on the item at position 3 then opens a two-choice dialog whose pick is saved as the read mode.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.garberex.appcompat.couiswitch.COUISwitch
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter
import com.oplus.studycenter.common.base.repository.datasource.entity.ProtectMode
import com.oplus.studycenter.common.base.repository.datasource.entity.ShowPrivatePolicyDialogEvent
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.utils.GuideModeHelper
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.UserManager
import com.oplus.studycenter.usercenter.adapters.ProtectModeListAdapter
import com.oplus.studycenter.usercenter.customInterface.IProtectModeCheckedChangeListener
import com.oplus.studycenter.usercenter.databinding.FragmentProtectModeNewBinding
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewNewModel
import org.greenrobot.eventbus.EventBus

/**
 *  护眼模式-fragment
 **/

class ProtectModeNewFragment : BaseFragment<FragmentProtectModeNewBinding, ProtectModeViewNewModel>(),
    IProtectModeCheckedChangeListener {

    companion object {
        /**
         * Log tag, taken from the simple class name.
         */
        val TAG: String = ProtectModeNewFragment::class.java.simpleName
    }

    /**
     * Recreated each time the read-mode dialog opens, so it always reflects the current readMode.
     */
    private var choiceListAdapter: ChoiceListAdapter? = null
    private var eyeProtectSelectDialog: AlertDialog? = null
    private val PERMISSION_CAMERA_REQUEST_CODE = 18
    /**
     * Grid position of the switch waiting for camera permission; onRequestPermissionsResult reads
     * it after the system prompt returns.
     */
    var mCallbackId: Int? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_protect_mode_new
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initView(savedInstanceState: Bundle?){
        // Returning true consumes touches the grid itself would handle, so the grid does not
        // scroll or fire item clicks.
        binding.protectModeGridview.setOnTouchListener{_,_ -> true }
        viewModel.protectModesLiveData.observe(viewLifecycleOwner) {
            // Each new mode list replaces the adapter, and this fragment becomes its listener for
            // switch changes.
            binding.protectModeGridview.adapter = ProtectModeListAdapter(it).apply {
                this.setOnIProtectModeCheckedChangeListener(this@ProtectModeNewFragment)
            }

        }

        viewModel.globalConfigLiveData.observe(viewLifecycleOwner) {
            // A config that arrives before the mode list is dropped, because there is no adapter
            // yet.
            val adapter = binding.protectModeGridview.adapter ?: return@observe

            //列表有数据时才更新设置
            if (adapter.count > 0) {
                (binding.protectModeGridview.adapter as ProtectModeListAdapter).setGlobalConfigEntity(it)
            }
        }
    }

    override fun initData() {
        viewModel.getProtectModes()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
            // Hiding clears the config in the view model; showing again fetches it fresh, so a
            // returning user sees current values.
            if(hidden){
                viewModel.updateGlobalConfig(null)
            }else{
                viewModel.getGlobalConfig()
            }
    }

    override fun initViewObservable() {
        // The fragment's view is the lifecycle owner here, so this observer stays active only
        // while this fragment's view exists.
        viewModel.requestCameraLiveData.observe(viewLifecycleOwner) {
            mCallbackId = it
            // The emitted value is a grid position; if permission is already granted, the view
            // model is told at once with that position.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                viewModel.onCameraPermissionGrantSuccess(mCallbackId)
            } else {
                // The switch is turned back off while the permission prompt is pending, so the
                // grid never shows a camera mode as on without permission.
                binding.protectModeGridview.getChildAt(it).findViewById<COUISwitch>(R.id.near_switch).isChecked =
                    false

                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    PERMISSION_CAMERA_REQUEST_CODE
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only one permission is requested, so the first result decides; a denial or an empty
        // array leaves the switch off.
        if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            viewModel.onCameraPermissionGrantSuccess(mCallbackId)
            //有请求位置时，打开对应位置的开关
            if (mCallbackId != null) {
                // Turns the switch back on that was cleared before the prompt.
                binding.protectModeGridview.getChildAt(
                    mCallbackId ?: 0
                ).findViewById<COUISwitch>(R.id.near_switch).isChecked = true
            }
        }
    }


    override fun onCheckedChanged(position: Int, isChecked: Boolean) {
        // A null or non-list value gives a null item, and a null item matches none of the mode
        // checks below.
        val item = (viewModel.protectModesLiveData.value as? List<JumpFragmentEntity>)?.get(position)
        // The elvis binds tighter than ==, so the last test reads (itemType or "") ==
        // LONG_SIT.name. Posture, distance and long-sit modes are blocked only in visiting mode
        // outside guide mode.
        if ((item?.itemType == ProtectMode.POSE.name || item?.itemType == ProtectMode.DISTANCE.name|| item?.itemType ?: "" == ProtectMode.LONG_SIT.name) && UserManager.isInVisitingMode() && !GuideModeHelper.isInGuideMode()) {
            //访客模式下，且非启蒙模式下，进行提示
            EventBus.getDefault().post(ShowPrivatePolicyDialogEvent())
            // The switch is reset to off and the view model is never told, so its state stays
            // unchanged.
            binding.protectModeGridview.getChildAt(position).findViewById<COUISwitch>(R.id.near_switch).isChecked = false
        } else {
            viewModel.onCheckedChanged(position, isChecked)
            // Example: turning position 3 on calls the view model and then opens the dialog;
            // turning it off only calls the view model.
            val readingItem = position == 3 //阅读模式
            if (readingItem && isChecked) {
                createSingLeChoiceBottomDialog()
            }
        }
    }

    private fun createSingLeChoiceBottomDialog() {
        val globalConfigEntity = viewModel.globalConfigEntity
        // readMode 1 preselects the second row; a null config or any other value preselects the
        // first.
        val isChoice2 = globalConfigEntity != null && globalConfigEntity.readMode == 1
        choiceListAdapter = ChoiceListAdapter(
            requireContext(),
            R.layout.coui_select_dialog_singlechoice,
            resources.getStringArray(R.array.eye_protect_choice), resources.getStringArray(R.array.eye_protect_sub_choice),
            booleanArrayOf(!isChoice2, isChoice2), false /*isMultipleCheck*/
        )
        val l = DialogInterface.OnClickListener { dialog, which ->
            Log.d(TAG, "which :$which")
            // which is the tapped row index: row 1 sets read mode on, and row 0 or any other index
            // sets it off.
            if (which == 1) {
                viewModel.setReadMode(true)
            } else {
                viewModel.setReadMode(false)
            }
            dialog.dismiss()
        }
        val builder: AlertDialog.Builder = COUIAlertDialogBuilder(
            requireContext(),
            R.style.COUIAlertDialog_List
        )
        builder.setTitle(getString(R.string.eye_protect_title))
        // Cancel only dismisses, so the read mode keeps its previous value.
        builder.setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        builder.setAdapter(choiceListAdapter, l)
        eyeProtectSelectDialog = builder.create()
        eyeProtectSelectDialog?.show()
    }

}
