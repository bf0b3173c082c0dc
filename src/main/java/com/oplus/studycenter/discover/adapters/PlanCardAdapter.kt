/*
 * Shows a list of schedule plans, one row per plan, as a RecyclerView adapter: updatePlanEntity
 * replaces the whole list and redraws every row, and each bound row passes a tap on it to the
 * callback given at construction.
 */
package com.oplus.studycenter.discover.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.discover.R

/** The plan card's rows: each plan's time span and title; a tap reports the plan. */
class PlanCardAdapter(private val callback: ICallback) : RecyclerView.Adapter<PlanCardAdapter.PlanHolder>() {
    /**
     * The adapter's own list: callers' plans are copied in, so later changes to a caller's list
     * don't reach the rows.
     */
    private val plans = ArrayList<SchedulePlanEntity>()

    fun updatePlanEntity(dataList: List<SchedulePlanEntity>) {
        plans.clear()
        plans.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_plan_card, parent, false))

    override fun getItemCount() = plans.size

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        val plan = plans[position]
        // begin and end are ISO date-times: the row shows their HH:mm.
        holder.time.text = "${plan.begin?.substringAfter('T')?.take(5)}-${plan.end?.substringAfter('T')?.take(5)}"
        holder.title.text = plan.title
        // The listener captures the plan bound to this row, so a tap reports the row's current
        // plan even after a scroll reuses the holder.
        holder.itemView.setOnClickListener { callback.onItemClicked(plan) }
    }

    class PlanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: TextView = itemView.findViewById(R.id.tv_plan_time)
        val title: TextView = itemView.findViewById(R.id.tv_plan_title)
    }

    interface ICallback {
        fun onItemClicked(entity: SchedulePlanEntity?)
    }
}
