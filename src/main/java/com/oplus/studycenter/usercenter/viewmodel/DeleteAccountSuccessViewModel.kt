package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

/** The page shown once the account is deleted (its countdown and exit are the activity's). */
class DeleteAccountSuccessViewModel : BaseViewModel()
