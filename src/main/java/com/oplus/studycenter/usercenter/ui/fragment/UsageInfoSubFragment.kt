/*
 * Shows usage data for one mode, week or month, as a bar chart with a list below it. The mode
 * comes in through the arguments set by newInstance and is passed to both the view model and the
 * chart's marker. Tapping a bar sends the rounded bar index to selectBarChart. Each
 * selectedDataReady emission then pushes the view model's list, index and maximum into the
 * adapter. A loading animation covers the content until cytaLiaDatasReady emits true.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.checkUsageStatsPermission
import com.oplus.studycenter.common.ext.hasUsageStatsPermissionOption
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.adapters.UsageInfoSubAdapter
import com.oplus.studycenter.usercenter.databinding.FragmentUsageInfoSubBinding
import com.oplus.studycenter.usercenter.ui.widge.UsageInfoBarChartMarkerView
import com.oplus.studycenter.usercenter.viewmodel.UsageInfoSubViewModel
import com.oplus.studycenter.usercenter.viewmodel.UserCenterViewModel

class UsageInfoSubFragment : BaseFragment<FragmentUsageInfoSubBinding, UsageInfoSubViewModel>() {

    /**
     * Scoped to the host activity through ViewModelProvider, so it is the same instance other
     * users of that activity's provider get.
     */
    private lateinit var hostViewModel: UserCenterViewModel

    companion object {
        val TAG = UsageInfoSubFragment::class.java.canonicalName
        const val KEY_MODE = "mode"
        const val MODE_WEEK = 1
        const val MODE_MONTH = 2

        /**
         * Fragments must be built here or be given a mode argument some other way, because
         * initView calls mode!! and throws when arguments are null.
         */
        fun newInstance(mode: Int): UsageInfoSubFragment {
            val fragment = UsageInfoSubFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_MODE, mode)
            fragment.arguments = bundle
            return fragment
        }
    }

    val mAdapter = UsageInfoSubAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostViewModel = requireActivity().run {
            ViewModelProvider(this).get(UserCenterViewModel::class.java)
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_usage_info_sub
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the bundle exists but lacks KEY_MODE, getInt returns 0 rather than null, so the `!!`
        // below passes with mode 0.
        val mode = arguments?.getInt(KEY_MODE)
        viewModel.mode.value = mode
        binding.barChart.marker = UsageInfoBarChartMarkerView(
            requireActivity(),
            mode!!
        ).apply {
            chartView = binding.barChart
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@UsageInfoSubFragment.context)
            adapter = mAdapter
        }

        viewModel.selectedDataReady.observed(
            this
        ) {
            // The three values are read from the view model's fields when the emission arrives, so
            // the adapter always gets the list, index and max as one set.
            mAdapter.subInfoItems = (
                Triple(
                    first = viewModel.usageInfoList,
                    second = viewModel.mIndex,
                    third = viewModel.mMax
                )
            )
        }

        viewModel.cytaLiaDatasReady.observed(this) {
            if (it == true) {
                hideLoadingViewAndShowContent()
            }
        }

        // The loading view stays up until cytaLiaDatasReady emits true; false or null leave it
        // showing.
        showLoadingView()
    }

    private fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
        binding.loadingView.playAnimation()
    }

    private fun hideLoadingViewAndShowContent() {
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        // The animation is cancelled after the view is hidden, so it does not keep running behind
        // the content.
        binding.loadingView.cancelAnimation()
    }

    override fun initData() {
        viewModel.selectIndex.observed(this) {
            Log.d(
                TAG,
                "initData selectIndex:$it"
            )
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isViewModelInitialized()
        }
    }

    override fun initViewObservable() {
        binding.barChart.run {
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Nothing is done for null entries or bars whose y is zero, negative or NaN,
                    // so empty bars change neither the tip nor the selection.
                    if (e == null || !(e.y > 0f)) {
                        return
                    }
                    // The tip is cleared on each selection and only shows the error text when the
                    // device offers the usage-stats permission option and it is not granted.
                    var tips = ""
                    if (activity?.hasUsageStatsPermissionOption() == true
                        && !activity?.checkUsageStatsPermission()!!
                    ) {
                        tips =
                            getString(R.string.request_usage_stats_permission_error_tip)
                    }
                    binding.tip.text = tips
                    Log.d(
                        TAG,
                        "initViewObservable selectBarChart:${Math.round(e.x)}"
                    )
                    // Math.round maps the float bar position to an index, for example 2.4f to 2
                    // and 2.5f to 3.
                    viewModel.selectBarChart(Math.round(e.x))
                }

                // Deselecting a bar keeps the last tip and selection.
                override fun onNothingSelected() {

                }
            })
        }
    }
}
