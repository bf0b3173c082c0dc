package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

/** The holiday picker keeps its choice in its dialog: nothing of its own here. */
class HolidaySelectViewModel : BaseViewModel()
