/*
 * Declares the typed handle to the item_use_times layout: a text view and two image icons held as
 * final fields, plus the view model the layout binds. A subclass finds the views, passes them to
 * the constructor and implements setViewModel, which fills the protected field that getViewModel
 * reads.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel;

/** The binding of layout item_use_times to its UseTimeManagerViewModel. */
public abstract class ItemUseTimesBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTimes;

    @NonNull
    public final android.widget.ImageView ivDelete;

    @NonNull
    public final android.widget.ImageView ivAdd;

    @Bindable
    protected UseTimeManagerViewModel mViewModel;

    /**
     * The base class sizes its observer slots from the local field count. The three views arrive
     * here already found.
     */
    protected ItemUseTimesBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTimes, android.widget.ImageView ivDelete, android.widget.ImageView ivAdd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTimes = tvTimes;
        this.ivDelete = ivDelete;
        this.ivAdd = ivAdd;
    }

    public abstract void setViewModel(@Nullable UseTimeManagerViewModel viewModel);

    @Nullable
    public UseTimeManagerViewModel getViewModel() {
        return mViewModel;
    }
}
