package com.oplus.studycenter.data.entity

/** Everything the device reports in one full sync. */
data class HttpForceSyncEntity(
    var controlInfo: ControlInfo?,
    var duid: String?,
    var currentUid: Long,
    var cid: Long?,
    var setting: Setting?,
    var studyUseTimeStatis: StudyUseTimeStatis?,
    var otherAppTimes: Any?,
    var uuid: String?,
    var huantaiSwitch: Boolean,
    var appList: List<App>?,
    var currentVersion: String?
)
