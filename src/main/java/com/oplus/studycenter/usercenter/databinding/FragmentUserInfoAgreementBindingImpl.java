/*
 * Concrete binding for the agreement layout. It finds the frame by its binding tag and the tab
 * layout and view pager by id, and it keeps only a dirty flag that executeBindings clears.
 * setViewModel stores the model without raising a flag or requesting a rebind. executeBindings
 * writes nothing to any view, so the model does not change what is shown.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.UserInfoAgreementViewModel;

public class FragmentUserInfoAgreementBindingImpl extends FragmentUserInfoAgreementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The tab layout and view pager carry ids, so they are looked up by id into slots 1 and 2.
        // Slot 0, the frame, is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_info_tab_layout, 1);
        sViewsWithIds.put(R.id.user_info_viewpage, 2);
    }

    private long mDirtyFlags = -1L;

    public FragmentUserInfoAgreementBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUserInfoAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (COUITabLayout) bindings[1]
            , (COUIViewPager2) bindings[2]
            );
        // Only the tag-mapped frame has its binding tag cleared; the two id-mapped views are not
        // touched.
        userInfoFrameLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 and schedules a pass, and that pass only resets them to 0.
        invalidateAll();
    }
    @Override public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override public boolean hasPendingBindings() {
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
        // Any other id returns false and leaves the stored model as it was.
        if (BR.viewModel == variableId) {
            setViewModel((UserInfoAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserInfoAgreementViewModel ViewModel) {
        // No flag is raised and no rebind is requested here, so hasPendingBindings stays false
        // after the first pass even when the model changes.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
