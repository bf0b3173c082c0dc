/*
 * Declares the delete-success layout's exit button and countdown text, along with the
 * DeleteAccountSuccessViewModel set on it; the subclass finds both views by id.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.DeleteAccountSuccessViewModel;

/** Binding of activity_delete_account_success. */
public abstract class ActivityDeleteAccountSuccessBinding extends ViewDataBinding {
    /**
     * Non-null and set once in the constructor; the binding's passes give these views no values,
     * so callers set their text and clicks directly.
     */
    @NonNull
    public final android.widget.Button btnExit;
    @NonNull
    public final android.widget.TextView tvCountdown;

    @Bindable
    protected DeleteAccountSuccessViewModel mViewModel;

    protected ActivityDeleteAccountSuccessBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button btnExit, android.widget.TextView tvCountdown) {
        super(bindingComponent, root, localFieldCount);
        this.btnExit = btnExit;
        this.tvCountdown = tvCountdown;
    }

    public abstract void setViewModel(@Nullable DeleteAccountSuccessViewModel viewModel);
}
