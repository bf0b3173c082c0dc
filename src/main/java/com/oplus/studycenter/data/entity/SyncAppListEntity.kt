package com.oplus.studycenter.data.entity

/** The child's app list sent to the server, on top of the version it holds. */
data class SyncAppListEntity(var apps: List<App>, var version: String)
