/*
 * Binds the time-range picker's start and end texts and its four click targets to a
 * CanUseTimesSelectViewModel. The start and end LiveData sit in observed slots 0 and 1. A change
 * in either of them, a call to setViewModel or the first pass sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings clears the mask, sets both texts on every pass and rewires
 * the clicks only when the model bit or the first-pass bit is set.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.CanUseTimesSelectViewModel;

/** The time range picker: start and end (each opens the time picker), cancel and confirm. */
public class ActivityCanUseTimesSelectBindingImpl extends ActivityCanUseTimesSelectBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id: mapBindings, sized 5, places the root in slot 0 and the four
        // tagged views in slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.view.View mboundView4;

    /**
     * All ones until the constructor's invalidateAll sets only the first-pass bit 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCanUseTimesSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityCanUseTimesSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each observed LiveData: start time in slot 0 and end time in
        // slot 1.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
            setViewModel((CanUseTimesSelectViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CanUseTimesSelectViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 map straight to bits 0 and 1, so an end-time change gives 1L << 1 = 0x2;
        // any other slot, or a change to a single property, is ignored.
        if (fieldId != BR._all || localFieldId >= 2) return false;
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
        CanUseTimesSelectViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<String> start = viewModel != null ? viewModel.getStartTime() : null;
        // Both registrations run before the null check, so a null model unregisters the observers
        // on the earlier model's start and end LiveData.
        updateLiveDataRegistration(0, start);
        androidx.lifecycle.LiveData<String> end = viewModel != null ? viewModel.getEndTime() : null;
        updateLiveDataRegistration(1, end);
        if (viewModel == null) return;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, start.getValue());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, end.getValue());
        // 0xc is bit 2 (the view model) plus bit 3 (the first pass). After a start-time change
        // alone the mask is 0x1, and 0x1 & 0xc is 0, so only the texts are reset.
        if ((dirtyFlags & 0xcL) != 0) {
            // The start text gets the command built with 3 and the end text the command built with
            // 4, so both texts also act as click targets.
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView1, viewModel.toSelectCanUseTime(3), false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView2, viewModel.toSelectCanUseTime(4), false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView3, viewModel.cancel(), false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView4, viewModel.confirm(), false);
        }
    }
    // dirty flags: bit 0 viewModel.startTime, bit 1 viewModel.endTime, bit 2 viewModel, bit 3 the first pass
}
