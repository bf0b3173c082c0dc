package com.cytalia.uploadservice

import android.content.IntentFilter

/** The in-app broadcast that carries the upload tasks' status. */
object UploadServiceConfig {
    fun getBroadcastStatusAction(): String = "com.cytalia.uploadservice.broadcast.status"

    fun getBroadcastStatusIntentFilter(): IntentFilter = IntentFilter(getBroadcastStatusAction())
}
