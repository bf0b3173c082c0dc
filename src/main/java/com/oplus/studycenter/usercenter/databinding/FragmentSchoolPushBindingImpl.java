/*
 * Binds the school push switch to the view model's schoolPush LiveData, which is observed in local
 * field 0. The mask uses bit 0 for a change of that value, reported through onFieldChange, and bit
 * 1 for a new view model; both start set. Each pass clears the mask, re-registers the LiveData and
 * sets the switch from its value; for a new view model it also rebinds the tap command.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.viewmodel.SchoolPushViewModel;

/** fragment_school_push: binding_1 the switch (checked while schoolPush is 1). */
public class FragmentSchoolPushBindingImpl extends FragmentSchoolPushBinding {
    @NonNull
    private final Switch mboundView1;

    /** 0x1: viewModel.schoolPush, 0x2: viewModel. */
    private long mDirtyFlags = 0x3L;

    public FragmentSchoolPushBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots and no id map: the root LinearLayout (0) and the switch (1) are both found by
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentSchoolPushBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((LinearLayout) bindings[0]).setTag(null);
        mboundView1 = (Switch) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((SchoolPushViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable SchoolPushViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the whole LiveData value in slot 0 counts; returning true makes the
        // base request a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SchoolPushViewModel viewModel = mViewModel;
        // Leaves after the mask was cleared, so nothing is bound until a view model is set.
        if (viewModel == null) return;
        MutableLiveData<Integer> schoolPush = viewModel.getSchoolPush();
        updateLiveDataRegistration(0, schoolPush);
        if ((dirtyFlags & 0x3L) != 0) {
            Integer state = schoolPush.getValue();
            // For example, 1 checks the switch while 0 or null unchecks it; the null test avoids
            // unboxing null.
            mboundView1.setChecked(state != null && state == 1);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // A tap asks for the change: the switch keeps showing the state until it has changed.
            ViewExtKt.onClickCommand(mboundView1, () -> {
                // Runs the switch command of the view model captured in the pass that set up this
                // listener; a new view model sets bit 1 and installs a fresh lambda.
                viewModel.switchSchoolPush().invoke();
                // Reads the value right after the command, so the switch shows 1 only if the
                // change has already been made; otherwise a later onFieldChange updates it.
                Integer state = schoolPush.getValue();
                mboundView1.setChecked(state != null && state == 1);
                return null;
            }, false);
        }
    }
}
