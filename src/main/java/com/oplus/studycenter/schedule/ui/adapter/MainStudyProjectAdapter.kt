/*
 * Feeds the home schedule list with plan rows that show title, time range, content, a completion
 * checkbox and a delete icon, plus header rows (id DATE_ID) that show only a title. How a plan row
 * behaves depends on its source and status: rows whose source is "WX" can be neither opened nor
 * deleted, and rows with status 1 are greyed out and locked, with the checkbox swapped for a
 * disabled image. Tapping a row opens EditPlanActivity in edit mode with the entity, while delete
 * and checkbox taps go with the row position to the OnItemActionListener. That listener is set
 * through setOnItemActionListener, and cancelCheckBox rebinds a row so its look is rebuilt from
 * the entity again.
 */
package com.oplus.studycenter.schedule.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.utils.DateUtil
import com.oplus.studycenter.schedule.viewmodel.EditPlanViewModel
import java.time.LocalDateTime

/**
 * @Description 主页的日程的适配器
 */
@SuppressLint("NotifyDataSetChanged")
class MainStudyProjectAdapter(private var dataList: MutableList<SchedulePlanEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "MainStudyProjectAdapter"
        const val ITEM_TYPE_DATE = 1
        const val ITEM_TYPE_DEFAULT = 0
        /**
         * An entity with this id becomes a header row through getItemViewType.
         */
        const val DATE_ID = -101
    }

    /**
     * Stays null until setOnItemActionListener is called; while it is null, delete and checkbox
     * taps do nothing.
     */
    private var mOnItemActionListener: OnItemActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_DATE) {
            // 创建 date 布局的视图和 ViewHolder
            val dateView: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_study_plan_complete, parent, false)
            // Header rows use the item_study_plan_complete layout, whose only bound view is
            // tv_complete; these holders are nested in this adapter and are separate from the
            // same-named ones in HistoricalProjectAdapter.
            HistoricalProjectDateHolder(dateView)
        } else {
            // 创建 item 布局的视图和 ViewHolder
            val itemView: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_study_plan, parent, false)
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
            // The click captures the entity of this bind; rows whose source is "WX" ignore it.
            holder.itemView.setOnClickListener {
                if (schedulePlanEntity.source != "WX") {
                    showFunctionWindow(schedulePlanEntity)
                }
            }
            // The source decides the content text and the delete icon: "LSZS" shows a fixed string
            // instead of the content, "WX" adds a source suffix to the time and hides the icon
            // (INVISIBLE still keeps its space), and others show the content; every branch sets
            // visibility so a recycled holder is reset.
            when (schedulePlanEntity.source) {
                "LSZS" -> {
                    holder.contentTv.text = BaseApp.instance.context?.getString(R.string.to_applets)
                    holder.delect.visibility = View.VISIBLE
                }

                "WX" -> {
                    holder.contentTv.text = schedulePlanEntity.content
                    holder.timeTextView.text = "$timeString${BaseApp.instance.context?.getString(R.string.source_wx)}"

                    // 微信日程的删除按钮不可点击并隐藏
                    holder.delect.isClickable = false
                    holder.delect.visibility = View.INVISIBLE
                }

                else -> {
                    holder.contentTv.text = schedulePlanEntity.content
                    holder.delect.visibility = View.VISIBLE
                }
            }
            // The listener checks the source again, so a tap on a "WX" row never reaches
            // onDelectClick whatever the icon's clickable flag; the position is the one from this
            // bind.
            holder.delect.setOnClickListener {
                if (schedulePlanEntity.source != "WX") {
                    mOnItemActionListener?.onDelectClick(position)
                }
            }
            val status = schedulePlanEntity.status
            // 状态 1 表示已完成：勾选框置为 2，否则置为 0
            if (status != null && status.toInt() == 1) {
                holder.checkBox.state = 2
            } else {
                holder.checkBox.state = 0
            }

            // State 2 is reached only when status is 1, so this branch styles a completed row.
            if (holder.checkBox.state == 2) {
                // These flags come after setOnClickListener, which marks a view clickable, so
                // setting them false here is what stops a completed row from opening the editor or
                // reporting a delete.
                holder.itemView.isClickable = false
                holder.checkBox.isClickable = false
                holder.checkBox.visibility = View.GONE
                holder.checkBoxDisable.visibility = View.VISIBLE
                holder.delect.isClickable = false
                BaseApp.instance.context?.apply {
                    holder.itemCl.background = getDrawable(R.drawable.bg_study_project_check)
                    holder.titleView.setTextColor(getColor(R.color.tv_study_project_check))
                    holder.timeTextView.setTextColor(getColor(R.color.tv_study_project_check))
                    holder.contentTv.setTextColor(getColor(R.color.tv_study_project_check))
                }
                holder.delect.setImageResource(R.drawable.icon_delete_check)
                // Removes a checkbox listener left by an earlier bind of this recycled holder.
                holder.checkBox.setOnClickListener(null)
            } else {
                // Every property the completed branch changes is set back here, because the same
                // holder may have shown a completed row before.
                holder.itemView.isClickable = true
                holder.checkBox.isClickable = true
                holder.checkBoxDisable.visibility = View.GONE
                holder.checkBox.visibility = View.VISIBLE
                holder.delect.isClickable = true
                BaseApp.instance.context?.apply {
                    holder.itemCl.background = getDrawable(R.drawable.bg_study_project_default)
                    holder.titleView.setTextColor(getColor(R.color.tv_title_study_project_default))
                    holder.timeTextView.setTextColor(getColor(R.color.tv_time_study_project_default))
                    holder.contentTv.setTextColor(getColor(R.color.sc_000000_A55))
                }
                holder.delect.setImageResource(R.drawable.icon_delete)
                // Passes the checkbox state after the tap and the bind-time position; the adapter
                // does not write it back to the entity, so a later rebind resets the box from
                // status.
                holder.checkBox.setOnClickListener {
                    mOnItemActionListener?.onStateChanged(holder.checkBox, holder.checkBox.state, position)
                }
            }
        } else if (holder is HistoricalProjectDateHolder) {
            val schedulePlanEntity: SchedulePlanEntity = dataList[position]
            // The header title is shown as stored, with no date parsing.
            holder.titleView.text = schedulePlanEntity.title
        }
    }

    fun showFunctionWindow(schedulePlanEntity: SchedulePlanEntity) {
        // Navigates by route with MODE_EDIT under MODE_KEY and the whole entity under
        // SCHEDULE_ITEM, which needs SchedulePlanEntity to be Serializable.
        ARouter.getInstance().build("/schedule/EditPlanActivity")
            .withInt(EditPlanViewModel.MODE_KEY, EditPlanViewModel.MODE_EDIT)
            .withSerializable(EditPlanViewModel.SCHEDULE_ITEM, schedulePlanEntity).navigation()
    }

    /**
     * DATE_ID ids give ITEM_TYPE_DATE; all other ids get the default type 0, which inflates
     * item_study_plan.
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
     * Replaces the contents of the constructor's list in place and redraws every row.
     */
    fun updateDataList(list: List<SchedulePlanEntity>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Rebinding rebuilds the checkbox, colours and listeners from the entity's current status, so
     * a box the user toggled returns to what status gives unless status was changed first.
     */
    fun cancelCheckBox(position: Int) {
        // 重新布局
        notifyItemChanged(position)
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    fun setOnItemActionListener(listener: OnItemActionListener) {
        mOnItemActionListener = listener
    }

    /**
     * Views are looked up once per holder; checkBoxDisable takes the checkbox's place on completed
     * rows.
     */
    class HistoricalProjectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_plan_title)
        val timeTextView: TextView = itemView.findViewById(R.id.tv_time)
        val contentTv: TextView = itemView.findViewById(R.id.tv_plan_content)
        val checkBox: COUICheckBox = itemView.findViewById(R.id.coui_checkbox)
        val delect: ImageView = itemView.findViewById(R.id.iv_delete)
        val itemCl: ConstraintLayout = itemView.findViewById(R.id.cl_item)
        val checkBoxDisable: ImageView = itemView.findViewById(R.id.coui_checkbox_disable)
    }

    // 定义 ViewHolder 类来表示已完成分组标题布局
    class HistoricalProjectDateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_complete)
    }

    /**
     * Both callbacks get the position captured when the row was last bound.
     */
    interface OnItemActionListener {
        fun onDelectClick(position: Int)
        fun onStateChanged(view: COUICheckBox, state: Int, position: Int)
    }
}
