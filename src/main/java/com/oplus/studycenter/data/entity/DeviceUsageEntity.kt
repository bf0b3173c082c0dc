package com.oplus.studycenter.data.entity

/** The device's use by a child on one day (table DeviceUsageEntity). */
data class DeviceUsageEntity(var cid: Long, var day: String?, var time: Long) {
    var id: Long? = null
}
