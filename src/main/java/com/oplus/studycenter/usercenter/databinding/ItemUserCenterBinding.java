/*
 * Declares the typed handle for one user-center menu row: two LinearLayouts found by the generated
 * subclass, and the UserCenterItemViewModel the layout binds, which that subclass stores through
 * setViewModel.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.item.UserCenterItemViewModel;

/**
 * Binding for item_user_center, one row of the user center's menu.
 */
public abstract class ItemUserCenterBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout guideRoot;

    @NonNull
    public final LinearLayout llContent;

    @Bindable
    protected UserCenterItemViewModel mViewModel;

    protected ItemUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout guideRoot
        , LinearLayout llContent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideRoot = guideRoot;
        this.llContent = llContent;
    }

    public abstract void setViewModel(@Nullable UserCenterItemViewModel viewModel);
}
