package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

/** The video call settings page's view model: the page shows its text only. */
class VideoCallSettingViewModel : BaseViewModel()
