/*
 * Inflates or attaches the school push layout and holds the view model it shows. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * hand R.layout.fragment_school_push to ViewDataBinding.inflateInternal or bind. A concrete
 * subclass implements setViewModel. getViewModel only reads the protected mViewModel field, so it
 * returns null until a subclass fills it.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.SchoolPushViewModel;

/**
 * Abstract binding for the school push layout. It exposes only the view model variable and
 * no view fields.
 */
public abstract class FragmentSchoolPushBinding extends ViewDataBinding {
    @NonNull
    public static FragmentSchoolPushBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSchoolPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the root only supplies layout params and the inflated view
        // is not added to it.
        return ViewDataBinding.<FragmentSchoolPushBinding>inflateInternal(inflater, R.layout.fragment_school_push, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSchoolPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSchoolPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the inflated root gets no layout params from a container and is
        // never attached.
        return ViewDataBinding.<FragmentSchoolPushBinding>inflateInternal(inflater, R.layout.fragment_school_push, null, false, component);
    }
    public static FragmentSchoolPushBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSchoolPushBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_school_push.
        return (FragmentSchoolPushBinding)bind(component, view, R.layout.fragment_school_push);
    }

    @Bindable
    protected SchoolPushViewModel mViewModel;

    protected FragmentSchoolPushBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable SchoolPushViewModel ViewModel);

    @Nullable
    public SchoolPushViewModel getViewModel() {
        return mViewModel;
    }
}
