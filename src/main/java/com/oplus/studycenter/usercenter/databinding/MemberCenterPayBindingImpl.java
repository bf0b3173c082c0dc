/*
 * Binds the pay page: a back icon and three included sub-layouts inside a linear container, all
 * driven by one view model. The model is passed down to each included binding. Invalidation,
 * pending-work checks and the lifecycle owner are also forwarded to them, and executeBindings
 * flushes them after its own work. The included bindings are watched as observed fields 0 to 2, so
 * a whole-object change in any of them marks this page dirty.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

public class MemberCenterPayBindingImpl extends MemberCenterPayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The linear container in slot 2 holds three included layouts, bound into slots 3, 4 and 5
        // in the order the names are listed. The size 12 covers slots 0 to 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2, 
            new String[] {"member_pay_top_item", "member_pay_center_top_item", "member_pay_center_top_bottom_item"},
            new int[] {3, 4, 5},
            new int[] {com.oplus.studycenter.usercenter.R.layout.member_pay_top_item,
                com.oplus.studycenter.usercenter.R.layout.member_pay_center_top_item,
                com.oplus.studycenter.usercenter.R.layout.member_pay_center_top_bottom_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 11 are views found by id that no expression writes to.
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.no_network, 7);
        sViewsWithIds.put(R.id.iv_no_network, 8);
        sViewsWithIds.put(R.id.tv_info, 9);
        sViewsWithIds.put(R.id.tv_desc, 10);
        sViewsWithIds.put(R.id.check_network_btn, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to the
     * full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    public MemberCenterPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MemberCenterPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // The count 3 reserves observer slots for the three included bindings. Each cast slot must
        // match the abstract constructor's parameter order, for example slot 11
        // (check_network_btn) is passed second.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopBottomItemBinding) bindings[5]
            , (com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopItemBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.oplus.studycenter.usercenter.databinding.MemberPayTopItemBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.activityUserCenterIconBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each included binding as a child of this one.
        setContainedBinding(this.memberPayBottom);
        setContainedBinding(this.memberPayCenter);
        this.memberPayLl.setTag(null);
        setContainedBinding(this.memberPayTop);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 16 is flag 4, which together with the model bit 0x8 makes up mask 0x18.
                this.mDirtyFlags = 16L;
        }
        // The included bindings are invalidated too, so a full refresh also reaches the views
        // inside them.
        memberPayTop.invalidateAll();
        memberPayCenter.invalidateAll();
        memberPayBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included layout counts, so a caller that waits for this page also
        // waits for its children.
        if (memberPayTop.hasPendingBindings()) {
            return true;
        }
        if (memberPayCenter.hasPendingBindings()) {
            return true;
        }
        if (memberPayBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls inside mask 0x18, so the back handler is re-read and the model is handed
            // to each child.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner as this page, so any live values they observe
        // follow that owner.
        super.setLifecycleOwner(lifecycleOwner);
        memberPayTop.setLifecycleOwner(lifecycleOwner);
        memberPayCenter.setLifecycleOwner(lifecycleOwner);
        memberPayBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 map to the top, center and bottom included bindings, and a BR._all change
        // in one sets its bit (0x1, 0x2 or 0x4).
        switch (localFieldId) {
            case 0 :
                return onChangeMemberPayTop((com.oplus.studycenter.usercenter.databinding.MemberPayTopItemBinding) object, fieldId);
            case 1 :
                return onChangeMemberPayCenter((com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopItemBinding) object, fieldId);
            case 2 :
                return onChangeMemberPayBottom((com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopBottomItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMemberPayTop(com.oplus.studycenter.usercenter.databinding.MemberPayTopItemBinding MemberPayTop, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMemberPayCenter(com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopItemBinding MemberPayCenter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMemberPayBottom(com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopBottomItemBinding MemberPayBottom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock lets a change during this pass schedule a
            // new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelBack = null;

        // Only the model or full-refresh bits re-read back(). Example: a center-only change gives
        // 0x2, and 0x2 & 0x18 is 0, so this block and the setters below are skipped.
        if ((dirtyFlags & 0x18L) != 0) {


            if (viewModel != null) {
                // read viewModel.back()
                viewModelBack = viewModel.back();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.activityUserCenterIconBack, viewModelBack, false);
            // The model is handed to the children before they are flushed below, so they bind the
            // new model in this same pass.
            this.memberPayBottom.setViewModel(viewModel);
            this.memberPayCenter.setViewModel(viewModel);
            this.memberPayTop.setViewModel(viewModel);
        }
        // Each included binding's pending work runs on every pass, including passes caused only by
        // this page's own bits.
        executeBindingsOn(memberPayTop);
        executeBindingsOn(memberPayCenter);
        executeBindingsOn(memberPayBottom);
    }
    /* flag mapping
        flag 0 (0x1L): memberPayTop
        flag 1 (0x2L): memberPayCenter
        flag 2 (0x4L): memberPayBottom
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll()
    flag mapping end*/
}
