/*
 * Keeps per-child lists of recent messages from parents and shows one of them as a card inside a
 * container the caller supplies. Messages arrive either as a single pushed item or as a whole
 * list, and are stored under the current child archive's cid. Both paths end in handleMessage(),
 * which builds a viewer for each of the first two entries and leaves the card with the newest
 * timestamp in the container. A shared bind listener fills each card's title, time and icon by
 * message type, and card clicks go to ICallback with the fields each type needs.
 */
package com.oplus.studycenter.discover

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.oplus.messagefromparents_export.beans.EXPORT_TYPE_FILES
import com.oplus.messagefromparents_export.beans.EXPORT_TYPE_IMG
import com.oplus.messagefromparents_export.beans.EXPORT_TYPE_TEXT
import com.oplus.messagefromparents_export.beans.EXPORT_TYPE_VIDEO
import com.oplus.messagefromparents_export.beans.FileExportBean
import com.oplus.messagefromparents_export.beans.IMsgExportBean
import com.oplus.messagefromparents_export.beans.ImagesExportBean
import com.oplus.messagefromparents_export.beans.ImagesExportItem
import com.oplus.messagefromparents_export.beans.TextAndLinkExportBean
import com.oplus.messagefromparents_export.beans.VideoExportBean
import com.oplus.studycenter.common.utils.TimeFormatUtil
import com.oplus.studycenter.discover.messagefromparents.OnBindDataListener
import com.oplus.studycenter.discover.ui.widgets.MessageFromParentViewer
import com.oplus.studycenter.usercenter.AccountManager

