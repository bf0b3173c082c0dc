package com.oplus.studycenter.usercenter.viewmodel.item

import com.oplus.studycenter.common.base.viewmodel.BaseItemViewModel
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.usercenter.viewmodel.AppManagerViewModel

/** One allowed app of the app manager: its icon and name. */
class AppManagerItemViewModel(viewModel: AppManagerViewModel, entity: AppInfoEntity) :
    BaseItemViewModel<AppManagerViewModel, AppInfoEntity>(viewModel, entity)
