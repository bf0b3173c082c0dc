package com.oplus.studycenter.core

import com.cdo.oaps.api.download.DownloadApi
import com.oplus.studycenter.core.data.DownloadTaskParameters
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A download of one package: a subclass fetches it through [downloadApi] (the app store's download
 * service) and tells the observers how it goes. Started by `Context.startNewDownload`.
 */
abstract class DownloadTask {
    /** Told of a task's progress, its end and its failure. */
    interface Observer {
        fun onProgress(info: TaskInfo)
        fun onSuccess(info: TaskInfo)
        fun onError(info: TaskInfo, exception: Exception)
    }

    lateinit var params: DownloadTaskParameters
    lateinit var downloadApi: DownloadApi
    private val observers = CopyOnWriteArrayList<Observer>()

    abstract fun download()

    abstract fun cancel()

    fun addObserver(observer: Observer) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }

    protected fun doForEachObserver(action: (Observer) -> Unit) {
        observers.forEach(action)
    }
}
