/*
 * Builds an upload request that passes cid as a string-valued additional parameter and names
 * UploadAppListTask as the task that handles it.
 */
package com.cytalia.uploadservice

import android.content.Context

class UploadAppListRequest(context: Context, version: String, cid: Long) :
    UploadRequest(context, version) {
    protected val params: Map<String, String> = mapOf("cid" to cid.toString())

    override fun getAdditionalParameters(): Map<String, String> {
        return params
    }

    override fun getTaskClass(): Class<out UploadTask> {
        return UploadAppListTask::class.java
    }
}
