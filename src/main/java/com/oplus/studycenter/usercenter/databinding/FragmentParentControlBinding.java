/*
 * Holds the parent control menu's list and the view model whose rows it shows; a subclass sets up
 * the list and implements setViewModel.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.studycenter.usercenter.viewmodel.ParentControlViewModel;

/** Binding of fragment_parent_control: the menu's rows in {@link #recyclerView}, its pages in sub_content. */
public abstract class FragmentParentControlBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Read by the subclass's executeBindings for the item binding and the row list.
     */
    @Bindable
    protected ParentControlViewModel mViewModel;

    /**
     * Keeps the list as passed; localFieldCount goes to the base unchanged.
     */
    protected FragmentParentControlBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ParentControlViewModel viewModel);

    @Nullable
    public ParentControlViewModel getViewModel() {
        return mViewModel;
    }
}
