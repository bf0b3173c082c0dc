/*
 * Collects a child's profile (avatar, nickname, grade, area and school) and saves it before
 * sending the user on to the parent control quick setting screen. The view model's
 * currentChildrenSelectedLiveData fills the form, and grade, area and avatar choices come back
 * from dialogs into fields on the view model. The next button checks the nickname and grade,
 * copies the text fields into the view model, calls updateChild, navigates and finishes. While the
 * keyboard is shown the next button is hidden, and a tap outside both text fields hides the
 * keyboard. Back keys open a quit dialog that resets state in the background before finishing.
 */
package com.oplus.studycenter.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.garberex.appcompat.edittext.COUIEditText
import com.oplus.studycenter.account.dialog.ChildrenArchivesAvatarDialog
import com.oplus.studycenter.account.dialog.QuitCytaLiaDialog
import com.oplus.studycenter.account.dialog.city.CityChooseDialog
import com.oplus.studycenter.account.dialog.grade.GradeChooseDialog
import com.oplus.studycenter.account.manager.AccountManager
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.GlobalConfigManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.ext.hideSoftKeyBoard
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.common.ext.enableHomeKey
import com.oplus.studycenter.common.obus.ReportButtonEnum
import com.oplus.studycenter.common.obus.ReportManager
import com.oplus.studycenter.common.obus.ReportPageEnum
import com.oplus.studycenter.data.entity.CitySelection
import com.oplus.studycenter.data.entity.StudyIndexGradeDTO
import com.oplus.studycenter.main.BR
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.databinding.ActivityChildrenSettingBinding
import com.oplus.studycenter.main.tasks.ResetCytaLiaConfigTask
import com.oplus.studycenter.main.ui.service.NettyService
import com.oplus.studycenter.main.viewmodel.AppViewModel
import com.oplus.studycenter.main.viewmodel.ChildrenSettingViewModel
import com.oplus.studycenter.usercenter.ext.GradeExt
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent

