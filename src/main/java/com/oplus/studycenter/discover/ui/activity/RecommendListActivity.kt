/*
 * Shows a paged recommendation list for the id passed in the intent, with pull-to-refresh and
 * load-more driven by RecommendListViewModel. initView reads the extras and sets up the refresh
 * layout, and initData requests the first page. The observer in initViewObservable ends the
 * running refresh or load and turns load-more on or off from the size of each result. While
 * started, the activity also listens on the default EventBus for a request to show the private
 * policy dialog, and closes itself if that dialog is left with back.
 */
package com.oplus.studycenter.discover.ui.activity

import android.os.Bundle
import com.company.common_model.widget.refresh.TaskRefreshHeader
import com.oplus.studycenter.common.base.repository.datasource.entity.ShowPrivatePolicyDialogEvent
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.base.ui.widge.wheelview.common.AppConstants
import com.oplus.studycenter.discover.BR
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.databinding.ActivityRecommendListBinding
import com.oplus.studycenter.discover.viewmodel.RecommendListViewModel
import com.oplus.studycenter.usercenter.PrivatePolicyDialogHelper
import com.oplus.studycenter.usercenter.dialogs.UserAgreementDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendListActivity : BaseActivity<ActivityRecommendListBinding, RecommendListViewModel>(),
    OnLoadMoreListener, OnRefreshListener {
    private var title: String? = null
    /**
     * A value of 1 selects item type 1 in the view model; any other value selects type 2.
     */
    var typeRequest: Int = 1
    /**
     * Stays ILLEGAL_ID when the intent carries no id, and requests are still sent with it.
     */
    var id = ILLEGAL_ID
    override fun initLayoutId(): Int {
        return R.layout.activity_recommend_list
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so policy dialog events posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, where the dialog is shown; each event opens the dialog in
     * visiting mode with dialogCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPrivatePolicyDialogEvent(event: ShowPrivatePolicyDialogEvent) {
        val privatePolicyDialogHelper = PrivatePolicyDialogHelper.instance
        privatePolicyDialogHelper.showPrivatePolicyDialog(
            this,
            AppConstants.MODE_VISITING,
            dialogCallback
        )
    }

    /**
     * Only the back action has an effect: it closes this list, while the positive and negative
     * buttons leave the activity open.
     */
    private val dialogCallback: UserAgreementDialog.ICallback = object : UserAgreementDialog.ICallback {
        override fun onNegativeClicked(mode: Int) {
            // do nothing
        }

        override fun onPositiveClicked(mode: Int) {
            // do nothing
        }

        override fun onBackClicked(mode: Int) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        typeRequest =
            intent.getIntExtra("type_commend_list", 1)
        title = intent.getStringExtra("TITLE_commend_list")
        id = intent.getIntExtra("id_commend_list", -1)
        binding.tvTitle.text = title

        binding.ivBack.setOnClickListener {
            finish()
        }
        viewModel.setItemType(if (typeRequest == 1) {
            1
        } else {
            2
        })
        val layout = binding.srlRecommend
        val headerView = TaskRefreshHeader(this)
        layout.setRefreshHeader(headerView)
        layout.setOnLoadMoreListener(this)
        layout.setOnRefreshListener(this)

    }

    override fun statusBarColor(): Int = R.color.trans
    override fun statusBarDarkFont(): Boolean = false

    override fun fitsSystemWindows(): Boolean = false

    override fun initData() {
        // Passes true, the same flag that load-more uses, so the first page's result ends a load
        // rather than a refresh.
        viewModel.requestData(id, true)
    }

    override fun initViewObservable() {
        viewModel.recommendItemEntity.observe(this
        ) { (first, second) ->
            if (!first) {
                binding.srlRecommend.finishRefresh()
            } else {
                binding.srlRecommend.finishLoadMore()
            }
            // Load-more stays on only for a full page. A null or empty list, or one with fewer
            // than 12 items (for example 11), disables it, while 12 or more items enable it.
            if (second.isNullOrEmpty()) {
                binding.srlRecommend.setEnableLoadMore(false)
            } else if (second.size < 12) {
                binding.srlRecommend.setEnableLoadMore(false)
            } else {
                binding.srlRecommend.setEnableLoadMore(true)
            }
        }
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.requestData(id, true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets the view model's offset to 0 before requesting; false marks the result as a
        // refresh so the observer calls finishRefresh.
        viewModel.offsetIndex = 0
        viewModel.requestData(id, false)
    }


    companion object {
        /**
         * Used as the default for id; initView uses the same -1 as the default for the intent
         * extra.
         */
        const val ILLEGAL_ID = -1
    }
}
