/*
 * Drives a RecyclerView from ProtectModeViewModel by reading the model's protect mode list, item
 * binding and item decoration, then setting a vertical layout manager and a list adapter. Three
 * dirty bits coordinate this: 0x1 for changes inside the observed list, 0x2 for a new model and
 * 0x4 for a full invalidate. setViewModel and list callbacks set bits, and executeBindings clears
 * them and reapplies only the steps whose bits are set. The list is registered as local field 0,
 * so its change callbacks come back through onFieldChange.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;

public class FragmentProtectModeBindingImpl extends FragmentProtectModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed: both views are found through binding tags, the root in slot 0 and
        // the RecyclerView in slot 1.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    public FragmentProtectModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, for the root layout and the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentProtectModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observable protect mode list, which updateRegistration tracks in
        // slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes both the 0x6 and the 0x7 tests, so every step runs on the next
                // pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings read all three model properties again and redo both
            // steps.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the list registered in executeBindings, so its callbacks arrive
                // here.
                return onChangeViewModelProtectModes((androidx.databinding.ObservableList<com.oplus.studycenter.usercenter.viewmodel.item.ProtectModeItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProtectModes(androidx.databinding.ObservableList<com.oplus.studycenter.usercenter.viewmodel.item.ProtectModeItemViewModel> ViewModelProtectModes, int fieldId) {
        // Only BR._all counts as a change; any other field id returns false and leaves the bits as
        // they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 alone triggers the adapter step (mask 0x7) but not the layout
                    // manager step (mask 0x6).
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
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<com.oplus.studycenter.usercenter.viewmodel.item.ProtectModeItemViewModel> viewModelProtectModes = null;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration viewModelItemDecoration = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.oplus.studycenter.usercenter.viewmodel.item.ProtectModeItemViewModel> viewModelProtectModesItemBinding = null;
        com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.protectModes
                    viewModelProtectModes = viewModel.getProtectModes();
                    // read viewModel.protectModesItemBinding
                    viewModelProtectModesItemBinding = viewModel.getProtectModesItemBinding();
                }
            // Runs whenever any bit is set and moves the listener to the current list. With a null
            // model it passes null, which drops the old registration.
            updateRegistration(0, viewModelProtectModes);


            // The decoration is read only for bits 0x2 or 0x4. Example: dirtyFlags 0x1 gives 0x1 &
            // 0x6 = 0, so the decoration stays null and the layout manager call is skipped.
            if (((dirtyFlags & 0x6L) != 0) && viewModel != null) {
                // read viewModel.itemDecoration
                viewModelItemDecoration = viewModel.getItemDecoration();
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The orientation, the null and the 3 are fixed; only the decoration depends on the
            // model.
            com.oplus.studycenter.common.ext.ViewExtKt.setLayoutManager(this.mboundView1, (int) (androidx.recyclerview.widget.RecyclerView.VERTICAL), null, (int) (3), viewModelItemDecoration);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Sets the adapter again with the current item binding and list. Both are null when no
            // model is set.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView1, viewModelProtectModesItemBinding, viewModelProtectModes, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.protectModes
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
