/*
 * Declares the views and the view model of the duration-picker layout; the subclass's constructor
 * fills the three view fields from the mapped layout and implements setViewModel, which stores the
 * model that getViewModel returns.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.CanUseTimeSelectViewModel;

/** The binding of layout activity_can_use_time_select to its CanUseTimeSelectViewModel. */
public abstract class ActivityCanUseTimeSelectBinding extends ViewDataBinding {
    /**
     * Final and non-null, so each field stays tied to one view for the life of the binding.
     */
    @NonNull
    public final com.oplus.studycenter.common.base.ui.widge.wheelview.widget.WheelView hour;

    @NonNull
    public final com.oplus.studycenter.common.base.ui.widge.wheelview.widget.WheelView minute;

    @NonNull
    public final android.widget.LinearLayout llDialog;

    @Bindable
    protected CanUseTimeSelectViewModel mViewModel;

    protected ActivityCanUseTimeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, com.oplus.studycenter.common.base.ui.widge.wheelview.widget.WheelView hour, com.oplus.studycenter.common.base.ui.widge.wheelview.widget.WheelView minute, android.widget.LinearLayout llDialog) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hour = hour;
        this.minute = minute;
        this.llDialog = llDialog;
    }

    public abstract void setViewModel(@Nullable CanUseTimeSelectViewModel viewModel);

    @Nullable
    public CanUseTimeSelectViewModel getViewModel() {
        return mViewModel;
    }
}
