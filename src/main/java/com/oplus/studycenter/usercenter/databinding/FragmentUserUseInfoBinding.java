/*
 * Declares the typed binding for the user use-info layout, which exposes no views, only a bindable
 * UserUseInfoViewModel slot. Instances come from the inflate overloads or from bind on a view
 * inflated from fragment_user_use_info. The concrete subclass implements setViewModel and decides
 * whether a model change schedules a rebind.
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
import com.oplus.studycenter.usercenter.viewmodel.UserUseInfoViewModel;

public abstract class FragmentUserUseInfoBinding extends ViewDataBinding {

    /**
     * Null until setViewModel runs; getViewModel returns it unchanged.
     */
    @Bindable
    protected UserUseInfoViewModel mViewModel;

    
    public abstract void setViewModel(@Nullable UserUseInfoViewModel viewModel);

    @Nullable
    public UserUseInfoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentUserUseInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Passes the default component to the deprecated overload, which inflates
        // fragment_user_use_info and returns its binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentUserUseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentUserUseInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_use_info, root, attachToRoot, component);
    }
    
    @NonNull
    public static FragmentUserUseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentUserUseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must place the returned root view.
        return (FragmentUserUseInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_use_info, null, false, component);
    }
    
    public static FragmentUserUseInfoBinding bind(@NonNull View view) {
        // Binds an existing view instead of inflating, again with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static FragmentUserUseInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from this layout, since the base class looks up its binding by this
        // layout id.
        return (FragmentUserUseInfoBinding)bind(component, view, R.layout.fragment_user_use_info);
    }

    /**
     * Only the base state is set up, because this layout exposes no views to store.
     */
    protected FragmentUserUseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);

    }

}
