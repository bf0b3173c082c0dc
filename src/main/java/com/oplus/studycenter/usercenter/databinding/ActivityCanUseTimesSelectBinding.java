/*
 * Declares the binding of the time-range layout, whose only bound state is the
 * CanUseTimesSelectViewModel; no views are exposed as fields, and setViewModel is left to the
 * subclass.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.CanUseTimesSelectViewModel;

/** The binding of layout activity_can_use_times_select to its CanUseTimesSelectViewModel. */
public abstract class ActivityCanUseTimesSelectBinding extends ViewDataBinding {
    /**
     * Null until setViewModel runs; getViewModel returns it unchanged.
     */
    @Bindable
    protected CanUseTimesSelectViewModel mViewModel;

    protected ActivityCanUseTimesSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable CanUseTimesSelectViewModel viewModel);

    @Nullable
    public CanUseTimesSelectViewModel getViewModel() {
        return mViewModel;
    }
}
