package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

/** The first-time tip of the children archives: its jump type, and closing it. */
class ChildrenArchivesTipViewModel : BaseViewModel() {
    val type = SingleLiveData<Int>()

    fun close(): () -> Unit = { uc.backEvent?.call() }
}