class MessageFromParentsHelper(
    val context: Context,
    val callback: ICallback
) {
    val TAG = javaClass.canonicalName

    /**
     * Click targets for the four card types. The image variant receives the cover URL of every
     * image in the message.
     */
    interface ICallback {
        fun onTextItemClicked(id: Int, content: String, stamp: Long)
        fun onVideoItemClicked(id: Int, url: String, stamp: Long)
        fun onImageItemClicked(id: Int, urlList: ArrayList<String>, stamp: Long)
        fun onFileItemClicked(id: Int, stamp: Long)
    }

    /**
     * Message lists keyed by child cid. newlyReceivedMsgList is the same instance as the current
     * child's entry, so changing one changes the other.
     */
    val map = HashMap<Long, ArrayList<IMsgExportBean>>()
    var newlyReceivedMsgList = ArrayList<IMsgExportBean>()

    /**
     * Requires a current child archive: the first message for a child stores its new list under
     * cid!!.
     */
    fun handlePushReceivedMsg(context: Context, msg: IMsgExportBean, container: ViewGroup) {
        val cid = AccountManager.instance.getCurrentChildArchive()?.cid
        val receivedList = map[cid]
        if (receivedList == null) {
            newlyReceivedMsgList = ArrayList()
            map[cid!!] = newlyReceivedMsgList
        } else {
            newlyReceivedMsgList = receivedList
        }
        // When two or more entries are held, the last one is dropped before the new message goes
        // first, so a list of two stays at two. For example, [B, A] plus C gives [C, B].
        if (newlyReceivedMsgList.size > 1) {
            newlyReceivedMsgList.removeLast()
        }
        newlyReceivedMsgList.add(0, msg)
        handleMessage(context, container)
    }

    fun handleNewlyMessages(
        context: Context,
        list: List<IMsgExportBean>,
        container: ViewGroup
    ) {
        val cid = AccountManager.instance.getCurrentChildArchive()?.cid
        // The caller's list itself is stored, not a copy, so later pushes and reset() modify it.
        // It must be an ArrayList at runtime, or the cast throws.
        newlyReceivedMsgList = list as ArrayList<IMsgExportBean>
        map[cid!!] = newlyReceivedMsgList
        handleMessage(context, container)
    }

    /**
     * One listener serves all four types. handleMessage casts it to each card's bean type, and
     * each bind method casts data back to that type. Titles switch between the recent and unread
     * strings according to hasRead.
     */
    private var listener: OnBindDataListener<*>? = object : OnBindDataListener<IMsgExportBean>() {

        override fun onBindText(
            data: IMsgExportBean,
            icon: ImageView,
            title: TextView,
            stamp: TextView
        ) {
            val textAndLinkBean = data as TextAndLinkExportBean
            if (data.hasRead) {
                title.text =
                    context.getText(R.string.title_messages_from_parents_text_recent)
            } else {
                title.text =
                    context.getText(R.string.title_messages_from_parents_text_unread)
            }
            stamp.text = TimeFormatUtil.parseTimeStamp3(textAndLinkBean.timeStamp)
            icon.setImageResource(R.drawable.icon_message_item)
        }

        override fun onBindVideo(
            data: IMsgExportBean,
            icon: ImageView,
            title: TextView,
            stamp: TextView
        ) {
            val videoBean = data as VideoExportBean
            if (data.hasRead) {
                title.text =
                    context.getText(R.string.title_messages_from_parents_videos_recent)
            } else {
                title.text =
                    context.getText(R.string.title_messages_from_parents_videos_unread)
            }
            stamp.text = TimeFormatUtil.parseTimeStamp3(videoBean.timeStamp)
            // Video and image cards load a remote picture with Glide and show the default message
            // icon until it arrives. Text and file cards always use that icon.
            Glide.with(context)
                .load(videoBean.coverUrl)
                .placeholder(R.drawable.icon_message_item)
                .into(icon)
        }

        override fun onBindImage(
            data: IMsgExportBean,
            icon: ImageView,
            title: TextView,
            stamp: TextView
        ) {
            val imgBean = data as ImagesExportBean
            if (data.hasRead) {
                title.text =
                    context.resources
                        .getText(R.string.title_messages_from_parents_imgs_recent)
            } else {
                title.text =
                    context.resources
                        .getText(R.string.title_messages_from_parents_imgs_unread)
            }
            stamp.text = TimeFormatUtil.parseTimeStamp3(imgBean.timeStamp)
            // Uses the first image's thumb, so an image message needs at least one item in
            // content.
            Glide.with(context)
                .load((imgBean.content[0] as ImagesExportItem).thumb)
                .placeholder(R.drawable.icon_message_item)
                .into(icon)
        }

        override fun onBindFile(
            data: IMsgExportBean,
            icon: ImageView,
            title: TextView,
            stamp: TextView
        ) {
            val fileBean = data as FileExportBean
            if (data.hasRead) {
                title.text =
                    context.getText(R.string.title_messages_from_parents_files_recent)
            } else {
                title.text =
                    context.getText(R.string.title_messages_from_parents_files_unread)
            }
            stamp.text = TimeFormatUtil.parseTimeStamp3(fileBean.timeStamp)
            icon.setImageResource(R.drawable.icon_message_item)
        }
    }

    private fun handleMessage(context: Context, container: ViewGroup) {
        // Only indices 0 and 1 are handled; the loop returns when it reaches index 2.
        for ((index, item) in newlyReceivedMsgList.withIndex()) {
            if (index > 1) return
            val type = item.type
            var viewer: MessageFromParentViewer<*>? = null
            // For a type outside the four, timestamp stays 0 and viewer stays null. Such an entry
            // either leaves a newer card in place or empties the container.
            var timestamp = 0L
            when (type) {
                EXPORT_TYPE_TEXT -> {
                    val textBean = item as TextAndLinkExportBean
                    viewer =
                        MessageFromParentViewer.Builder(context, textBean)
                            .withRadius(12)
                            .withBindDataListener(listener as OnBindDataListener<TextAndLinkExportBean>)
                            .withItemClickListener(View.OnClickListener {
                                callback.onTextItemClicked(
                                    textBean.id,
                                    textBean.content,
                                    textBean.timeStamp
                                )
                            })
                            .show()
                    timestamp = textBean.timeStamp
                    viewer.showTextAndLinkView()
                }

                EXPORT_TYPE_VIDEO -> {
                    val videoBean = item as VideoExportBean
                    viewer =
                        MessageFromParentViewer.Builder(context, videoBean)
                            .withRadius(12)
                            .withDuration(videoBean.duration)
                            .withBindDataListener(listener as OnBindDataListener<VideoExportBean>)
                            .withItemClickListener(View.OnClickListener {
                                callback.onVideoItemClicked(
                                    videoBean.id, videoBean.url, videoBean.timeStamp
                                )
                            })
                            .show()
                    timestamp = videoBean.timeStamp
                    viewer.showVideoView()
                }

                EXPORT_TYPE_IMG -> {
                    val imgBean = item as ImagesExportBean
                    viewer =
                        MessageFromParentViewer.Builder(context, imgBean)
                            .withRadius(12)
                            .withBindDataListener(listener as OnBindDataListener<ImagesExportBean>)
                            .withItemClickListener(View.OnClickListener {
                                // The list is built at click time from each item's cover, not its
                                // thumb.
                                val images = arrayListOf<String>()
                                imgBean.content.forEach {
                                    images.add(it.cover)
                                }
                                callback.onImageItemClicked(imgBean.id, images, imgBean.timeStamp)
                            })
                            .show()
                    timestamp = imgBean.timeStamp
                    viewer.showImageView()
                }

                EXPORT_TYPE_FILES -> {
                    val fileBean = item as FileExportBean
                    viewer =
                        MessageFromParentViewer.Builder(context, fileBean)
                            .withRadius(12)
                            .withBindDataListener(listener as OnBindDataListener<FileExportBean>)
                            .withItemClickListener(View.OnClickListener {
                                callback.onFileItemClicked(
                                    fileBean.id,
                                    fileBean.timeStamp
                                )
                            })
                            .show()
                    timestamp = fileBean.timeStamp
                    viewer.showFileView()
                }
            }
            // 处理视图
            if (container.childCount > 0) {
                // The shown card is kept when its timestamp tag is strictly newer, and then the
                // rest of the list is skipped; a card with an equal time is replaced. Example: the
                // shown card has tag 100 and the entries are 150 then 120. The 150 card replaces
                // it and becomes the tag; 120 is older, so the method returns with the 150 card
                // shown.
                val time = container.getChildAt(0).tag
                if (time is Long) {
                    if (time > timestamp) return
                }
            }
            container.removeAllViews()
            viewer?.getContentView()?.let {
                // The tag holds the card's timestamp for the comparison above, on the next entry
                // or the next call.
                it.tag = timestamp
                container.addView(
                    it,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }

    fun reset() {
        // Also empties the current child's entry in map, since both refer to the same list. Other
        // children's lists are kept.
        newlyReceivedMsgList.clear()
    }
}
