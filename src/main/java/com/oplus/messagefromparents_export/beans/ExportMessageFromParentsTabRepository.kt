package com.oplus.messagefromparents_export.beans

import com.oplus.studycenter.messagefromparents.beans.FileBean
import com.oplus.studycenter.messagefromparents.beans.FileItem
import com.oplus.studycenter.messagefromparents.beans.IDataBean
import com.oplus.studycenter.messagefromparents.beans.ImagesBean
import com.oplus.studycenter.messagefromparents.beans.ImagesItem
import com.oplus.studycenter.messagefromparents.beans.NewlyUnreadDataResult
import com.oplus.studycenter.messagefromparents.beans.TextAndLinkBean
import com.oplus.studycenter.messagefromparents.beans.VideosBean
import com.oplus.studycenter.messagefromparents.repository.TabRepository

/**
 * Converts the repository's newly unread data into export beans, so callers get them without using
 * the repository's own bean classes.
 */
object ExportMessageFromParentsTabRepository {

    suspend fun getNewlyMessagesData(): NewlyUnreadMessageResult {
        val result: NewlyUnreadDataResult<IDataBean> = TabRepository.getNewlyUnReadDataList()
        // A failure keeps total and unreadNums but returns no messages, and is reported with this
        // package's CODE_FAILED, not IDataBean's.
        if (result.resultCode == IDataBean.CODE_FAILED) {
            return NewlyUnreadMessageResult(
                CODE_FAILED,
                result.total,
                result.unreadNums,
                emptyList()
            )
        }
        // An empty result is reported as CODE_SUCCESS with an empty list, so callers cannot tell
        // it apart from a successful fetch with no messages.
        if (result.resultCode == IDataBean.CODE_EMPTY) {
            return NewlyUnreadMessageResult(
                CODE_SUCCESS,
                result.total,
                result.unreadNums,
                emptyList()
            )
        }
        val newlyList: ArrayList<IMsgExportBean> = ArrayList()
        for (newlyData: IDataBean in result.dataList) {
            // Types other than the four export types fall through the empty else and are dropped,
            // so the list can be shorter than total.
            when (newlyData.type) {
                EXPORT_TYPE_TEXT -> {
                    // Each cast assumes the bean's type string agrees with its class; a mismatch
                    // throws ClassCastException and aborts the whole conversion.
                    newlyData as TextAndLinkBean
                    newlyList.add(
                        TextAndLinkExportBean(
                            newlyData.id,
                            newlyData.type,
                            newlyData.hasRead,
                            newlyData.timeStamp,
                            newlyData.content
                        )
                    )
                }

                EXPORT_TYPE_IMG -> {
                    newlyData as ImagesBean
                    val content: ArrayList<ImagesExportItem> = ArrayList()
                    for (item: ImagesItem in newlyData.content) {
                        // Every image takes the parent message's hasRead flag.
                        content.add(ImagesExportItem(item.thumb, item.cover, newlyData.hasRead))
                    }
                    newlyList.add(
                        ImagesExportBean(
                            newlyData.id,
                            newlyData.type,
                            newlyData.hasRead,
                            newlyData.timeStamp,
                            content
                        )
                    )
                }

                EXPORT_TYPE_VIDEO -> {
                    newlyData as VideosBean
                    newlyList.add(
                        VideoExportBean(
                            newlyData.id,
                            newlyData.type,
                            newlyData.hasRead,
                            newlyData.timeStamp,
                            newlyData.url,
                            newlyData.coverUrl,
                            newlyData.duration
                        )
                    )
                }

                EXPORT_TYPE_FILES -> {
                    newlyData as FileBean
                    val content: ArrayList<FileExportItem> = ArrayList()
                    for (item: FileItem in newlyData.content) {
                        content.add(FileExportItem(item.url, item.fileName, item.md5))
                    }
                    newlyList.add(
                        FileExportBean(
                            newlyData.id,
                            newlyData.type,
                            newlyData.hasRead,
                            newlyData.timeStamp,
                            content
                        )
                    )
                }

                else -> {
                }
            }
        }
        // The source result code is passed through as is, not translated to CODE_SUCCESS.
        return NewlyUnreadMessageResult(
            result.resultCode,
            result.total,
            result.unreadNums,
            newlyList
        )
    }
}
