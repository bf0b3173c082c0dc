/*
 * Abstract binding for the item_app_manager layout, with static inflate and bind factories and a
 * slot for an AppManagerItemViewModel. Overloads without a component fill in DataBindingUtil's
 * default component. The remaining overloads pass the layout id to ViewDataBinding's internal
 * inflate or bind. Subclasses implement setViewModel, and getViewModel returns the stored field,
 * which is null until set.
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
import com.oplus.studycenter.usercenter.viewmodel.item.AppManagerItemViewModel;

public abstract class ItemAppManagerBinding extends ViewDataBinding {
    @NonNull
    public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot decides whether the item is added to
        // root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemAppManagerBinding>inflateInternal(inflater, R.layout.item_app_manager, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the item comes back unattached.
        return ViewDataBinding.<ItemAppManagerBinding>inflateInternal(inflater, R.layout.item_app_manager, null, false, component);
    }
    public static ItemAppManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAppManagerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_app_manager.
        return (ItemAppManagerBinding)bind(component, view, R.layout.item_app_manager);
    }

    @Bindable
    protected AppManagerItemViewModel mViewModel;

    /**
     * _localFieldCount sets how many observable slots the subclass may register.
     */
    protected ItemAppManagerBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable AppManagerItemViewModel ViewModel);

    @Nullable
    public AppManagerItemViewModel getViewModel() {
        return mViewModel;
    }
}
