package com.oplus.studycenter.data.entity

/** The end of a forced rest, reported to the server. */
data class HttpForceSleepSyncEntity(var deviceId: String?, var forcedRestEndTime: String?, var uuid: String?)
