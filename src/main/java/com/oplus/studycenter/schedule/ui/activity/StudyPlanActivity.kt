/*
 * Shows a week calendar above a pull-to-refresh list of study plans, with a view model supplying
 * the data. initView wires the refresh layout and the adapter's item callbacks, and initData reads
 * from the intent which plan to jump to. initViewObservable binds the view model's live data to
 * calendar paging, the arrow images, list updates and scrolling. Pulling down asks the view model
 * for earlier schedules and pulling up asks for later ones, and the spinners stop when
 * finishRefresh emits. Completing or deleting a plan first passes through a confirm dialog, and
 * only then is the view model given the item position.
 */
package com.oplus.studycenter.schedule.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.schedule.BR
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.databinding.ActivityStudyPlanBinding
import com.oplus.studycenter.schedule.ui.adapter.MainStudyProjectAdapter
import com.oplus.studycenter.schedule.ui.widget.DateDialog
import com.oplus.studycenter.schedule.viewmodel.StudyPlanViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class StudyPlanActivity :
    BaseActivity<ActivityStudyPlanBinding, StudyPlanViewModel>(), OnRefreshLoadMoreListener {

    /**
     * Starts empty and is filled from viewModel.showItems on each dataChange event.
     */
    private val mainStudyProjectAdapter = MainStudyProjectAdapter(mutableListOf())


    override fun initLayoutId(): Int = R.layout.activity_study_plan

    override fun initVariableId(): Int = BR.viewModel

    override fun initView(savedInstanceState: Bundle?) {
        binding.smartRefresh.setOnRefreshLoadMoreListener(this)
        //计划列表
        binding.rvPlanList.layoutManager = LinearLayoutManager(this)
        mainStudyProjectAdapter.setOnItemActionListener(object : MainStudyProjectAdapter.OnItemActionListener {
            override fun onStateChanged(view: COUICheckBox, state: Int, position: Int) {
                // Only a state of 2 opens the completion dialog; other states are ignored here.
                if (state == 2) {
                    this@StudyPlanActivity.showCheckDialog(position)
                }
            }

            override fun onDelectClick(position: Int) {
                this@StudyPlanActivity.showDelectDialog(position)
            }
        })
        binding.rvPlanList.adapter = mainStudyProjectAdapter
    }

    override fun initData() {
        // A value of -1 means there is no plan to jump to, and it is also the fallback when the
        // extra or the intent is absent.
        viewModel.selectedId = intent?.getIntExtra("selected_id_key", -1) ?: -1
    }

    override fun initViewObservable() {
        with(viewModel) {
            initPositionLiveData.observed(this@StudyPlanActivity) {
                it?.let {

                    // The cast below depends on the LinearLayoutManager set in initView. An offset
                    // of -50 leaves the item's top 50 px above the list's top edge.
                    binding.rvPlanList.scrollToPosition(it)
                    val layoutManager = binding.rvPlanList.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(it, -50)

                }
            }

            finishRefresh.observed(this@StudyPlanActivity) {
                it?.let {
                    // Both calls are made because the event does not say whether a refresh or a
                    // load-more started it.
                    binding.smartRefresh.finishLoadMore(true)
                    binding.smartRefresh.finishRefresh(true)
                }
            }
            showDateDialog.observed(this@StudyPlanActivity) {
                // The picked date is handed back to the view model through selectToDay.
                DateDialog(this@StudyPlanActivity).selectCallback { localDate ->
                    selectToDay(localDate)
                }.show()
            }
            setFinishActivity.observed(this@StudyPlanActivity) {
                if (it as Boolean && it == true) {
                    this@StudyPlanActivity.finish()
                }
            }

            calendarSchemeDate.observed(this@StudyPlanActivity) {
                // Clearing first means the new scheme dates replace the old set rather than adding
                // to it.
                binding.calendar.clearSchemeDate()
                binding.calendar.addSchemeDate(it)
            }
            scrollPage.observed(this@StudyPlanActivity) {
                // A value of 0 pages back one week and 1 pages forward one week, both animated;
                // any other value does nothing.
                if (it == 0) {
                    binding.calendar.weekViewPager
                        .setCurrentItem(binding.calendar.weekViewPager.currentItem - 1, true)
                } else if (it == 1) {
                    binding.calendar.weekViewPager
                        .setCurrentItem(binding.calendar.weekViewPager.currentItem + 1, true)
                }
            }
            scrollDate.observed(this@StudyPlanActivity) {
                it?.let {
                    // The final false makes this jump without animation.
                    binding.calendar.scrollToCalendar(it.year, it.month, it.day, false)
                }
            }
            dateBorder.observed(this@StudyPlanActivity) {
                // A value of 0 greys the left arrow, 1 greys the right arrow, and any other value
                // shows both arrows as active.
                if (it == 0) {
                    binding.viewLeftArrow.setBackgroundResource(R.mipmap.ic_arrow_left_unclick)
                    binding.viewRightArrow.setBackgroundResource(R.mipmap.ic_arrow_right)
                } else if (it == 1) {
                    binding.viewLeftArrow.setBackgroundResource(R.mipmap.ic_arrow_left)
                    binding.viewRightArrow.setBackgroundResource(R.mipmap.ic_arrow_right_unclick)
                } else {
                    binding.viewLeftArrow.setBackgroundResource(R.mipmap.ic_arrow_left)
                    binding.viewRightArrow.setBackgroundResource(R.mipmap.ic_arrow_right)
                }
            }

            dataChange.observed(this@StudyPlanActivity) {
                mainStudyProjectAdapter.updateDataList(viewModel.showItems)
                // Scrolls once to the plan requested by the intent. Resetting selectedId to -1 on
                // a match stops later dataChange events from scrolling again.
                if (viewModel.selectedId != -1) {
                    viewModel.showItems.forEachIndexed { index, studyRecordEntity ->
                        if (viewModel.selectedId == studyRecordEntity.id) {
                            binding.rvPlanList.scrollToPosition(index)
                            viewModel.selectedId = -1
                        }
                    }
                }

            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pulling down loads earlier schedules.
        viewModel.getBeforeSchedules()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Pulling up loads later schedules.
        viewModel.getAfterSchedules()
    }

    /**
     * 删除计划弹框
     */
    fun showDelectDialog(position: Int) {
        val builder = COUIAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.delete_tip))
        builder.setMessage(getString(R.string.delete_content))
        builder.setNegativeButton(getString(R.string.delete_negative)) { dialog, which ->
            dialog.dismiss()
        }
        builder.setPositiveButton(getString(R.string.delete_positive)) { dialog, which ->
            dialog.dismiss()
            // The plan is deleted only on the positive button; the negative button just closes the
            // dialog.
            viewModel.delect(position)

        }
        builder.show()
    }

    /**
     * 完成计划弹框
     */
    fun showCheckDialog(position: Int) {
        val builder = COUIAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.check_tip))
        builder.setMessage(getString(R.string.check_content))
        builder.setNegativeButton(getString(R.string.check_negative)) { dialog, which ->
            dialog.dismiss()
            // Declining unticks the checkbox again, so the list does not show a plan as done that
            // was never confirmed.
            mainStudyProjectAdapter.cancelCheckBox(position)
        }
        builder.setPositiveButton(getString(R.string.check_positive)) { dialog, which ->
            dialog.dismiss()
            // Confirming passes the position to the view model, which marks the plan complete.
            viewModel.check(position)
        }
        builder.show()
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
