/*
 * Binds the user base-info screen by turning a UserBaseInfoViewModel into click commands on the
 * account, child and wx rows. It also holds the root frame and those three rows. Setting the model
 * or invalidating raises a bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * the flags and zeroes them under the lock. If either bit was set, it asks the model for one jump
 * command per row, keyed by that row's title string, and attaches each command to its row.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.UserBaseInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FragmentUserBaseInfoBindingImpl extends FragmentUserBaseInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final RelativeLayout accountLayout;
    @NonNull
    private final RelativeLayout childLayout;
    @NonNull
    private final RelativeLayout wxLayout;

    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full rebind. Starting at -1 sets every bit, so
     * the binding counts as pending until the constructor's invalidateAll narrows the flags to 2.
     */
    private long mDirtyFlags = -1L;

    public FragmentUserBaseInfoBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks root and fills a four-slot array from the views' binding tags, since
        // no id table is given. Slots 0 to 3 are the root frame and the three rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentUserBaseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        rootLayout = (FrameLayout) bindings[0];
        // Clearing the tag after mapping drops the binding marker from the view; the three rows
        // below are handled the same way.
        rootLayout.setTag(null);
        accountLayout = (RelativeLayout) bindings[1];
        accountLayout.setTag(null);
        childLayout = (RelativeLayout) bindings[2];
        childLayout.setTag(null);
        wxLayout = (RelativeLayout) bindings[3];
        wxLayout.setTag(null);
        setRootTag(root);
        // Forces the first bind. The flags become 2, so the first executeBindings attaches
        // commands even before any model is set, in which case all three commands are null.
        invalidateAll();
    }
    @Override public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id leaves the binding untouched and returns false, so a generic caller can
        // tell the variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((UserBaseInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserBaseInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any other pending bit. With flags at 2, setting a model gives 3 and still
            // takes the full path.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable model property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never dirties the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the same lock as the setters. A model set during this pass then
            // raises a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Function0<Unit> viewModelJumpWx = null;
        Function0<Unit> viewModelJumpAccount = null;
        Function0<Unit> viewModelJumpChild = null;
        UserBaseInfoViewModel viewModel = mViewModel;

        // Mask 0x3 covers both bits, so a model change (1), a full invalidate (2) or both (3) all
        // rebuild the commands.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // Each row's title is read through its own view's resources and passed to
                    // jump. The returned command is what that row runs on click.
                    viewModelJumpWx = viewModel.jump(wxLayout.getResources().getString(R.string.user_base_info_wx_title));
                    viewModelJumpAccount = viewModel.jump(accountLayout.getResources().getString(R.string.user_base_info_account_title));
                    viewModelJumpChild = viewModel.jump(childLayout.getResources().getString(R.string.user_base_info_child_title));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewExtKt.onClickCommand(this.accountLayout, viewModelJumpAccount, false);
            ViewExtKt.onClickCommand(this.childLayout, viewModelJumpChild, false);
            ViewExtKt.onClickCommand(this.wxLayout, viewModelJumpWx, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
