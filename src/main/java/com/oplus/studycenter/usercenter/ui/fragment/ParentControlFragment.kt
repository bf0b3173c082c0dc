/*
 * Hosts the parent-control screen and swaps sub-pages into the sub_content container when
 * view-model events fire. initViewObservable subscribes to each view-model LiveData, and most of
 * them end in addChildFragment, which replaces whatever child is currently shown. The
 * time-manager, app-manager and password entries are gated: in visiting mode outside guide mode
 * they post ShowPrivatePolicyDialogEvent instead of opening a page. inToPage is read only after
 * the observers are registered, so setInit has to run before initViewObservable. A guide overlay
 * highlights the first list row, and when it is dismissed it fires the click of every list item
 * whose data code is 100.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.binioter.guideview.Component
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.common.base.repository.datasource.entity.ShowPrivatePolicyDialogEvent
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.common.ext.getScreenWidth
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.common.utils.GuideModeHelper
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.UserManager
import com.oplus.studycenter.usercenter.databinding.FragmentParentControlBinding
import com.oplus.studycenter.usercenter.viewmodel.ParentControlViewModel
import com.oplus.studycenter.common.ext.disableHomeKey
import com.oplus.studycenter.common.ext.enableHomeKey
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancelChildren

import org.greenrobot.eventbus.EventBus

import unnamed.ParentVerifyManager

class ParentControlFragment : BaseFragment<FragmentParentControlBinding, ParentControlViewModel>() {

    companion object {
        private const val TAG = "ParentControlFragment"
        /**
         * Values accepted by setInit; only the app-manager and time-manager values open a sub-page
         * on their own.
         */
        const val PARENT_CONTROL_TYPE_APP_MANAGER = "appManager"
        const val PARENT_CONTROL_TYPE_TIME_MANAGER = "timeManager"

        const val PARENT_CONTROL_TYPE_ALL = "all";
        fun getTAG(): String {
            return TAG
        }
    }

    /**
     * Entry page requested by the caller; the default opens no sub-page, so the plain list stays
     * visible.
     */
    private var inToPage = PARENT_CONTROL_TYPE_ALL
    /**
     * Holds the overlay built last so the "next" button inside the guide view can dismiss it; each
     * showGuideParentControlSub overwrites it.
     */
    var guide: Guide? = null

    /**
     * A SupervisorJob keeps one failed launch from cancelling its siblings, and cancelChildren
     * leaves the job itself active, so launches still work after the view is recreated.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * Only read in initViewObservable, so a call made after the observers are registered has no
     * effect.
     */
    fun setInit(string: String ) {
        inToPage = string
    }


    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_parent_control
    }

    override fun initViewObservable() {
        Log.d(TAG, "initViewObservable")
        // Null values are skipped, so posting null to toLoadFragment never touches the container.
        viewModel.toLoadFragment.observed(this, Observer {
            it?.run {
                loadRootFragment(R.id.sub_content, it)
            }
        })
        viewModel.showGuide.observed(this, Observer {
            // post defers the guide until after the pending layout pass, so that the first row
            // exists when getChildAt(0) is read.
            binding.recyclerView.post { showGuideParentControlSub() }
        })
        viewModel.parentVerifyLiveData.observed(this, Observer {
            addChildFragment(ParentVerifyFragment.newInstance(),ParentVerifyFragment.TAG)
        })
        viewModel.setCytaLiaPswLiveData.observed(this, Observer {
            // Same gate as the time-manager and app-manager observers: a visitor who is not in the
            // beginner guide gets the privacy-policy dialog instead of the page.
            if(UserManager.isInVisitingMode() && !GuideModeHelper.isInGuideMode()){//在游客模式下并不是新手引导模式
                EventBus.getDefault().post(ShowPrivatePolicyDialogEvent())
                return@Observer
            }
            // The scope runs on IO, so the dialog and fragment work are switched to Main. The job's
            // children are cancelled in onDestroyView, which drops launches still pending after the
            // view is gone.
            scope.launch(Dispatchers.Main) {
                // When parent verification is off, a tip dialog is shown instead of the password
                // page; the only button just dismisses it.
                if(!ParentVerifyManager.getInstance().isParentVerifyControlOpen()){
                    val builder = COUIAlertDialogBuilder(requireContext())
                    builder.setTitle(this@ParentControlFragment.requireContext().string(R.string.tip))
                    builder.setMessage(this@ParentControlFragment.requireContext().string(R.string.parent_control_set_cytalia_tint_title))
                    builder.setPositiveButton(this@ParentControlFragment.requireContext().string(R.string.parent_control_set_cytalia_tint_btn_title)) { dialog, which ->
                        dialog.dismiss()
                    }
                    val mAlertDialog =builder.create();
                    // FLAG_NOT_FOCUSABLE keeps the dialog window from taking key input focus.
                    mAlertDialog.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    mAlertDialog.show()
                }else{
                    addChildFragment(SetCytaLiaPswFragment.newInstance(), SetCytaLiaPswFragment.TAG)
                }

            }
        })
        viewModel.remoteContolLiveData.observed(this, Observer {
            addChildFragment(RemoteProtectFragment.newInstance(),RemoteProtectFragment.TAG)
        })
        viewModel.useTimeManagerLiveData.observed(this, Observer {
            if(UserManager.isInVisitingMode() && !GuideModeHelper.isInGuideMode()){//在游客模式下并不是新手引导模式
                EventBus.getDefault().post(ShowPrivatePolicyDialogEvent())
                return@Observer
            }else{
                addChildFragment(UseTimeManagerFragment.newInstance(),UseTimeManagerFragment.TAG)
            }
        })
        viewModel.appManagerLiveData.observed(this, Observer {
            if(UserManager.isInVisitingMode() && !GuideModeHelper.isInGuideMode()){//在游客模式下并不是新手引导模式
                EventBus.getDefault().post(ShowPrivatePolicyDialogEvent())
                return@Observer
            }else{
                val appManagerWrapperFragment= AppManagerWrapperFragment.newInstance()
                // Adds the wrapper only when no child with its tag exists, so repeated triggers
                // don't reload it; the new instance is built every time but is used only in that
                // case.
                val fragment  = childFragmentManager.findFragmentByTag(AppManagerWrapperFragment.TAG);
                if(fragment  == null ){
                    addChildFragment(appManagerWrapperFragment,AppManagerWrapperFragment.TAG)
                }
            }
        })
        // Fires the matching LiveData once the observers exist, so the entry page goes through the
        // same gate; for example, setInit("timeManager") leads to useTimeManagerLiveData, which
        // opens UseTimeManagerFragment unless the visitor gate applies.
        if(inToPage == PARENT_CONTROL_TYPE_APP_MANAGER){
            viewModel.appManagerLiveData.call()
        }else if(inToPage == PARENT_CONTROL_TYPE_TIME_MANAGER){
            viewModel.useTimeManagerLiveData.call()

        }
    }

    /**
     * replace removes whatever child is in sub_content. No back-stack entry is added, and commit
     * runs asynchronously, so the new child appears on a later frame.
     */
    fun addChildFragment(frag: Fragment, tag: String) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_enter_left,R.anim.slide_exit_left)
        transaction.replace(R.id.sub_content, frag, tag).commit()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            // Each time the fragment is shown again, the view model is asked to re-evaluate the
            // guide, which can emit showGuide and rebuild the overlay.
            viewModel?.guide()
        }
    }

    private fun showGuideParentControlSub(){
        activity?.run {
            val guideBuilder = GuideBuilder()
            // The highlight is the guide_root view inside the first visible row of recyclerView,
            // padded 9dp top and bottom and 24dp on the right, with 16dp corners.
            guideBuilder.setTargetView(binding.recyclerView.getChildAt(0).findViewById(R.id.guide_root))
                .setAlpha(150)
                .setHighTargetCorner(dp2px(16f))
                .setHighTargetPaddingBottom(dp2px(9f))
                .setHighTargetPaddingTop(dp2px(9f))
                .setHighTargetPaddingLeft(dp2px(0f))
                .setHighTargetPaddingRight(dp2px(24f))
                .setAutoDismiss(true)
                .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener{
                    // The home key is disabled and isGuide is set only when the host is
                    // UserCenterActivity; onDismiss reverses both under the same check.
                    override fun onShown() {
                        if(this@run is UserCenterActivity) {
                            requireActivity().disableHomeKey()
                            this@run.isGuide = true
                        }
                    }

                    override fun onDismiss() {
                        if(this@run is UserCenterActivity) {
                           requireActivity().enableHomeKey()
                            this@run.isGuide = false
                        }
                        // Replays the tap of each list item whose current data code is 100. For
                        // example, with three items where only the second has code 100, only the
                        // second item's click runs.
                        viewModel.parentControlList?.forEach {
                             val data = it.data.value
                             if(data != null && data.code == 100){
                                 it.itemClick().invoke()
                             }
                        }
                    }

                })
                .addComponent(object : Component {
                    override fun getView(inflater: LayoutInflater?): View? {

                        // The inflated guide view is wrapped in a vertical LinearLayout, and its
                        // width is forced to the screen width instead of MATCH_PARENT.
                        val linear = LinearLayout(this@run).also {
                            it.orientation = LinearLayout.VERTICAL
                        }
                        var mView: View? = inflater?.inflate(R.layout.view_guide_parent_control_sub, null)?.also {

                            // Dismisses through the stored guide field; auto-dismiss is also
                            // enabled, so tapping the overlay closes it too.
                            it.findViewById<ImageView>(R.id.next).setOnClickListener({
                                guide?.dismiss()
                            })
                        }
                        linear.addView(
                            mView,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                this.width = this@run.getScreenWidth();
                            })
                        return linear
                    }

                    override fun getAnchor(): Int {
                        return 4
                    }

                    override fun getFitPosition(): Int {
                        return 16
                    }

                    override fun getXOffset(): Int {
                        return 0
                    }

                    override fun getYOffset(): Int {
                        return 16
                    }
                })
            // Built and shown against the host activity; showing it triggers onShown, and
            // dismissing it by either path triggers onDismiss.
            this@ParentControlFragment.guide = guideBuilder.createGuide()
            this@ParentControlFragment.guide?.show(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels password-entry launches still waiting for the main thread, so none of them
        // touches a context or view after the view is gone.
        job.cancelChildren()
    }
}
