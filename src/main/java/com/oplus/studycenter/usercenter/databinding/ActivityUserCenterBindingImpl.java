/*
 * Wires the activity_user_center views to a UserCenterViewModel using a two-bit dirty mask. Bit
 * 0x1 means the view model changed, and bit 0x2 means a full refresh. The constructor maps the
 * view tree into a 42-slot array, hands the slots to the parent fields, clears the tags and calls
 * invalidateAll. invalidateAll and setViewModel set their bits and request a rebind. The library
 * later calls executeBindings, which takes and clears the mask under a lock. Either bit re-binds
 * all twelve click handlers, while only 0x2 reapplies the top padding, so padding runs on a full
 * refresh and not on a model swap.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

public class ActivityUserCenterBindingImpl extends ActivityUserCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the id of each view that has an id but no binding expression to its slot in the
        // bindings array, using slots 15 to 41. Slots 0 to 14 are not listed here and are filled
        // from the views' own binding tags. For example, R.id.aboutus_icon goes to slot 40, which
        // the constructor passes first and which becomes aboutusIcon.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_icon, 15);
        sViewsWithIds.put(R.id.user_name, 16);
        sViewsWithIds.put(R.id.user_num, 17);
        sViewsWithIds.put(R.id.user_arrow, 18);
        sViewsWithIds.put(R.id.member_icon, 19);
        sViewsWithIds.put(R.id.member_title, 20);
        sViewsWithIds.put(R.id.member_sub_title, 21);
        sViewsWithIds.put(R.id.child_icon, 22);
        sViewsWithIds.put(R.id.child_name, 23);
        sViewsWithIds.put(R.id.child_num, 24);
        sViewsWithIds.put(R.id.child_arrow, 25);
        sViewsWithIds.put(R.id.parent_control_icon, 26);
        sViewsWithIds.put(R.id.parent_title, 27);
        sViewsWithIds.put(R.id.protect_model_icon, 28);
        sViewsWithIds.put(R.id.protect_model_title, 29);
        sViewsWithIds.put(R.id.usage_icon, 30);
        sViewsWithIds.put(R.id.usage_title, 31);
        sViewsWithIds.put(R.id.third_agreement_icon, 32);
        sViewsWithIds.put(R.id.third_agreement_title, 33);
        sViewsWithIds.put(R.id.info_agreement_icon, 34);
        sViewsWithIds.put(R.id.info_agreement_title, 35);
        sViewsWithIds.put(R.id.wifi_icon, 36);
        sViewsWithIds.put(R.id.wifi_title, 37);
        sViewsWithIds.put(R.id.bluetooth_icon, 38);
        sViewsWithIds.put(R.id.bluetooth_title, 39);
        sViewsWithIds.put(R.id.aboutus_icon, 40);
        sViewsWithIds.put(R.id.aboutus_title, 41);
    }
    /**
     * Root LinearLayout of the layout, in slot 0. It has no public field, so only this class
     * touches it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * FrameLayout in slot 1. It receives the same top-padding call as content.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityUserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 must stay one more than the highest slot index used (41). A smaller size would leave
        // later casts reading beyond the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ActivityUserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. For example,
        // the third argument is slot 2, the back icon, and the fourth is slot 38, the bluetooth
        // icon.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[18]
            , (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[37]
            );
        // Each view filled from a binding tag has that tag cleared once it is captured, which
        // leaves the view's tag free for other use.
        this.activityUserCenterIconBack.setTag(null);
        this.childInfo.setTag(null);
        this.clAboutus.setTag(null);
        this.clBluetooth.setTag(null);
        this.clWifi.setTag(null);
        this.content.setTag(null);
        this.infoAgreement.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.memberCenter.setTag(null);
        this.parentControl.setTag(null);
        this.protectModel.setTag(null);
        this.thirdAgreement.setTag(null);
        this.usageInfo.setTag(null);
        this.userInfo.setTag(null);
        // Stores this binding on the root so that later lookups of the binding from the root view
        // return this instance.
        setRootTag(root);
        // Schedules the first binding pass. Without it the padding would not be applied until some
        // other change occurred.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel. Any other id leaves the binding untouched and returns
     * false. A value of the wrong type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.UserCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.UserCenterViewModel ViewModel) {
        // The field is written outside the lock. The flag is set afterwards, so the pass that
        // follows reads this value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only 0x1, so the next pass rebinds the click handlers but skips the 0x2 padding
            // step.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that the bindable viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask inside one lock. A setViewModel that arrives during the pass
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that every command in this pass comes from the same model,
        // even if setViewModel runs concurrently.
        com.oplus.studycenter.usercenter.viewmodel.UserCenterViewModel viewModel = mViewModel;
        // All commands start as null. With no model they stay null and are passed to
        // onClickCommand as null.
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelBackCommand = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand2 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand3 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand7 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand1 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand6 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand10 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand8 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand5 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand9 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelXmlItemClickCommand4 = null;

        // 0x3 covers both bits, so either a model change or a full refresh re-reads the commands.
        if ((dirtyFlags & 0x3L) != 0) {



                // The numeric suffixes of the local names do not match the xmlItemClick argument.
                // For example, viewModelXmlItemClickCommand9 holds xmlItemClick(0). Trace a row by
                // the argument, not by the name.
                if (viewModel != null) {
                    // read viewModel.xmlItemClick(2)
                    viewModelXmlItemClickCommand2 = viewModel.xmlItemClick(2);
                    // read viewModel.back()
                    viewModelBackCommand = viewModel.back();
                    // read viewModel.xmlItemClick(1)
                    viewModelXmlItemClickCommand3 = viewModel.xmlItemClick(1);
                    // read viewModel.xmlItemClick(4)
                    viewModelXmlItemClickCommand7 = viewModel.xmlItemClick(4);
                    // read viewModel.xmlItemClick(5)
                    viewModelXmlItemClickCommand1 = viewModel.xmlItemClick(5);
                    // read viewModel.xmlItemClick(3)
                    viewModelXmlItemClickCommand6 = viewModel.xmlItemClick(3);
                    // read viewModel.xmlItemClick(7)
                    viewModelXmlItemClickCommand0 = viewModel.xmlItemClick(7);
                    // read viewModel.xmlItemClick(10)
                    viewModelXmlItemClickCommand10 = viewModel.xmlItemClick(10);
                    // read viewModel.xmlItemClick(6)
                    viewModelXmlItemClickCommand8 = viewModel.xmlItemClick(6);
                    // read viewModel.xmlItemClick(9)
                    viewModelXmlItemClickCommand5 = viewModel.xmlItemClick(9);
                    // read viewModel.xmlItemClick(0)
                    viewModelXmlItemClickCommand9 = viewModel.xmlItemClick(0);
                    // read viewModel.xmlItemClick(8)
                    viewModelXmlItemClickCommand4 = viewModel.xmlItemClick(8);
                }
        }
        // Same mask as the read step, so the views always receive exactly the commands read above
        // in this pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // Resulting row-to-argument map: userInfo 0, childInfo 1, parentControl 2,
            // protectModel 3, usageInfo 4, thirdAgreement 5, infoAgreement 6, clWifi 7,
            // clBluetooth 8, clAboutus 9, memberCenter 10, and the back icon uses back().
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.activityUserCenterIconBack, viewModelBackCommand, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.childInfo, viewModelXmlItemClickCommand3, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.clAboutus, viewModelXmlItemClickCommand5, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.clBluetooth, viewModelXmlItemClickCommand4, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.clWifi, viewModelXmlItemClickCommand0, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.infoAgreement, viewModelXmlItemClickCommand8, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.memberCenter, viewModelXmlItemClickCommand10, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.parentControl, viewModelXmlItemClickCommand2, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.protectModel, viewModelXmlItemClickCommand6, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.thirdAgreement, viewModelXmlItemClickCommand1, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.usageInfo, viewModelXmlItemClickCommand7, false);
            com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.userInfo, viewModelXmlItemClickCommand9, false);
        }
        // Runs only for 0x2, that is, after construction or an explicit invalidateAll, and not
        // when only the view model changes.
        if ((dirtyFlags & 0x2L) != 0) {

            com.oplus.studycenter.common.ext.ViewExtKt.setAnchoViewPaddingTop(this.content, true);
            com.oplus.studycenter.common.ext.ViewExtKt.setAnchoViewPaddingTop(this.mboundView1, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
