/*
 * Binds one one-key template row. The row's selected state follows the view model's select
 * LiveData, observed as local field 0, while its title and click command are set only on the first
 * pass or when the view model itself changes. setViewModel and onFieldChange set dirty bits and
 * request a rebind; executeBindings reads and clears those bits to decide what to rewrite.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.item.OneKeySetItemViewModel;

/** A one-key template: its title, chosen (selected) when it is the child's mode, choosing it on a click. */
public class ItemOneKeySetBindingImpl extends ItemOneKeySetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Left empty, so mapBindings finds the root and the title only by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemOneKeySetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout and the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemOneKeySetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((OneKeySetItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable OneKeySetItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ignores every field except whole-object changes on local field 0, which map to dirty bit
        // 0x1.
        if (fieldId != BR._all || localFieldId >= 1) return false;
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OneKeySetItemViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<Boolean> select = viewModel != null ? viewModel.getSelect() : null;
        // Registering null when the view model is gone drops the observer on the previous select
        // LiveData.
        updateLiveDataRegistration(0, select);
        // With no view model, the views keep whatever the last pass set.
        if (viewModel == null) return;
        // A missing select value counts as not selected, because only Boolean.TRUE matches.
        this.mboundView0.setSelected(Boolean.TRUE.equals(select.getValue()));
        // 0x6 covers the view-model bit and the first-pass bit. A change to select alone sets 0x1,
        // and 0x1 & 0x6 is 0, so only the selected state above is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModel.getTitle());
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView0, viewModel.onItemClick(), false);
        }
    }
    // dirty flags: bit 0 viewModel.select, bit 1 viewModel, bit 2 the first pass
}
