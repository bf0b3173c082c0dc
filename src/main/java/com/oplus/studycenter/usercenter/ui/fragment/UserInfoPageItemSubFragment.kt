/*
 * Shows the detail page for one item passed in through the fragment arguments as a
 * UserInfoSubItemData, and counts how often it was used over a period the user picks. initView
 * must run first: it reads the arguments, fills the text views, wires the click handlers, builds a
 * popup of four periods and starts a count for "Weeks". Each period picked in the popup goes
 * through MenuItemClickListener to setTvCount. setTvCount queries the activity-scoped view model
 * on the IO dispatcher and writes the result to tvCount on the main thread. countJob holds the one
 * running query, and a new query or onDestroyView cancels it.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.studycenter.common.base.data.UserInfoSubItemData
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.utils.LiveDataUserCenterJumpMonitor
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentUserInfoPageItemBinding
import com.oplus.studycenter.usercenter.viewmodel.UserInfoPageItemSubViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInfoPageItemSubFragment :
    BaseFragment<FragmentUserInfoPageItemBinding, UserInfoPageItemSubViewModel>() {

    /**
     * Built once in initView and reused each time tvDay is tapped, so the check marks persist
     * between openings.
     */
    private var mCheckablePopupWindow: COUIPopupListWindow? = null
    private var mCheckableItemList: MutableList<PopupListItem>? = null
    private var mToolTips: COUIToolTips? = null
    private var userInfoSubItemData: UserInfoSubItemData? = null
    /**
     * Taken from the activity's ViewModelProvider, so the instance lives as long as the activity
     * rather than this fragment's view.
     */
    private lateinit var hostViewModel: UserInfoPageItemSubViewModel
    /**
     * The only count query in flight; at most one runs at a time.
     */
    private var countJob: Job? = null

    companion object {
        const val BUNDLE_DATA_KEY = "data"

        @JvmStatic
        fun newInstance(): UserInfoPageItemSubFragment {
            return UserInfoPageItemSubFragment()
        }
    }

    override fun initData() {
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        val viewModelProvider = ViewModelProvider(requireActivity())
        hostViewModel = viewModelProvider[UserInfoPageItemSubViewModel::class.java]
        // The arguments must be set before initView, as UserUseInfoSubFragment.onjump does,
        // because casting a null Bundle throws. A missing parcelable leaves the data null, which
        // then yields null texts and a null jumpTag.
        userInfoSubItemData = (arguments as Bundle).getParcelable(
            BUNDLE_DATA_KEY, UserInfoSubItemData::class.java
        )
        // 设置子项标题
        binding.tvPageTitle.text = userInfoSubItemData?.title
        // 设置子项描述内容
        binding.tvContentSub.text = userInfoSubItemData?.content
        // 设置子项功能介绍
        binding.tvPurpose.text = userInfoSubItemData?.purpose
        // 设置子项功能涉及的场景
        binding.tvSceneAndCountTitleSub.text = userInfoSubItemData?.scene
        // 设置子项敏感信息获取方式
        binding.tvMethod.text = userInfoSubItemData?.method

        val mIsHaveJumpUserTitle =
            resources.getString(R.string.user_info_page_item_content_sub)
        // The arrow shows only when the item's content equals that string resource. INVISIBLE
        // keeps the arrow's space in the layout so the row does not shift.
        if (mIsHaveJumpUserTitle == userInfoSubItemData?.content) {
            binding.ivArrow.visibility = View.VISIBLE
        } else {
            binding.ivArrow.visibility = View.INVISIBLE
        }
        binding.llItem.setOnClickListener {
            // Publishes the item's jumpTag to the shared LiveData on the main thread. For the
            // three listed tags this page also pops itself off the back stack.
            LiveDataUserCenterJumpMonitor.liveData.value = userInfoSubItemData?.jumpTag
            // 跳转到儿童档案或家长管控相关页面时，同时返回上一页
            if (userInfoSubItemData?.jumpTag == JumpFragmentEntity.ITEM_TYPE_CHILDREN_ARCHIVES
                || userInfoSubItemData?.jumpTag == JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL
                || userInfoSubItemData?.jumpTag == JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL_APP
            ) {
                onFragmentBack()
            }
        }
        binding.iconInfo.setOnClickListener {
            showTip()
        }
        //图表弹出组件
        mCheckableItemList = ArrayList()
        // The order of these four entries matters: MenuItemClickListener maps positions 0 to 3 to
        // the time types by index.
        mCheckableItemList!!.add(
            PopupListItem(
                null, getString(R.string.check_menu_weeks), true, true, true
            )
        )
        mCheckableItemList!!.add(
            PopupListItem(
                null, getString(R.string.check_menu_month), true, true
            )
        )
        mCheckableItemList!!.add(
            PopupListItem(
                null, getString(R.string.check_menu_three_month), true, true
            )
        )
        mCheckableItemList!!.add(
            PopupListItem(
                null, getString(R.string.check_menu_years), true, true
            )
        )
        mCheckablePopupWindow = COUIPopupListWindow(activity)
        mCheckablePopupWindow!!.itemList = mCheckableItemList
        mCheckablePopupWindow!!.setDismissTouchOutside(true)
        // The listener gets the window's own item list, so the check marks it flips are the ones
        // the popup draws.
        mCheckablePopupWindow!!.setOnItemClickListener(
            MenuItemClickListener(
                mCheckablePopupWindow!!.itemList, mCheckablePopupWindow!!
            )
        )
        binding.tvDay.setOnClickListener {
            mCheckablePopupWindow?.show(it)
        }
        // The first count matches the first popup entry, which prePosOfWindow also starts on.
        setTvCount("Weeks")
    }

    /**
     * 查询并显示所选时间段内的使用次数
     */
    private fun setTvCount(timeType: String) {
        val countFormat = resources.getString(R.string.number_of_times)
        // Cancelling first stops an older, slower query from overwriting the text after a newer
        // period was picked.
        countJob?.cancel()
        // The job runs in the view model's scope, which outlives the view, so onDestroyView must
        // cancel it before binding goes away.
        countJob = hostViewModel.viewModelScope.launch(Dispatchers.IO) {
            val count = hostViewModel.getUseCount(userInfoSubItemData?.sceneType, timeType)
            withContext(Dispatchers.Main) {
                // For example, a count of 5 shows as "5" followed by a space and the
                // number_of_times string.
                binding.tvCount.text = "$count $countFormat"
            }
        }

    }

    private fun showTip() {
        // A tooltip already showing is left as it is, so repeated taps do not stack them;
        // otherwise a new one is built each time.
        if (mToolTips?.isShowing == true) {
            return
        }
        mToolTips = COUIToolTips(activity, 1)
        mToolTips?.setContent(context?.resources?.getString(R.string.user_info_info_tip))
        mToolTips?.setOutsideTouchable(true)
        mToolTips?.setDismissOnTouchOutside(true)
        mToolTips?.showWithDirection(binding.iconInfo, 128)
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_user_info_page_item
    }

    override fun initViewObservable() {
    }

    override fun onFragmentBack() {
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        // The view model's scope would keep the query alive past this view, and it would then
        // write to binding afterwards.
        countJob?.cancel()
        countJob = null
        super.onDestroyView()
    }



    inner class MenuItemClickListener(
        private val itemList: List<PopupListItem>,
        private val popupWindow: COUIPopupListWindow
    ) : AdapterView.OnItemClickListener {
        /**
         * The index of the currently checked entry, starting at 0 for the week option.
         */
        private var prePosOfWindow: Int = 0

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val listItem = itemList[position]
            // The branch is skipped only when the same, already checked entry is tapped again. For
            // example, with 0 checked, tapping 2 checks 2, unchecks 0, sets prePosOfWindow to 2,
            // shows that title and queries "three_month".
            if (prePosOfWindow != position || !listItem.isChecked) {
                listItem.isChecked = !listItem.isChecked
                if (prePosOfWindow != position) {
                    val size = itemList.size
                    if (prePosOfWindow >= 0 && prePosOfWindow < size) {
                        itemList[prePosOfWindow].isChecked = false
                        prePosOfWindow = position
                        binding.tvDay.text = listItem.title
                        if (position == 0) {
                            setTvCount("Weeks")
                        } else if (position == 1) {
                            setTvCount("month")
                        } else if (position == 2) {
                            setTvCount("three_month")
                        } else if (position == 3) {
                            setTvCount("year")
                        } else {
                            setTvCount("Weeks")
                        }
                    }
                }
            }
            // The popup is dismissed after every tap, whether or not the selection changed.
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }

    }
}
