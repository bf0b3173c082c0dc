/*
 * Shows the workday and holiday lists of usable time ranges held by the view model, and rebuilds
 * each list's rows whenever its LiveData changes. Each LiveData value is a triple: the second
 * element holds the range strings and the third flag disables tapping a row. Each row sends
 * deletes and taps to the view model with its position. Data is loaded once per view in onResume,
 * guarded by hasLoadData, which onDestroyView clears. The fragment removes itself when the view
 * model signals a back press.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.text.Layout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentUseTimeManagerBinding
import com.oplus.studycenter.usercenter.databinding.ItemUseTimesBinding
import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel

class UseTimeManagerFragment :
    BaseFragment<FragmentUseTimeManagerBinding, UseTimeManagerViewModel>() {
    /**
     * True once loadData has run for the current view, so that repeated onResume calls do not
     * reload.
     */
    var hasLoadData = false

    companion object {
        internal val TAG = "UseTimeManagerFragment"

        @JvmStatic
        fun newInstance() = UseTimeManagerFragment()
    }

    override fun initLayoutId(): Int = R.layout.fragment_use_time_manager

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The nested workday and holiday bindings each take the view model through their own
        // viewModel variable.
        binding.workday.viewModel = viewModel
        binding.holidayday.viewModel = viewModel
    }

    override fun onResume() {
        super.onResume()
        //if fragment hidden,don't invoke loadData
        if (isHidden) {
            return
        }
        // fragment lifecycle is different from activity ,so some time onResume() invoked when fragment isn't visible
        // we need sure loadData() only invoked once
        if (!hasLoadData) {
            viewModel.loadData()
            hasLoadData = true
        }
    }

    override fun initViewObservable() {
        viewModel.selectModeId.observed(this) { modeId ->
            viewModel.refreshItemBySelectModeId()
            // The one-key setting is saved only when the parent chose a template (second is true;
            // the child's own mode is shown with false), but refreshItemBySelectModeId runs on
            // every change.
            if (modeId?.second == true) {
                viewModel.saveOneKeySet()
            }
        }
        // The value is a pair: a flag and a list. The workday label reads "workday" only when the
        // flag is true and the list is non-empty, and "workday_tip" otherwise. A null value leaves
        // the label unchanged, but both underlines are still resized.
        viewModel.diffHoliday.observed(this) {
            val activity = this@UseTimeManagerFragment.activity

            if (it != null) {
                binding.tvWorkday.text = if (it.first && it.second.size > 0) {
                    activity?.string(R.string.workday)
                }else{
                    activity?.string(R.string.workday_tip)
                }
            }

            //size the underlines of the workday and holiday labels to their text widths

            val paint = TextPaint()
            // The measured text widths are passed through dp2px below, so the underline width
            // scales with screen density.
            paint.textSize = 16f

            val length1 = Layout.getDesiredWidth(binding.tvWorkday.text.toString(), paint)
            val length2 = Layout.getDesiredWidth(binding.tvHoliday.text.toString(), paint)
            binding.workdayLine.apply {
                // The existing params are changed and then assigned back so the view lays out
                // again. If the view has no params, nothing changes. A detached fragment has a
                // null activity, which makes the !! throw.
                layoutParams = layoutParams?.apply {
                    width = activity?.dp2px(length1)!!
                }
            }
            binding.holidayLine.apply {
                layoutParams = layoutParams?.apply {
                    width = activity?.dp2px(length2)!!
                }
            }
        }

        // Rows are built from the current value at once and then rebuilt on every later emission.
        // The container is cleared before each build so rows are never duplicated.
        binding.workday.useTimesContainer.removeAllViews()
        viewModel.workdayCanUseTimes.value?.second?.apply {
            forEachIndexed { index,  it-> initWeakDayTimesView(it, index, viewModel.workdayCanUseTimes.value!!.third, size)
            }
        }
        viewModel.workdayCanUseTimes.observed(this) { canUseTimeList ->
            binding.workday.useTimesContainer.removeAllViews()
            canUseTimeList?.second?.apply {
                forEachIndexed { index,  it-> initWeakDayTimesView(it, index, canUseTimeList.third, size)
                }
            }
        }
        binding.holidayday.useTimesContainer.removeAllViews()
        viewModel.holidayCanUseTimes.value?.second?.apply {
            forEachIndexed { index,  it-> initHolidayTimesView(it, index, viewModel.holidayCanUseTimes.value!!.third, size)
            }
        }
        viewModel.holidayCanUseTimes.observed(this) { canUseTimeList ->
            binding.holidayday.useTimesContainer.removeAllViews()
            canUseTimeList?.second?.apply {
                forEachIndexed { index,  it-> initHolidayTimesView(it, index, canUseTimeList.third, size)
                }
            }
        }

        viewModel.backPressedLiveData.observed(this) {
            // The fragment is removed directly, with no back-stack entry.
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    /**
     * Inflates one holiday row. Index is the row's position when the list was built, and count is
     * the list size at that time. With count 1 the only row shows the disabled delete icon and
     * ignores delete taps. Otherwise a delete removes the view at once, then calls
     * deleteItemUseTimes with the captured index.
     */
    private fun initHolidayTimesView(it: String, index: Int, useToAll: Boolean, count: Int) {
        val view: ItemUseTimesBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.item_use_times, null, false)
        view.viewModel = viewModel
        view.tvTimes.text = it

        if (count == 1) {
            view.ivDelete.setImageResource(R.drawable.icon_delete_not)
        }

        view.ivDelete.setOnClickListener {
            if (count == 1) {
                return@setOnClickListener
            }
            binding.holidayday.useTimesContainer.removeView(view.root)

            // When a single row remains after a removal, it gets the disabled delete icon.
            if (binding.holidayday.useTimesContainer.childCount == 1) {
                binding.holidayday.useTimesContainer.get(0)
                    .findViewById<ImageView>(R.id.iv_delete)
                    .setImageResource(R.drawable.icon_delete_not)
            }

            viewModel.deleteItemUseTimes(index)
        }

        // Only the last row shows the add button; for example, with count 3 only index 2 does.
        view.ivAdd.visibility = if (index == count - 1) View.VISIBLE else View.GONE

        // When useToAll is true, tapping the time text does nothing; otherwise it opens the
        // selector for this index.
        view.tvTimes.setOnClickListener {
            if (useToAll) {
                return@setOnClickListener
            }
            viewModel.toSelectCanUseTimes(index).invoke()
        }
        // Each row fills the container width and has a fixed height taken from the DP48 dimension.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.DP48).toInt())
        binding.holidayday.useTimesContainer.addView(view.root, params)
    }

    /**
     * Builds a workday row with the same rules as initHolidayTimesView, but adds it to the workday
     * container with MarginLayoutParams.
     */
    private fun initWeakDayTimesView(it: String, index: Int, useToAll: Boolean, count: Int) {
        val view: ItemUseTimesBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.item_use_times, null, false)
        if (count == 1) {
            view.ivDelete.setImageResource(R.drawable.icon_delete_not)
        }
        view.viewModel = viewModel
        view.tvTimes.text = it
        view.ivDelete.setOnClickListener {
            if (count == 1) {
                return@setOnClickListener
            }
            binding.workday.useTimesContainer.removeView(view.root)

            if (binding.workday.useTimesContainer.childCount == 1) {
                binding.workday.useTimesContainer.get(0)
                    .findViewById<ImageView>(R.id.iv_delete)
                    .setImageResource(R.drawable.icon_delete_not)
            }

            viewModel.deleteItemUseTimes(index)
        }
        view.ivAdd.visibility = if (index == count - 1) View.VISIBLE else View.GONE
        view.tvTimes.setOnClickListener {
            if (useToAll) {
                return@setOnClickListener
            }
            viewModel.toSelectCanUseTimes(index).invoke()
        }
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.DP48).toInt()
        )
        binding.workday.useTimesContainer.addView(view.root, params)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag lets a recreated view load its data again in onResume.
        hasLoadData = false
    }
}
