/*
 * Concrete binding for fragment_study_service that only captures views: the root
 * LinearLayoutCompat plus the tab layout, pager and rlNoNet layout found by id. No expressions are
 * bound, so the view model is stored without scheduling work and executeBindings merely clears the
 * dirty mask.
 */
package com.oplus.studycenter.study_service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.oplus.studycenter.study_service.BR;
import com.oplus.studycenter.study_service.R;
import com.oplus.studycenter.study_service.viewmodel.StudyServiceViewModel;

public class FragmentStudyServiceBindingImpl extends FragmentStudyServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the bindings array: 1 tab layout, 2 pager, 3 rlNoNet,
        // with slot 0 the root. The private constructor's casts depend on these numbers.
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.rl_no_net, 3);
    }

    @NonNull
    private final LinearLayoutCompat mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentStudyServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentStudyServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, rlNoNet first, so slot 3 is passed before
        // slots 1 and 2.
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[3],
                (COUITabLayout) bindings[1],
                (COUIViewPager2) bindings[2]);

        mboundView0 = (LinearLayoutCompat) bindings[0];
        mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        if (BR.viewModel == variableId) {
            // A value of another type for the viewModel id fails the cast.
            setViewModel((StudyServiceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StudyServiceViewModel viewModel) {
        // No dirty bit, change notification or rebind follows, because executeBindings never reads
        // the model.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask set by invalidateAll turns hasPendingBindings false, and no view
            // needs updating.
            mDirtyFlags = 0;
        }
    }
}
