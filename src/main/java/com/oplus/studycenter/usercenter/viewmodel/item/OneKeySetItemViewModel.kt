package com.oplus.studycenter.usercenter.viewmodel.item

import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseItemViewModel
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel

/** One built-in mode of the time manager (a one-key template): whether it is chosen, and choosing it. */
class OneKeySetItemViewModel(
    viewModel: UseTimeManagerViewModel,
    entity: UseTimeModelEntity
) : BaseItemViewModel<UseTimeManagerViewModel, UseTimeModelEntity>(viewModel, entity) {

    val select: SingleLiveData<Boolean> = SingleLiveData(false)

    /** Chooses this mode; the screen saves it for the child (the pair's second value is set). */
    fun onItemClick(): () -> Unit = {
        viewModel.selectModeId.value = Pair(data.value?.mid ?: 0L, true)
    }

    /** The built-in modes 1 to 3 by name. */
    fun getTitle(): String {
        val titles = BaseApp.instance.context.resources.getStringArray(R.array.quick_setting_mode_titles)
        return titles.getOrNull((data.value?.mid ?: 0L).toInt() - 1) ?: titles.last()
    }
}
