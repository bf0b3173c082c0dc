package com.cytalia.uploadservice

import android.content.Context

/** What a task works on: its request's id, the list version it starts from and the request's extra values. */
data class UploadTaskParameters(val id: String, val version: String, val additionalParameters: Map<String, String>)

/** Hears a task's end: a status code and the values it reports (at least "version"). */
interface UploadTaskObserver {
    fun onCompleted(status: Int, data: Map<String, String>)
}

/** The work of an [UploadRequest]; it tells every observer how it ended. */
abstract class UploadTask {
    lateinit var context: Context
    lateinit var params: UploadTaskParameters
    var observers: List<UploadTaskObserver> = emptyList()

    abstract fun upload()
}
