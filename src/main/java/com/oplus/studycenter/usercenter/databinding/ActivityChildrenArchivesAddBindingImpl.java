/*
 * Maps the root and the content frame of the add-child layout and stores a view model, but has no
 * expression to evaluate: no fields are observed, executeBindings does nothing and
 * hasPendingBindings always reports false.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAddViewModel;

/** activity_children_archives_add: no expressions; the frame is found by its id. */
public class ActivityChildrenArchivesAddBindingImpl extends ActivityChildrenArchivesAddBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The frame is found by id and gets slot 1; mapBindings is sized 2, with the root in slot
        // 0.
        sViewsWithIds.put(R.id.content, 1);
    }

    public ActivityChildrenArchivesAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityChildrenArchivesAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed and onFieldChange can always return false.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((ChildrenArchivesAddViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ChildrenArchivesAddViewModel viewModel) {
        // Stores the model and notifies BR.viewModel observers; no dirty bit is kept, because no
        // view reads the model.
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public void invalidateAll() {
        // With no dirty state to reset, invalidating only asks for a rebind, which runs the empty
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
