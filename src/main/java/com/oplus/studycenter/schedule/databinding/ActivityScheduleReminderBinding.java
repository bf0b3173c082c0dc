/*
 * Declares the typed handle for the schedule reminder layout: it exposes a Button and a TextView
 * as fields, holds the bindable ScheduleReminderViewModel, and offers static inflate and bind
 * entry points. All of them hand the reminder layout resource to ViewDataBinding.inflateInternal
 * or bind. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 * setViewModel is implemented by the concrete binding, which records the change and schedules a
 * rebind.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.schedule.R;
import com.oplus.studycenter.schedule.viewmodel.ScheduleReminderViewModel;

public abstract class ActivityScheduleReminderBinding extends ViewDataBinding {

    @NonNull
    public final Button btUnderstood;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected ScheduleReminderViewModel mViewModel;

    /**
     * The two views come from the concrete binding's mapped array; _localFieldCount tells the base
     * class how many observables to track.
     */
    protected ActivityScheduleReminderBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btUnderstood, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btUnderstood = btUnderstood;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable ScheduleReminderViewModel viewModel);

    @Nullable
    public ScheduleReminderViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityScheduleReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityScheduleReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityScheduleReminderBinding>inflateInternal(inflater, R.layout.activity_schedule_reminder, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityScheduleReminderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToRoot false, leaving the caller to place the
        // root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityScheduleReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityScheduleReminderBinding>inflateInternal(inflater, R.layout.activity_schedule_reminder, null, false, component);
    }

    public static ActivityScheduleReminderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityScheduleReminderBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the reminder layout id to bind so the view is matched to this binding type.
        return (ActivityScheduleReminderBinding)bind(component, view, R.layout.activity_schedule_reminder);
    }
}
