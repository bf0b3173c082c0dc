/*
 * Emits one-shot events for the view to open feedback or the revocation dialog. Policy addresses
 * are routed to the web view page directly.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

/** The about page: feedback, the policies, and the revocation of consent (with its data). */
class AboutViewModel : BaseViewModel() {
    /**
     * call() fires the event with no value; the observing view does the opening.
     */
    val openFeedback = SingleLiveData<Any>()
    val showRevocationDialog = SingleLiveData<Any>()

    fun toFeedback() = openFeedback.call()

    fun toRevocation() = showRevocationDialog.call()

    fun toPolicy(url: String) {
        // The address travels under the extra key "url" of the web view route.
        ARouter.getInstance().build("/userCenter/WebviewActivity").withString("url", url).navigation()
    }

    companion object {
        const val PERSONAL_POLICY = "https://docs.example/cytalia-common/policy/pad/personal/v1/policy_pad_personal_v1_personal_20250429.html"
        const val KID_POLICY = "https://docs.example/cytalia-common/policy/pad/kid/v1/kid_20250325.html"
        const val THIRD_AGREEMENT = "https://cdn.example/cytalia-common/policy/pad/third/v1/third_20250325.html"
    }
}
