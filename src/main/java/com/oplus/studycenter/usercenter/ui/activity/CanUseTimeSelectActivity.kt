/*
 * Shows a full-screen, transparent modal with two looping wheels for picking hours and minutes,
 * backed by CanUseTimeSelectViewModel. initData copies the intent extras into the view model and
 * into defaultHour and defaultMinute. Setting the view model's type makes it build its hours and
 * minutes lists, which fill the wheels and move them to the default time when it is present. Wheel
 * picks are written back to the view model's hour and minute. When the view model emits
 * jump2LockScreen, a bottom dialog offers either parent verification or a remote request, and the
 * verification outcome returns through onActivityResult.
 */
package com.oplus.studycenter.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Layout
import android.text.TextPaint
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.base.ui.widge.wheelview.adapter.BaseWheelAdapter
import com.oplus.studycenter.common.base.ui.widge.wheelview.widget.WheelView
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.color
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.ActivityCanUseTimeSelectBinding
import com.oplus.studycenter.usercenter.viewmodel.CanUseTimeSelectViewModel
import unnamed.ParentVerifyManager

class CanUseTimeSelectActivity : BaseActivity<ActivityCanUseTimeSelectBinding, CanUseTimeSelectViewModel>() {
    companion object {
        private const val TAG = "CanUseTimeSelectActivity"
    }

    /**
     * Filled from the "default_time" extra and read by the hours and minutes observers to
     * preselect a row. Without the extra both stay 0, so row 0 of a wheel is preselected if that
     * list contains 0.
     */
    var defaultHour = 0
    var defaultMinute = 0

    /**
     * Built on the first showDialog call and reused afterwards, so its item titles come from the
     * first switch query only.
     */
    private var mBottomAlertDialog: AlertDialog? = null

    override fun initLayoutId(): Int {
        return R.layout.activity_can_use_time_select
    }

    override fun windowAnimations() = R.style.ActivityAnimationStyle_Modal

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Taps outside do not close the screen. The window fills the display with a transparent
        // background, so the layout alone decides what is drawn.
        setFinishOnTouchOutside(false)
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawableResource(R.color.trans)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params

        // Both wheels share this style: unselected rows use size 14 and the selected row uses 18,
        // both over a transparent background and border.
        val wheelStyle = WheelView.WheelViewStyle().apply {
            holoBorderColor = activity.getColor(R.color.trans)
            holoBorderWidth = 1
            backgroundColor = activity.color(R.color.trans)
            textColor = activity.color(R.color.sc_4d000000)
            selectedTextColor = activity.color(R.color.sc_d9000000)
            textSize = 14
            selectedTextSize = 18
        }

