/*
 * Declares the views of the app manager page that its layout names by id, and the view model field
 * that the layout's expressions read. A subclass supplies the views found in the inflated layout
 * and implements setViewModel; callers read the current model back through getViewModel.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.AppManagerViewModel;

/** The binding of layout fragment_app_manager to its AppManagerViewModel. */
public abstract class FragmentAppManagerBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View fragmentAppManagerEdit;

    @NonNull
    public final com.garberex.appcompat.couiswitch.COUISwitch fragmentAppManagerLockMarketSwitch;

    @Bindable
    protected AppManagerViewModel mViewModel;

    /**
     * Keeps the views exactly as the subclass passes them; _localFieldCount goes to the base
     * unchanged.
     */
    protected FragmentAppManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View fragmentAppManagerEdit, com.garberex.appcompat.couiswitch.COUISwitch fragmentAppManagerLockMarketSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentAppManagerEdit = fragmentAppManagerEdit;
        this.fragmentAppManagerLockMarketSwitch = fragmentAppManagerLockMarketSwitch;
    }

    public abstract void setViewModel(@Nullable AppManagerViewModel viewModel);

    @Nullable
    public AppManagerViewModel getViewModel() {
        return mViewModel;
    }
}
