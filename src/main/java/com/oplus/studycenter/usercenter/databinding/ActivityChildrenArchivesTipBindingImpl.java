/*
 * Wires the tip button to the view model's close command. The only dirty bit, 0x1, is set at the
 * start, by invalidateAll and by setViewModel. executeBindings binds the command when that bit is
 * set and a model is present. Nothing is observed, so no change in data causes a rebind.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesTipViewModel;

/** activity_children_archives_tip: binding_1 closes the tip. */
public class ActivityChildrenArchivesTipBindingImpl extends ActivityChildrenArchivesTipBinding {
    private long mDirtyFlags = 0x1L;

    public ActivityChildrenArchivesTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are found by tag in an array of 2, with the root in slot 0 and the button in slot
        // 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ActivityChildrenArchivesTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (Button) bindings[1]);
        ((View) bindings[0]).setTag(null);
        btnKnow.setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((ChildrenArchivesTipViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ChildrenArchivesTipViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are cleared before this test, so a pass with a null model drops the pending
        // bit, and no command is bound until a new model sets 0x1 again.
        if ((dirtyFlags & 0x1L) != 0 && mViewModel != null) {
            ViewExtKt.onClickCommand(btnKnow, mViewModel.close(), false);
        }
    }
}
