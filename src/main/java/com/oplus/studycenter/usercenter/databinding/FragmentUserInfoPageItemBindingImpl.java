/*
 * Concrete binding for the page item layout. It maps fourteen views, twelve by id and two by
 * binding tag, and wires the back icon to the model's back command. setViewModel raises bit 0x1,
 * notifies observers and asks for a rebind. executeBindings takes and clears the flags under the
 * lock. When either bit is set, it reads back() from the model and attaches the result as the
 * icon's click command.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.common.ext.ViewExtKt;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.UserInfoPageItemSubViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FragmentUserInfoPageItemBindingImpl extends FragmentUserInfoPageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 13 come from ids. Slots 0 and 1, the root and the back icon, have no entry
        // and are found by their binding tags, which is why only those two get setTag(null).
        sViewsWithIds.put(R.id.tv_page_title, 2);
        sViewsWithIds.put(R.id.ll_item, 3);
        sViewsWithIds.put(R.id.tv_content_sub, 4);
        sViewsWithIds.put(R.id.iv_arrow, 5);
        sViewsWithIds.put(R.id.tv_purpose, 6);
        sViewsWithIds.put(R.id.scene_and_count_title, 7);
        sViewsWithIds.put(R.id.tv_scene_and_count_title_sub, 8);
        sViewsWithIds.put(R.id.tv_divider, 9);
        sViewsWithIds.put(R.id.tv_count, 10);
        sViewsWithIds.put(R.id.tv_day, 11);
        sViewsWithIds.put(R.id.icon_info, 12);
        sViewsWithIds.put(R.id.tv_method, 13);
    }
    // views
    @NonNull
    private final LinearLayoutCompat rootLayout;

    /**
     * Bit 0x1 is the model and bit 0x2 a full rebind; -1 marks everything pending until
     * invalidateAll sets the flags to 2.
     */
    private long mDirtyFlags = -1L;

    public FragmentUserInfoPageItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 14 is the slot count, one more than the highest mapped index, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentUserInfoPageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken out of order to match the parent's alphabetical parameters; for example
        // iconInfo is slot 12 and ivArrow slot 5.
        super(bindingComponent, root, 0
            , (ImageView) bindings[12]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            );
        // The root is a LinearLayoutCompat and stays private; only the thirteen inner views are
        // public.
        rootLayout = (LinearLayoutCompat) bindings[0];
        rootLayout.setTag(null);
        pageSubIconBack.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 so the first pass binds the back command even before a model exists.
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
        // Any other id returns false and leaves the model untouched.
        if (BR.viewModel == variableId) {
            setViewModel((UserInfoPageItemSubViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserInfoPageItemSubViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // With the flags at 0 after a pass, a new model gives 1, which still passes the 0x3
            // mask in executeBindings.
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            // Swap under the lock, so a model set mid-pass raises a new bit for the next pass.
            mDirtyFlags = 0;
        }
        Function0<Unit> viewModelBack = null;
        UserInfoPageItemSubViewModel viewModel = mViewModel;

        // Either bit triggers the work. A full invalidate alone (flags 2) with a null model leaves
        // viewModelBack null, and that null is still handed to onClickCommand.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // back() is called once per pass, and the command it returns is what the icon
                    // runs on click.
                    viewModelBack = viewModel.back();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewExtKt.onClickCommand(this.pageSubIconBack, viewModelBack, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
