/*
 * Holds the single-row device settings, with the reminder and mode switches stored as Int flags.
 */
package com.oplus.studycenter.data.entity

/** The device-wide settings (table GlobalConfigEntity, one row). */
data class GlobalConfigEntity(
    var currentUid: Long,
    var authority: Int,
    var sittingPostureReminder: Int,
    var distanceReminder: Int,
    var darkLightReminder: Int,
    var eyeProtectionMode: Int,
    var readMode: Int,
    var longSitReminder: Int,
    var syncAppUsageInfoTime: Long,
    var requestUsageStatsPermissionTime: Long
) {
    /**
     * id and rhythmHealthMode sit outside the constructor, so equals, hashCode, toString and copy
     * ignore them.
     */
    var id: Long = 0
    var rhythmHealthMode: Int = 0
}
