/*
 * On construction, reads the first global config entry and turns six of its switches into rows,
 * added on the UI thread. Rows that need the camera register an ICallback and ask through
 * requestCameraPermission. The view reports a grant back through onCameraPermissionGrantSuccess,
 * which wakes every registered callback with that id.
 */
package com.oplus.studycenter.usercenter.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.viewmodel.item.ProtectModeItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * Protect mode: one row per switch of the global config (posture, distance, dark light, eye care,
 * read mode, long sit), each row saving its own switch; rows that need the camera ask for it here.
 */
class ProtectModeViewModel(private val globalConfigRepository: GlobalConfigRepository) : BaseViewModel() {

    /**
     * The callback id is how a grant is matched back to the row that asked.
     */
    interface ICallback {
        fun onCameraPermissionGrantSuccess()
        fun getCallbackId(): String
    }

    val protectModes = ObservableArrayList<ProtectModeItemViewModel>()
    val protectModesItemBinding: ItemBinding<ProtectModeItemViewModel> = ItemBinding.of(BR.viewModel, R.layout.item_protect_mode)
    val itemDecoration: RecyclerView.ItemDecoration? = null

    /** The callback id of the row that waits for the camera permission. */
    val requestCameraLiveData = SingleLiveData<String>()
    private val callbacks = mutableListOf<ICallback>()

    init {
        launchIO {
            val result = globalConfigRepository.getGlobalConfig()
            // A failed read or an empty config list leaves the page with no rows.
            val config = (result as? Result.Success)?.data?.firstOrNull() ?: return@launchIO
            val context = BaseApp.getInstance().context
            // The order here is the order the rows appear in.
            val rows = listOf(
                R.string.sitting_posture_reminder to config.sittingPostureReminder,
                R.string.distance_reminder to config.distanceReminder,
                R.string.darklight_reminder to config.darkLightReminder,
                R.string.eye_protection_mode to config.eyeProtectionMode,
                R.string.read_mode to config.readMode,
                R.string.long_sit_reminder to config.longSitReminder
            )
            launchWithUI {
                // Added on the UI thread because the list is bound to the view and reports its
                // changes.
                protectModes.addAll(rows.map { (title, opened) ->
                    ProtectModeItemViewModel(this@ProtectModeViewModel, JumpFragmentEntity().apply {
                        this.title = context.getString(title)
                        // Each row reads its starting state from the OPENED key.
                        extra = mapOf(ProtectModeItemViewModel.OPENED to opened)
                    })
                })
            }
        }
    }

    /**
     * A row not yet in the list gets the size as its index: 6 while six rows exist.
     */
    fun getIndex(item: ProtectModeItemViewModel): Int = protectModes.indexOf(item).let { if (it < 0) protectModes.size else it }

    /**
     * Duplicates are kept, so a callback added twice is woken twice.
     */
    fun addCallBack(callback: ICallback) {
        callbacks.add(callback)
    }

    fun requestCameraPermission(callbackId: String) {
        // Setting value directly requires the main thread.
        requestCameraLiveData.value = callbackId
    }

    fun onCameraPermissionGrantSuccess(callbackId: String?) {
        // Every callback whose id equals the given one is woken. A null id matches none, because
        // the ids are non-null.
        callbacks.filter { it.getCallbackId() == callbackId }.forEach { it.onCameraPermissionGrantSuccess() }
    }
}
