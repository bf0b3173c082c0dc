/*
 * Holds the info icon of the time controller page and the view model its list binds to; a subclass
 * resolves the icon and implements setViewModel.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.AppManagerTimeControllerViewModel;

/** The binding of layout fragment_app_manager_time_controller to its AppManagerTimeControllerViewModel. */
public abstract class FragmentAppManagerTimeControllerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconInfo;

    @Bindable
    protected AppManagerTimeControllerViewModel mViewModel;

    /**
     * The icon is stored as passed; _localFieldCount goes to the base unchanged.
     */
    protected FragmentAppManagerTimeControllerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView iconInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconInfo = iconInfo;
    }

    public abstract void setViewModel(@Nullable AppManagerTimeControllerViewModel viewModel);

    @Nullable
    public AppManagerTimeControllerViewModel getViewModel() {
        return mViewModel;
    }
}
