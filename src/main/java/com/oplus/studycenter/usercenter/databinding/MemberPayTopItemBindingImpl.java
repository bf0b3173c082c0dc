/*
 * Concrete binding for the member_pay_top_item layout, with no bound expressions. Its root view is
 * memberTopBg itself, in slot 0, so it keeps no separate root field. The other 14 views are found
 * by id. Storing a view model neither sets a dirty bit nor requests a rebind, and executeBindings
 * only clears the mask.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

public class MemberPayTopItemBindingImpl extends MemberPayTopItemBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the 14 non-root view ids to slots 1 to 14.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.member_top_icon, 1);
        sViewsWithIds.put(R.id.member_body, 2);
        sViewsWithIds.put(R.id.member_top, 3);
        sViewsWithIds.put(R.id.sticker_crown_img, 4);
        sViewsWithIds.put(R.id.member_vip_tv, 5);
        sViewsWithIds.put(R.id.member_remain_days, 6);
        sViewsWithIds.put(R.id.member_desc, 7);
        sViewsWithIds.put(R.id.barrier, 8);
        sViewsWithIds.put(R.id.welfare, 9);
        sViewsWithIds.put(R.id.welfare_get, 10);
        sViewsWithIds.put(R.id.welfare_rule, 11);
        sViewsWithIds.put(R.id.arrow_icon, 12);
        sViewsWithIds.put(R.id.member_order, 13);
        sViewsWithIds.put(R.id.member_view, 14);
    }

    public MemberPayTopItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover the root plus the 14 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MemberPayTopItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order. memberTopBg takes slot 0, which makes it
        // the root view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // memberTopBg is the root, so this clears the root's binding tag.
        this.memberTopBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 belongs to no variable. It only marks one pending pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true until the first pass clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.viewModel returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel ViewModel) {
        // Stores without marking dirty or rebinding, so later calls never trigger a pass.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to dispatch, so this returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has no views to update, so it only resets the mask.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
