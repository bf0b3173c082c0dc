/*
 * Shows the study plan card on the discover page. It inflates its layout, fills a vertical list of
 * schedule plans through PlanCardAdapter, and forwards taps to one ICardClickListener. Callers set
 * the listener, then push the count with setTitle, the items with setPlanData and the connectivity
 * state with networkIsConnected. Every click handler reads the listener at tap time, so taps
 * before setListener do nothing.
 */
package com.oplus.studycenter.discover.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.adapters.PlanCardAdapter

/**
 * 描述 : 发现页课程计划卡片
 */

class PlanCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var listener: ICardClickListener? = null
    private var adapter: PlanCardAdapter? = null

    init {
        inflate(context, R.layout.grid_item_schedule_plan, this)
        // The empty-state wrapper and the inner add button both raise onAddPlanClicked.
        findViewById<View>(R.id.schedule_no_plan_wrapper).setOnClickListener {
            listener?.onAddPlanClicked()
        }
        findViewById<View>(R.id.plan_add_inner).setOnClickListener {
            listener?.onAddPlanClicked()
        }
        val rvSchedulePlan = findViewById<RecyclerView>(R.id.rv_schedule_plan)
        // Item taps pass their entity through, while the card's own click below passes null, so
        // onCardClicked(null) means the card body rather than one plan.
        adapter = PlanCardAdapter(object : PlanCardAdapter.ICallback {
            override fun onItemClicked(entity: SchedulePlanEntity?) {
                listener?.onCardClicked(entity)
            }
        })
        rvSchedulePlan.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvSchedulePlan.adapter = adapter
        setOnClickListener {
            listener?.onCardClicked(null)
        }
        // Turning off clipping lets child views draw past the card's bounds.
        clipChildren = false
    }

    fun setListener(listener: ICardClickListener) {
        this.listener = listener
    }

    fun setTitle(size: Int) {
        val title = context.getString(R.string.schedule_title)
        // A count of 0 shows no suffix, 5 shows "(5)", and 150 shows "(99+)".
        val amountHint = when {
            size == 0 -> ""
            size < 100 -> "($size)"
            else -> "(99+)"
        }
        findViewById<TextView>(R.id.tv_title).text = title + amountHint
    }

    fun setPlanData(dataList: List<SchedulePlanEntity>) {
        adapter?.updatePlanEntity(dataList)
    }

    /**
     * Exactly one of the no-network tip and the default view is visible at a time.
     */
    fun networkIsConnected(connected: Boolean) {
        if (connected) {
            findViewById<View>(R.id.no_network_tip).visibility = View.GONE
            findViewById<View>(R.id.v_default).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.no_network_tip).visibility = View.VISIBLE
            findViewById<View>(R.id.v_default).visibility = View.GONE
        }
    }

    interface ICardClickListener {
        fun onAddPlanClicked()
        fun onCardClicked(entity: SchedulePlanEntity?)
    }
}
