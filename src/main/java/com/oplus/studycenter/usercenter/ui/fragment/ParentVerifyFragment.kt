/*
 * Drives a switch that turns parent verification on or off, and shows a guide that highlights one
 * area of the screen. A click on the switch branches on visiting mode, guest mode, whether a study
 * user exists and whether a lock-screen password is set. The on and off calls to
 * ParentVerifyManager run in coroutines on the IO dispatcher, and each is followed by an EventBus
 * MessageEvent. The switch is set from the stored state in initData and also from the view model's
 * verifySwitchLiveData. Turning verification on without a lock-screen password first opens the
 * system password screen, and the result is handled in onActivityResult.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.binioter.guideview.Component
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.ShowPrivatePolicyDialogEvent
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.disableHomeKey
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.common.ext.enableHomeKey
import com.oplus.studycenter.common.ext.getScreenWidth
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.CytaLiaUserManager
import com.oplus.studycenter.usercenter.UserManager
import com.oplus.studycenter.usercenter.databinding.FragmentParentVerifyBinding
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity
import com.oplus.studycenter.usercenter.util.JumpUtil
import com.oplus.studycenter.usercenter.viewmodel.ParentVerifyViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import unnamed.ParentVerifyManager

class ParentVerifyFragment() :
    BaseFragment<FragmentParentVerifyBinding, ParentVerifyViewModel>() {
    companion object {
        internal val TAG = "ParentVerifyFragment"

        @JvmStatic
        fun newInstance(): ParentVerifyFragment = ParentVerifyFragment()
    }

    /**
     * Holds the guide built in showGuideParentVerify so that the guide's own next button can
     * dismiss it. It is null until the guide is first built.
     */
    private var guide : Guide? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Its launches are cancelled
     * in onDestroyView.
     */
    private val job = SupervisorJob()
    /**
     * Launches start on the IO dispatcher, and any switch update is launched again on
     * Dispatchers.Main from inside them.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun initLayoutId(): Int {
        return R.layout.fragment_parent_verify
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The switch has already toggled its checked state when this listener runs, so each branch
        // either acts on the new state or puts the old one back.
        binding.fragmentParentVerifySwitch.setOnClickListener {
            if (UserManager.isInVisitingMode()) {
                // 访客模式
                EventBus.getDefault().post(ShowPrivatePolicyDialogEvent())
                // Flipping isChecked undoes the toggle made by this click, so the switch keeps its
                // earlier state.
                binding.fragmentParentVerifySwitch.isChecked = !binding.fragmentParentVerifySwitch.isChecked
                return@setOnClickListener
            }

            // In guest mode the account settings screen opens and the switch is forced off. The
            // turn-off path then runs as if the user had switched it off.
            if (AccountManager.instance.isInGuestMode()) {
                JumpUtil.startAccountSettingActivity(BaseApp.getInstance().context)
                binding.fragmentParentVerifySwitch.isChecked = false
                turnOffVerifyClicked()
            } else {
                // isChecked now holds the state the user asked for, so true means turn
                // verification on.
                if (binding.fragmentParentVerifySwitch.isChecked) {
                    turnOnVerify()
                } else {
                    turnOffVerifyClicked()
                }
            }
        }
    }

    /**
     * When a study user exists, turning off needs confirmation because confirming also removes
     * that user. Otherwise verification is turned off at once on IO and onVerifyTurnedOff posts
     * the change.
     */
    private fun turnOffVerifyClicked() {
        if (CytaLiaUserManager.instance.isCytaLiaUserExist()) {
            Log.d(TAG, "turnOffVerifyClicked isCytaLiaUserExist")
            // Puts the switch back on while the dialog is open. Only the confirm path sets it off
            // again, so cancelling leaves verification on and the switch still shows it.
            binding.fragmentParentVerifySwitch.isChecked = true
            COUIAlertDialogBuilder(requireContext()).apply {
                setTitle(requireContext().string(R.string.parent_verify_turn_off_title))
                setMessage(requireContext().string(R.string.parent_verify_turn_off_desc))
                setPositiveButton(requireContext().string(R.string.confirm)) { dialog, which ->
                    dialog.dismiss()
                    turnOffVerifyAndRemoveStudyUser()
                }
                setNegativeButton(requireContext().string(R.string.cancel)) { dialog, which ->
                    dialog.dismiss()
                }
                show()
            }
        } else {
            Log.d(TAG, "turnOffVerifyClicked isCytaLiaUserExist turnOffParentVerify")
            scope.launch(Dispatchers.IO) {
                ParentVerifyManager.getInstance().turnOffParentVerify()
                onVerifyTurnedOff()
            }
        }
    }

    /**
     * Posts the same MessageEvent code as onVerifyTurnedOff, so the event does not carry whether
     * verification went on or off.
     */
    fun onVerifyTurnedOn() {
        EventBus.getDefault().post(MessageEvent(33))
    }

    fun onVerifyTurnedOff() {
        EventBus.getDefault().post(MessageEvent(33))
    }

    /**
     * The steps run in this order: turn verification off, remove the study user, set the switch
     * off, then post two events. The switch update is a separate Main launch, so it may run after
     * both events have been posted.
     */
    fun turnOffVerifyAndRemoveStudyUser() {
        scope.launch(Dispatchers.IO) {
            ParentVerifyManager.getInstance().turnOffParentVerify()
            CytaLiaUserManager.instance.removeUser(null)
            scope.launch(Dispatchers.Main) {
                binding.fragmentParentVerifySwitch.isChecked = false
            }
            onVerifyTurnedOff()
            EventBus.getDefault().post(MessageEvent(73))
        }
    }

    /**
     * Turning on needs a lock-screen password. Without one, the switch is reset to off and a
     * dialog offers to open the system password chooser, whose result comes back to
     * onActivityResult.
     */
    private fun turnOnVerify() {
        if(!ParentVerifyManager.getInstance().isLockScreenPswOpen){
            binding.fragmentParentVerifySwitch.isChecked = false
            COUIAlertDialogBuilder(requireContext()).apply {
                setTitle(requireContext().string(R.string.tip))
                setMessage(requireContext().string(R.string.open_set_secure_content))
                setPositiveButton(requireContext().string(R.string.confirm)) { dialog, which ->
                    dialog.dismiss()
                    val intent = Intent()
                    intent.setComponent(
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.password.ChooseLockPassword"
                        )
                    )
                    // Request code 1012 must match the check in onActivityResult, or the result is
                    // ignored and verification stays off.
                    startActivityForResult(
                        intent,
                        1012
                    )
                }
                setNegativeButton(requireContext().string(R.string.cancel)) { dialog, which ->
                    dialog.dismiss()
                }
                show()
            }
        }else{
            scope.launch(Dispatchers.IO) {
                ParentVerifyManager.getInstance().turnOnParentVerify()
                onVerifyTurnedOn()
            }
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 1 enables verification. Any other result, such as a cancel, leaves the
        // switch off as turnOnVerify left it.
        if (requestCode == 1012) {
            if (resultCode == 1) {
                scope.launch(Dispatchers.IO) {
                    ParentVerifyManager.getInstance().turnOnParentVerify()
                    getViewModel().updateVerifySwitch(true)
                    onVerifyTurnedOn()
                }
            }
        }

        Log.d(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
    }

    override fun initData() {
        Log.d(TAG, "initData start")
        // The stored state is read on IO and applied to the switch on Main, so the switch shows
        // the saved setting each time initData runs.
        scope.launch(Dispatchers.IO) {
            val switchState = ParentVerifyManager.getInstance().isParentVerifyControlOpen
            scope.launch(Dispatchers.Main) {
                binding.fragmentParentVerifySwitch.isChecked = switchState
            }
            Log.d(TAG, "initData end:${binding.fragmentParentVerifySwitch.isChecked}")
        }
    }

    override fun onResume() {
        super.onResume()
        LogK.d("$TAG onResume :${isHidden}")
        // The guide is requested only while the fragment is visible. A hidden fragment does not
        // ask the view model for it.
        if(!isHidden){
            getViewModel().guide()
        }

    }

    override fun initViewObservable() {
        // post delays showGuideParentVerify to a later pass of the main loop, after guideRoot has
        // been laid out, so the highlight has a measured target.
        getViewModel().showGuide.observed(this) {
            binding.guideRoot.post {
                showGuideParentVerify()
            }
        }
        getViewModel().backPressedLiveData.observed(this) {
            // A back press removes this fragment from its parent manager instead of finishing the
            // activity.
            this.parentFragmentManager.beginTransaction().remove(this).commit()
        }
        getViewModel().verifySwitchLiveData.observe(this) {
            binding.fragmentParentVerifySwitch.isChecked = it
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogK.d("$TAG onHiddenChanged $hidden")

    }


    private fun showGuideParentVerify() {
        // Without an AppCompat host there is nothing to attach the guide to, so no guide is shown.
        val activity = this.appCompatActivity ?: return
        // Highlights guideRoot with 16dp rounded corners and padding of 12dp left and right and
        // 9dp top and bottom, over a backdrop of alpha 150 out of 255.
        val builder = GuideBuilder().setTargetView(binding.guideRoot)
            .setAlpha(150)
            .setHighTargetCorner(activity.dp2px(16f))
            .setHighTargetPaddingBottom(activity.dp2px(9f))
            .setHighTargetPaddingTop(activity.dp2px(9f))
            .setHighTargetPaddingLeft(activity.dp2px(12f))
            .setHighTargetPaddingRight(activity.dp2px(12f))
            .setAutoDismiss(true)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                // While the guide is shown on a UserCenterActivity, the home key is disabled and
                // isGuide is set. onDismiss undoes both.
                override fun onShown() {
                    if (activity is UserCenterActivity) {
                        activity.disableHomeKey()
                        activity.isGuide = true
                        LogK.d("$TAG onShown")
                    }
                }

                override fun onDismiss() {
                    if (activity is UserCenterActivity) {
                        activity.enableHomeKey()
                        activity.isGuide = false
                        // Dismissing the guide also finishes a UserCenterActivity host. The view
                        // model is told the guide is finished whatever the host type.
                        activity.finish()
                    }
                    LogK.d("$TAG onDismiss")
                    getViewModel().finishGuide()
                }

            })
            .addComponent(object : Component {
                override fun getView(inflater: LayoutInflater?): View {
                    val layout = LinearLayout(activity)
                    layout.orientation = LinearLayout.VERTICAL
                    // The hint text depends on whether the device currently has a secure keyguard,
                    // and chooses between two strings.
                    val view = inflater?.inflate(R.layout.view_guide_parent_verify, null)?.apply {
                        val keyguardManager = BaseApp.getInstance().context?.getSystemService(
                            Context.KEYGUARD_SERVICE
                        ) as KeyguardManager

                        val textView = findViewById<TextView>(R.id.text)
                        val hintText = if (keyguardManager.isKeyguardSecure) {
                            getString(R.string.can_set_parent_verify_infos_2)
                        } else {
                            getString(R.string.can_set_parent_verify_infos_1)
                        }
                        textView.text = hintText

                        // The next image dismisses the guide stored in the field, which
                        // showGuideParentVerify sets before it shows the guide.
                        findViewById<ImageView>(R.id.next)
                            .setOnClickListener {
                                this@ParentVerifyFragment.guide?.dismiss()
                            }
                    }
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Sets the width to the full screen width in pixels, which replaces the
                    // MATCH_PARENT given to the constructor.
                    params.width = activity.getScreenWidth()
                    layout.addView(view, params)

                    return layout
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
                    return 26
                }
            })
            .createGuide()
        // Stored before show so that the next button inside the component can reach it.
        guide = builder
        builder.show(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending launches so that none of them touches binding after the view is gone.
        // job itself stays active, so scope can launch again if the view is recreated.
        job.cancelChildren()
    }
}