class ChildrenSettingActivity :
    BaseActivity<ActivityChildrenSettingBinding, ChildrenSettingViewModel>() {
    companion object {
        val TAG = "ChildrenSettingActivity"
    }

    private val accountManager: AccountManager by KoinJavaComponent.inject(AccountManager::class.java)
    private val childrenManager: ChildrenManager by KoinJavaComponent.inject(ChildrenManager::class.java)
    private val userModeManager: UserModeManager by KoinJavaComponent.inject(UserModeManager::class.java)

    private val globalConfigManager: GlobalConfigManager by KoinJavaComponent.inject(GlobalConfigManager::class.java)

    /**
     * Last city the user confirmed, or null until one is confirmed; it is passed back into the
     * city dialog so reopening it starts from that choice.
     */
    var currentCitySelection: CitySelection? = null

    override fun initViewModel(): ChildrenSettingViewModel {
        return getViewModel()
    }

    override fun initVariableId(): Int = BR.viewModel

    override fun initLayoutId(): Int = R.layout.activity_children_setting

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.clIconHead.setOnClickListener {
            viewModel.toSelectAvatar()
        }
        binding.clGrade.setOnClickListener {
            // The grade dialog opens on the current choice, where 0 means no grade has been picked
            // yet.
            val chooseGrade = viewModel.chooseGrade
            GradeChooseDialog().show(this, chooseGrade, object : GradeChooseDialog.OnClickListener {
                override fun onConfirm(rangeRelation: StudyIndexGradeDTO.RangeRelationDTO?) {
                    // A null confirmation leaves the grade untouched, so chooseGrade stays 0 and
                    // the next button still blocks.
                    rangeRelation?.let {
                        var gradeNameByGrade = GradeExt.getGradeNameByGrade(it.gradeCal)
                        binding.tvGrade.text = gradeNameByGrade
                        binding.tvGrade.setTextColor(Color.parseColor("#0066FF"))
                        // Grade and term are stored together so the view model saves a matching
                        // pair when updateChild runs.
                        viewModel.chooseGrade = it.gradeCal
                        viewModel.chooseTerm = it.gradeTerm
                    }
                }

                override fun onDismiss() {
                }

            })

        }
        binding.clArea.setOnClickListener {
            CityChooseDialog().showWithServerData(this,currentCitySelection,object : CityChooseDialog.OnClickListener {
                override fun onConfirm(selection: CitySelection) {
                    binding.tvArea.text = selection.fullAddress
                    binding.tvArea.setTextColor(Color.parseColor("#0066FF"))
                    currentCitySelection = selection
                    // Only the full address text reaches the view model; the whole selection
                    // object stays in this activity.
                    viewModel.chooseArea = selection.fullAddress
                }
                override fun onDismiss() {
                }

            })
        }
        // Steps run in order: report the click, validate, copy the text fields, save, navigate,
        // then finish so this screen leaves the back stack.
        binding.btnNext.setOnClickListener {
            //上报：下一步
            ReportManager.reportClickEvent(
                pageId = ReportPageEnum.PG_CHILD_INFO.pageId,
                buttonId = ReportButtonEnum.POPUP_WINDOW_CHILD_INFO_NEXT_STEP.buttonId
            )

            // An empty nickname stops here with a toast, before anything is written to the view
            // model.
            if(binding.tvName.editText.text.toString().length == 0) {
                showToast("请填写昵称")
                return@setOnClickListener
            }
            // A chooseGrade of 0 means no grade was set by the dialog or by the loaded profile, so
            // saving is refused.
            if(viewModel.chooseGrade == 0) {
                showToast("请填写年级")
                return@setOnClickListener
            }
            // Both text fields are read again here because a field that still has focus has not
            // yet copied its text in its focus listener.
            viewModel.chooseName = binding.tvName.editText.text.toString()
            viewModel.chooseSchool = binding.tvSchool.editText.text.toString()
            viewModel.updateChild()

            ARouter.getInstance().build("/main/ParentControlQuickSettingActivity").navigation()
            finish()

        }
        // Losing focus copies the nickname into the view model, so the stored value tracks the
        // last edit even without pressing next.
        binding.tvName.setOnFocusChangeListener { v, hasFocus ->
            Log.d(TAG, "setOnFocusChangeListener = $hasFocus")
            if(hasFocus) {
                binding.tvName.editText.setTextColor(0xE5000000.toInt())
            }else{
                binding.tvName.editText.setEditTextColor(Color.parseColor("#0066FF"))
                viewModel.chooseName = binding.tvName.editText.text.toString()
            }
        }

        binding.tvSchool.setOnFocusChangeListener { v, hasFocus ->
            Log.d(TAG, "setOnFocusChangeListener = $hasFocus")
            if(hasFocus) {
                binding.tvSchool.editText.setTextColor(getColor(R.color.sc_E5000000))
                binding.tvSchool.editText.setEditTextColor(getColor(R.color.sc_E5000000))
            }else{
                binding.tvSchool.editText.setTextColor(getColor(R.color.sc_0066ff))
                binding.tvSchool.editText.setEditTextColor(getColor(R.color.sc_0066ff))
                viewModel.chooseSchool = binding.tvSchool.editText.text.toString()
            }
        }


        // The keyboard's visibility is read from the IME insets each time insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val isKeyBoardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Hide the next button while the soft keyboard is shown
            if(isKeyBoardVisible) {
                // Posting runs the visibility change on a later pass of the UI message loop
                // instead of inside the insets callback.
                binding.btnNext.post{
                    binding.btnNext.visibility = View.GONE
                }
            }else{
                binding.btnNext.post{
                    binding.btnNext.visibility = View.VISIBLE
                }
            }
            // Insets are returned unchanged, so the listener does not consume them.
            insets
        }

    }

    override fun initViewObservable() {
        // Each emission rewrites every field of the form from the child entity; an empty value
        // shows a prompt instead of text.
        viewModel.currentChildrenSelectedLiveData.observe(this, Observer {
            // With no avatar URL, the local placeholder is shown and getDefaultIcon is asked to
            // supply one; headUrlLiveData later shows the result.
            if (it.headImg.isNullOrEmpty()) {
                //设置默认本地头像
                binding.iconHead.setImageResource(childrenManager.getAvatarPlaceholder())
                viewModel.getDefaultIcon()
            } else {
                //加载网络头像
                childrenManager.loadChildAvatar(this, it, binding.iconHead)
            }

            if (it.name.isNullOrEmpty()) {
                binding.tvName.editText.hint = "请输入昵称"
            } else {
                binding.tvName.editText.setText(it.name)
                binding.tvName.editText.setEditTextColor(Color.parseColor("#0066FF"))
            }
            // An empty grade name is treated as no grade, so chooseGrade is only taken from the
            // entity when its grade maps to a name; a null grade falls back to 0.
            val gradeNameByGrade = GradeExt.getGradeNameByGrade(it.grade)
            if (gradeNameByGrade.isNullOrEmpty()) {
                binding.tvGrade.text = "请选择所在年级"
                binding.tvGrade.setTextColor(0x8A000000.toInt())
            } else {
                binding.tvGrade.text = gradeNameByGrade
                binding.tvGrade.setTextColor(Color.parseColor("#0066FF"))
                viewModel.chooseGrade = it.grade ?: 0
            }
            if (it.area.isNullOrEmpty()) {
                binding.tvArea.text = "请选择所在地区"
                binding.tvArea.setTextColor(0x8A000000.toInt())
            } else {
                binding.tvArea.text = it.area
                binding.tvArea.setTextColor(Color.parseColor("#0066FF"))
            }

            if (it.school.isNullOrEmpty()) {
                binding.tvSchool.editText.hint = "请输入学校名称"
            } else {
                binding.tvSchool.editText.setText(it.school)
                binding.tvSchool.editText.setEditTextColor(Color.parseColor("#0066FF"))
            }
        })

        viewModel.headUrlLiveData.observe(this) {
            // The placeholder shows while Glide loads the URL.
            Glide.with(this).load(it).placeholder(childrenManager.getAvatarPlaceholder())
                .into(binding.iconHead)
        }

        // Each emission opens a fresh avatar dialog with the emitted value; a confirmed URL goes
        // to updateAvatar.
        viewModel.showAvatarDialog.observe(this) {
            val dialog = ChildrenArchivesAvatarDialog()
            dialog.show(this, it, object : ChildrenArchivesAvatarDialog.OnClickListener {
                override fun onConfirm(avatarUrl: String) {
                    viewModel.updateAvatar(avatarUrl)
                }

                override fun onDismiss() {
                }

            })
        }
    }

    override fun statusBarDarkFont() = true

    override fun statusBarColor() = R.color.trans

    override fun pageType(): ReportPageEnum {
        return ReportPageEnum.PG_CHILD_INFO
    }
    override fun onDestroy() {
        super.onDestroy()
        // enableHomeKey runs after the base class teardown when the activity is destroyed.
        enableHomeKey()
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun interceptKeyBack(): Boolean {
        return true
    }

    /**
     * This handler ignores keyCode and event and opens the quit dialog for any key it receives.
     */
    override fun defaultOpera(
        activity: Activity,
        keyCode: Int,
        event: KeyEvent
    ) {
        showQuitDialog()
    }

    /**
     * For example, with the nickname focused, a tap on the school field finds that field and keeps
     * the keyboard up, while a tap on empty space finds nothing, hides the keyboard and clears
     * focus. The event is always passed on to the normal dispatch afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 检测触摸事件是否在EditText外部
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // Only a focused COUIEditText is handled; with no focus or another view focused, the
            // event passes through untouched.
            if (v is COUIEditText) {
                val rect = Rect()
                v.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    val clickedView = findEditTextAt(ev.rawX, ev.rawY)
                    if (clickedView == null) {
                        // 触摸事件在EditText外部，隐藏键盘
                        hideSoftKeyBoard()
                        v.clearFocus() // 可选：清除EditText的焦点
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Checks the nickname field first and then the school field against the touch point, truncated
     * to whole pixels; the first field whose visible rectangle contains it wins.
     */
    private fun findEditTextAt(x: Float, y: Float): COUIEditText? {
        //任何两个EditText区域可见的，并且不重叠即可
        val tvName = binding.tvName.editText
        val nameRect = Rect()
        tvName.getGlobalVisibleRect(nameRect)
        if (nameRect.contains(x.toInt(), y.toInt())) {
            return tvName
        }
        val tvSchool = binding.tvSchool.editText
        val schoolRect = Rect()
        tvSchool.getGlobalVisibleRect(schoolRect)
        if (schoolRect.contains(x.toInt(), y.toInt())) {
            return tvSchool
        }
        return null
    }

    private fun showQuitDialog() {
        Log.d(TAG, "showQuitDialog")
        val dialog = QuitCytaLiaDialog()
        dialog.show(this,object : QuitCytaLiaDialog.OnClickListener{
            override fun onConfirm() {
                Log.d(TAG, "------------quit--------------")
                // The quitting flag is set before the background work begins.
                AppViewModel.getInstance().isQuitting = true
                // The reset task and the offline sync run one after another on the IO side, and
                // the service is stopped and the activity finished only after both return.
                launchIO {
                    ResetCytaLiaConfigTask(applicationContext).runTask()
                    childrenManager.syncOfflineState()
                    launchUI {
                        // runCatching makes a failed stopService only log its message, so finish
                        // still runs.
                        runCatching {
                            stopService(Intent(applicationContext, NettyService::class.java))
                        }.onFailure {
                            Log.d(TAG, "onFailure: quit ${it.message}")
                        }
                        finish()
                    }
                }
            }

            override fun onDismiss() {
            }

        })
    }
}
