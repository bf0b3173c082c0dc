/*
 * Fetches messages from parents through an injected MessagesFromParentsRepository and turns each
 * server record into a UI bean (text, image, video or file) chosen by its type string. Each fetch
 * wraps the beans in a result object whose code says whether the answer was empty, failed, the
 * last page, or has more pages. The singleton also holds process-wide mutable state shared by its
 * callers: one cached DownloadFileInfo for the current file download, a flag saying whether the
 * core download task has finished, and whether the guide window has been shown. The download
 * update methods change the cached record only after initDownloadFileInfo has created it; while it
 * is null they do nothing. When an observed lifecycle owner is destroyed, onDestroy drops the
 * download record and marks the task finished.
 */
package com.oplus.studycenter.messagefromparents.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.getSharedPreferences
import com.oplus.studycenter.common.ext.putBoolean
import com.oplus.studycenter.data.entity.HttpMessagesFromParentsEntity
import com.oplus.studycenter.data.entity.HttpNewlyUnreadMessagesFromParentsEntity
import com.oplus.studycenter.data.repository.MessagesFromParentsRepository
import com.oplus.studycenter.messagefromparents.beans.AbstractDataResult
import com.oplus.studycenter.messagefromparents.beans.DownloadFileInfo
import com.oplus.studycenter.messagefromparents.beans.FileBean
import com.oplus.studycenter.messagefromparents.beans.FileItem
import com.oplus.studycenter.messagefromparents.beans.IDataBean
import com.oplus.studycenter.messagefromparents.beans.ImagesBean
import com.oplus.studycenter.messagefromparents.beans.ImagesItem
import com.oplus.studycenter.messagefromparents.beans.NewlyUnreadDataResult
import com.oplus.studycenter.messagefromparents.beans.TextAndLinkBean
import com.oplus.studycenter.messagefromparents.beans.VideosBean
import com.oplus.studycenter.messagefromparents.cards.TabFileCard
import org.koin.java.KoinJavaComponent

/**
 * A Kotlin object, so every caller shares the same download record and flags. It acts as a
 * DefaultLifecycleObserver only through its onDestroy override.
 */
object TabRepository : DefaultLifecycleObserver {
    /**
     * Used as the log tag in onDestroy.
     */
    val TAG = TabRepository::class.java.canonicalName
    /**
     * These strings do two jobs. They are the type filter passed to getMessagesFromParents, and
     * they are the values matched against each record's type and stored in the beans built from
     * it.
     */
    val REQUEST_TYPE_TEXT = "TEXT"
    val REQUEST_TYPE_IMG = "IMG"
    val REQUEST_TYPE_VIDEO = "VIDEO"
    val REQUEST_TYPE_DOC = "DOC"
    val REQUEST_TYPE_ALL = "ALL"

    /**
     * 文件下载信息记录缓存
     */
    var downloadFileInfo: DownloadFileInfo? = null

    /**
     * 核心下载任务是否结束
     */
    var isDownloadTaskFinished = true

    /**
     * Writes the flag that hasUnCompletedDownloadInfo reads back inverted. The flag starts as
     * true, so no unfinished download is reported until a caller passes false here.
     */
    fun resetDownloadInfoStatus(isFinished: Boolean) {
        isDownloadTaskFinished = isFinished
    }

    fun hasUnCompletedDownloadInfo(): Boolean {
        return !isDownloadTaskFinished
    }

    /**
     * Kept only in memory. initHasShowGuideWindow seeds it from the caller without touching
     * preferences, while updateHasShowGuideWindowConfig sets it and also persists it.
     */
    var hasShowGuideWindow = false
    fun initHasShowGuideWindow(hasShown: Boolean) {
        hasShowGuideWindow = hasShown
    }
    fun updateHasShowGuideWindowConfig(context: Context) {
        hasShowGuideWindow = true
        // Preference key for the shown state. Only true is ever written under it here, so this
        // object never sets the stored value back to false.
        val key = "has_shown_feige_message_guide"


        val sharedPreferences = context.getSharedPreferences()
        sharedPreferences.putBoolean(key, true) }

        /**
         * Resolved lazily through Koin on first access, so Koin must be started before any fetch
         * method in this object runs.
         */
        private val messagesFromParentsRepository by KoinJavaComponent.inject(MessagesFromParentsRepository::class.java)

        /**
         * Resets the cached record's status only when it belongs to the given file id. Its byte
         * counts are left as they were, and a call for any other id, or with no record, changes
         * nothing.
         */
        fun resetBeanDownloadInfo(fileId: Int) {
            downloadFileInfo?.let {
                if (it.id == fileId) {
                    it.status = TabFileCard.STATUS_INIT
                }
            }
        }

