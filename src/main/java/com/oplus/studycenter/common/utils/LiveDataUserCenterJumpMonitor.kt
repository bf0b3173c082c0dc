package com.oplus.studycenter.common.utils

import androidx.lifecycle.MutableLiveData

/** Asks the open user center to go to an entry (a `JumpFragmentEntity` item type). */
object LiveDataUserCenterJumpMonitor {
    val liveData = MutableLiveData<String?>()
}
