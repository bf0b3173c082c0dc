/*
 * Declares the avatar picker's views, the avatar row and the confirm and cancel buttons, together
 * with the ChildrenArchivesAvatarViewModel they are bound to; the subclass supplies the views from
 * the mapped layout and implements setViewModel.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAvatarViewModel;

/** Binding of activity_children_archives_avatar: the avatars, confirm and cancel. */
public abstract class ActivityChildrenArchivesAvatarBinding extends ViewDataBinding {
    /**
     * A LinearLayout whose children the subclass's executeBindings replaces wholesale, with one
     * image per avatar.
     */
    @NonNull
    public final LinearLayout avatarList;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnCancel;

    @Bindable
    protected ChildrenArchivesAvatarViewModel mViewModel;

    protected ActivityChildrenArchivesAvatarBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout avatarList, Button btnConfirm, Button btnCancel) {
        super(bindingComponent, root, localFieldCount);
        this.avatarList = avatarList;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }

    public abstract void setViewModel(@Nullable ChildrenArchivesAvatarViewModel viewModel);
}