        /**
         * Fetches one page of messages of every type and builds a bean for each one. A non-empty
         * page must carry a non-null list, and each record needs the non-null fields its type
         * branch reads with !!; otherwise the conversion throws instead of returning CODE_FAILED.
         */
        suspend fun getAllData(page: Int): AbstractDataResult<IDataBean> {
            val result = messagesFromParentsRepository.getMessagesFromParents("", page)
            val finalResult = AbstractDataResult<IDataBean>()
            if (result is Result.Success) {
                // The empty flag is checked before the page numbers, so an empty answer always
                // gives CODE_EMPTY, even when page equals totalPages.
                if (result.data.empty) {
                    finalResult.resultCode = IDataBean.CODE_EMPTY

                } else {
                    // Example: page 3 with totalPages 3 gives CODE_NO_MORE_DATA, and page 2 with
                    // totalPages 3 gives CODE_SUCCESS. Both codes still come with the beans of
                    // that page.
                    finalResult.resultCode = if (result.data.page == result.data.totalPages) {
                        IDataBean.CODE_NO_MORE_DATA
                    } else {
                        IDataBean.CODE_SUCCESS
                    }
                    // The when has no else branch, so a record whose type matches none of the four
                    // constants is dropped without any trace in the result.
                    result.data.list!!.forEach {
                        when (it.type) {
                            // For every bean type, a status of exactly 1 becomes true and any
                            // other value, 0 included, becomes false. Text records must have
                            // non-null content.
                            REQUEST_TYPE_TEXT -> finalResult.dataList.add(
                                    TextAndLinkBean(
                                            it.id,
                                            REQUEST_TYPE_TEXT,
                                            it.ct,
                                            it.status == 1,
                                            it.content!!
                                    )
                            )

                            // Every attached file becomes an ImagesItem, and both coverUrl and url
                            // must be non-null. A null file list still adds an ImagesBean, just
                            // with no images.
                            REQUEST_TYPE_IMG -> {
                                val imagesList = arrayListOf<ImagesItem>()
                                it.feigeFiles?.forEach { feigeFile ->
                                    imagesList.add(ImagesItem(feigeFile.coverUrl!!, feigeFile.url!!))
                                }
                                finalResult.dataList.add(
                                        ImagesBean(
                                                it.id,
                                                REQUEST_TYPE_IMG,
                                                it.ct,
                                                it.status == 1,
                                                imagesList
                                        )
                                )
                            }

                            // Only the first attached file is used. With no files, the bean gets
                            // empty strings for both URLs and -1 for the duration.
                            REQUEST_TYPE_VIDEO -> {
                                var videoUrl = ""
                                var videoCoverPicUrl = ""
                                var videoDuration = -1
                                it.feigeFiles?.let { feigeFiles ->
                                    if (feigeFiles.isNotEmpty()) {
                                        // toString on a null url yields the text "null" rather
                                        // than an empty string; the same applies to coverUrl on
                                        // the next line.
                                        videoUrl = feigeFiles[0].url.toString()
                                        videoCoverPicUrl = feigeFiles[0].coverUrl.toString()
                                        videoDuration = feigeFiles[0].duration
                                    }
                                }
                                finalResult.dataList.add(
                                        VideosBean(
                                                it.id,
                                                REQUEST_TYPE_VIDEO,
                                                it.ct,
                                                it.status == 1,
                                                videoUrl,
                                                videoCoverPicUrl,
                                                videoDuration
                                        )
                                )
                            }

                            // Every attached file becomes a FileItem, and its url, fileName and
                            // md5 must all be non-null.
                            REQUEST_TYPE_DOC -> {
                                val fileItemList: ArrayList<FileItem> = arrayListOf()
                                it.feigeFiles?.forEach { feigeFile ->
                                    fileItemList.add(
                                            FileItem(
                                                    feigeFile.id,
                                                    feigeFile.url!!,
                                                    feigeFile.fileName!!,
                                                    feigeFile.md5!!
                                            )
                                    )
                                }
                                finalResult.dataList.add(
                                        FileBean(
                                                it.id,
                                                REQUEST_TYPE_DOC,
                                                it.ct,
                                                it.status == 1,
                                                fileItemList
                                        )
                                )
                            }
                        }
                    }
                }
            } else {
                // Any result other than Success ends up here, so dataList stays empty and only the
                // failure code is returned.
                finalResult.resultCode = IDataBean.CODE_FAILED
            }
            return finalResult
        }

