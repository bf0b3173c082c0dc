/*
 * Holds five fields about an upgrade push; all are strings and only duid is nullable.
 */
package com.oplus.studycenter.data.entity

data class PushUpgradeBody(var duid: String?, var updateType: String, var versionCode: String, var cancelTime: String, var actionType: String)
