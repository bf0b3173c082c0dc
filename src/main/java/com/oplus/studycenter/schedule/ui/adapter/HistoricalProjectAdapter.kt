/*
 * Shows schedule plans as a list where any entity whose id equals DATE_ID is a date header and
 * every other entity is a plan row with its title, a begin-end time range and a completion status.
 * getItemViewType picks the row kind from the id, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it from the entity at that position. A header's title carries a
 * yyyy-MM-dd date that is reformatted for display. updateDataList swaps the content and redraws
 * every row. Strings and colours come from the context held by BaseApp; when that context is null,
 * the status text is set to null and the colour is left as it was.
 */
package com.oplus.studycenter.schedule.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.utils.DateUtil
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * @Description 日程历史列表适配器
 */
@SuppressLint("NotifyDataSetChanged")
class HistoricalProjectAdapter(private var dataList: MutableList<SchedulePlanEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "HistoricalProjectAdapter"
        const val ITEM_TYPE_DATE = 1
        const val ITEM_TYPE_DEFAULT = 0
        /**
         * An entity with this id is not a real plan but a header row; getItemViewType maps it to
         * ITEM_TYPE_DATE.
         */
        const val DATE_ID = -101
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_DATE) {
            // 创建 date 布局的视图和 ViewHolder
            val dateView: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_historical_project_date, parent, false)
            HistoricalProjectDateHolder(dateView)
        } else {
            // 创建 item 布局的视图和 ViewHolder
            val itemView: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_historical_project, parent, false)
            HistoricalProjectHolder(itemView)
        }
    }

    override fun getItemCount(): Int {
        return (dataList.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 根据 ViewHolder 的类型，进行相应的数据绑定
        if (holder is HistoricalProjectHolder) {
            val schedulePlanEntity: SchedulePlanEntity = dataList[position]
            holder.titleView.text = schedulePlanEntity.title
            // 获取 LocalDateTime 对象
            val beginLocalDateTime: LocalDateTime = LocalDateTime.parse(schedulePlanEntity.begin)
            val endLocalDateTime: LocalDateTime = LocalDateTime.parse(schedulePlanEntity.end)

            // 格式化开始与结束时间
            val begin = beginLocalDateTime.format(DateUtil.timeDTF)
            val end = endLocalDateTime.format(DateUtil.timeDTF)

            // 拼接时间段字符串
            val timeString: String = "${begin}-${end}"
            holder.timeTextView.text = timeString
            val status = schedulePlanEntity.status
            val statusString: String? =
                if (status != null && status.toInt() == 0) {
                    BaseApp.instance.context?.getString(
                        R.string.item_historical_project_status_uncomplete,
                    )
                } else {
                    BaseApp.instance.context?.getString(R.string.item_historical_project_status_complete)
                }
            holder.statusTv.text = statusString
            // The colour follows the same status rule as the text, and both branches set it, so a
            // recycled holder never keeps the colour of the row it showed before.
            BaseApp.instance.context?.apply {
                if (status != null && status.toInt() == 0) {
                    holder.statusTv.setTextColor(
                        getColor(R.color.color_status_tv),
                    )
                } else {
                    holder.statusTv.setTextColor(
                        getColor(R.color.color_status_tv_default),
                    )
                }
            }
        } else if (holder is HistoricalProjectDateHolder) {
            val item = dataList[position].title
            // With a null title the date text is not set at all.
            item?.let {
                // 定义初始日期格式
                val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

                // The title must have a four-digit year and two-digit month and day joined by
                // hyphens, or parse throws.
                val localDate = LocalDate.parse(it, inputFormatter)

                // 定义输出日期格式
                val outputFormatter =
                    DateTimeFormatter.ofPattern("yyyy 年 M 月 d 日", Locale.SIMPLIFIED_CHINESE)

                val formattedDate = localDate.format(outputFormatter)

                holder.tvDate.text = formattedDate
            }
        }
    }

    /**
     * The row kind rests only on the id: DATE_ID gives ITEM_TYPE_DATE, and every other id gets the
     * adapter's default type 0, equal to ITEM_TYPE_DEFAULT, so the plan layout is inflated.
     */
    override fun getItemViewType(position: Int): Int {
        val schedulePlanEntity: SchedulePlanEntity = dataList[position]
        return when (schedulePlanEntity.id) {
            DATE_ID -> {
                ITEM_TYPE_DATE
            }

            else -> {
                super.getItemViewType(position)
            }
        }
    }

    /**
     * Empties and refills the same list object given to the constructor instead of swapping the
     * reference; notifyDataSetChanged then rebinds every row, which is why the class suppresses
     * that lint warning.
     */
    fun updateDataList(list: List<SchedulePlanEntity>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once when the holder is created, so binding does not search the layout
     * again.
     */
    class HistoricalProjectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_plan_title)
        val timeTextView: TextView = itemView.findViewById(R.id.tv_time)
        val statusTv: TextView = itemView.findViewById(R.id.status_tv)
    }

    // 定义 ViewHolder 类来表示 date 布局
    class HistoricalProjectDateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)
    }
}
