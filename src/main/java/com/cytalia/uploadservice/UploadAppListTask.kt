/*
 * Uploads a child's app list on an IO coroutine and reports the outcome to each observer that
 * UploadRequest.startUpload set before calling upload. upload returns at once, before any result
 * exists.
 */
package com.cytalia.uploadservice

import com.oplus.studycenter.applist.manager.UploadAppListManager
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.UploadServiceLogger

/** Uploads the app list of the child `cid`: status 3 with the server's new version, else 4. */
class UploadAppListTask : UploadTask() {
    override fun upload() {
        // A missing cid becomes 0. A non-numeric one throws NumberFormatException here, before
        // anything is launched.
        val cid = params.additionalParameters["cid"]?.toLong() ?: 0L
        UploadServiceLogger.debug(javaClass.simpleName, params.id) { "Starting upload task cid:$cid version:${params.version}" }
        GlobalScope.launch(Dispatchers.IO) {
            val result = UploadAppListManager.uploadAppList(context, cid, false, params.version)
            // On failure the reported version stays params.version, the one the task started from,
            // instead of any new server version.
            val (status, version) = if (result is Result.Success) 3 to result.data.newVersion else 4 to params.version
            UploadServiceLogger.debug(javaClass.simpleName, params.id) { "upload task status:$status version:$version" }
            for (observer in observers) observer.onCompleted(status, mapOf("version" to version))
        }
    }
}
