/*
 * Concrete binding for item_recommend_type_two that finds the six views and otherwise has nothing
 * to bind. The public constructor has mapBindings walk the view tree into a six-slot array, with
 * the root at slot 0 and the id-mapped views at slots 1 to 5. It hands that array to the private
 * constructor, which casts each slot to its field. The layout has no variables or observables, so
 * the dirty flag only records whether a requested rebind has run: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.oplus.studycenter.discover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.discover.R;

public class ItemRecommendTypeTwoBindingImpl extends ItemRecommendTypeTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indices cast in the private constructor; for example
        // R.id.subTitle goes to slot 5, which is read as a TextView and passed as subTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.pkgName, 2);
        sViewsWithIds.put(R.id.tag, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subTitle, 5);
    }

    public ItemRecommendTypeTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 must exceed the highest slot used, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRecommendTypeTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, because nothing in this layout is observed; wrapper comes from
        // slot 0, the root.
        super(bindingComponent, root, 0
            , (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[1]
            , (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.oplus.studycenter.discover.ui.widgets.MessageFromParentRoundLayout) bindings[0]
            );
        this.wrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding sets, so hasPendingBindings stays true until
                // the next executeBindings.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate, so a pass consists only of clearing the flag under the same
        // lock that invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
