package com.oplus.studycenter.data.dao

import com.oplus.studycenter.data.entity.DeviceUsageEntity

/** Table DeviceUsageEntity. */
abstract class DeviceUsageDao : BaseDao<DeviceUsageEntity>("DeviceUsageEntity")
