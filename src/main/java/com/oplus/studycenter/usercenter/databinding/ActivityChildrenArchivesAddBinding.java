/*
 * Exposes the content frame of the add-child layout and holds a ChildrenArchivesAddViewModel that
 * the subclass sets.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAddViewModel;

/** Binding of activity_children_archives_add: the frame the add-child page is shown in. */
public abstract class ActivityChildrenArchivesAddBinding extends ViewDataBinding {
    /**
     * Non-null and final: set once from the mapped layout in the constructor.
     */
    @NonNull
    public final FrameLayout content;

    @Bindable
    protected ChildrenArchivesAddViewModel mViewModel;

    protected ActivityChildrenArchivesAddBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout content) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
    }

    public abstract void setViewModel(@Nullable ChildrenArchivesAddViewModel viewModel);
}
