/*
 * setDialog stores the dialog, sets bit 0x1 and requests a rebind. executeBindings clears the
 * whole mask and sets both texts from whatever dialog is stored at that moment, without checking
 * which bits were set. Nothing is observed, so a pass comes only from setDialog, setVariable or
 * invalidateAll.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.ui.widge.SchoolPushQRCodeDialog;

/** Binds the dialog's WeChat and QQ codes to their two texts. */
public class DialogSchoolPushQrcodeBindingImpl extends DialogSchoolPushQrcodeBinding {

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

    private long mDirtyFlags = -1L;

    public DialogSchoolPushQrcodeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped by their binding tags: index 0 is the root LinearLayout, and 1
        // and 2 are the two TextViews. sViewsWithIds is null, so no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogSchoolPushQrcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // just returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is a bit that setDialog does not use. Any non-zero value makes
                // hasPendingBindings true and lets the next pass run.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.dialog == variableId) {
            // Any id other than BR.dialog returns false and leaves the dialog unchanged.
            setDialog((SchoolPushQRCodeDialog) variable);
            return true;
        }
        return false;
    }

    public void setDialog(@Nullable SchoolPushQRCodeDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        SchoolPushQRCodeDialog dialog = mDialog;
        // With no dialog set, both texts are set to null, which leaves the views blank.
        mboundView1.setText(dialog == null ? null : dialog.getWechatQRCode());
        mboundView2.setText(dialog == null ? null : dialog.getQqQRCode());
    }
}
