/*
 * Wraps UsageQuotaDao for quota rows keyed by child, quota type and optional app package. DAO
 * counts become Booleans and null results become empty lists. insertOrUpdate is the upsert path:
 * it finds the first row with the same key, then inserts or overwrites it.
 */
package com.oplus.studycenter.data.datasource.local

import com.oplus.studycenter.data.dao.UsageQuotaDao
import com.oplus.studycenter.data.datasource.IUsageQuotaLocalService
import com.oplus.studycenter.data.entity.UsageQuotaEntity
import java.time.Instant
import java.time.ZoneId

class UsageQuotaLocalService(private val dao: UsageQuotaDao) : IUsageQuotaLocalService {
    override fun insert(quota: UsageQuotaEntity) = dao.insert(quota) > 0

    override fun insertOrUpdate(quota: UsageQuotaEntity): Boolean {
        val existing = quotasOf(quota.childId, quota.quotaType, quota.appPackage).firstOrNull()
            ?: return insert(quota)
        // Keeps the stored id and createdTime so the update targets the existing row.
        // getQuotaByChildAndDate then still sees the original creation day.
        return update(quota.copy(id = existing.id, createdTime = existing.createdTime))
    }

    override fun update(quota: UsageQuotaEntity) = dao.update(quota) > 0

    override fun delete(quota: UsageQuotaEntity) = dao.delete(quota) > 0

    /**
     * Filters in memory: createdTime millis become a local date in the system zone, in ISO
     * year-month-day text, and that text is compared with date.
     */
    override fun getQuotaByChildAndDate(childId: Long, date: String) = getAllQuotasByChild(childId).filter {
        Instant.ofEpochMilli(it.createdTime).atZone(ZoneId.systemDefault()).toLocalDate().toString() == date
    }

    override fun getQuotaByChildAndType(childId: Long, quotaType: String) =
        dao.findByParams("childId = ? AND quotaType = ?", childId, quotaType).orEmpty()

    override fun getQuotaByChildAndApp(childId: Long, quotaType: String, appPackage: String) =
        quotasOf(childId, quotaType, appPackage)

    /**
     * A null package needs IS NULL, because SQL "= NULL" never matches a row.
     */
    private fun quotasOf(childId: Long, quotaType: String, appPackage: String?) =
        (if (appPackage == null) dao.findByParams("childId = ? AND quotaType = ? AND appPackage IS NULL", childId, quotaType)
        else dao.findByParams("childId = ? AND quotaType = ? AND appPackage = ?", childId, quotaType, appPackage)).orEmpty()

    override fun getAllQuotasByChild(childId: Long) = dao.findByParams("childId = ?", childId).orEmpty()

    override fun getQuotasByChild(childId: Long) = getAllQuotasByChild(childId)

    override fun getAllQuotas() = dao.findAll().orEmpty()

    override fun hasAppQuota(childId: Long) = getQuotaByChildAndType(childId, "app")
}
