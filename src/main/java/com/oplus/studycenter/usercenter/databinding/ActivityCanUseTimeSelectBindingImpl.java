/*
 * Binds the duration picker's title, cancel and confirm views to a CanUseTimeSelectViewModel,
 * redrawing only what a dirty-flag bitmask marks. setViewModel and a change of the model's type
 * LiveData each set a bit and ask for a rebind. executeBindings then takes and clears the mask
 * under the lock, sets the title on every pass and wires the two click commands only when the
 * model bit or the first-pass bit is set.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.CanUseTimeSelectViewModel;

/** The duration picker: its title by type, the hour and minute wheels, cancel and confirm. */
public class ActivityCanUseTimeSelectBindingImpl extends ActivityCanUseTimeSelectBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id get fixed slots 1 to 3; mapBindings is sized 7, and slots 0 and 4 to 6
        // hold the root and the three tagged views the constructor casts below.
        sViewsWithIds.put(R.id.ll_dialog, 1);
        sViewsWithIds.put(R.id.hour, 2);
        sViewsWithIds.put(R.id.minute, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.view.View mboundView6;

    /**
     * All bits are set until the constructor's invalidateAll narrows the mask to the first-pass
     * bit 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCanUseTimeSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityCanUseTimeSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because the type LiveData is the only observed field,
        // in slot 0.
        super(bindingComponent, root, 1
            , (com.oplus.studycenter.common.base.ui.widge.wheelview.widget.WheelView) bindings[2]
            , (com.oplus.studycenter.common.base.ui.widge.wheelview.widget.WheelView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag each view carried in the layout; setRootTag then ties the root to
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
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
            setViewModel((CanUseTimeSelectViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CanUseTimeSelectViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (BR._all) in slot 0 counts. For example, a new type value sets
        // bit 0 (0x1), so the next pass refreshes the title, and because 0x1 & 0x6 is 0 it leaves
        // the click commands alone.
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
        CanUseTimeSelectViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<Integer> type = viewModel != null ? viewModel.getType() : null;
        // The registration runs before the null check, so clearing the view model passes null here
        // and drops the observer on the old type LiveData.
        updateLiveDataRegistration(0, type);
        if (viewModel == null) return;
        Integer typeValue = type.getValue();
        // A null type value gives an empty title instead of calling getTitleByType.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, typeValue == null ? "" : viewModel.getTitleByType(typeValue));
        // 0x6 covers the view-model bit 0x2 and the first-pass bit 0x4, so the commands are
        // rebound only when the model object changes, not on each type change.
        if ((dirtyFlags & 0x6L) != 0) {
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView5, viewModel.cancel(), false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView6, viewModel.confirm(), false);
        }
    }
    // dirty flags: bit 0 viewModel.type, bit 1 viewModel, bit 2 the first pass
}
