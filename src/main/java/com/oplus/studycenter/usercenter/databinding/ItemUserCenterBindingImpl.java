/*
 * Binds one list row to an item view model: the row container, an image and two text views, while
 * it watches the model's select and data live values. Setting the model, or a change in either
 * live value, sets bits in a dirty mask and asks for a rebind. executeBindings then takes and
 * clears that mask under the object's lock, and it updates only the views whose inputs the set
 * bits cover. The selected state, the click handler and sizes, and the image and texts each have
 * their own mask, so a change to one live value does not redo the other two groups.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

public class ItemUserCenterBindingImpl extends ItemUserCenterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only guide_root is found by id. It goes into slot 4 of the five-slot bindings array,
        // while slots 0 to 3 hold the tagged views that the expressions write to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guide_root, 4);
    }
    // views
    @NonNull
    private final com.oplus.studycenter.common.base.ui.widge.RCImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * Starts with every bit set, but the constructor then calls invalidateAll, which replaces this
     * value with the single full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    public ItemUserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemUserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // The count 2 reserves observer slots 0 and 1 for the select and data live values. Slot 4
        // becomes guide_root and slot 0 becomes the content row.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );

        // Clears the tags that mapBindings used to find each view.
        this.llContent.setTag(null);
        this.mboundView1 = (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 is the full-refresh bit and falls inside every group mask (0xc, 0xd, 0xe), so
                // the next pass re-reads everything from the model.
                this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own mask is checked, because the row has no included layouts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is ignored and reported with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.item.UserCenterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.item.UserCenterItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 belongs to all three group masks, so a new model, or null, refreshes every view
            // in the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is select and slot 1 is data, matching the updateLiveDataRegistration calls
        // below. An unknown slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelect((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelData((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.JumpFragmentEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelect(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> ViewModelSelect, int fieldId) {
        // Only a whole-object change (BR._all) marks the row dirty. Returning true lets the base
        // class schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.JumpFragmentEntity> ViewModelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask inside the lock means a change that arrives during
            // binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object viewModelDataIcon = null;
        boolean viewModelSelectGetValueSafeUnbox = false;
        java.lang.String viewModelDataTitle = null;
        int viewModelDataDescJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelSelectGetValue = null;
        com.oplus.studycenter.data.entity.JumpFragmentEntity viewModelDataGetValue = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.JumpFragmentEntity> viewModelData = null;
        int viewModelItemHeight = 0;
        com.oplus.studycenter.usercenter.viewmodel.item.UserCenterItemViewModel viewModel = this.mViewModel;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> viewModelSelect = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelItemClick = null;
        java.lang.String viewModelDataDesc = null;
        int viewModelWH = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // With a null model, the width and height stay 0 and the click handler stays null, and
            // those defaults are still applied below.
            if (((dirtyFlags & 0xcL) != 0) && viewModel != null) {
                // read viewModel.WH
                viewModelWH = viewModel.getWH();
                // read viewModel.itemHeight
                viewModelItemHeight = viewModel.getItemHeight();
                // read viewModel.itemClick()
                viewModelItemClick = viewModel.itemClick();
            }
            // Example: if only select changes, the mask is 0x1. Then 0x1 & 0xd is non-zero, while
            // 0x1 & 0xc and 0x1 & 0xe are zero, so only the selected state is rebound.
            if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.select
                    viewModelSelect = viewModel.getSelect();
                }
                // Moves observer slot 0 onto the current select live value, or drops it when the
                // model or its select is null, so a replaced model stops driving this row.
                updateLiveDataRegistration(0, viewModelSelect);


                // A null live value, or a null Boolean inside it, becomes false through safeUnbox,
                // so the row is then bound as not selected.
                if (viewModelSelect != null) {
                    // read viewModel.select.getValue()
                    viewModelSelectGetValue = viewModelSelect.getValue();
                }


                // read safeUnbox(viewModel.select.getValue())
                viewModelSelectGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Same re-registration as above, for slot 1 and the data live value.
                updateLiveDataRegistration(1, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    viewModelDataGetValue = viewModelData.getValue();
                }


                // With no data value, icon, title and desc stay null, and the description counts
                // as empty.
                if (viewModelDataGetValue != null) {
                    // read viewModel.data.getValue().icon
                    viewModelDataIcon = viewModelDataGetValue.getIcon();
                    // read viewModel.data.getValue().title
                    viewModelDataTitle = viewModelDataGetValue.getTitle();
                    // read viewModel.data.getValue().desc
                    viewModelDataDesc = viewModelDataGetValue.getDesc();
                }


                // read TextUtils.isEmpty(viewModel.data.getValue().desc)
                boolean viewModelDataDescJavaLangObjectNull = android.text.TextUtils.isEmpty(viewModelDataDesc);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelDataDescJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read TextUtils.isEmpty(viewModel.data.getValue().desc) ? View.GONE : View.VISIBLE
                viewModelDataDescJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelDataDescJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for a select change, a new model or a full refresh, and always passes a plain
            // boolean.
            com.oplus.studycenter.common.ext.ViewExtKt.setSeleted(this.llContent, viewModelSelectGetValueSafeUnbox);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The click handler, row height and image size are applied together because they share
            // mask 0xc. The image gets WH twice, once as a float and once as an int.
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.llContent, viewModelItemClick, false);
            com.oplus.studycenter.common.ext.ViewExtKt.setLayoutWidth(this.llContent, 0.0f, viewModelItemHeight);
            com.oplus.studycenter.common.ext.ViewExtKt.setLayoutWidth(this.mboundView1, (float)viewModelWH, viewModelWH);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The icon is passed untyped and is null when there is no data value.
            com.oplus.studycenter.common.ext.ViewExtKt.setImageUri(this.mboundView1, viewModelDataIcon, null, 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDataDesc);
            // A null or empty desc hides the description with GONE, so it takes no space. Any
            // non-empty text makes it VISIBLE.
            this.mboundView3.setVisibility(viewModelDataDescJavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.select
        flag 1 (0x2L): viewModel.data
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll()
        flag 4 (0x10L): desc not empty
        flag 5 (0x20L): desc empty
    flag mapping end*/
}
