/*
 * Delegates every call to UsageQuotaModel. A quota is found by child and type, and an app quota
 * also by package. hasAppQuota lets a caller test for any app quota before listing them all with
 * getAppQuotasByChild.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.data.entity.UsageQuotaEntity
import com.oplus.studycenter.data.repository.model.UsageQuotaModel

class UsageQuotaRepository(private val model: UsageQuotaModel) {
    suspend fun insertQuota(quota: UsageQuotaEntity) = model.insertQuota(quota)
    suspend fun updateQuota(quota: UsageQuotaEntity) = model.updateQuota(quota)
    suspend fun getQuotaByChildAndType(childId: Long, quotaType: String) = model.getQuotaByChildAndType(childId, quotaType)
    suspend fun getQuotaByChildAndApp(childId: Long, quotaType: String, appPackage: String) =
        model.getQuotaByChildAndApp(childId, quotaType, appPackage)
    suspend fun getAppQuotasByChild(childId: Long) = model.getAppQuotasByChild(childId)
    suspend fun getAllQuotas() = model.getAllQuotas()
    suspend fun hasAppQuota(childId: Long) = model.hasAppQuota(childId)
}
