/*
 * Gets the camera permission on behalf of ProtectModeViewModel. When requestCameraLiveData emits a
 * callback id, the id is stored and success is reported at once if the permission is already
 * granted; otherwise the system is asked and the result callback reports success with the stored
 * id. A denial or cancelled request sends nothing back to the view model.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentProtectModeBinding
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewModel

class ProtectModeFragment : BaseFragment<FragmentProtectModeBinding, ProtectModeViewModel>() {

    private val PERMISSION_CAMERA_REQUEST_CODE = 18

    /**
     * Keeps the id across the asynchronous request, since the result callback does not carry it; a
     * new emission overwrites it.
     */
    var mCallbackId: String? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_protect_mode
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initViewObservable() {
        viewModel.requestCameraLiveData.observe(viewLifecycleOwner) { callbackId ->
            mCallbackId = callbackId
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                viewModel.onCameraPermissionGrantSuccess(mCallbackId)
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    PERMISSION_CAMERA_REQUEST_CODE
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because one permission is requested; an empty array, as
        // on a cancelled request, reports nothing.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewModel.onCameraPermissionGrantSuccess(mCallbackId)
        }
    }

}
