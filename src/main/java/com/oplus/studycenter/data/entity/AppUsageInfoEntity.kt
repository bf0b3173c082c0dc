package com.oplus.studycenter.data.entity

/** One app's usage over a period, for the usage pages. */
class AppUsageInfoEntity {
    var pkgName: String? = null
    var label: String? = null
    var iconPath: String? = null
    var iconUrl: String? = null
    var usageTime: Long = 0
    var usageTotalTime: Long = 0
    var usageTimePercent: Long = 0
    var usageTotalTimePercent: Long = 0
    var usageTimes: ArrayList<Pair<Long, Long>>? = null
    /** The period as the pages label it, e.g. "2024年05月06日". */
    var time: String = ""
}
