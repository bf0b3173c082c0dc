package com.oplus.studycenter.core.extensions

import android.content.Context
import com.cdo.oaps.api.download.DownloadApi
import com.oplus.studycenter.core.DownloadTask
import com.oplus.studycenter.core.data.DownloadTaskParameters

/** The running download tasks by id: a new start of an id cancels the one before. */
private val runningDownloads = HashMap<String, DownloadTask>()

/**
 * Starts the download task of the class the parameters name, through the app store's download
 * service; the observer (if any) hears of it from the start. Returns the task.
 */
fun Context.startNewDownload(params: DownloadTaskParameters, observer: DownloadTask.Observer? = null): DownloadTask {
    val task = Class.forName(params.className).getDeclaredConstructor().newInstance() as DownloadTask
    task.params = params
    task.downloadApi = DownloadApi.getInstance(applicationContext)
    observer?.let { task.addObserver(it) }
    synchronized(runningDownloads) { runningDownloads.put(params.id, task) }?.cancel()
    task.download()
    return task
}
