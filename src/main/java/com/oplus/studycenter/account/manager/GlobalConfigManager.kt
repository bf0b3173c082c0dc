package com.oplus.studycenter.account.manager

import android.content.SharedPreferences
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.utils.StdIDCache
import com.oplus.studycenter.data.entity.ReportCtaBody
import com.oplus.studycenter.data.repository.model.ReportModel
import com.oplus.studycenter.usercenter.UserManager

/**
 * The settings of the current user and child that the account flow reads: the answer to the
 * privacy statement (CTA) and the child's parent verification switch (kept per user and child).
 */
class GlobalConfigManager(
    private val prefs: SharedPreferences,
    private val reportModel: ReportModel
) {
    companion object {
        private const val CTA_VERSION = "1"
    }

    /** Whether the privacy statement was agreed to (not declined into visiting mode). */
    var privacyPolicyAgreed = false
        private set

    private var childKey = "parent_verify_0_0"

    @get:JvmName("currentChildParentVerifyValue")
    var currentChildParentVerify: Boolean = false
        private set

    fun getCurrentChildParentVerify(): Boolean = currentChildParentVerify

    fun updateCurrentChildParentVerify(verify: Boolean) {
        currentChildParentVerify = verify
        prefs.edit().putBoolean(childKey, verify).apply()
    }

    fun loadPrivacyPolicyStatus() {
        privacyPolicyAgreed = !UserManager.isInVisitingMode()
    }

    /** Loads the settings of this user's child. */
    fun initChildGlobalConfig(uid: Long, cid: Long) {
        childKey = "parent_verify_${uid}_$cid"
        currentChildParentVerify = prefs.getBoolean(childKey, false)
    }

    /** Tells the server the signed-in user's answer to the privacy statement. */
    suspend fun updateCtaAfterLogin() {
        reportModel.reportCta(ReportCtaBody(StdIDCache.getDUID(BaseApp.getInstance().context), privacyPolicyAgreed, CTA_VERSION))
    }
}