        /**
         * Fetches the newly unread messages in one call, with no page number. total is copied
         * whenever the call succeeds, but unreadNums is only copied when total is non-zero.
         */
        suspend fun getNewlyUnReadDataList(): NewlyUnreadDataResult<IDataBean> {
            val finalResult = NewlyUnreadDataResult<IDataBean>()
            val newlyUnReadResult = messagesFromParentsRepository.getNewlyUnReadDataResult()
            if (newlyUnReadResult is Result.Success) {
                finalResult.total = newlyUnReadResult.data.total
                // Only total decides the empty case: a zero total gives CODE_EMPTY and the list is
                // not read. With a non-zero total, the list is read without a null check.
                if (newlyUnReadResult.data.total == 0) {
                    finalResult.resultCode = IDataBean.CODE_EMPTY
                } else {
                    finalResult.resultCode = IDataBean.CODE_SUCCESS
                    finalResult.unreadNums = newlyUnReadResult.data.unreadNums
                    newlyUnReadResult.data.list.forEach {
                        when (it.type) {
                            // Text records are built exactly as in getAllData, and their content
                            // must be non-null.
                            REQUEST_TYPE_TEXT ->
                                finalResult.dataList.add(
                                        TextAndLinkBean(
                                                it.id,
                                                REQUEST_TYPE_TEXT,
                                                it.ct,
                                                it.status == 1,
                                                it.content!!
                                        )
                                )

                            // Images are built as in getAllData: every file needs both coverUrl
                            // and url.
                            REQUEST_TYPE_IMG -> {
                                val imagesList = arrayListOf<ImagesItem>()
                                it.feigeFiles?.forEach { feigeFile ->
                                    imagesList.add(ImagesItem(feigeFile.coverUrl!!, feigeFile.url!!))
                                }
                                finalResult.dataList.add(
                                        ImagesBean(
                                                it.id,
                                                REQUEST_TYPE_IMG,
                                                it.ct,
                                                it.status == 1,
                                                imagesList
                                        )
                                )
                            }

                            // As in getAllData, only the first file is used, and the defaults are
                            // empty strings and -1 when there are no files.
                            REQUEST_TYPE_VIDEO -> {
                                var videoUrl = ""
                                var videoCoverPicUrl = ""
                                var videoDuration = -1
                                it.feigeFiles?.let { feigeFiles ->
                                    if (feigeFiles.isNotEmpty()) {
                                        videoUrl = feigeFiles[0].url.toString()
                                        videoCoverPicUrl = feigeFiles[0].coverUrl.toString()
                                        videoDuration = feigeFiles[0].duration
                                    }
                                }
                                finalResult.dataList.add(
                                        VideosBean(
                                                it.id,
                                                REQUEST_TYPE_VIDEO,
                                                it.ct,
                                                it.status == 1,
                                                videoUrl,
                                                videoCoverPicUrl,
                                                videoDuration
                                        )
                                )
                            }

                            // Unlike getAllData and getFilesData, these FileItems get empty
                            // strings for the name and md5, and only the file id and url come from
                            // the server. A bean from this path cannot supply a file name or
                            // checksum.
                            REQUEST_TYPE_DOC -> {
                                val fileItemList: ArrayList<FileItem> = arrayListOf()
                                it.feigeFiles?.forEach { feigeFile ->
                                    fileItemList.add(
                                            FileItem(
                                                    feigeFile.id,
                                                    feigeFile.url!!,
                                                    "",
                                                    ""
                                            )
                                    )
                                }
                                finalResult.dataList.add(
                                        FileBean(
                                                it.id,
                                                REQUEST_TYPE_DOC,
                                                it.ct,
                                                it.status == 1,
                                                fileItemList
                                        )
                                )
                            }
                        }
                    }
                }
            } else {
                // On failure, total and unreadNums are never assigned here, so they keep whatever
                // values NewlyUnreadDataResult starts with.
                finalResult.resultCode = IDataBean.CODE_FAILED
            }
            return finalResult
        }

        /**
         * Returns true only when the call succeeds and the server data is exactly 1. Any other
         * data value, or any failure result, gives false.
         */
        suspend fun readSpecifiedMessage(id: String): Boolean {
            val readResult = messagesFromParentsRepository.readSpecifiedMessage(id)
            if (readResult is Result.Success && readResult.data == 1) {
                return true
            }
            return false
        }

