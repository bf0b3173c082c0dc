package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.data.entity.UsageQuotaEntity

/** The children's time quotas on this device. */
interface IUsageQuotaLocalService {
    fun insert(quota: UsageQuotaEntity): Boolean
    /** Replaces the quota of the same child, type and app, else adds it. */
    fun insertOrUpdate(quota: UsageQuotaEntity): Boolean
    fun update(quota: UsageQuotaEntity): Boolean
    fun delete(quota: UsageQuotaEntity): Boolean
    /** The quotas made on [date] (yyyy-MM-dd). */
    fun getQuotaByChildAndDate(childId: Long, date: String): List<UsageQuotaEntity>
    fun getQuotaByChildAndType(childId: Long, quotaType: String): List<UsageQuotaEntity>
    fun getQuotaByChildAndApp(childId: Long, quotaType: String, appPackage: String): List<UsageQuotaEntity>
    fun getAllQuotasByChild(childId: Long): List<UsageQuotaEntity>
    fun getQuotasByChild(childId: Long): List<UsageQuotaEntity>
    fun getAllQuotas(): List<UsageQuotaEntity>
    /** The child's app quotas (type "app"). */
    fun hasAppQuota(childId: Long): List<UsageQuotaEntity>
}
