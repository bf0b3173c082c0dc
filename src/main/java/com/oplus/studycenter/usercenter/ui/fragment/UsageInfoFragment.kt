/*
 * Hosts week and month tabs; each tab click swaps a fresh UsageInfoSubFragment for that mode into
 * the content container.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.oplus.studycenter.usercenter.R

/** The usage info page of the user center: a week and a month tab, each a [UsageInfoSubFragment]. */
class UsageInfoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_usage_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabs = listOf(R.id.usage_info_tab_week to UsageInfoSubFragment.MODE_WEEK, R.id.usage_info_tab_month to UsageInfoSubFragment.MODE_MONTH)
        tabs.forEach { (tab, mode) ->
            view.findViewById<View>(tab).setOnClickListener { show(mode) }
        }
        // On recreation the child fragment manager restores the sub fragment that was shown, so
        // the week tab is added only the first time.
        if (savedInstanceState == null) show(UsageInfoSubFragment.MODE_WEEK)
    }

    private fun show(mode: Int) {
        // commitNow runs the swap at once and cannot take a back stack entry, so switching tabs
        // adds none. Clicking the tab already shown replaces it with a new instance.
        childFragmentManager.beginTransaction()
            .replace(R.id.usage_info_content, UsageInfoSubFragment.newInstance(mode)).commitNow()
    }
}
