/*
 * Owns the single Fetch download engine and decides, per task, whether to start, resume, pause or
 * restart a download identified by its tag. init must run first: it builds Fetch with OkHttp, at
 * most three concurrent downloads and 500 ms progress reports, and hooks in FetchListenerManager
 * so every engine event is forwarded and stored. start looks up the existing download for the
 * task's tag through getStatusByTag and branches on its status. New downloads go through
 * createDown, which removes any old record with that tag before enqueueing a request that writes
 * to the task's temp file name. fetchAction applies one operation to each download matching a tag
 * and reports back through an optional callback.
 */
package com.garsavel.oppo.sdk.manager

import android.app.Application
import android.util.Log
import com.garsavel.oppo.sdk.interfaces.IDownTask
import com.garsavel.oppo.sdk.interfaces.IDownloadCallback
import com.garsavel.oppo.sdk.interfaces.IJxwCallback
import com.garsavel.oppo.sdk.util.FetchUtils
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import okhttp3.OkHttpClient
import java.io.File

class FetchManager private constructor() {

    companion object {
        /**
         * Completion handling in FetchListenerManager strips this suffix from the downloaded
         * file's path.
         */
        const val TEMP_SUFFIX = ".temp"

        @Volatile
        private var instance: FetchManager? = null

        fun getInstance(): FetchManager {
            return instance ?: synchronized(this) {
                instance ?: FetchManager().also { instance = it }
            }
        }
    }

    private var application: Application? = null
    private var fetch: Fetch? = null

    private var TAG = "FetchManager"

    fun init(application: Application) {
        this.application = application

        // File space is not reserved up front, and progress events arrive about every 500 ms.
        val fetchConfiguration: FetchConfiguration =
            FetchConfiguration.Builder(application)
                .preAllocateFileOnCreation(false)
                .setDownloadConcurrentLimit(3)
                .setProgressReportingInterval(500)
                .setHttpDownloader(OkHttpDownloader(OkHttpClient())) //设置okhttp为下载引擎
                .build()

        fetch = Fetch.Impl.getInstance(fetchConfiguration)
        fetch?.addListener(FetchListenerManager.getInstance())
    }

    fun start(downTask: IDownTask) {
        start(downTask, Priority.NORMAL, false)
    }

    fun start(downTask: IDownTask, forceStart: Boolean) {
        start(downTask, Priority.NORMAL, forceStart)
    }

    fun start(downTask: IDownTask, priority: Priority, forceStart: Boolean) {
        Log.d(TAG, "start:  tag=${downTask.taskTag}")
        val downloadCallback = object : IDownloadCallback {
            override fun onDownloadCallback(download: Download?) {
                if (null == download) {
                    createDown(downTask, priority)
                } else {
                    // Branches on the existing record. COMPLETED is reused only if
                    // taskFolder/taskName still exists. FAILED, CANCELLED, DELETED and REMOVED are
                    // deleted and recreated. NONE, QUEUED or PAUSED resume only if created within
                    // 24 hours, so a task paused 30 hours ago is recreated from scratch while one
                    // paused 2 hours ago resumes.
                    if (download.status == Status.COMPLETED) {
                        val newFile = File(downTask.taskFolder, downTask.taskName)
                        if (!newFile.exists()) {//文件被删除，重新下载
                            resetDownload(downTask, priority)
                        } else {
                            // Replays the completion so listeners and the stored state see it
                            // again without downloading.
                            FetchListenerManager.getInstance().onCompleted(download)
                        }
                    } else if (download.status == Status.DOWNLOADING) {// 下载中
                        // forceStart only matters here: false pauses a running download, true
                        // leaves it running untouched.
                        if (!forceStart) {
                            // 非强制下载，暂停下载
                            fetchAction(downTask.taskTag, FetchAction.PAUSE)
                        }
                    } else if (download.status == Status.FAILED ||
                        download.status == Status.CANCELLED ||
                        download.status == Status.DELETED ||
                        download.status == Status.REMOVED
                    ) {
                        resetDownload(downTask, priority)
                    } else if (download.status == Status.NONE ||
                        download.status == Status.QUEUED ||
                        download.status == Status.PAUSED
                    ) {
                        // 没有下载或者队列中下载或者已暂停
                        if (FetchUtils.isWithin24Hours(download.created)) {
                            //创建时间在24小时内尝试继续下载
                            fetchAction(downTask.taskTag, FetchAction.RESUME)
                        } else {
                            // 大于24小时重新下载
                            createDown(downTask, priority)
                        }
                    }
                }
            }
        }
        // The decision above runs asynchronously inside the getDownloads callback; when Fetch was
        // never initialised it runs at once with null, which leads to createDown.
        getStatusByTag(downTask.taskTag, downloadCallback)
    }

