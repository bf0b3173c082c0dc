/*
 * Declares the tip layout's button and the ChildrenArchivesTipViewModel it is bound to; the
 * subclass sets both.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesTipViewModel;

/** Binding of activity_children_archives_tip: the tip and its button. */
public abstract class ActivityChildrenArchivesTipBinding extends ViewDataBinding {
    /**
     * Non-null, taken once from the mapped layout by the constructor.
     */
    @NonNull
    public final Button btnKnow;

    @Bindable
    protected ChildrenArchivesTipViewModel mViewModel;

    protected ActivityChildrenArchivesTipBinding(Object bindingComponent, View root, int localFieldCount, Button btnKnow) {
        super(bindingComponent, root, localFieldCount);
        this.btnKnow = btnKnow;
    }

    public abstract void setViewModel(@Nullable ChildrenArchivesTipViewModel viewModel);
}
