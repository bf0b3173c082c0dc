/*
 * Draws one selectable ImageView per avatar from the view model's avatarItems LiveData into the
 * avatar row, and binds the confirm and cancel commands. A change of that LiveData sets bit 0x1
 * and a new view model sets bit 0x2. executeBindings rebuilds the row when either bit is set and
 * rewires the buttons only for 0x2.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAvatarViewModel;

import java.util.List;

import kotlin.Pair;

/** activity_children_archives_avatar: binding_1 the avatars (the chosen one selected), binding_2 confirm, binding_3 cancel. */
public class ActivityChildrenArchivesAvatarBindingImpl extends ActivityChildrenArchivesAvatarBinding {
    /** 0x1: viewModel.avatarItems, 0x2: viewModel. */
    private long mDirtyFlags = 0x3L;

    public ActivityChildrenArchivesAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There is no sViewsWithIds: all four views are found by tag, with the root in slot 0 and
        // the row, confirm and cancel in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ActivityChildrenArchivesAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes avatarItems.
        super(bindingComponent, root, 1, (LinearLayout) bindings[1], (Button) bindings[2], (Button) bindings[3]);
        ((View) bindings[0]).setTag(null);
        avatarList.setTag(null);
        btnConfirm.setTag(null);
        btnCancel.setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((ChildrenArchivesAvatarViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ChildrenArchivesAvatarViewModel viewModel) {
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
        // Only slot 0 with a whole-value change counts. It marks 0x1, so the next pass rebuilds
        // the row but keeps the button commands.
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
        ChildrenArchivesAvatarViewModel viewModel = mViewModel;
        // The flags are already cleared when a null model returns here, so nothing stays pending;
        // a later setViewModel sets 0x2 and binds everything.
        if (viewModel == null) return;
        MutableLiveData<List<Pair<String, Boolean>>> items = viewModel.getAvatarItems();
        updateLiveDataRegistration(0, items);
        // 0x3 matches either bit, so a new list and a new model both cause a rebuild. For example,
        // after a list change the mask 0x1 passes this test but fails the 0x2 test below.
        if ((dirtyFlags & 0x3L) != 0) {
            // Every pass removes all the old images first, so the row never holds duplicates; a
            // null list leaves it empty.
            avatarList.removeAllViews();
            List<Pair<String, Boolean>> avatars = items.getValue();
            // Each image is a square whose side is the dp_66 dimension in pixels, applied through
            // the LayoutParams below.
            int size = avatarList.getResources().getDimensionPixelSize(R.dimen.dp_66);
            if (avatars != null) {
                for (Pair<String, Boolean> avatar : avatars) {
                    ImageView view = new ImageView(avatarList.getContext());
                    view.setBackgroundResource(R.drawable.bg_avatar_select);
                    // The pair's Boolean sets the view's selected state; its String is both the
                    // image URI and the value passed to select on a click.
                    view.setSelected(avatar.getSecond());
                    ViewExtKt.setImageUri(view, avatar.getFirst(), R.drawable.graph, 0, null);
                    view.setOnClickListener(v -> viewModel.select(avatar.getFirst()));
                    avatarList.addView(view, new LinearLayout.LayoutParams(size, size));
                }
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewExtKt.onClickCommand(btnConfirm, viewModel.confirm(), false);
            ViewExtKt.onClickCommand(btnCancel, viewModel.cancel(), false);
        }
    }
}
