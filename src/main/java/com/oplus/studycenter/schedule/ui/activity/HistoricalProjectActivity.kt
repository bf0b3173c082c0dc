/*
 * Shows a list of past schedule plans with pull-to-refresh and load-more. Pulling down asks the
 * view model for earlier schedules and pulling up for later ones. The view model's data event
 * makes the adapter reload from getShowData, and finishRefresh stops both indicators. The activity
 * is its own refresh listener and registers itself in initView.
 */
package com.oplus.studycenter.schedule.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.schedule.BR
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.databinding.ActivityHistoricalProjectBinding
import com.oplus.studycenter.schedule.ui.adapter.HistoricalProjectAdapter
import com.oplus.studycenter.schedule.viewmodel.HistoricalProjectViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class HistoricalProjectActivity : BaseActivity<ActivityHistoricalProjectBinding,HistoricalProjectViewModel>(), OnRefreshLoadMoreListener {
    /**
     * Starts empty and changes only through updateDataList when data arrives.
     */
    private val historicalProjectAdapter = HistoricalProjectAdapter(arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_historical_project
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.smartRefresh.apply {
            this.setOnRefreshLoadMoreListener(this@HistoricalProjectActivity)
        }
        binding.rvPlanList.apply {
            this.layoutManager = LinearLayoutManager(this@HistoricalProjectActivity)
            this.adapter = historicalProjectAdapter
        }

    }

    override fun initData() {

    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewObservable() {
        viewModel.setFinishActivity.observed(this) {
            // Closes only on true. A value that is not a Boolean fails the cast.
            if(it as Boolean && it == true) {
                this.finish()
            }
        }
        viewModel.finishRefresh.observed(this) {
            // Any non-null value ends both the refresh and load-more animations, whichever gesture
            // started them.
            it?.let {
                binding.smartRefresh.finishLoadMore(true)
                binding.smartRefresh.finishRefresh(true)
            }

        }
        viewModel.data.observed(this) {
            // The event's value is ignored, and the whole list is rebuilt from getShowData.
            historicalProjectAdapter.updateDataList(viewModel.getShowData())
        }
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-down fetches earlier schedules; pull-up below fetches later ones.
        viewModel.getBeforeSchedules()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.getAfterSchedules()
    }
}
