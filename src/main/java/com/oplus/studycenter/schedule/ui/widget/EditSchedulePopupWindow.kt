/*
 * Hosts a full-screen, data-bound edit form in a popup window and sends the form's results to the
 * ScheduleViewModel passed in. The form state lives in an EditWindowViewModel obtained from Koin
 * and bound to the layout's viewModel variable. Observable fields on that view model close the
 * window, forward a new or edited schedule, and switch the arrow icons beside the date and time
 * fields. Inflation and binding must finish before the callbacks are registered, and the
 * three-argument constructor then loads an existing item into the form.
 */
package com.oplus.studycenter.schedule.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding

import com.oplus.studycenter.schedule.BR
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.viewmodel.EditWindowViewModel
import com.oplus.studycenter.schedule.viewmodel.ScheduleViewModel
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel

import org.koin.core.KoinComponent
import org.koin.core.get

class EditSchedulePopupWindow(context: Context, private val scheduleViewModel: ScheduleViewModel) : PopupWindow(), KoinComponent {

    private lateinit var binding: ViewDataBinding
    private lateinit var viewModel: EditWindowViewModel
    private lateinit var scheduleItemViewModel: ScheduleItemViewModel

    /**
     * This block runs before the secondary constructor's body, so binding and viewModel already
     * exist when an item is loaded there. The callbacks are registered on viewModel, which is why
     * initialisation comes first.
     */
    init {
        initDatabindingAndViewModel(context)
        registerUIChangeCallBack()
        // The popup fills the screen and takes focus, and because outside touches are off, tapping
        // outside it does not close it.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = false

    }

    /**
     * Stores the item and hands it to the view model, and only then asks the view model to fill
     * the form. With the two-argument constructor, scheduleItemViewModel stays uninitialized and
     * viewModel.scheduleItem is not set by this class.
     */
    constructor(context: Context, scheduleViewModel: ScheduleViewModel, scheduleItemViewModel: ScheduleItemViewModel) : this(context, scheduleViewModel) {
        this.scheduleItemViewModel = scheduleItemViewModel
        viewModel.scheduleItem.set(this.scheduleItemViewModel)
        viewModel.initEditData()

    }

    private fun initDatabindingAndViewModel(context: Context) {
        // The layout is inflated without a parent, so the popup's size comes from the width and
        // height set in init.
        binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.window_edit_schedule, null , false)
        viewModel = get<EditWindowViewModel>() // 通过 Koin 获取 ViewModel 实例
        binding.setVariable(BR.viewModel, viewModel)
        this.contentView = binding.root
    }


    private fun registerUIChangeCallBack() {
        // Closes the window on every change notification from dismissWindow, whatever the new
        // value is.
        viewModel.dismissWindow.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                this@EditSchedulePopupWindow.dismiss()
            }
        })
        viewModel.addSchedule.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null value is ignored, and any non-null schedule is added through
                // scheduleViewModel.
                viewModel.addSchedule.get()?.let {
                    scheduleViewModel.addScheduleToItems(it)

                }
            }
        })
        viewModel.editScheduleItem.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Passes the original item from scheduleItem together with the edited result, and
                // does nothing unless both fields are non-null.
                viewModel.editScheduleItem.get()?.let {
                    item ->
                    viewModel.scheduleItem.get()?.let { scheduleItem ->
                        scheduleViewModel.refreshEditedItems(scheduleItem, item)
                    }
                }
            }
        })
        // All three focus flags follow the same pattern: false shows arrow, true shows
        // arrow_down2, and a null value throws at the !! check.
        viewModel.dateFocused.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!(viewModel.dateFocused.get()!!)) {
                    binding.root.findViewById<ImageView>(R.id.iv_date).setBackgroundResource(R.drawable.arrow)
                } else {
                    binding.root.findViewById<ImageView>(R.id.iv_date).setBackgroundResource(R.drawable.arrow_down2)
                }
            }
        })
        viewModel.beginTimeFocused.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!(viewModel.beginTimeFocused.get()!!)) {
                    binding.root.findViewById<ImageView>(R.id.iv_begin).setBackgroundResource(R.drawable.arrow)
                } else {
                    binding.root.findViewById<ImageView>(R.id.iv_begin).setBackgroundResource(R.drawable.arrow_down2)
                }
            }
        })
        viewModel.endTimeFocused.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!(viewModel.endTimeFocused.get()!!)) {
                    binding.root.findViewById<ImageView>(R.id.iv_end).setBackgroundResource(R.drawable.arrow)
                } else {
                    binding.root.findViewById<ImageView>(R.id.iv_end).setBackgroundResource(R.drawable.arrow_down2)
                }
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
        // Unbinds only after the window has closed, so the binding stops updating the views it was
        // bound to.
        binding.unbind()
    }


}
