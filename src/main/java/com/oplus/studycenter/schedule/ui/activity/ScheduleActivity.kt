/*
 * Shows the schedule list and lets the user pull down to load earlier schedules or pull up to load
 * later ones. User actions reach the screen through LiveData in ScheduleViewModel, which this
 * activity observes to open the add, edit and function popups, scroll the list, end the refresh
 * animation or close itself. While a popup is open, the whole activity window is dimmed to half
 * alpha, and each popup's dismiss listener restores full alpha.
 */
package com.oplus.studycenter.schedule.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.schedule.BR
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.databinding.ActivityScheduleBinding
import com.oplus.studycenter.schedule.ui.widget.EditSchedulePopupWindow
import com.oplus.studycenter.schedule.ui.widget.FunctionSchedulePopupWindow
import com.oplus.studycenter.schedule.viewmodel.ScheduleViewModel
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 日程Activity
 */
class ScheduleActivity : BaseActivity<ActivityScheduleBinding, ScheduleViewModel>(),
    OnRefreshLoadMoreListener {

    override fun initLayoutId(): Int {
        return R.layout.activity_schedule
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Registering the activity as the listener sends a pull-down to getBeforeSchedules and a
        // pull-up to getAfterSchedules; the spinners keep running until finishRefresh emits.
        binding.smartRefresh.setOnRefreshLoadMoreListener(this)
    }


    override fun initData() {

    }

    override fun initViewObservable() {
        //显示日程弹框
        viewModel.showAddWindow.observe(this, {
            val window = EditSchedulePopupWindow(this, viewModel)
            // Dimming happens before the popup is shown, and the dismiss listener below is the
            // only place that undoes it.
            setWindowAlpha(0.5f)
            window.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    setWindowAlpha(1f)
                }
            })
            window.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
        })

        //编辑日程弹窗
        viewModel.editScheduleEntity.observed(this) {
            // The popup is built from the LiveData's current value, not from the observer
            // argument, and a null value builds no window.
            val scheduleEntity: ScheduleItemViewModel? = viewModel.editScheduleEntity.value
            val window = scheduleEntity?.let { EditSchedulePopupWindow(this, viewModel, it) }
            window?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    setWindowAlpha(1f)
                }
            })
            setWindowAlpha(0.5f)
            window?.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
        }

        //日程功能弹窗
        viewModel.functionScheduleEntity.observed(this) {
            val entity: Int? = viewModel.functionScheduleEntity.value
            val window = entity?.let { FunctionSchedulePopupWindow(this, it) }
            window?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    setWindowAlpha(1f)
                }
            })
            setWindowAlpha(0.5f)
            // With Gravity.BOTTOM, the y offset lifts the popup 30dp above the bottom edge of the
            // root view.
            window?.showAtLocation(binding.root, Gravity.BOTTOM, 0, dp2px(30f))
        }


        viewModel.setFinishActivity.observed(this) {
            finish()
        }

        viewModel.todayPositionLiveData.observed(this) { position ->
            position?.let {
                binding.recyclerView.scrollToPosition(it)
                // The cast requires the RecyclerView to use a LinearLayoutManager and throws if
                // another manager is set.
                val manager = binding.recyclerView.layoutManager as LinearLayoutManager
                // An offset of 0 pins today's item to the top edge, while scrollToPosition alone
                // only makes it visible somewhere on screen.
                manager.scrollToPositionWithOffset(it, 0)
            }
        }

        viewModel.initPositionLiveData.observed(this){ position ->
            position?.let {
                binding.recyclerView.scrollToPosition(it)
                val manager = binding.recyclerView.layoutManager as LinearLayoutManager
                // An offset of -50 places the item's start 50 pixels above the list's top edge, so
                // it opens slightly scrolled past.
                manager.scrollToPositionWithOffset(it, -50)
            }
        }

        viewModel.finishRefresh.observed(this){
            it?.let {
                // Both the load-more and refresh animations are ended whichever gesture started
                // them, but only for a non-null emission.
                binding.smartRefresh.finishLoadMore(true)
                binding.smartRefresh.finishRefresh(true)
            }
        }
    }

    fun setWindowAlpha(value: Float) {
        // The attributes are read, changed and then assigned back, because a change to the copy
        // has no effect until it is set on the window.
        val attributes = window.attributes
        attributes.alpha = value
        window.attributes = attributes
    }

    override fun statusBarColor(): Int {
        return R.color.sc_fafafa
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.getBeforeSchedules()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.getAfterSchedules()
    }
}
