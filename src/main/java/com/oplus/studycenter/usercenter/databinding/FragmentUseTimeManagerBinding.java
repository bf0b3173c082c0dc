/*
 * Declares the binding type for the fragment_use_time_manager layout. It exposes the back icon,
 * show button, workday and holiday labels, two divider views and two nested rule-view bindings,
 * and it holds the UseTimeManagerViewModel that a subclass sets. Every static inflate and bind
 * method resolves to that layout. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel;

public abstract class FragmentUseTimeManagerBinding extends ViewDataBinding {

    /**
     * Set only through the subclass's setViewModel; getViewModel returns null until then.
     */
    @Bindable
    protected UseTimeManagerViewModel mViewModel;

    public final ImageView activityUserCenterIconBack;

    public final COUIButton btnShow;

    public final View holidayLine;

    /**
     * Nested bindings, one for each day type, each with the rule-view layout's own views.
     */
    public final UseTimeRuleViewBinding holidayday;

    public final TextView tvHoliday;

    public final TextView tvWorkday;

    public final UseTimeRuleViewBinding workday;

    public final View workdayLine;

    protected FragmentUseTimeManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView activityUserCenterIconBack, COUIButton btnShow,
        View holidayLine, UseTimeRuleViewBinding holidayday, TextView tvHoliday, TextView tvWorkday,
        UseTimeRuleViewBinding workday, View workdayLine) {
        // _localFieldCount is forwarded untouched and sizes the observer slots in the superclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityUserCenterIconBack = activityUserCenterIconBack;
        this.btnShow = btnShow;
        this.holidayLine = holidayLine;
        this.holidayday = holidayday;
        this.tvHoliday = tvHoliday;
        this.tvWorkday = tvWorkday;
        this.workday = workday;
        this.workdayLine = workdayLine;
    }

    /**
     * Implementations store the model in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(UseTimeManagerViewModel viewModel);

    public UseTimeManagerViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentUseTimeManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentUseTimeManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while fragment_use_time_manager maps to this binding type.
        return (FragmentUseTimeManagerBinding)ViewDataBinding.inflateInternal(
            inflater, R.layout.fragment_use_time_manager, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUseTimeManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentUseTimeManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated with no parent and attachToRoot false, so the caller must add the
        // returned root to a hierarchy.
        return (FragmentUseTimeManagerBinding)ViewDataBinding.inflateInternal(
            inflater, R.layout.fragment_use_time_manager, null, false, component);
    }

    @NonNull
    public static FragmentUseTimeManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentUseTimeManagerBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view, which must come from fragment_use_time_manager for
        // the cast to hold.
        return (FragmentUseTimeManagerBinding)bind(component, view, R.layout.fragment_use_time_manager);
    }
}
