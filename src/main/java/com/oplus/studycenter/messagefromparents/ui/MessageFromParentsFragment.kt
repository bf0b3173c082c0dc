/*
 * Shows the message tab: it reads the guide flag from shared preferences into TabRepository, shows
 * or hides the guide panel from that flag, and fills a ViewPager2 with one MessageTabFragment per
 * request type. TabRepository is registered as an observer of this fragment's lifecycle before
 * anything else reads it. Confirming the guide stores the flag through TabRepository and hides the
 * panel at once.
 */
package com.oplus.studycenter.messagefromparents.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oplus.studycenter.common.ext.getSharedPreferences
import com.oplus.studycenter.main.databinding.FragmentMessageFromParentsBinding
import com.oplus.studycenter.messagefromparents.Constants
import com.oplus.studycenter.messagefromparents.repository.TabRepository

/**
 * The message tab: a page per type of message (all, text and links, images, videos, files; the
 * argument [Constants.KEY_INDEX] picks the first one shown) and the guide, shown until it is confirmed once.
 */
class MessageFromParentsFragment : Fragment() {
    private lateinit var binding: FragmentMessageFromParentsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMessageFromParentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LifecycleRegistry keeps each observer once, so adding TabRepository again when the view
        // is recreated has no further effect.
        lifecycle.addObserver(TabRepository)
        val context = requireContext()
        // The key TabRepository.updateHasShowGuideWindowConfig stores.
        TabRepository.initHasShowGuideWindow(context.getSharedPreferences().getBoolean("has_shown_feige_message_guide", false))
        // Read only after initHasShowGuideWindow, so the panel follows the stored value and not
        // one left over from an earlier tab.
        binding.llGuide.visibility = if (TabRepository.hasShowGuideWindow) View.GONE else View.VISIBLE
        binding.tvGuideCheck.setOnClickListener {
            TabRepository.updateHasShowGuideWindowConfig(context)
            binding.llGuide.visibility = View.GONE
        }
        // The adapter is built on this fragment, so each page's requireParentFragment() is this
        // fragment, and TabFileCard's downloads run in this fragment's lifecycleScope.
        binding.viewPager.setAdapter(object : FragmentStateAdapter(this) {
            override fun getItemCount() = MessageTabFragment.TYPES.size

            // The position doubles as the page index, which MessageTabFragment uses to pick both
            // its request type and its title.
            override fun createFragment(position: Int) = MessageTabFragment.newInstance(position)
        })
        // With no arguments the page Constants.VALUE_ALL opens; with arguments that lack the key,
        // getInt gives 0. Passing false jumps straight to the page without the scroll animation.
        binding.viewPager.setCurrentItem(arguments?.getInt(Constants.KEY_INDEX) ?: Constants.VALUE_ALL, false)
    }
}
