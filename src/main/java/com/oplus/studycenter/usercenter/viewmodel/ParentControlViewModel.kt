/*
 * Builds the fixed menu rows at construction, each a ParentControlItemViewModel holding this view
 * model and an entity with its title and code. Exposes one-shot events the view observes to open
 * pages. Two EventBus types drive it from outside: 46 opens the time or app manager, and 72
 * performs the click of the row whose code matches.
 */
package com.oplus.studycenter.usercenter.viewmodel

import androidx.fragment.app.Fragment
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.viewmodel.item.ParentControlItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * The parent control menu: its rows (code 100 parent verification, 101 study center password, 102
 * remote protect, 103 time manager, 104 app manager), each opening its page, and its guide.
 */
class ParentControlViewModel(private val globalConfigRepository: GlobalConfigRepository) : BaseViewModel() {
    val toLoadFragment = SingleLiveData<Fragment>()
    val showGuide = SingleLiveData<Any?>()
    val parentVerifyLiveData = SingleLiveData<Any?>()
    val setCytaLiaPswLiveData = SingleLiveData<Any?>()
    val remoteContolLiveData = SingleLiveData<Any?>()
    val useTimeManagerLiveData = SingleLiveData<Any?>()
    val appManagerLiveData = SingleLiveData<Any?>()

    /**
     * Row order here is display order. Titles are read from the app context once, when the view
     * model is made.
     */
    val parentControlList: List<ParentControlItemViewModel> = listOf(
        100 to R.string.parent_verify,
        101 to R.string.set_cytalia_psw,
        102 to R.string.remote_protect,
        103 to R.string.use_time_manager,
        104 to R.string.app_manager
    ).map { (code, title) ->
        ParentControlItemViewModel(this, JumpFragmentEntity(desc = BaseApp.getInstance().context.getString(title)).also { it.code = code })
    }
    val itemBinding: ItemBinding<ParentControlItemViewModel> = ItemBinding.of(BR.viewModel, R.layout.item_parent_control)

    /** Shows the guide until the user center's guide has been gone through. */
    fun guide() {
        launchIO {
            // The guide shows only when the stored flag reads false; a failed read shows nothing.
            val result = globalConfigRepository.getShowGuide(false)
            if (result is Result.Success && !result.data) {
                // Fired back on the UI dispatcher, because the read ran on IO.
                launchWithUI { showGuide.call() }
            }
        }
    }

    /** 46: open the time manager (103) or the app manager (104); 72: open the row with that code. */
    override fun onMessageEvent(event: MessageEvent) {
        // A source that is not an Int ends handling for either type.
        val code = event.src as? Int ?: return
        when (event.type) {
            // Other codes under type 46 do nothing.
            46 -> if (code == 104) appManagerLiveData.call() else if (code == 103) useTimeManagerLiveData.call()
            // itemClick returns the row's click action, which is run here; a code with no matching
            // row does nothing.
            72 -> parentControlList.firstOrNull { it.entity.code == code }?.itemClick()?.invoke()
        }
    }
}
