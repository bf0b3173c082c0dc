/*
 * Shows one app's icon and label in a list item by reading the AppInfoEntity held in the view
 * model's data LiveData. That LiveData is registered in local slot 0; a new value reaches
 * onFieldChange and sets bit 0x1, and returning true lets the base class request a rebind.
 * setViewModel sets bit 0x2 and invalidateAll sets 0x4. executeBindings takes and clears the bits,
 * re-reads view model, LiveData and value, and writes icon path and label to the views, using null
 * wherever a link in that chain is missing.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.viewmodel.item.AppManagerItemViewModel;

public class ItemAppManagerBindingImpl extends ItemAppManagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final com.oplus.studycenter.common.base.ui.widge.RCImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    /**
     * Starts at -1 so a rebind is pending before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ItemAppManagerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 views: the root, the icon at index 1 and the label at index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAppManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, holds the view model's data LiveData.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit here, above 0x1 for the LiveData and 0x2 for the view
                // model.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.item.AppManagerItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AppManagerItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any pending LiveData or invalidate bit; for example, 0x1 | 0x2 gives 0x3.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.AppInfoEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.AppInfoEntity> ViewModelData, int fieldId) {
        // Only a whole-object change (BR._all) sets the data bit; any other field id returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        com.oplus.studycenter.usercenter.viewmodel.item.AppManagerItemViewModel viewModel = mViewModel;
        // viewModel.data.value != null
        boolean viewModelDataJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.data
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.AppInfoEntity> viewModelData = null;
        // viewModel.data.value
        com.oplus.studycenter.data.entity.AppInfoEntity viewModelDataValue = null;
        java.lang.String viewModelDataValueIconPath = null;
        java.lang.String viewModelDataValueLabel = null;

        // Mask 0x7 covers all three bits, so any change re-reads the whole chain.
        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            // A null view model leaves viewModelData null, which clears the registration below.
            if (viewModelJavaLangObjectNull) {


                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
            }

            // Registering null removes any earlier observer in slot 0, and a new LiveData replaces
            // the old one, so only the current view model's data triggers rebinds.
            updateLiveDataRegistration(0, viewModelData);


                    if (viewModelData != null) {
                        // read viewModel.data.value
                        viewModelDataValue = viewModelData.getValue();
                    }


                    // read viewModel.data.value != null
                    viewModelDataJavaLangObjectNull = (viewModelDataValue) != (null);
                // A null value leaves iconPath and label null, so the views are cleared rather
                // than left stale.
                if (viewModelDataJavaLangObjectNull) {


                    // read viewModel.data.value.iconPath
                    viewModelDataValueIconPath = viewModelDataValue.getIconPath();
                    // read viewModel.data.value.label
                    viewModelDataValueLabel = viewModelDataValue.getLabel();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views are written on every pass, even when only one bit changed.
            com.oplus.studycenter.common.ext.ViewExtKt.setImageUri(this.mboundView1, viewModelDataValueIconPath, null, 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDataValueLabel);
        }
    }
}