    private fun resetDownload(downTask: IDownTask, priority: Priority) {
        // createDown runs whether the delete reports success or failure.
        fetchAction(downTask.taskTag, FetchAction.DELETE, object : IJxwCallback<Download> {
            override fun onSuccess(t: Download?) {
                createDown(downTask, priority)
            }

            override fun onFailure(errCode: Int, errorMsg: String?) {
                createDown(downTask, priority)
            }
        })
    }

    private fun createDown(downTask: IDownTask, priority: Priority) {
        Log.d(TAG, "createDown:  tag=${downTask.taskTag}")
        // The request writes to the temp name, and the rename to the final name happens on
        // completion.
        val request = Request(downTask.taskUrl, "${downTask.taskFolder}/${downTask.taskTempName}")
        request.tag = downTask.taskTag
        request.priority = priority
        request.networkType = NetworkType.ALL
        // Removing any record with the same tag first keeps one download per tag; enqueue follows
        // on either callback outcome.
        fetchAction(downTask.taskTag, FetchAction.REMOVE, object : IJxwCallback<Download> {
            override fun onSuccess(t: Download?) {
                Log.d(TAG, "onSuccess:  tag=${downTask.taskTag}")
                enqueue(request)
            }

            override fun onFailure(errCode: Int, errorMsg: String?) {
                Log.e(TAG, "onFailure:  tag=${downTask.taskTag}")
                enqueue(request)
            }
        })
    }
    private fun enqueue(request: Request) {
        // Uses !!, so calling this before init throws instead of doing nothing.
        fetch!!.enqueue(request, { r ->
            Log.d(TAG, "enqueue: ${r.file}")
        }, { e ->
            Log.e(TAG, "enqueue: ${e.throwable}")
        })
    }

    fun getStatusByTag(
        tag: String,
        downloadCallback: IDownloadCallback
    ) {
        fetch?.apply {
            getDownloads { downloads ->
                var download: Download? = null
                // Stops at the first download whose tag matches, so any later duplicates are not
                // seen; the callback runs exactly once either way.
                downloads?.forEach {
                    if (it?.tag == tag) {
                        download = it
                        downloadCallback.onDownloadCallback(download)
                        return@getDownloads
                    }
                }
                if (null == download) {
                    downloadCallback.onDownloadCallback(null)
                }
            }
        } ?: downloadCallback.onDownloadCallback(null)
    }

    fun pauseAll() {
        fetch?.apply {
            getDownloads { downloads ->
                for (download in downloads) {
                    // Null entries are skipped, and every other download is paused whatever its
                    // status.
                    if (download == null) {
                        continue
                    }
                    pause(download.id)
                }
            }
        }
    }

    fun fetchAction(
        tag: String,
        action: FetchAction,
        callback: IJxwCallback<Download>? = null
    ) {
        Log.d(TAG, "fetchAction:  tag=${tag}   action=${action}")
        // Every download with the tag gets the action, and the callback's onSuccess receives the
        // last one, or null when none matched; only onSuccess is called here, and with fetch null
        // no callback runs.
        var tempDown: Download? = null
        fetch?.apply {
            getDownloads { downloads ->
                for (download in downloads) {
                    if (download!!.tag != tag) {
                        continue
                    }
                    tempDown = download
                    when (action) {
                        FetchAction.PAUSE -> pause(download.id)
                        FetchAction.RESUME -> resume(download.id)
                        FetchAction.CANCEL -> cancel(download.id)
                        FetchAction.REMOVE -> remove(download.id)
                        FetchAction.RETRY -> retry(download.id)
                        FetchAction.DELETE -> delete(download.id)
                    }
                }
                callback?.onSuccess(tempDown)
            }
        }
    }

    /**
     * Unlike fetchAction this deletes by id directly and needs init to have run.
     */
    fun delete(download: Download) {
        fetch!!.delete(download.id)
    }
}
