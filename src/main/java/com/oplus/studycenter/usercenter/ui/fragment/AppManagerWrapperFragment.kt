/*
 * Hosts a two-page ViewPager whose first page is AppManagerFragment and whose second is
 * AppManagerTimeControllerFragment. The page follows the ViewModel's selectedPosition. The adapter
 * records which page fragment is primary, so page selection and this fragment's own hide/show
 * changes reach that page through onHiddenChanged. An EventBus message with type 65 puts
 * EditAppListFragment into fragment_container, and backPressedLiveData removes this fragment from
 * its parent.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentAppManagerWrapperBinding
import com.oplus.studycenter.usercenter.ext.setCurrent
import com.oplus.studycenter.usercenter.viewmodel.AppManagerWrapperViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppManagerWrapperFragment : BaseFragment<FragmentAppManagerWrapperBinding, AppManagerWrapperViewModel>() {
    companion object {
        val TAG = "AppManagerWrapperFragment"
        @JvmStatic
        fun newInstance(): AppManagerWrapperFragment {
            return AppManagerWrapperFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle. onDestroyView unregisters it, so events reach this fragment
        // only while it has a view.
        EventBus.getDefault().register(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_app_manager_wrapper
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = AppManagerWrapperFragmentStatePagerAdapter(childFragmentManager)
        binding.viewpager.adapter = adapter
        viewModel.selectedPosition.observed(this) {
            // Skips null values and the page that is already shown, so the ViewModel does not move
            // the pager to the page it is on.
            if (it != null && it != binding.viewpager.currentItem) {
                binding.viewpager.setCurrent(it)
            }
        }
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Tells the current page it is visible. mCurrentFragment is whatever setPrimaryItem
            // last stored.
            override fun onPageSelected(position: Int) {
                adapter?.mCurrentFragment?.onHiddenChanged(false)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        viewModel.backPressedLiveData.observed(this) {
            // Any emission removes this wrapper from the parent's fragment manager. The emitted
            // value is ignored.
            parentFragmentManager.beginTransaction()
                .remove(this)
                .commit()
        }
    }

    override fun initData() {

    }

    override fun initViewObservable() {

    }

    /**
     * Passes the wrapper's visibility change to the page that is showing, so that page can react
     * to being hidden or shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        adapter?.mCurrentFragment?.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Created in initView. It stays null until then, so the forwarding calls above do nothing.
     */
    var adapter: AppManagerWrapperFragmentStatePagerAdapter? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // 65: open the app list editor
        when (event.type) {
            // Only type 65 does anything. Every other MessageEvent type is ignored.
            65 -> {
                showEditAppListFragment()
            }
        }
    }

    fun showEditAppListFragment() {
        LogK.d("showEditAppListFragment parent:${parentFragment?.javaClass?.canonicalName}")
        // Uses replace, so a second type 65 event swaps in a fresh editor instead of stacking one
        // on top. Nothing is added to the back stack.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, EditAppListFragment.newInstance())
            .commit()
    }

    class AppManagerWrapperFragmentStatePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * Updated by setPrimaryItem and read by the wrapper to forward visibility changes.
         */
        var mCurrentFragment: Fragment? = null
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    AppManagerFragment()
                }

                else -> {
                    // Reached for position 1, the only other position allowed by the count of 2.
                    AppManagerTimeControllerFragment()
                }
            }
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return super.getPageTitle(position)
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            // Runs every time the pager settles its primary item, which keeps mCurrentFragment
            // pointing at the page being shown.
            mCurrentFragment = `object` as Fragment
        }
    }

}
