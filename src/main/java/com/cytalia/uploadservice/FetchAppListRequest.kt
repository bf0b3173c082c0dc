/*
 * Configures an upload request that sends no extra parameters and is carried out by
 * FetchAppListTask.
 */
package com.cytalia.uploadservice

import android.content.Context

class FetchAppListRequest(context: Context, version : String) : UploadRequest(context, version) {
    override fun getAdditionalParameters(): Map<String, String> {
        return emptyMap()
    }
    override fun getTaskClass(): Class<out UploadTask> {
        return FetchAppListTask::class.java
    }
}
