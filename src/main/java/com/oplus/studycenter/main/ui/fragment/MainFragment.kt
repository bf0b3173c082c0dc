package com.oplus.studycenter.main.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.jxw.StudyKingManager
import com.oplus.studycenter.common.utils.NetworkUtils
import com.oplus.studycenter.discover.ui.fragment.DiscoverFragment
import com.oplus.studycenter.main.BR
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.databinding.FragmentMainBinding
import com.oplus.studycenter.main.viewmodel.MainFGViewModel
import com.oplus.studycenter.main.viewmodel.MainViewModel
import com.oplus.studycenter.study_service.ui.StudyServiceTabFragment
import com.oplus.studycenter.study_service.ui.MainTabEntity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The home tab: the study pages in a pager (one per subject tab), with loading and no-network states. */
class MainFragment : BaseFragment<FragmentMainBinding, MainFGViewModel>() {
    private val mainViewModel: MainViewModel by sharedViewModel()

    /** The page of a subject tab: the discover page for "QD", else the subject's study page. */
    private val pageFragment: (MainTabEntity) -> Fragment = { tab ->
        if (tab.subject_Code == DISCOVER_TAB) DiscoverFragment() else StudyServiceTabFragment.newInstance(tab.subject_Code)
    }

    override fun initLayoutId(): Int = R.layout.fragment_main

    override fun initVariableId(): Int = BR.viewModel

    override fun initView(savedInstanceState: Bundle?) {
        binding.emptyViewAction.setOnClickListener {
            viewModel.mStateLiveData.value = 0
            mainViewModel.loadTabs()
        }
    }

    override fun initData() {
        mainViewModel.loadTabs()
    }

    override fun initViewObservable() {
        mainViewModel.tabList.observe(viewLifecycleOwner) { tabs ->
            binding.viewPager2.setAdapter(object : FragmentStateAdapter(this) {
                override fun getItemCount() = tabs.size
                override fun createFragment(position: Int) = pageFragment(tabs[position])
            })
            viewModel.mStateLiveData.value = if (NetworkUtils.isConnected(requireContext())) 1 else 2
            showTarget(tabs)
        }
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.tabList.value?.let { showTarget(it) }
    }

    /**
     * Turns the pager to the page a deep link asks for (MainActivity's extras): its subject's tab, or the
     * discover page, which opens the study plan or the work help tool.
     */
    private fun showTarget(tabs: List<MainTabEntity>) {
        val intent = requireActivity().intent
        val subject = intent.getStringExtra("key_target_subject")?.let { StudyKingManager.instance.findSubject(it) }
        val toDiscover = intent.hasExtra("key_work_help_tool_page") || intent.hasExtra("key_study_plan_trigger")
        val page = tabs.indexOfFirst { if (subject != null) it.subject_Name == subject else toDiscover && it.subject_Code == DISCOVER_TAB }
        if (page >= 0) binding.viewPager2.setCurrentItem(page, false)
        intent.removeExtra("key_target_subject")
    }

    companion object {
        /** The subject code of the discover page's tab. */
        const val DISCOVER_TAB = "QD"
    }
}
