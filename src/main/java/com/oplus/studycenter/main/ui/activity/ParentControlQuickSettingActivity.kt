/*
 * The switch listeners keep the view model's flags in step and make the matching account or
 * time-manager change. The time manager also uses the view model's mode items: choosing one sets
 * selectModeId, and the observer re-marks the chosen card. Confirm waits for the children status
 * sync inside the lifecycle scope before it leaves. Cancel resets the child's settings
 * synchronously before it opens the profile screen.
 */
package com.oplus.studycenter.main.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.account.manager.GlobalConfigManager
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.main.BR
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.databinding.ActivityParentControlQuickSettingBinding
import com.oplus.studycenter.main.viewmodel.ParentControlQuickSettingViewModel
import com.oplus.studycenter.usercenter.CytaLiaUserManager
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Quick parental setup after the child's profile (route `/main/ParentControlQuickSettingActivity`):
 * parent verification, the study-center password (the study user), the time manager's mode and the
 * remote-assist QR code. "Confirm" makes the child formal and opens the main screen; "cancel" puts
 * back what this screen changed and returns to the child's profile.
 */
class ParentControlQuickSettingActivity :
    BaseActivity<ActivityParentControlQuickSettingBinding, ParentControlQuickSettingViewModel>() {

    private val globalConfigManager: GlobalConfigManager by KoinJavaComponent.inject(GlobalConfigManager::class.java)

    override fun initLayoutId(): Int = R.layout.activity_parent_control_quick_setting

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        // The listener returns early when the switch already matches the view model's flag, with
        // null read as false. Setting the same state again therefore never repeats the verify
        // update.
        binding.swParentControl.setOnCheckedChangeListener { _, checked ->
            if (checked == (viewModel.isOpenParentControl.value ?: false)) return@setOnCheckedChangeListener
            viewModel.isOpenParentControl.value = checked
            // The flag is written first, then the global config records the parent-verify choice
            // for the current child.
            globalConfigManager.updateCurrentChildParentVerify(checked)
        }
        binding.swParentControlPw.setOnCheckedChangeListener { _, checked ->
            if (checked == (viewModel.isOpenCytaLiaPw.value ?: false)) return@setOnCheckedChangeListener
            viewModel.isOpenCytaLiaPw.value = checked
            if (checked) {
                // Turning the switch on creates the study user. Success leaves the flag on, and
                // only a failure turns it back off.
                CytaLiaUserManager.instance.createStudyUser(object : CytaLiaUserManager.ICreateUserCallback {
                    override fun onCreateUserSuccess(userId: Int) {}
                    override fun onCreateUserFailed() {
                        viewModel.isOpenCytaLiaPw.value = false
                    }
                })
            } else {
                // Turning the switch off removes the user without a callback, so the flag stays
                // off whatever the outcome.
                CytaLiaUserManager.instance.removeUser(null)
            }
        }
        binding.swTimeManager.setOnCheckedChangeListener { _, checked ->
            if (checked == (viewModel.isOpenTimeManager.value ?: false)) return@setOnCheckedChangeListener
            viewModel.isOpenTimeManager.value = checked
            if (checked) {
                // Turning the manager on runs the first mode item's click. That sets selectModeId
                // to (mid or 0, true) and calls updateMid(mid). With no modes, nothing is chosen
                // but the flag stays on.
                viewModel.modes.firstOrNull()?.onItemClick()?.invoke()
            } else {
                // no limits: a custom mode without rules
                viewModel.updateMid(null)
            }
        }
        binding.btnConfirm.setOnClickListener {
            // Navigation and finish run only after syncChildrenStatus returns. If the activity is
            // destroyed while the coroutine waits, the main screen is not opened.
            lifecycleScope.launch {
                viewModel.syncChildrenStatus()
                ARouter.getInstance().build("/main/MainActivity").navigation(this@ParentControlQuickSettingActivity)
                finish()
            }
        }
        binding.btnCancel.setOnClickListener {
            // The reset runs before the profile screen starts, so changes made here are undone
            // even if the user goes back.
            viewModel.resetChildSetting()
            startActivity(Intent(this, ChildrenSettingActivity::class.java))
            finish()
        }
    }

    override fun initViewObservable() {
        // Each new selectModeId, including one set by a mode's onItemClick, refreshes every item's
        // selected state.
        viewModel.selectModeId.observe(this) {
            viewModel.refreshItemBySelectModeId()
        }
    }
}
