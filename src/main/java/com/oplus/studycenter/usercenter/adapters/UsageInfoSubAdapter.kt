/*
 * Shows per-app usage rows with an icon, a label and a formatted duration. subInfoItems carries
 * the app list together with an index that picks which usageTimes entry each row displays.
 * Assigning it refreshes the whole list.
 */
package com.oplus.studycenter.usercenter.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.data.entity.AppUsageInfoEntity
import com.oplus.studycenter.usercenter.R

class UsageInfoSubAdapter : RecyclerView.Adapter<UsageInfoSubAdapter.ViewHolderItem>() {

    companion object {
        /**
         * Bucket limits in seconds: 1, 6, 12, 18 and 24 hours.
         */
        const val VALUE_BELOW_1 = 3600
        const val VALUE_BELOW_6 = 21600
        const val VALUE_BELOW_12 = 43200
        const val VALUE_BELOW_18 = 64800
        const val VALUE_BELOW_24 = 86400
    }

    /**
     * first is the app list, second an index into each app's usageTimes, third a Long not read
     * here.
     */
    var subInfoItems: Triple<List<AppUsageInfoEntity>, Int, Long> =
        Triple(ArrayList(), 0, 0)
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val convertView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_usage_info_sub_item, parent, false)
        val viewHolder =
            ViewHolderItem(
                convertView
            )
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        Glide.with(holder.itemView.context)
            .load(subInfoItems.first[position].iconPath).into(holder.ivCover)
        holder.tvTitle.text = subInfoItems.first[position].label
        // Each app needs a non-null usageTimes with an entry at index second; that entry's second
        // value is multiplied by 1000 before formatting.
        holder.tvContent.text = DateExt.timeStamp2DurationSub(subInfoItems.first[position].usageTimes!![subInfoItems.second].second * 1000)
    }

    override fun getItemCount(): Int {
        return subInfoItems.first.size
    }

    /**
     * Rounds a maximum up to the next bucket: 5000 gives 21600, and anything above 64800 gives
     * 86400.
     */
    private fun getProgressMax(max: Int): Int {
        return when {
            max <= VALUE_BELOW_1 -> VALUE_BELOW_1
            max <= VALUE_BELOW_6 -> VALUE_BELOW_6
            max <= VALUE_BELOW_12 -> VALUE_BELOW_12
            max <= VALUE_BELOW_18 -> VALUE_BELOW_18
            else -> VALUE_BELOW_24
        }

    }

    /**
     * Looks up the three child views once per inflated row so binding only sets content.
     */
    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.layout_usage_info_sub_item_cover_iv)
        val tvTitle: TextView = itemView.findViewById(R.id.layout_usage_info_sub_item_title_tv)
        val tvContent: TextView = itemView.findViewById(R.id.layout_usage_info_sub_item_content_tv)
    }
}
