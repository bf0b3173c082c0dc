package com.oplus.studycenter.main.viewmodel

import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseItemViewModel
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.main.R

/** One time-manager mode of the quick setup: its rules, whether it is the chosen one, and choosing it. */
class OneQuickSettingKeySetItemViewModel(
    viewModel: ParentControlQuickSettingViewModel,
    entity: UseTimeModelEntity
) : BaseItemViewModel<ParentControlQuickSettingViewModel, UseTimeModelEntity>(viewModel, entity) {

    val select: SingleLiveData<Boolean> = SingleLiveData(false)

    /** The space before the card: none for the first. */
    fun marginLeft(): Int = if (viewModel.getOneKeySetIndex(this) <= 0) 0 else BaseApp.instance.context.dp2px(12f)

    /** Chooses this mode for the child. */
    fun onItemClick(): () -> Unit = {
        val mid = data.value?.mid
        viewModel.selectModeId.value = Pair(mid ?: 0L, true)
        viewModel.updateMid(mid)
    }

    /** The built-in modes 1 to 3 by name, any other as custom. */
    fun getTitle(): String {
        val titles = BaseApp.instance.context.resources.getStringArray(R.array.quick_setting_mode_titles)
        return titles.getOrNull((data.value?.mid ?: 0L).toInt() - 1) ?: titles.last()
    }
}
