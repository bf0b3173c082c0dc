package com.oplus.studycenter.data.entity

import java.io.Serializable

/**
 * An app on the child's desktop (table AppInfoEntity, one row per package and child): whether it
 * shows, its time limits and today's use. [des], [cover] and [deepLink] are not stored.
 */
data class AppInfoEntity(
    var pkgName: String = "",
    var childId: Long = 0,
    var label: String? = null,
    var flagSystem: Int = 0,
    var show: Int = 1,
    var forbiden: Int = 0,
    var startUseTime: Long = 0,
    var shortcutBarCount: Int = 0,
    var iconPath: String? = null,
    var isSystemApp: Int = 0,
    var isHide: Int = 0,
    var desktopShowTime: Long = 0,
    var useDurationOneDay: Int = 0,
    var extraUseDuration: Int = 0,
    var availableUseDurationOneDay: Int = 0,
    var consumedDurationOneDay: Int = 0,
    var iconUrl: String? = null,
    var md5: String? = null,
    var usageTimes: String? = null,
    var appCategory: Int? = null,
    var categoryNameV2: String? = null,
    var serverSyncTime: Long = 0,
    var localModifyTime: Long = 0
) : Serializable {
    var des: String? = null
    var cover: String? = null
    var deepLink: String? = null

    constructor(
        pkgName: String, label: String?, flagSystem: Int, show: Int, forbiden: Int,
        startUseTime: Long, shortcutBarCount: Int, iconPath: String?
    ) : this(pkgName, 0, label, flagSystem, show, forbiden, startUseTime, shortcutBarCount, iconPath)

    /** A recommended app: package, name and icon. */
    constructor(pkgName: String, label: String?, iconPath: String?) : this(pkgName, 0, label, iconPath = iconPath)
}
