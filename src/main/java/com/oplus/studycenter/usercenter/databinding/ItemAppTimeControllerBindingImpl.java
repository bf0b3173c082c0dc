/*
 * Binds one app row to an AppTimeControllerItemViewModel. The constructor maps five views, and the
 * view model arrives through setViewModel or setVariable. executeBindings observes the model's
 * data LiveData as local field 0; a change there reaches onFieldChange, which sets a dirty bit and
 * schedules a rebind. Each pass then rewrites the icon, label, limit text and click handler from
 * scratch, or clears all four when there is no view model or no data value.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.item.AppTimeControllerItemViewModel;

/** An app with its daily limit; a click opens the time picker for it. */
public class ItemAppTimeControllerBindingImpl extends ItemAppTimeControllerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon and arrow are found by id, so mapBindings puts them in slots 1 and 2; the root
        // and the two text views fill slots 0, 3 and 4.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.arrow, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAppTimeControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemAppTimeControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, for the data LiveData that executeBindings registers.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the first-pass bit is set. executeBindings never reads the flags, so any
            // non-zero value leads to a full rebind.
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
            setViewModel((AppTimeControllerItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AppTimeControllerItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change on local field 0 counts. It sets bit 0 (1L << 0 = 0x1) and
        // returns true, so a rebind follows.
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
            // The flags are read and zeroed under the lock, so a change that arrives during the
            // pass sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppTimeControllerItemViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.oplus.studycenter.data.entity.AppInfoEntity> data = viewModel != null ? viewModel.getData() : null;
        // Passing null unregisters any earlier LiveData, so a row rebound to a null view model
        // stops observing the old data.
        updateLiveDataRegistration(0, data);
        if (viewModel == null || data.getValue() == null) {
            this.icon.setImageDrawable(null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, null);
            this.mboundView0.setOnClickListener(null);
            return;
        }
        com.oplus.studycenter.common.ext.ViewExtKt.setImageUri(this.icon, data.getValue().getIconPath(), null, 0, null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, data.getValue().getLabel());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModel.getLimitText());
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView0, viewModel.onItemClick(), false);
    }
    // dirty flags: bit 0 viewModel.data, bit 1 viewModel, bit 2 the first pass
}
