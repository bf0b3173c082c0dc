/*
 * Binds the parent control menu: the list gets a vertical LinearLayoutManager at construction, and
 * the view model's rows are bound into it through the collection adapter. A single dirty bit, set
 * at start, by setViewModel and by invalidateAll, decides whether a pass sets the adapter. For
 * example, the first pass runs with bit 0 set but a null view model, binds nothing and clears the
 * bit. setViewModel(vm) then sets the bit again, and the next pass calls setAdapter with vm's item
 * binding and list.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ParentControlViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/** fragment_parent_control: binding_1 is the list of the view model's rows. */
public class FragmentParentControlBindingImpl extends FragmentParentControlBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // sub_content is slot 2, resolved by id but kept in no field; the list (1) and the root
        // (0) come from binding tags.
        sViewsWithIds.put(R.id.sub_content, 2);
    }

    private long mDirtyFlags = 0x1L;

    public FragmentParentControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentParentControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        recyclerView.setTag(null);
        // Installed here rather than in a pass, so the list has its layout manager before any view
        // model is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        setRootTag(root);
        // Uses the initial 0x1 instead of invalidateAll, which would set the same bit.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((ParentControlViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ParentControlViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ParentControlViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x1L) != 0 && viewModel != null) {
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.getItemBinding(), viewModel.getParentControlList(), null, null, null, null);
        }
    }
}
