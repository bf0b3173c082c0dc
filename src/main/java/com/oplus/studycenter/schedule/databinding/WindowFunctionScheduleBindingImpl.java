/*
 * Connects three text views of a schedule function window to click commands from a
 * FunctionWindowViewModel. A dirty-bit mask, guarded by the object's own lock, links the two
 * setters to executeBindings. invalidateAll and setViewModel set bits and request a rebind.
 * executeBindings then takes and clears the mask, and reattaches all three commands if either bit
 * was set.
 */
package com.oplus.studycenter.schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.schedule.BR;
import com.oplus.studycenter.schedule.viewmodel.FunctionWindowViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class WindowFunctionScheduleBindingImpl extends WindowFunctionScheduleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    /**
     * Bit value 1 marks a new view model and value 2 a full invalidation. The starting -1 is
     * overwritten by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    public WindowFunctionScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WindowFunctionScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);

        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);

        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);

        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);

        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);

        setRootTag(root);
        // Starting fully dirty makes the first executeBindings attach click handlers even if no
        // view model is ever set.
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

        // Only the viewModel id is accepted and any other id returns false. A value of the wrong
        // type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((FunctionWindowViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FunctionWindowViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // ORing keeps any invalidation bit already pending. A mask of 2 becomes 3, and 3 & 3
            // is non-zero, so the next pass rebinds.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.oplus.studycenter.schedule.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the mask under the lock means a setter that runs during this
            // pass sets a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        FunctionWindowViewModel viewModel = this.mViewModel;

        Function0<Unit> dismissCommand = null;
        Function0<Unit> editCommand = null;
        Function0<Unit> deleteCommand = null;

        // With a null view model all three commands stay null, and the views are still rebound
        // with those nulls.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            dismissCommand = viewModel.dismissEditWindow();
            editCommand = viewModel.onEditClick();
            deleteCommand = viewModel.onDeleteClick();
        }

        if ((dirtyFlags & 3) != 0) {
            ViewExtKt.onClickCommand(mboundView1, editCommand, false);
            ViewExtKt.onClickCommand(mboundView2, deleteCommand, false);
            ViewExtKt.onClickCommand(mboundView3, dismissCommand, false);
        }
    }
}
