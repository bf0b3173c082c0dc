/*
 * Fans out every Fetch download event to a set of registered FetchListener objects and records
 * each event's download state in the database. FetchManager registers this single shared instance
 * with its Fetch engine. Each callback first forwards the event to the listeners, then serializes
 * the Download to JSON, stores it with the tag and current time through the DAO, and notifies the
 * FETCH_DOWNLOAD_URI content URI so observers can reload. Completed downloads whose file ends in
 * TEMP_SUFFIX are renamed before any listener is told. The listener set is shared state changed by
 * addListener, removeListener and clear.
 */
package com.garsavel.oppo.sdk.manager

import com.google.gson.Gson
import com.garsavel.oppo.sdk.App
import com.garsavel.oppo.sdk.data.db.AppDataBase
import com.garsavel.oppo.sdk.data.db.dao.FetchDownloadDao
import com.garsavel.oppo.sdk.data.db.table.FetchDownloadBean
import com.garsavel.oppo.sdk.data.provider.FetchDownloadProvider
import com.garsavel.oppo.sdk.util.Logger
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2core.DownloadBlock
import java.io.File

class FetchListenerManager private constructor() : FetchListener {

    companion object {
        /**
         * Volatile plus the synchronized re-check ensures only one instance is built and that
         * other threads see it once assigned.
         */
        @Volatile
        private var instance: FetchListenerManager? = null

        fun getInstance(): FetchListenerManager {
            return instance ?: synchronized(this) {
                instance ?: FetchListenerManager().also { instance = it }
            }
        }
    }

    private var TAG = "FetchManager"

    /**
     * A set, so adding the same listener twice still delivers each event to it once.
     */
    private val listeners = mutableSetOf<FetchListener>()

    /**
     * Opened on the first event that needs to be stored, not when the singleton is created.
     */
    private val fetchDownloadDao: FetchDownloadDao by lazy {
        AppDataBase.getDatabase(
            App.instance
        ).fetchDownloadDao()
    }

    fun addListener(listener: FetchListener) {
        Logger.getLogger().d(TAG, "addListener $listener")
        listeners.add(listener)
    }

    fun removeListener(listener: FetchListener) {
        Logger.getLogger().d(TAG, "removeListener $listener")
        listeners.remove(listener)
    }

    fun clear() {
        Logger.getLogger().d(TAG, "clear ")
        listeners.clear()
    }

    override fun onAdded(download: Download) {
        printLog("onAdded", download)
        listeners.forEach { it.onAdded(download) }
        addFetchDownload(download)
    }

    override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
        printLog("onQueued", download)
        listeners.forEach { it.onQueued(download, waitingOnNetwork) }
        addFetchDownload(download)
    }

    override fun onWaitingNetwork(download: Download) {
        printLog("onWaitingNetwork", download)
        listeners.forEach { it.onWaitingNetwork(download) }
        addFetchDownload(download)
    }

    override fun onCompleted(download: Download) {
        printLog("onCompleted", download)
        val file = download.file
        // Strips the suffix and renames the file on disk so listeners and the stored JSON see the
        // final path; for example /d/app.apk.temp becomes /d/app.apk, and files without the suffix
        // are left as they are.
        if (file.endsWith(FetchManager.TEMP_SUFFIX)) {
            val newFileName = file.replace(FetchManager.TEMP_SUFFIX, "")
            val f = File(file)
            val newFile = File(newFileName)
            f.renameTo(newFile)
            download.file = newFileName
        }
        listeners.forEach { it.onCompleted(download) }
        addFetchDownload(download)
    }

    override fun onError(download: Download, error: Error, throwable: Throwable?) {
        printLog("onError", download)
        listeners.forEach { it.onError(download, error, throwable) }
        addFetchDownload(download)
    }

    override fun onDownloadBlockUpdated(
        download: Download,
        downloadBlock: DownloadBlock,
        totalBlocks: Int
    ) {
        // Unlike the other callbacks this one writes no log line, yet it still stores a row for
        // every block update.
        listeners.forEach { it.onDownloadBlockUpdated(download, downloadBlock, totalBlocks) }
        addFetchDownload(download)
    }

    override fun onStarted(
        download: Download,
        downloadBlocks: List<DownloadBlock>,
        totalBlocks: Int
    ) {
        printLog("onStarted", download)
        listeners.forEach { it.onStarted(download, downloadBlocks, totalBlocks) }
        addFetchDownload(download)
    }

    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
        printLog("onProgress", download)
        listeners.forEach { it.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond) }
        addFetchDownload(download)
    }

    override fun onPaused(download: Download) {
        printLog("onPaused", download)
        listeners.forEach { it.onPaused(download) }
        addFetchDownload(download)
    }

    override fun onResumed(download: Download) {
        printLog("onResumed", download)
        listeners.forEach { it.onResumed(download) }
        addFetchDownload(download)
    }

    override fun onCancelled(download: Download) {
        printLog("onCancelled", download)
        listeners.forEach { it.onCancelled(download) }
        addFetchDownload(download)
    }

    override fun onRemoved(download: Download) {
        printLog("onRemoved", download)
        listeners.forEach { it.onRemoved(download) }
        addFetchDownload(download)
    }

    override fun onDeleted(download: Download) {
        printLog("onDeleted", download)
        listeners.forEach { it.onDeleted(download) }
        addFetchDownload(download)
    }

    /**
     * Called before forwarding in every callback except onDownloadBlockUpdated; it logs each
     * listener, the current activity, and the event name with the download's tag and progress.
     */
    fun printLog(methods: String, download: Download) {
        listeners.forEach {
            Logger.getLogger().d(TAG, it.toString())
        }
        Logger.getLogger().d(TAG, "currentActivity:${ActivityManager.currentActivity()}")
        Logger.getLogger()
            .d(
                TAG,
                "$this  listeners.size:${listeners.size}   $methods---->  ${download.tag}     ${download.progress}"
            )
    }

    private fun addFetchDownload(download: Download) {
        Logger.getLogger().d(
            TAG,
            "addFetchDownload-->tag:${download.tag}  progress:${download.progress}  status:${download.status}"
        )
        // A null tag is stored as an empty url, and the whole Download goes in as Gson JSON
        // together with the write time.
        fetchDownloadDao.addData(
            FetchDownloadBean(
                url = download.tag ?: "", data = Gson().toJson(download),
                time = System.currentTimeMillis()
            )
        )
        // Runs after the write so observers of the provider URI query data that already includes
        // this event.
        App.instance.contentResolver.notifyChange(FetchDownloadProvider.FETCH_DOWNLOAD_URI, null)
    }
}
