package com.oplus.studycenter.data.entity

/** One app's use today, reported to the server. */
class HttpAppUsageInfoSyncEntity {
    var appId: String? = null
    var appName: String? = null
    var appLogo: String? = null
    var deviceId: String? = null
    var kidUid: Long = 0
    var syncDate: String? = null
    var useTime: Long = 0
    var useTimeList: ArrayList<Long>? = null
    var extraUseDuration: Int = 0
}