        // A new FrameLayout is built for every position and convertView is ignored. Each row is
        // 45dp tall, the same as setmItemH below.
        binding.hour.setWheelAdapter(object : BaseWheelAdapter<Int>() {
            override fun bindView(
                position: Int, convertView: View?, parent: ViewGroup?
            ): View {
                val textContent = FrameLayout(activity).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, activity.dp2px(45f)
                    )
                    val paint = TextPaint().apply {
                        textSize = 18f
                    }
                    // The label width is the measured width of "100" at text size 18, passed
                    // through dp2px, so the widest value fits.
                    val sWidth = Layout.getDesiredWidth("100", paint)
                    val hourView = TextView(activity).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            activity.dp2px(sWidth), ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            rightMargin = activity.dp2px(29f)
                            // When type is 2 the hour label is centred horizontally. Otherwise it
                            // sits at the end, 29dp from the right edge, next to the minute wheel.
                            gravity = when (viewModel.type.value) {
                                2 -> {
                                    Gravity.CENTER_HORIZONTAL
                                }

                                else -> {
                                    Gravity.END
                                }
                            } or Gravity.CENTER_VERTICAL
                        }
                        gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        // The text is looked up by position in the current hours list. If that
                        // list is null, the row stays blank.
                        viewModel.hours.value?.let { hours ->
                            text = "${hours[position]}"
                        }
                    }
                    addView(hourView)
                }
                return textContent
            }
        })

        // Maps the selected position back to its value. A null list stores 0.
        binding.hour.setOnWheelItemSelectedListener { position, item ->
            viewModel.hour.value = viewModel.hours.value?.get(position) ?: 0
        }
        // Shows three rows and wraps from last to first. Selection 0 holds only until the hours
        // observer sets real data and a default.
        binding.hour.setWheelSize(3)
        binding.hour.setSelection(0)
        binding.hour.setSkin(WheelView.Skin.Holo)
        binding.hour.setLoop(true)
        binding.hour.setmItemH(activity.dp2px(45f))
        binding.hour.setStyle(wheelStyle)

        binding.minute.setWheelAdapter(object : BaseWheelAdapter<Int>() {
            override fun bindView(
                position: Int, convertView: View?, parent: ViewGroup?
            ): View {
                val textContent = FrameLayout(activity).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, activity.dp2px(45f)
                    )
                    val paint = TextPaint().apply {
                        textSize = 18f
                    }
                    val sWidth = Layout.getDesiredWidth("100", paint)
                    val minuteView = TextView(activity).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            activity.dp2px(sWidth), ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Unlike the hour label, the minute label is always start-aligned with
                            // a 22dp left margin, whatever the type.
                            leftMargin = activity.dp2px(22f)
                            gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        }
                        gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        viewModel.minutes.value?.let { minutes ->
                            text = "${minutes[position]}"
                        }
                    }
                    addView(minuteView)
                }
                return textContent
            }
        })
        binding.minute.setOnWheelItemSelectedListener { position, item ->
            viewModel.minute.value = viewModel.minutes.value?.get(position) ?: 0
        }
        binding.minute.setWheelSize(3)
        binding.minute.setSelection(0)
        binding.minute.setSkin(WheelView.Skin.Holo)
        binding.minute.setLoop(true)
        binding.minute.setmItemH(activity.dp2px(45f))
        binding.minute.setStyle(wheelStyle)
    }

    override fun initData() {
        intent?.run {
            // A missing extra gives -1. Setting the type fires the observer in initViewObservable,
            // which loads the wheel data.
            viewModel.type.value = getIntExtra("type", -1)
            val defaultTime = getStringExtra("default_time")
            viewModel.pkgName = getStringExtra("key_pkg_name")
            viewModel.appName = getStringExtra("key_app_name").orEmpty()
            // Example: "08:30" gives a colon index of 2, so the hour is "08" and becomes 8, and
            // the minute is "30" and becomes 30.
            if (defaultTime != null) {
                val hIndex = defaultTime.indexOf(':')
                val hour = defaultTime.substring(0, hIndex)
                defaultHour = hour.toInt()
                val lastIndex = defaultTime.indexOf(':')
                val minute = defaultTime.substring(lastIndex + 1, defaultTime.length)
                defaultMinute = minute.toInt()
            }
        }
    }

    /**
     * Returns true for every back press, and defaultOpera below is empty, so this class adds no
     * key handling of its own.
     */
    override fun interceptKeyBack(): Boolean {
        return true
    }

    override fun initViewObservable() {
        // Every type change makes the view model rebuild its lists, and the hours and minutes
        // observers below react to that.
        viewModel.type.observed(this) {
            viewModel.initData()
        }
        viewModel.hours.observed(this) {
            it?.run {
                binding.hour.setWheelData(it)
                // Moves the wheel only when defaultHour is in the new list. Otherwise the wheel
                // keeps its current selection.
                viewModel.hours.value?.let { hours ->
                    if (it.contains(defaultHour)) {
                        binding.hour.setSelection(hours.indexOf(defaultHour))
                    }
                }
            }
        }
        viewModel.minutes.observed(this) {
            it?.run {
                binding.minute.setWheelData(it)
                viewModel.minutes.value?.let { minutes ->
                    if (minutes.contains(defaultMinute)) {
                        binding.minute.setSelection(it.indexOf(defaultMinute))
                    }
                }
            }
        }
        // Any emission closes the screen through the overridden finish.
        viewModel.quitActivity.observed(this) {
            finish()
        }

        viewModel.jump2LockScreen.observed(this) {
            showDialog()
        }
    }

    /**
     * Every close uses the modal exit animation, including cancel and a failed verification.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.modal_silent,R.anim.modal_out)
    }

    fun showDialog() {
        // The remote-assistant switch is queried off the main thread, and the dialog is built back
        // on the UI thread.
        launchIO(this) {
            val item = viewModel.queryRemoteAssistantSwitch()
            // The first title set is used only for a Success whose data is true. A failure or
            // false uses the second set.
            var titles = if (item is Result.Success && item.data) {
                resources.getStringArray(R.array.request_use_options_01)
            } else {
                resources.getStringArray(R.array.request_use_options_02)
            }

            launchWithUI(activity = this@CanUseTimeSelectActivity) {
                if (mBottomAlertDialog == null) {
                    val builder = COUIAlertDialogBuilder(
                        this@CanUseTimeSelectActivity,
                        R.style.COUIAlertDialog_Bottom
                    )
                    builder.setItems(
                        titles
                    ) { dialog, which ->
                        when (which) {
                            // which is the tapped index in titles. Only 0 and 1 start an action,
                            // and any tap dismisses the dialog.
                            0 -> jump2LockScreen()
                            1 -> {
                                viewModel.toRemoteRequest()
                            }
                        }
                        dialog.dismiss()
                    }
                    // Cancel both dismisses the dialog and closes the activity.
                    builder.setNegativeButton(R.string.cancel) { dialog, which ->
                        dialog.dismiss()
                        finish()
                    }
                    builder.setWindowGravity(Gravity.BOTTOM)
                    mBottomAlertDialog = builder.create()
                }
                // Hides the in-layout panel while the bottom dialog is shown.
                binding.llDialog.visibility = View.GONE
                // The dialog is made non-focusable, and touches outside or back cannot cancel it,
                // so it can be left only through an item or the cancel button.
                mBottomAlertDialog?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                mBottomAlertDialog?.setCanceledOnTouchOutside(false)
                mBottomAlertDialog?.setCancelable(false)
                mBottomAlertDialog?.show()
            }
        }
    }

    fun jump2LockScreen() {
        LogK.d("jump2LockScreen toLockScreen ")
        // Hands this activity to ParentVerifyManager. The result is checked against REQUEST_VERIFY
        // in onActivityResult.
        ParentVerifyManager.getInstance().toVerify(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for REQUEST_VERIFY unlocks; any other result, including other
        // request codes, closes the screen.
        if (requestCode == ParentVerifyManager.REQUEST_VERIFY && resultCode == RESULT_OK) {
            //密码正确
            Log.d(TAG, "onActivityResult , success")
            // Only a verified result reaches the view model's lockScreenSuccess. No finish is
            // called here.
            viewModel.lockScreenSuccess()
        } else {
            finish()
        }
    }

    /**
     * Empty override, so this activity does nothing extra for the key events passed here.
     */
    override fun defaultOpera(activity: Activity, keyCode: Int, event: KeyEvent) {
    }
}
