/*
 * Holds a HolidaySelectViewModel for the holiday layout's root frame and tracks two dirty bits,
 * one for the model and one for the first pass. setViewModel and invalidateAll each set a bit and
 * request a rebind. executeBindings takes and clears the mask but binds no view, so a pass only
 * ends the pending state.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.HolidaySelectViewModel;

/** The holiday picker's page: its dialog is made by the activity. */
public class ActivityHolidaySelectBindingImpl extends ActivityHolidaySelectBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Empty because the only view, the root FrameLayout, is found by tag in slot 0 of an array
        // of 1.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All ones until the constructor's invalidateAll leaves only the first-pass bit 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityHolidaySelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityHolidaySelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange returns false for every change.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
            setViewModel((HolidaySelectViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable HolidaySelectViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bits only accumulate by OR until the next pass clears them, so two calls in a row
            // leave the same mask, 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read into a local, but no view takes a value from it.
        HolidaySelectViewModel viewModel = mViewModel;
    }
    // dirty flags: bit 0 viewModel, bit 1 the first pass
}
