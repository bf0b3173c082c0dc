/*
 * Binds one protect-mode row to a ProtectModeItemViewModel and observes its opened LiveData as
 * local field 0. Setting the view model marks bit 0x2, and the next pass then re-registers the
 * observer, sets the title and reattaches the switch listener. A change in opened marks bit 0x1,
 * after which only the switch's checked state is rewritten.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.viewmodel.item.ProtectModeItemViewModel;

/** item_protect_mode: binding_1 the title, binding_2 the switch (checked by viewModel.opened == 1, then its listener). */
public class ItemProtectModeBindingImpl extends ItemProtectModeBinding {
    /** 0x1: viewModel.opened changed; 0x2: the view model itself. */
    private long mDirtyFlags = 0x2L;

    public ItemProtectModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged slots: the root, the title and the switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemProtectModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the opened LiveData.
        super(bindingComponent, root, 1, (TextView) bindings[1], (COUISwitch) bindings[2]);
        ((View) bindings[0]).setTag(null);
        protectModeTitle.setTag(null);
        protectModeSwitch.setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((ProtectModeItemViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ProtectModeItemViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change reported for local field 0 counts, whatever its field id.
        if (localFieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProtectModeItemViewModel viewModel = mViewModel;
        // With no view model, the pass ends and leaves both the views and any earlier registration
        // untouched.
        if (viewModel == null) return;
        if ((dirtyFlags & 0x2L) != 0) {
            updateLiveDataRegistration(0, viewModel.getOpened());
            // A missing data value gives a null title.
            protectModeTitle.setText(viewModel.getData().getValue() == null ? null : viewModel.getData().getValue().getTitle());
        }
        Integer opened = viewModel.getOpened().getValue();
        // A null opened value, or any value other than 1, leaves the switch unchecked; for
        // example, 0 or 2 unchecks it.
        CompoundButtonBindingAdapter.setChecked(protectModeSwitch, opened != null && opened == 1);
        // The checked state is applied before the listener is attached, so on a view-model change
        // the newly attached listener does not see that programmatic update.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewExtKt.onCheckedChangeListener(protectModeSwitch, viewModel.onCheckedChangeListener());
        }
    }
}
