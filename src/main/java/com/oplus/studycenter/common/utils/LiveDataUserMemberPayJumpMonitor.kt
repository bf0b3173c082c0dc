package com.oplus.studycenter.common.utils

import com.oplus.studycenter.common.base.data.MemberPayResponse
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData

/** The membership news the user center listens to: the network back, new member info, a payment's result. */
object LiveDataUserMemberPayJumpMonitor {
    val mUserReceiverNetWork = SingleLiveData<Boolean>()
    val mReceiverNetWork = SingleLiveData<Boolean>()
    val mUserMemberInfo = SingleLiveData<UserMemberVIPInfo>()
    val mMemberPayLiveData = SingleLiveData<MemberPayResponse>()
    val mUserCenterMemberPay = SingleLiveData<MemberPayResponse>()
}
