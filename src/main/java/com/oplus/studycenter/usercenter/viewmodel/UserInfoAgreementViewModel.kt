package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

/** The personal information page's view model: its three tabs hold their own. */
class UserInfoAgreementViewModel : BaseViewModel()
