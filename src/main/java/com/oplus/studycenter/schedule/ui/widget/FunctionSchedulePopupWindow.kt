/*
 * A fixed-size 380x194dp popup whose content is a data-bound layout driven by a
 * FunctionWindowViewModel obtained from Koin. Three observable fields on the view model act as
 * click signals. Delete and edit post a MessageEvent carrying code 15 or 16 and the index given at
 * construction, then close the popup. The dismiss signal only closes it. Closing also unbinds the
 * layout.
 */
package com.oplus.studycenter.schedule.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.schedule.BR
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.viewmodel.FunctionWindowViewModel
import org.greenrobot.eventbus.EventBus
import org.koin.core.KoinComponent
import org.koin.core.get

class FunctionSchedulePopupWindow(context: Context, index: Int) : PopupWindow(), KoinComponent {
    private lateinit var binding: ViewDataBinding
    private lateinit var viewModel: FunctionWindowViewModel
    /**
     * Read when a callback fires, not when it is registered, so assigning it after registration
     * still sends the constructor's index.
     */
    private var index: Int = 0

    init {
        // This must run before registerUIChangeCallBack, because registration reads the lateinit
        // viewModel.
        initDatabindingAndViewModel(context)
        registerUIChangeCallBack()
        this.index = index
        this.width = context.dp2px(380.0f)
        this.height = context.dp2px(194.0f)
        // Being focusable lets the popup take input focus while it is shown.
        this.isFocusable = true
        this.isTouchable = true
        this.isOutsideTouchable = false
    }

    private fun initDatabindingAndViewModel(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.window_function_schedule, null, false
        )
        // Koin resolves the view model; the popup does not create it.
        viewModel = get()
        binding.setVariable(BR.viewModel, viewModel)
        contentView = binding.root
    }

    private fun registerUIChangeCallBack() {
        // Any property change counts as a click; the field's value is never read.
        viewModel.deleteClick.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                EventBus.getDefault().post(MessageEvent(15, index))
                dismiss()
            }
        })
        viewModel.editClick.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                EventBus.getDefault().post(MessageEvent(16, index))
                dismiss()
            }
        })
        viewModel.dismissWindow.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                dismiss()
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
        // Unbinding after the window closes detaches the binding from the view model.
        binding.unbind()
    }
}
