/*
 * Binds the views of a membership pay layout to a MemberCenterPayViewModel. The constructor puts
 * the layout's views into numbered slots and hands them to the parent binding, then schedules a
 * first full pass. Input changes are tracked as bits in mDirtyFlags: replacing the view model sets
 * 0x2, a change in its observed goods live data sets 0x1, and invalidateAll sets 0x4. Each of
 * these asks for a rebind. executeBindings reads and clears the mask under the object's lock. It
 * then fills three text views with the names of goods entries 0, 1 and 2, and attaches click
 * commands for month indexes 0, 1 and 2 to three layouts.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

public class MemberPayCenterTopBottomItemBindingImpl extends MemberPayCenterTopBottomItemBinding {

    /**
     * Null because this layout has no included sub-layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array, for slots 7 to 18. Slots 0 to 6 are not
     * listed; they hold the views the constructor later clears tags on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cslayout, 7);
        sViewsWithIds.put(R.id.member_time_left_center_tv, 8);
        sViewsWithIds.put(R.id.member_time_left_bottom_tv, 9);
        sViewsWithIds.put(R.id.member_time_center_left_center_tv, 10);
        sViewsWithIds.put(R.id.member_time_center_left_bottom_tv, 11);
        sViewsWithIds.put(R.id.member_time_center_center_tv, 12);
        sViewsWithIds.put(R.id.member_time_center_bottom_tv, 13);
        sViewsWithIds.put(R.id.member_agreement, 14);
        sViewsWithIds.put(R.id.coui_cb, 15);
        sViewsWithIds.put(R.id.agreement_img, 16);
        sViewsWithIds.put(R.id.agreement_tv, 17);
        sViewsWithIds.put(R.id.member_submit, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The slot count of 19 must be one more than the highest slot used (18), or mapBindings would
     * have no room for it.
     */
    public MemberPayCenterTopBottomItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast takes a slot in the order of the parent constructor's parameters, so reordering
     * either side pairs the wrong view with a field. The value 1 is the number of locally observed
     * fields; the goods live data uses local field id 0.
     */
    private MemberPayCenterTopBottomItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.garberex.appcompat.checkbox.COUICheckBox) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Slot 0 is the layout's root ConstraintLayout, which the parent constructor does not
        // receive.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's binding tag once it has been located, so the view no longer carries
        // that marker.
        this.mboundView0.setTag(null);
        this.memberTimeCenterLeftTopTv.setTag(null);
        this.memberTimeCenterLl.setTag(null);
        this.memberTimeCenterTopTv.setTag(null);
        this.memberTimeLeftLl.setTag(null);
        this.memberTimeLeftTopTv.setTag(null);
        this.memberTimeRightLl.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // Without this first invalidation, nothing would be bound until a variable or observed
        // field changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the mask rather than OR-ing into it. 0x4 is tied to no variable, but it
                // is inside both the 0x6 and 0x7 tests in executeBindings, so a full pass runs
                // both the click block and the text block.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. The mask is cleared only inside
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, so a caller can tell the variable does
        // not belong to this layout.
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
        // Stores the view model first, so the rebind that follows reads the new value. Bit 0x2
        // reruns both the text block and the click block.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the goods live data registered in executeBindings. Any other id is not
        // observed here and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMMemberGoods((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.util.List<com.oplus.studycenter.data.entity.MemberGoodsEntity>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMMemberGoods(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.util.List<com.oplus.studycenter.data.entity.MemberGoodsEntity>> ViewModelMMemberGoods, int fieldId) {
        // Only a BR._all notification marks the goods as changed. Any other field id returns false
        // and leaves the mask untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 falls inside 0x7 but not inside 0x6, so a goods change rewrites the
                    // names without rebuilding the click commands.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing the mask under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.util.List<com.oplus.studycenter.data.entity.MemberGoodsEntity>> viewModelMMemberGoods = null;
        com.oplus.studycenter.data.entity.MemberGoodsEntity viewModelMMemberGoodsGetValue2 = null;
        com.oplus.studycenter.data.entity.MemberGoodsEntity viewModelMMemberGoodsGetValue0 = null;
        com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel viewModel = mViewModel;
        java.util.List<com.oplus.studycenter.data.entity.MemberGoodsEntity> viewModelMMemberGoodsGetValue = null;
        java.lang.String viewModelMMemberGoodsGetValue1Name = null;
        java.lang.String viewModelMMemberGoodsGetValue2Name = null;
        java.lang.String viewModelMMemberGoodsGetValue0Name = null;
        com.oplus.studycenter.data.entity.MemberGoodsEntity viewModelMMemberGoodsGetValue1 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnClickMonth1 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnClickMonth0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnClickMonth2 = null;

        // True for any of the three bits. For example, a goods-only change gives 0x1 & 0x7 = 0x1.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mMemberGoods
                    viewModelMMemberGoods = viewModel.getMMemberGoods();
                }
                // Registers the live data read above under local field 0, so its later changes
                // reach onFieldChange. It is re-registered on each pass because the view model may
                // have been replaced.
                updateLiveDataRegistration(0, viewModelMMemberGoods);

                if (viewModelMMemberGoods != null) {
                    // read viewModel.mMemberGoods.getValue()
                    viewModelMMemberGoodsGetValue = viewModelMMemberGoods.getValue();
                }

                // A null or shorter list leaves the missing names null.
                if (viewModelMMemberGoodsGetValue != null) {
                    // read viewModel.mMemberGoods.getValue().get(2)
                    viewModelMMemberGoodsGetValue2 = getFromList(viewModelMMemberGoodsGetValue, 2);
                    // read viewModel.mMemberGoods.getValue().get(0)
                    viewModelMMemberGoodsGetValue0 = getFromList(viewModelMMemberGoodsGetValue, 0);
                    // read viewModel.mMemberGoods.getValue().get(1)
                    viewModelMMemberGoodsGetValue1 = getFromList(viewModelMMemberGoodsGetValue, 1);
                }
                // Example: with a two-entry list, getFromList yields null for index 2. The name
                // stays null, and memberTimeCenterTopTv receives null text.
                if (viewModelMMemberGoodsGetValue2 != null) {
                    // read viewModel.mMemberGoods.getValue().get(2).getName()
                    viewModelMMemberGoodsGetValue2Name = viewModelMMemberGoodsGetValue2.getName();
                }
                if (viewModelMMemberGoodsGetValue0 != null) {
                    // read viewModel.mMemberGoods.getValue().get(0).getName()
                    viewModelMMemberGoodsGetValue0Name = viewModelMMemberGoodsGetValue0.getName();
                }
                if (viewModelMMemberGoodsGetValue1 != null) {
                    // read viewModel.mMemberGoods.getValue().get(1).getName()
                    viewModelMMemberGoodsGetValue1Name = viewModelMMemberGoodsGetValue1.getName();
                }
        }
        // Click commands depend only on the view model. A goods-only pass (mask 0x1) gives 0x1 &
        // 0x6 = 0, which skips this block. A null view model yields null commands.
        if ((dirtyFlags & 0x6L) != 0) {



                // read viewModel::onClickMonth
                viewModelOnClickMonth1 = (((viewModel) != null) ? viewModel.onClickMonth(1) : null);
                // read viewModel::onClickMonth
                viewModelOnClickMonth0 = (((viewModel) != null) ? viewModel.onClickMonth(0) : null);
                // read viewModel::onClickMonth
                viewModelOnClickMonth2 = (((viewModel) != null) ? viewModel.onClickMonth(2) : null);
        }

        // Same condition as the block above, so the commands are attached only when they were just
        // rebuilt. Month 1 goes to the center layout, month 0 to the left, and month 2 to the
        // right.
        if ((dirtyFlags & 0x6L) != 0) {

            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.memberTimeCenterLl, viewModelOnClickMonth1, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.memberTimeLeftLl, viewModelOnClickMonth0, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.memberTimeRightLl, viewModelOnClickMonth2, false);
        }
        // Entry 1's name goes to the center-left top text, entry 2's to the center top text, and
        // entry 0's to the left top text.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberTimeCenterLeftTopTv, viewModelMMemberGoodsGetValue1Name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberTimeCenterTopTv, viewModelMMemberGoodsGetValue2Name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberTimeLeftTopTv, viewModelMMemberGoodsGetValue0Name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mMemberGoods
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