        /**
         * Uses the same empty, last-page and failure rules as getAllData, with the text filter.
         * Every record in the list becomes a TextAndLinkBean without its type being checked, and
         * each one needs non-null content.
         */
        suspend fun getTextAndLineData(page: Int): AbstractDataResult<TextAndLinkBean> {
            val result =
                    messagesFromParentsRepository.getMessagesFromParents(REQUEST_TYPE_TEXT, page)
            val finalResult = AbstractDataResult<TextAndLinkBean>()
            if (result is Result.Success) {
                if (result.data.empty) {
                    finalResult.resultCode = IDataBean.CODE_EMPTY
                } else {
                    finalResult.resultCode = if (result.data.page == result.data.totalPages) {
                        IDataBean.CODE_NO_MORE_DATA
                    } else {
                        IDataBean.CODE_SUCCESS
                    }
                    result.data.list!!.forEach {
                        finalResult.dataList.add(
                                TextAndLinkBean(
                                        it.id,
                                        REQUEST_TYPE_TEXT,
                                        it.ct,
                                        it.status == 1,
                                        it.content!!
                                )
                        )
                    }
                }
            } else {
                finalResult.resultCode = IDataBean.CODE_FAILED
            }
            return finalResult
        }

        /**
         * Uses the same page and result-code rules with the video filter. Each record's bean takes
         * its URLs and duration from the first attached file only, falling back to empty strings
         * and -1.
         */
        suspend fun getVideoData(page: Int): AbstractDataResult<VideosBean> {
            val result =
                    messagesFromParentsRepository.getMessagesFromParents(REQUEST_TYPE_VIDEO, page)
            val finalResult = AbstractDataResult<VideosBean>()
            if (result is Result.Success) {
                if (result.data.empty) {
                    finalResult.resultCode = IDataBean.CODE_EMPTY
                } else {
                    finalResult.resultCode = if (result.data.page == result.data.totalPages) {
                        IDataBean.CODE_NO_MORE_DATA
                    } else {
                        IDataBean.CODE_SUCCESS
                    }
                    result.data.list!!.forEach {
                        var videoUrl = ""
                        var videoCoverPicUrl = ""
                        var videoDuration = -1
                        it.feigeFiles?.let { feigeFiles ->
                            if (feigeFiles.isNotEmpty()) {
                                videoUrl = feigeFiles[0].url.toString()
                                videoCoverPicUrl = feigeFiles[0].coverUrl.toString()
                                videoDuration = feigeFiles[0].duration
                            }
                        }
                        finalResult.dataList.add(
                                VideosBean(
                                        it.id,
                                        REQUEST_TYPE_VIDEO,
                                        it.ct,
                                        it.status == 1,
                                        videoUrl,
                                        videoCoverPicUrl,
                                        videoDuration
                                )
                        )
                    }
                }
            } else {
                finalResult.resultCode = IDataBean.CODE_FAILED
            }
            return finalResult
        }

        /**
         * Uses the same page and result-code rules with the image filter. Each record becomes one
         * ImagesBean holding one ImagesItem per attached file, and both URLs of every file must be
         * non-null.
         */
        suspend fun getImgsData(page: Int): AbstractDataResult<ImagesBean> {
            val result =
                    messagesFromParentsRepository.getMessagesFromParents(REQUEST_TYPE_IMG, page)
            val finalResult = AbstractDataResult<ImagesBean>()
            if (result is Result.Success) {
                if (result.data.empty) {
                    finalResult.resultCode = IDataBean.CODE_EMPTY
                } else {
                    finalResult.resultCode = if (result.data.page == result.data.totalPages) {
                        IDataBean.CODE_NO_MORE_DATA
                    } else {
                        IDataBean.CODE_SUCCESS
                    }
                    result.data.list!!.forEach {
                        val imagesList = arrayListOf<ImagesItem>()
                        it.feigeFiles?.forEach { feigeFile ->
                            imagesList.add(ImagesItem(feigeFile.coverUrl!!, feigeFile.url!!))
                        }
                        finalResult.dataList.add(
                                ImagesBean(
                                        it.id,
                                        REQUEST_TYPE_IMG,
                                        it.ct,
                                        it.status == 1,
                                        imagesList
                                )
                        )
                    }
                }
            } else {
                finalResult.resultCode = IDataBean.CODE_FAILED
            }
            return finalResult
        }

