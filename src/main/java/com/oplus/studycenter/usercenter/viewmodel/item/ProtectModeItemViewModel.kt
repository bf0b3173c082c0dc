/*
 * Backs one protection-mode switch row: it holds the row's on/off state, reacts to toggles and
 * writes the new state into the single stored global config. The initial state comes from the
 * entity's extra map under OPENED. The item registers a callback with ProtectModeViewModel so that
 * a granted camera permission re-runs checkOpen. Rows at indexes 0, 1 and 5 need camera permission
 * before they turn on, while other rows switch directly; rows 3 and 4 are linked so that turning 4
 * on or 3 off changes the other too. opened drives the UI and openedValue is what modifyLocalDB
 * saves, so both are set together.
 */
package com.oplus.studycenter.usercenter.viewmodel.item

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.util.UserInfoDataUtil
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewModel
import org.koin.java.KoinJavaComponent

class ProtectModeItemViewModel(
    viewModel: ProtectModeViewModel, jumpFragmentEntity: JumpFragmentEntity
) : BaseItemViewModel<BaseViewModel, JumpFragmentEntity>(viewModel, jumpFragmentEntity) {

    companion object {
        val TAG = "ProtectModeItemViewModel"

        const val OPENED = "opened"
    }

    /**
     * Resolved lazily through Koin on first access, which happens inside modifyLocalDB.
     */
    private val globalConfigRepository: GlobalConfigRepository by KoinJavaComponent.inject(
        GlobalConfigRepository::class.java
    )
    /**
     * Row state for the UI, 1 for on and 0 for off; checkOpen and checkOpenDenied set it with
     * postValue, the toggle handler with value.
     */
    val opened = SingleLiveData<Int>()
    /**
     * getCallbackId and the permission request in checkOpenDenied both use this item's toString,
     * so the id in the request is the same string as the callback's id.
     */
    val callback: ProtectModeViewModel.ICallback = object : ProtectModeViewModel.ICallback {
        override fun onCameraPermissionGrantSuccess() {
            checkOpen()
        }

        override fun getCallbackId(): String {
            return this@ProtectModeItemViewModel.toString()
        }
    }
    /**
     * The value modifyLocalDB writes into the config field chosen by this row's title.
     */
    var openedValue = 0
    /**
     * Tracks whether row 1 was counted as on, so stadia_purpose_use_count only fires on a real
     * off-to-on or on-to-off change.
     */
    var lastValue = false

    init {
        // The extra map must hold an Int under OPENED or the cast throws; with no extra, opened
        // stays unset and lastValue stays false.
        data.value?.extra?.let {
            opened.value = it[OPENED] as Int
            if (viewModel.getIndex(this) == 1) {
                if (opened.value == 1) {
                    lastValue = true
                }
            }
        }
        // Registration lets the parent call onCameraPermissionGrantSuccess on this item after a
        // permission result.
        viewModel.addCallBack(callback)
    }

    fun checkOpen(): Boolean {
        Log.d(TAG, "checkOpen")
        // With camera permission it marks the row on, saves the config and returns true. Without
        // it the row is flipped back off, the parent is asked for the permission, and the result
        // is false.
        return if (ContextCompat.checkSelfPermission(
                AppUtil.getAppContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            opened.postValue(1)
            openedValue = 1

            modifyLocalDB()
            Log.d(TAG, "ProtectModeItemViewModel checkOpen")
            true
        } else {
            checkOpenDenied()
            false
        }
    }

    /**
     * Only opened is reset here; openedValue and the stored config keep their previous values.
     */
    fun checkOpenDenied() {
        opened.postValue(0)
        (viewModel as ProtectModeViewModel).requestCameraPermission(this.toString())
    }

    fun onCheckedChangeListener(): (CompoundButton, Boolean) -> Unit {
        // The row's index is looked up from the parent on every toggle, not cached.
        return { compoundButton, checked ->
            val index = (viewModel as ProtectModeViewModel).getIndex(this)
            Log.d(TAG, "onCheckedChangeListener  index :$index lastValue :$lastValue")
            if (checked) {
                // Camera-dependent rows go through checkOpen, which may refuse and switch the row
                // back off.
                if (index == 0 || index == 1 || index == 5) {
                    val status = checkOpen()
                    if (index == 1) {
                        // Example: turning row 1 on with permission while lastValue is false
                        // counts once and sets lastValue. A second on event before any off does
                        // not count again.
                        if (status && !lastValue) {
                            lastValue = true

                            Log.d(
                                TAG,
                                "onCheckedChangeListener putUserInfoUseCountByTimeType lastValue :$lastValue"
                            )

                            UserInfoDataUtil.putUserInfoUseCountByTimeType("stadia_purpose_use_count")
                        }
                    }
                } else {
                    opened.value = 1
                    openedValue = 1

                    // Turning on row 4 also marks the item at protectModes[3] as on, through apply
                    // on that item.
                    if (index == 4) {
                        (viewModel as ProtectModeViewModel).protectModes[3].apply {
                            opened.value = 1
                            openedValue = 1

                        }
                    }

                    modifyLocalDB()
                }
            } else if (!checked) {
                opened.value = 0
                openedValue = 0

                // Turning off row 3 also marks the item at protectModes[4] as off.
                if (index == 3) {
                    (viewModel as ProtectModeViewModel).protectModes[4].apply {
                        opened.value = 0
                        openedValue = 0

                    }
                }

                modifyLocalDB()

                // The off change of row 1 is counted only if its on change was counted, so the
                // counts stay paired.
                if (index == 1) {
                    if (lastValue) {
                        lastValue = false

                        UserInfoDataUtil.putUserInfoUseCountByTimeType("stadia_purpose_use_count")
                    }

                }
            }
        }
    }

    /**
     * Runs on an IO coroutine. It loads the global config and acts only when exactly one record
     * comes back. This row's title picks the matching config field, which is set to openedValue,
     * then the record is saved. A title that matches none of the strings still saves the record
     * with no field changed.
     */
    private fun modifyLocalDB() {
        launchIO {

            val resultGlobal = globalConfigRepository.getGlobalConfig()
            if (resultGlobal is Result.Success) {
                if (resultGlobal.data.size == 1) {
                    val globalConfig = resultGlobal.data[0]
                    // Titles are compared with localized strings read through BaseApp's context at
                    // the time of the call.
                    when (data.value?.title) {
                        BaseApp.instance.getContext()?.getString(
                            R.string.sitting_posture_reminder
                        ) -> {
                            globalConfig.sittingPostureReminder = openedValue
                        }

                        BaseApp.instance.getContext()?.getString(
                            R.string.distance_reminder
                        ) -> {
                            globalConfig.distanceReminder = openedValue
                        }

                        BaseApp.instance.getContext()?.getString(
                            R.string.darklight_reminder
                        ) -> {
                            globalConfig.darkLightReminder = openedValue
                        }

                        BaseApp.instance.getContext()?.getString(
                            R.string.eye_protection_mode
                        ) -> {
                            globalConfig.eyeProtectionMode = openedValue
                        }

                        BaseApp.instance.getContext()?.getString(
                            R.string.read_mode
                        ) -> {
                            globalConfig.readMode = openedValue
                        }

                        BaseApp.instance.getContext()?.getString(
                            R.string.long_sit_reminder
                        ) -> {
                            globalConfig.longSitReminder = openedValue
                        }
                    }
                    globalConfigRepository.updateGlobalConfig(globalConfig)

                    Log.d(TAG, "modifyLocalDB globalConfig:${Gson().toJson(globalConfig)}")

                }
            }
        }
    }
}
