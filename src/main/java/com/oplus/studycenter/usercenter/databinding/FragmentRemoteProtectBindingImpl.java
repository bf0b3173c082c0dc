/*
 * Binds the remote protect page: a back icon and a switch are bound to the view model, while four
 * other views are only looked up by id. The view model's remoteProtect LiveData is watched in
 * local field 0; its changes reach onFieldChange, set bit 0 and trigger a rebind, while
 * setViewModel sets bit 1. Each pass clears the mask, re-registers the LiveData, and sets the
 * switch from its value when either bit is set. It rebinds both click commands only when the view
 * model changed.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.RemoteProtectViewModel;

/** fragment_remote_protect: binding_1 back, binding_2 the switch (checked while remoteProtect is 1). */
public class FragmentRemoteProtectBindingImpl extends FragmentRemoteProtectBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 3 to 6 are found by id; the root (0), back icon (1) and switch (2) come from
        // binding tags.
        sViewsWithIds.put(R.id.fragment_remote_protect_bind_view_container, 3);
        sViewsWithIds.put(R.id.fragment_remote_protect_bind_view_qrcode, 4);
        sViewsWithIds.put(R.id.fragment_remote_protect_bind_view_text, 5);
        sViewsWithIds.put(R.id.ll_limit, 6);
    }

    /** 0x1: viewModel.remoteProtect, 0x2: viewModel. */
    private long mDirtyFlags = 0x3L;

    public FragmentRemoteProtectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, 0 to 6, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentRemoteProtectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 holds the observed remoteProtect LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (LinearLayout) bindings[3], (ImageView) bindings[4],
                (TextView) bindings[5], (COUISwitch) bindings[2], (LinearLayout) bindings[6]);
        ((View) bindings[0]).setTag(null);
        activityUserCenterIconBack.setTag(null);
        fragmentRemoteProtectBtn.setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((RemoteProtectViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable RemoteProtectViewModel viewModel) {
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
        // Only a whole-value change of that LiveData counts; returning true has the base schedule
        // a rebind.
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
        RemoteProtectViewModel viewModel = mViewModel;
        // With no view model the pass ends here, after the mask was already cleared; setViewModel
        // sets bit 1 again.
        if (viewModel == null) return;
        MutableLiveData<Integer> remoteProtect = viewModel.getRemoteProtect();
        // Observes the current model's LiveData in slot 0, replacing any from an earlier model;
        // updates arrive only once a lifecycle owner is set on the binding.
        updateLiveDataRegistration(0, remoteProtect);
        if ((dirtyFlags & 0x3L) != 0) {
            Integer state = remoteProtect.getValue();
            // The null check avoids unboxing null: a value of 1 checks the switch, while 0 or null
            // leaves it unchecked.
            fragmentRemoteProtectBtn.setChecked(state != null && state == 1);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewExtKt.onClickCommand(activityUserCenterIconBack, viewModel.back(), false);
            ViewExtKt.onClickCommand(fragmentRemoteProtectBtn, viewModel.switchRemoteProtect(), false);
        }
    }
}
