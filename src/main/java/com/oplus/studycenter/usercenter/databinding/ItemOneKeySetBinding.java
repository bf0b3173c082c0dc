/*
 * Holds the OneKeySetItemViewModel for a list row. A concrete subclass must implement
 * setViewModel. getViewModel only reads the protected mViewModel field, so it returns null until
 * that subclass stores a model.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.item.OneKeySetItemViewModel;

/** The binding of layout item_one_key_set to its OneKeySetItemViewModel. */
public abstract class ItemOneKeySetBinding extends ViewDataBinding {
    @Bindable
    protected OneKeySetItemViewModel mViewModel;

    protected ItemOneKeySetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable OneKeySetItemViewModel viewModel);

    @Nullable
    public OneKeySetItemViewModel getViewModel() {
        return mViewModel;
    }
}
