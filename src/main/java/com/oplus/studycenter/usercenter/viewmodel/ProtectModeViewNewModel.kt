/*
 * Shows one switch row per ProtectMode and keeps those switches in the global config.
 * getProtectModes builds the rows and then loads the config, which is read on an IO coroutine and
 * published on the UI thread. The adapter writes switch states into globalConfigEntity, and save
 * writes that same object back to the repository. When a camera row is turned on without the
 * permission, the save is held back until onCameraPermissionGrantSuccess sets the flag and saves.
 * Saves do nothing until a config has loaded, because save returns while globalConfigEntity is
 * null.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.ProtectMode
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.data.entity.GlobalConfigEntity
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.usercenter.R

/**
 * The newer protect-mode page: one row per [ProtectMode], its switch read from and saved to the
 * global config; the posture, distance and long-sit rows need the camera first.
 */
class ProtectModeViewNewModel(private val globalConfigRepository: GlobalConfigRepository) : BaseViewModel() {

    val protectModesLiveData = MutableLiveData<List<JumpFragmentEntity>>()
    val globalConfigLiveData = MutableLiveData<GlobalConfigEntity>()

    /** The position of the row that waits for the camera permission. */
    val requestCameraLiveData = SingleLiveData<Int>()

    /** The config the rows show; the adapter writes the switches into it. */
    var globalConfigEntity: GlobalConfigEntity? = null

    /**
     * The rows whose switch needs the camera permission before it can be turned on.
     */
    private val cameraModes = listOf(ProtectMode.POSE, ProtectMode.DISTANCE, ProtectMode.LONG_SIT)

    fun getProtectModes() {
        val context = BaseApp.getInstance().context
        val titles = listOf(
            R.string.sitting_posture_reminder, R.string.distance_reminder, R.string.darklight_reminder,
            R.string.eye_protection_mode, R.string.rhythm_health_mode, R.string.long_sit_reminder
        )
        // Row i takes titles[i], so the titles list must follow the order of ProtectMode's values
        // and have at least as many entries as the enum.
        protectModesLiveData.value = ProtectMode.values().mapIndexed { i, mode ->
            JumpFragmentEntity(icon = R.drawable.protect, desc = context.getString(titles[i]), type = mode.name)
        }
        getGlobalConfig()
    }

    fun getGlobalConfig() {
        launchIO {
            // Any result other than Success, or an empty list, ends here and leaves the current
            // config in place; otherwise only the first config is used.
            val config = (globalConfigRepository.getGlobalConfig() as? Result.Success)?.data?.firstOrNull() ?: return@launchIO
            // LiveData.value may only be set on the main thread, so the result is handed back
            // through launchWithUI.
            launchWithUI { updateGlobalConfig(config) }
        }
    }

    fun updateGlobalConfig(entity: GlobalConfigEntity?) {
        globalConfigEntity = entity
        // A null entity clears the held config but leaves the last value in globalConfigLiveData.
        entity?.let { globalConfigLiveData.value = it }
    }

    fun onCheckedChanged(position: Int, isChecked: Boolean) {
        // This is null when position is out of range; the camera check then fails and the config
        // is saved as is.
        val mode = protectModesLiveData.value?.getOrNull(position)?.itemType
        // Only switching a camera row on without the permission goes to the request; switching it
        // off, or any other row, saves at once.
        if (isChecked && cameraModes.any { it.name == mode } && !cameraGranted()) {
            requestCameraLiveData.value = position
            // Skipping save here keeps the new state out of the repository until the permission
            // result arrives.
            return
        }
        save()
    }

    /** The camera is allowed now: the row at [position] is switched on and saved. */
    fun onCameraPermissionGrantSuccess(position: Int?) {
        val config = globalConfigEntity ?: return
        // A null position returns without saving; any other row sets no flag but is still saved.
        when (protectModesLiveData.value?.getOrNull(position ?: return)?.itemType) {
            ProtectMode.POSE.name -> config.sittingPostureReminder = 1
            ProtectMode.DISTANCE.name -> config.distanceReminder = 1
            ProtectMode.LONG_SIT.name -> config.longSitReminder = 1
        }
        save()
    }

    fun setReadMode(readMode: Boolean) {
        globalConfigEntity?.readMode = if (readMode) 1 else 0
        save()
    }

    private fun cameraGranted() = ContextCompat.checkSelfPermission(
        AppUtil.getAppContext(), Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    private fun save() {
        val config = globalConfigEntity ?: return
        // The write is not awaited, and its result is not checked.
        launchIO { globalConfigRepository.updateGlobalConfig(config) }
    }
}
