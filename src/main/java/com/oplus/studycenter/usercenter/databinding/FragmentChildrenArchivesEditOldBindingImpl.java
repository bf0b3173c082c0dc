/*
 * Binds the older archive edit page, whose layout has six views and a view model that no
 * expression reads. Five views are looked up by id and passed to the parent constructor, and the
 * root is held here. The dirty mask only tracks whether a pass is due: invalidateAll sets bit 1,
 * and executeBindings clears it without touching any view.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

public class FragmentChildrenArchivesEditOldBindingImpl extends FragmentChildrenArchivesEditOldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 are found by these ids; slot 0 is the root, found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_children_archives_btn_back, 1);
        sViewsWithIds.put(R.id.fragment_children_archives_edit_head, 2);
        sViewsWithIds.put(R.id.fragment_children_edit_edit_bg_icon, 3);
        sViewsWithIds.put(R.id.et_input_box1, 4);
        sViewsWithIds.put(R.id.fragment_children_archives_edit_btn_update, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1 is replaced with 0x2 by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1L;

    public FragmentChildrenArchivesEditOldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChildrenArchivesEditOldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go to the parent in the order its constructor declares: input box, back
        // button, update button, head layout, background image.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.edittext.COUIEditText) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.garberex.appcompat.button.COUIButton) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.viewModel; any other id leaves the view model as it was.
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel ViewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested, so
        // hasPendingBindings does not change.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout binds no expression to the view model.
            mDirtyFlags = 0L;
        }
    }
}
