/*
 * Declares the binding type for the window_function_schedule layout, holding the
 * FunctionWindowViewModel that a concrete binding stores through setViewModel. The static inflate
 * and bind factories supply DataBindingUtil's default component when none is given. They then call
 * ViewDataBinding.inflateInternal or bind with this layout id, which return the binding for a
 * newly inflated or existing view.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.schedule.R;
import com.oplus.studycenter.schedule.viewmodel.FunctionWindowViewModel;

public abstract class WindowFunctionScheduleBinding extends ViewDataBinding {

    @Bindable
    protected FunctionWindowViewModel mViewModel;

    @NonNull
    public static WindowFunctionScheduleBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup container, boolean attachToParent) {
        return inflate(layoutInflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WindowFunctionScheduleBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.window_function_schedule, container, attachToParent, component);
    }

    @NonNull
    public static WindowFunctionScheduleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WindowFunctionScheduleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent and false mean the inflated view is attached to no container.
        return androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.window_function_schedule, null, false, component);
    }

    public static WindowFunctionScheduleBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WindowFunctionScheduleBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // bind resolves the binding for view against this layout id, and the cast assumes the
        // result has this type.
        return (WindowFunctionScheduleBinding)bind(component, view, R.layout.window_function_schedule);
    }

    /**
     * localFieldCount is the number of observable slots the concrete binding tracks.
     */
    protected WindowFunctionScheduleBinding(Object bindingComponent, android.view.View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setViewModel(@Nullable FunctionWindowViewModel ViewModel);
    @Nullable
    public FunctionWindowViewModel getViewModel() {
        return mViewModel;
    }
}
