/*
 * Binds a list of account-deletion rights entities to rows of item_delete_account_rights. Each row
 * shows an icon chosen by vipType, the vip name, a formatted end date and a divider. The adapter
 * holds and mutates the very list passed to its constructor, and updateDataList replaces that
 * list's contents in place before redrawing every row. formatEndTime turns the end-time string
 * into a Chinese-format validity line, and returns an empty string for missing or unparsable
 * input.
 */
package com.oplus.studycenter.usercenter.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.textview.COUITextView
import com.garberex.appcompat.tintimageview.COUITintImageView
import com.oplus.studycenter.data.entity.DeleteAccountRightsEntity
import com.oplus.studycenter.usercenter.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 注销账户权益列表适配器
 * 
 * 用于显示用户的会员权益列表
 */
class DeleteAccountRightsAdapter(
    private val dataList: MutableList<DeleteAccountRightsEntity>
) : RecyclerView.Adapter<DeleteAccountRightsAdapter.ViewHolder>() {
    
    companion object {
        private const val TAG = "DeleteAccountRightsAdapter"
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_delete_account_rights, parent, false)
        return ViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        
        // 根据会员类型设置图标
        val iconResId = when (item.vipType) {
            // Any vipType other than 1 or 2 falls back to the standard icon, so every row gets an
            // icon.
            1 -> R.drawable.ic_rights_vip  // 标准 VIP
            2 -> R.drawable.ic_rights_svip // 超级 VIP
            else -> R.drawable.ic_rights_vip // 默认图标
        }
        holder.ivIcon.setImageResource(iconResId)
        
        // 设置权益名称
        holder.tvName.text = item.vipName ?: ""
        
        // 设置有效期
        holder.tvValidPeriod.text = formatEndTime(item.endTime)
        
        // 设置分隔线（最后一项不显示分隔线）
        holder.dividerLine.visibility = if (position < dataList.size - 1) {
            // The divider shows on every row except the last. With 3 items, positions 0 and 1 show
            // it and position 2 hides it.
            View.VISIBLE
        } else {
            View.GONE
        }
    }
    
    override fun getItemCount(): Int = dataList.size
    
    /**
     * 更新数据列表
     */
    fun updateDataList(list: List<DeleteAccountRightsEntity>) {
        dataList.clear()
        dataList.addAll(list)
        // A full refresh is needed because divider visibility depends on list size: after rows are
        // appended, the former last row must get its divider back.
        notifyDataSetChanged()
    }
    
    /**
     * 格式化结束时间
     * 
     * @param endTime 结束时间字符串（格式：yyyy-MM-dd'T'HH:mm:ss）
     * @return 格式化后的有效期文本（格式：会员有效期yyyy年MM月dd日）
     */
    private fun formatEndTime(endTime: String?): String {
        if (endTime.isNullOrEmpty()) {
            return ""
        }

        // A parse failure, such as a value without the T separator or the seconds field, is caught
        // and logged, and the row shows empty text instead of failing the bind.
        return try {
            // 输入格式: yyyy-MM-dd'T'HH:mm:ss
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // Both formatters are created on every call, so no SimpleDateFormat instance is shared
            // between binds.
            val date = inputFormat.parse(endTime)

            // The output uses Locale.CHINA, so the digits and literal characters render the same
            // on every device, while input parsing follows the default locale.
            if (date != null) {
                // 输出格式: 会员有效期yyyy年MM月dd日
                val outputFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
                "会员有效期" + outputFormat.format(date)
            } else {
                ""
            }
        } catch (e: Exception) {
            Log.e(TAG, "formatEndTime error: ${e.message}")
            ""
        }
    }
    
    /**
     * ViewHolder类
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and then reused on every bind.
         */
        val ivIcon: COUITintImageView = itemView.findViewById(R.id.iv_rights_icon)
        val tvName: COUITextView = itemView.findViewById(R.id.tv_rights_name)
        val tvValidPeriod: COUITextView = itemView.findViewById(R.id.tv_rights_valid_period)
        val dividerLine: View = itemView.findViewById(R.id.divider_line)
    }
}
