/*
 * Binds each IDataBean of a fixed list into one item layout. The text line is chosen by the bean's
 * class, a Glide cover is loaded for pictures and videos, and the unread dot follows hasRead. For
 * a file message the row reads TabRepository.downloadFileInfo directly while binding, so callers
 * must call notifyItemChanged whenever that record or hasRead changes. A tap reports the message
 * with the holder's position at the time of the tap.
 */
package com.oplus.studycenter.messagefromparents.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.oplus.studycenter.common.utils.TimeFormatUtil
import com.oplus.studycenter.common.utils.UIUtil
import com.oplus.studycenter.messagefromparents.R
import com.oplus.studycenter.messagefromparents.beans.FileBean
import com.oplus.studycenter.messagefromparents.beans.IDataBean
import com.oplus.studycenter.messagefromparents.beans.ImagesBean
import com.oplus.studycenter.messagefromparents.beans.TextAndLinkBean
import com.oplus.studycenter.messagefromparents.beans.VideosBean
import com.oplus.studycenter.messagefromparents.cards.TabFileCard
import com.oplus.studycenter.messagefromparents.repository.TabRepository
import com.oplus.studycenter.messagefromparents.views.RoundLayout

/**
 * The messages of a page: text, or the cover of pictures and videos, the time, and a dot while unread;
 * a file's download shows its progress while it runs or is paused.
 */
class MessageListAdapter(
    private val messages: List<IDataBean>,
    private val onClick: (IDataBean, Int) -> Unit
) : RecyclerView.Adapter<MessageListAdapter.Holder>() {

    /**
     * Looks each child view up once per holder, so recycled rows skip findViewById.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: RoundLayout = view.findViewById(R.id.item_message_cover)
        val coverImage: ImageView = view.findViewById(R.id.item_message_cover_image)
        val content: TextView = view.findViewById(R.id.item_message_content)
        val time: TextView = view.findViewById(R.id.item_message_time)
        val unread: View = view.findViewById(R.id.item_message_unread)
        val progress: ProgressBar = view.findViewById(R.id.item_message_progress)
    }

    override fun getItemCount() = messages.size

    /** Videos get holders of their own: the play icon, once drawn on a cover, stays. */
    override fun getItemViewType(position: Int) = if (messages[position] is VideosBean) 1 else 0

    /**
     * viewType 1 comes from getItemViewType for videos only, so only those holders get the play
     * icon below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_from_parents, parent, false))
        // The corner radius is 8dp converted to pixels for this device.
        holder.cover.setRadius(UIUtil.dp2px(parent.context, 8f))
        if (viewType == 1) holder.cover.drawPlayerIcon()
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = messages[position]
        val res = holder.itemView.resources
        var coverUrl: String? = null
        holder.content.text = when (message) {
            is TextAndLinkBean -> message.content
            is ImagesBean -> {
                // The first picture's thumb is the cover; an image message with no pictures gives
                // null, and its cover is hidden.
                coverUrl = message.content.firstOrNull()?.thumb
                res.getString(R.string.message_images, message.content.size)
            }
            is VideosBean -> {
                coverUrl = message.coverUrl
                // Any negative length shows only the videos label. Otherwise the seconds are split
                // for the format string: 125 gives 125 / 60 = 2 minutes and 125 % 60 = 5 seconds.
                if (message.duration < 0) res.getString(R.string.message_tab_videos)
                else res.getString(R.string.message_video, message.duration / 60, message.duration % 60)
            }
            is FileBean -> message.content.joinToString { it.fileName }
            else -> ""
        }
        // Only videos and image messages with at least one picture set coverUrl; text, file and
        // other messages hide the cover.
        holder.cover.visibility = if (coverUrl == null) View.GONE else View.VISIBLE
        if (coverUrl != null) Glide.with(holder.coverImage).load(coverUrl).into(holder.coverImage)
        holder.time.text = TimeFormatUtil.parseTimeStamp2(message.timeStamp)
        // INVISIBLE rather than GONE keeps the dot's room, so read and unread rows line up.
        holder.unread.visibility = if (message.hasRead) View.INVISIBLE else View.VISIBLE
        // Matched only against the first file's id, the same file MessageTabFragment hands to
        // TabFileCard; every other message gets null.
        val download = TabRepository.downloadFileInfo?.takeIf { (message as? FileBean)?.content?.firstOrNull()?.id == it.id }
        // A positive total is required, which also keeps the next line from dividing by zero; a
        // paused download keeps its bar so the user sees where it stopped.
        val downloading = download != null && download.totalBytes > 0 &&
            (download.status == TabFileCard.STATUS_DOWNLOADING || download.status == TabFileCard.STATUS_PAUSED)
        holder.progress.visibility = if (downloading) View.VISIBLE else View.GONE
        // Multiplying before dividing keeps small shares from becoming 0: 300 bytes of 1200 gives
        // 30000 / 1200 = 25.
        if (downloading) holder.progress.progress = (download!!.downloadedBytes * 100 / download.totalBytes).toInt()
        // bindingAdapterPosition is read when the row is tapped, so a row that moved since binding
        // reports where it is now.
        holder.itemView.setOnClickListener { onClick(message, holder.bindingAdapterPosition) }
    }
}
