/*
 * Maps the delete-success layout's root, exit button and countdown text and keeps a view model. It
 * uses a one-bit dirty mask that setViewModel and invalidateAll set and executeBindings clears.
 * During a pass no view takes a value from the model.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.DeleteAccountSuccessViewModel;

/** activity_delete_account_success: the views by id. */
public class ActivityDeleteAccountSuccessBindingImpl extends ActivityDeleteAccountSuccessBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views found by id: btn_exit in slot 1 and tv_countdown in slot 2, out of the 3 slots
        // passed to mapBindings, with the root in slot 0.
        sViewsWithIds.put(R.id.btn_exit, 1);
        sViewsWithIds.put(R.id.tv_countdown, 2);
    }

    /**
     * Starts at 0x1 so that the first pass counts as pending.
     */
    private long mDirtyFlags = 0x1L;

    public ActivityDeleteAccountSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityDeleteAccountSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange never marks anything dirty.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((DeleteAccountSuccessViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable DeleteAccountSuccessViewModel viewModel) {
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
        // Taking and zeroing the mask under the lock is all a pass does, and that turns
        // hasPendingBindings back to false.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
