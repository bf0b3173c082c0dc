/*
 * Reads the device-usage rows of one child (cid) for one day.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.data.entity.DeviceUsageEntity

interface IDeviceUsageLocalService {
    fun getDeviceUsageByCidAndDay(cid: Long, day: String): List<DeviceUsageEntity>
}
