/*
 * Binds the parent verify layout by finding its views once and then tracking which inputs changed
 * in a long of dirty bits. setViewModel and invalidateAll set bits and request a rebind.
 * executeBindings later takes the bits under the lock and, when either bit is set, passes the view
 * model's back() function to the back icon's click command. The view model is the only input, so
 * no observable field is registered and onFieldChange always reports no change.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

public class FragmentParentVerifyBindingImpl extends FragmentParentVerifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids map views to slots in the bindings array, with the guide container in slot 2 and
        // the switch in slot 3. Slot 0 (the root) and slot 1 (the back icon) are found through
        // binding tags, which the constructor clears.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_root, 2);
        sViewsWithIds.put(R.id.fragment_parent_verify_switch, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentParentVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, matching indices 0 to 3 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentParentVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is registered.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.garberex.appcompat.couiswitch.COUISwitch) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.activityUserCenterIconBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the click command even before a model
        // exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the catch-all bit, and executeBindings tests 0x3, so this alone
                // forces the click step.
                mDirtyFlags = 0x2L;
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
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.ParentVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.ParentVerifyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new model. notifyPropertyChanged then tells observers of the
            // @Bindable property.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a bit set during the pass starts a new
            // rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.studycenter.usercenter.viewmodel.ParentVerifyViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelBackKotlinJvmFunctionsFunction0Null = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the model is null, the function stays null and null is still passed on, so
                // the click command gets null.
                if (viewModel != null) {
                    // read viewModel.back()
                    viewModelBackKotlinJvmFunctionsFunction0Null = viewModel.back();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.activityUserCenterIconBack, viewModelBackKotlinJvmFunctionsFunction0Null, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
