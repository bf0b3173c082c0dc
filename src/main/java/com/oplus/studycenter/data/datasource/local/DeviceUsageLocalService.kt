/*
 * Maps the cid-and-day lookup onto DeviceUsageDao.findByParams, turning a null result into an
 * empty list.
 */
package com.oplus.studycenter.data.datasource.local

import com.oplus.studycenter.data.dao.DeviceUsageDao
import com.oplus.studycenter.data.datasource.IDeviceUsageLocalService

class DeviceUsageLocalService(private val dao: DeviceUsageDao) : IDeviceUsageLocalService {
    override fun getDeviceUsageByCidAndDay(cid: Long, day: String) = dao.findByParams("cid = ? AND day = ?", cid, day).orEmpty()
}
