package com.cytalia.uploadservice

import android.content.Context
import android.content.Intent
import com.cytalia.uploadservice.receiver.AppListReceiver
import java.util.UUID

/**
 * A request to sync the app list with the server: [startUpload] runs its task, whose end is
 * broadcast in the app (status and version) to the [AppListReceiver]s.
 */
abstract class UploadRequest(context: Context, private val version: String) {
    private val context = context.applicationContext

    abstract fun getAdditionalParameters(): Map<String, String>

    abstract fun getTaskClass(): Class<out UploadTask>

    /** Starts the task; returns the request's id. */
    fun startUpload(): String {
        val id = UUID.randomUUID().toString()
        val task = getTaskClass().getDeclaredConstructor().newInstance()
        task.context = context
        task.params = UploadTaskParameters(id, version, getAdditionalParameters())
        task.observers = listOf(object : UploadTaskObserver {
            override fun onCompleted(status: Int, data: Map<String, String>) {
                context.sendBroadcast(
                    Intent(UploadServiceConfig.getBroadcastStatusAction()).setPackage(context.packageName)
                        .putExtra(AppListReceiver.EXTRA_STATUS, status)
                        .putExtra(AppListReceiver.EXTRA_VERSION, data["version"])
                )
            }
        })
        task.upload()
        return id
    }
}
