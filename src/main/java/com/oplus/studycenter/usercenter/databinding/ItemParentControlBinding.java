/*
 * Abstract base holding the row container, title and divider views of one parent-control row,
 * along with the bindable view model that a subclass binds into them.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.item.ParentControlItemViewModel;

/** Binding of item_parent_control: one row of the parent control menu. */
public abstract class ItemParentControlBinding extends ViewDataBinding {
    @NonNull
    public final View guideRoot;
    @NonNull
    public final TextView title;
    @NonNull
    public final View divider;

    /**
     * Written by the subclass's setViewModel.
     */
    @Bindable
    protected ParentControlItemViewModel mViewModel;

    /**
     * The subclass supplies the views in this order: row container, title, divider.
     */
    protected ItemParentControlBinding(Object bindingComponent, View root, int localFieldCount, View guideRoot, TextView title, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.guideRoot = guideRoot;
        this.title = title;
        this.divider = divider;
    }

    public abstract void setViewModel(@Nullable ParentControlItemViewModel viewModel);
}