        /**
         * Uses the same page and result-code rules with the document filter. Unlike
         * getNewlyUnReadDataList, the FileItems here carry the real fileName and md5, which must
         * be non-null.
         */
        suspend fun getFilesData(page: Int): AbstractDataResult<FileBean> {
            val result = messagesFromParentsRepository.getMessagesFromParents(REQUEST_TYPE_DOC, page)
            val finalResult = AbstractDataResult<FileBean>()
            if (result is Result.Success) {
                if (result.data.empty) {
                    finalResult.resultCode = IDataBean.CODE_EMPTY
                } else {
                    finalResult.resultCode = if (result.data.page == result.data.totalPages) {
                        IDataBean.CODE_NO_MORE_DATA
                    } else {
                        IDataBean.CODE_SUCCESS
                    }
                    result.data.list!!.forEach {
                        val fileItemList: ArrayList<FileItem> = arrayListOf()
                        it.feigeFiles?.forEach { feigeFile ->
                            fileItemList.add(
                                    FileItem(
                                            feigeFile.id,
                                            feigeFile.url!!,
                                            feigeFile.fileName!!,
                                            feigeFile.md5!!
                                    )
                            )
                        }
                        finalResult.dataList.add(
                                FileBean(
                                        it.id,
                                        REQUEST_TYPE_DOC,
                                        it.ct,
                                        it.status == 1,
                                        fileItemList
                                )
                        )
                    }
                }
            } else {
                finalResult.resultCode = IDataBean.CODE_FAILED
            }
            return finalResult
        }

    /**
     * Replaces the cached record with a new one for the given file. If the current record is
     * paused, its downloaded byte count wins over the argument. The ids are not compared for this.
     */
    fun initDownloadFileInfo(
            id: Int,
            downloadedBytes: Long,
            totalBytes: Long,
            fileName: String,
            path: String,
            status: Int
    ) {
        // Example: the cached record is paused at 4,000 bytes and this is called with 0. The new
        // record then starts from 4,000 instead of 0.
        val downloadedBytesReal =
                if (downloadFileInfo?.status == TabFileCard.STATUS_PAUSED)
                    downloadFileInfo!!.downloadedBytes
                else downloadedBytes
        // The same byte count fills two constructor slots, so the new record starts with equal
        // downloaded and start values.
        downloadFileInfo = DownloadFileInfo(
                id,
                downloadedBytesReal,
                downloadedBytesReal,
                totalBytes,
                fileName,
                path,
                status
        )
    }

    /**
     * Treats sizeBytes as the bytes still to come. Example: 4,000 bytes already downloaded plus a
     * sizeBytes of 6,000 gives a totalBytes of 10,000.
     */
    fun updateDownloadStartStatus(startStatus: Int, sizeBytes: Long) {
        downloadFileInfo?.let {
            it.status = startStatus
            it.totalBytes = it.downloadedBytes + sizeBytes
        }
    }

    /**
     * Stores the current byte count as the start point, so the next initDownloadFileInfo or start
     * update works from where the transfer stopped.
     */
    fun updateDownloadPauseStatus(pausedStatus: Int) {
        downloadFileInfo?.let {
            it.status = pausedStatus
            it.startDownloadBytes = it.downloadedBytes
        }
    }

    /**
     * Changes only the status. The byte counts keep their last progress values.
     */
    fun updateDownloadCompleteStatus(successStatus: Int) {
        downloadFileInfo?.let {
            it.status = successStatus
        }
    }

    /**
     * After this, every update method does nothing until initDownloadFileInfo creates a record
     * again.
     */
    fun clearDownloadFileInfo(){
        downloadFileInfo = null
    }

    /**
     * progress replaces downloadedBytes instead of being added to it, so callers must pass the
     * running total. That total is what updateDownloadStartStatus and updateDownloadPauseStatus
     * read later.
     */
    fun updateDownloadFileInfoProgress(progress: Long, downloadingStatus: Int) {
        downloadFileInfo?.let {
            it.status = downloadingStatus
            it.downloadedBytes = progress
        }
    }

    /**
     * Changes only the status and keeps the byte counts, so a paused check in initDownloadFileInfo
     * does not apply to an errored record.
     */
    fun updateDownloadErrorProgress(errorStatus: Int) {
        downloadFileInfo?.let {
            it.status = errorStatus
        }
    }
    /**
     * Drops the cached record first and then marks the task finished, so after any observed owner
     * is destroyed, hasUnCompletedDownloadInfo returns false and no record remains.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        clearDownloadFileInfo()
        resetDownloadInfoStatus(true)
        Log.d(TAG, "LifecycleOwner onDestroy:${owner::class.java.simpleName}")
    }

    }
