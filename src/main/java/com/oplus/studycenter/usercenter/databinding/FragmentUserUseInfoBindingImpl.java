/*
 * Binds a frame root and six row layouts to a UserUseInfoViewModel. Each row becomes a click
 * target whose action is the function that the view model's jump method returns for that row's
 * title string. The third row is also shown or hidden by a view-model flag. Setting the view model
 * or invalidating sets a bit in mDirtyFlags and requests a rebind; executeBindings then takes and
 * clears those bits under the lock and reapplies every row binding. No observable is registered,
 * so changes inside the view model appear only after another setViewModel or invalidateAll call.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FragmentUserUseInfoBindingImpl extends FragmentUserUseInfoBinding  {

    /**
     * Null because the layout has no included layouts; views are found only through their binding
     * tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no bound view is looked up by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final RelativeLayout mboundView3;
    @NonNull
    private final RelativeLayout mboundView4;
    @NonNull
    private final RelativeLayout mboundView5;
    @NonNull
    private final RelativeLayout mboundView6;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports work even before the
     * constructor runs invalidateAll. Bit 0x1 marks a new view model and 0x2 a full invalidation;
     * executeBindings tests both with mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public FragmentUserUseInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of bound views, which fills bindings indexes 0 to 6 that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentUserUseInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes no LiveData or observable fields.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag held the marker that mapBindings used to find the view; clearing it frees the
        // view tag once the view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first binding pass applies all rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, because 0x2 alone already passes the 0x3 mask and
                // forces a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.viewModel so the caller knows this binding has no
     * such variable; a non-UserUseInfoViewModel value for that id fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.usercenter.viewmodel.UserUseInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.UserUseInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps an earlier invalidate bit; for example, 0x2 | 0x1 gives 0x3, and both clear
            // in the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners on this binding's viewModel property see the change before the rebind
        // runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during the pass sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        com.oplus.studycenter.usercenter.viewmodel.UserUseInfoViewModel viewModel = mViewModel;
        // These defaults apply when the view model is null: every row gets a null click action and
        // row three gets false visibility.
        boolean viewModelIsEnableLightSpotShowVersion = false;
        Function0<Unit> viewModelJumpMboundView1ResourcesGetStringRString0x7f1004d6MboundView1ResourcesGetStringRString0x7f1004d6 = null;
        Function0<Unit> viewModelJumpMboundView6ResourcesGetStringRString0x7f1004d3MboundView6ResourcesGetStringRString0x7f1004d3 = null;
        Function0<Unit> viewModelJumpMboundView3ResourcesGetStringRString0x7f1004dbMboundView3ResourcesGetStringRString0x7f1004db = null;
        Function0<Unit> viewModelJumpMboundView2ResourcesGetStringRString0x7f1004d8MboundView2ResourcesGetStringRString0x7f1004d8 = null;
        Function0<Unit> viewModelJumpMboundView5ResourcesGetStringRString0x7f1004d9MboundView5ResourcesGetStringRString0x7f1004d9 = null;
        Function0<Unit> viewModelJumpMboundView4ResourcesGetStringRString0x7f1004daMboundView4ResourcesGetStringRString0x7f1004da = null;

        // Mask 0x3 covers both the view-model bit and the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each jump call runs here, once per binding pass, with the row's own title
                // resource, so the returned function is fixed until the next rebind.
                if (viewModel != null) {
                    // read viewModel.jump(mboundView1.getResources().getString(R.string.user_use_info_app_list_title))
                    viewModelJumpMboundView1ResourcesGetStringRString0x7f1004d6MboundView1ResourcesGetStringRString0x7f1004d6 = viewModel.jump(mboundView1.getResources().getString(R.string.user_use_info_app_list_title));
                    // read viewModel.jump(mboundView6.getResources().getString(R.string.user_use_info_member_title))
                    viewModelJumpMboundView6ResourcesGetStringRString0x7f1004d3MboundView6ResourcesGetStringRString0x7f1004d3 = viewModel.jump(mboundView6.getResources().getString(R.string.user_use_info_member_title));
                    // read viewModel.jump(mboundView3.getResources().getString(R.string.user_use_info_wx_title))
                    viewModelJumpMboundView3ResourcesGetStringRString0x7f1004dbMboundView3ResourcesGetStringRString0x7f1004db = viewModel.jump(mboundView3.getResources().getString(R.string.user_use_info_wx_title));
                    // read viewModel.jump(mboundView2.getResources().getString(R.string.user_use_info_user_stadia_title))
                    viewModelJumpMboundView2ResourcesGetStringRString0x7f1004d8MboundView2ResourcesGetStringRString0x7f1004d8 = viewModel.jump(mboundView2.getResources().getString(R.string.user_use_info_user_stadia_title));
                    // read viewModel.jump(mboundView5.getResources().getString(R.string.user_use_info_sensor_title))
                    viewModelJumpMboundView5ResourcesGetStringRString0x7f1004d9MboundView5ResourcesGetStringRString0x7f1004d9 = viewModel.jump(mboundView5.getResources().getString(R.string.user_use_info_sensor_title));
                    // read viewModel.jump(mboundView4.getResources().getString(R.string.user_use_info_today_title))
                    viewModelJumpMboundView4ResourcesGetStringRString0x7f1004daMboundView4ResourcesGetStringRString0x7f1004da = viewModel.jump(mboundView4.getResources().getString(R.string.user_use_info_today_title));
                    // read viewModel.isEnableLightSpotShowVersion()
                    viewModelIsEnableLightSpotShowVersion = viewModel.isEnableLightSpotShowVersion();
                }
        }
        // Views are touched only after every value has been read, so all rows reflect the same
        // view model.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewExtKt.onClickCommand(this.mboundView1, viewModelJumpMboundView1ResourcesGetStringRString0x7f1004d6MboundView1ResourcesGetStringRString0x7f1004d6, false);
            ViewExtKt.onClickCommand(this.mboundView2, viewModelJumpMboundView2ResourcesGetStringRString0x7f1004d8MboundView2ResourcesGetStringRString0x7f1004d8, false);
            // Row three's visibility comes from isEnableLightSpotShowVersion and is applied before
            // its click action.
            ViewExtKt.isVisible(this.mboundView3, viewModelIsEnableLightSpotShowVersion);
            ViewExtKt.onClickCommand(this.mboundView3, viewModelJumpMboundView3ResourcesGetStringRString0x7f1004dbMboundView3ResourcesGetStringRString0x7f1004db, false);
            ViewExtKt.onClickCommand(this.mboundView4, viewModelJumpMboundView4ResourcesGetStringRString0x7f1004daMboundView4ResourcesGetStringRString0x7f1004da, false);
            ViewExtKt.onClickCommand(this.mboundView5, viewModelJumpMboundView5ResourcesGetStringRString0x7f1004d9MboundView5ResourcesGetStringRString0x7f1004d9, false);
            ViewExtKt.onClickCommand(this.mboundView6, viewModelJumpMboundView6ResourcesGetStringRString0x7f1004d3MboundView6ResourcesGetStringRString0x7f1004d3, false);
        }
    }
}
