/*
 * Keeps the parent-control quick setting views in step with a ParentControlQuickSettingViewModel
 * through one dirty-bit word. Changes arrive by three routes: setViewModel sets bit 0x80, each of
 * the seven observables read from the view model reports through onFieldChange and sets one of
 * bits 0x1 to 0x40, and invalidateAll sets 0x100. Each route ends in a rebind request.
 * executeBindings then takes and clears the bits under the object lock, rereads and re-registers
 * only the observables whose mask matches, and pushes values into switches, visibility, text, the
 * QR image and the RecyclerView adapter. Every mask except the layout manager one contains both
 * 0x80 and 0x100, so a new view model or a full invalidation refreshes all of them.
 */
package com.oplus.studycenter.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.main.BR;
import com.oplus.studycenter.main.R;

public class ActivityParentControlQuickSettingBindingImpl extends ActivityParentControlQuickSettingBinding {

    /**
     * No included layout carries bindings, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with these ids have no binding expressions but still need references. They go to
        // slots 11 to 19 of the 20-slot array filled by mapBindings, and the constructor casts
        // them from exactly those slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_parent_verify_title, 11);
        sViewsWithIds.put(R.id.tv_parent_verify_summary, 12);
        sViewsWithIds.put(R.id.tv_parent_control_pw_title, 13);
        sViewsWithIds.put(R.id.tv_parent_control_pw_summary, 14);
        sViewsWithIds.put(R.id.tv_time_manager_title, 15);
        sViewsWithIds.put(R.id.tv_time_manager_summary, 16);
        sViewsWithIds.put(R.id.ll_bottom, 17);
        sViewsWithIds.put(R.id.btn_cancel, 18);
        sViewsWithIds.put(R.id.btn_confirm, 19);
    }
    /**
     * Views that receive bound values but have no public field in the base class. Each number is
     * that view's slot in the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.garberex.appcompat.textview.COUITextView mboundView10;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView8;

    public ActivityParentControlQuickSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the whole hierarchy into 20 slots. Slots 0 to 10 are views located through their
        // binding tags, and slots 11 to 19 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityParentControlQuickSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 matches the local field ids 0 to 6 handled in onFieldChange. Each cast index must
        // agree with the view's slot, or the cast fails with a ClassCastException.
        super(bindingComponent, root, 7
            , (com.garberex.appcompat.button.COUIButton) bindings[18]
            , (com.garberex.appcompat.button.COUIButton) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (com.garberex.appcompat.couiswitch.COUISwitch) bindings[1]
            , (com.garberex.appcompat.couiswitch.COUISwitch) bindings[4]
            , (com.garberex.appcompat.couiswitch.COUISwitch) bindings[6]
            , (com.garberex.appcompat.textview.COUITextView) bindings[14]
            , (com.garberex.appcompat.textview.COUITextView) bindings[13]
            , (com.garberex.appcompat.textview.COUITextView) bindings[12]
            , (com.garberex.appcompat.textview.COUITextView) bindings[11]
            , (com.garberex.appcompat.textview.COUITextView) bindings[16]
            , (com.garberex.appcompat.textview.COUITextView) bindings[15]
            , (android.view.View) bindings[7]
            );
        // Clears the tag used to locate each bound view during mapping, once that view is held in
        // a field.
        this.ivQrcode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.garberex.appcompat.textview.COUITextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (androidx.recyclerview.widget.RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        this.swParentControl.setTag(null);
        this.swParentControlPw.setTag(null);
        this.swTimeManager.setTag(null);
        this.viewTimeManagerDivider.setTag(null);
        // Marks the root so the binding can later be found from its view. invalidateAll then
        // schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x100 alone is enough because it is part of every
                // mask in executeBindings; for example 0x100 & 0x1c0 is nonzero. It is also the
                // only bit that reaches the layout manager setup.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including a view model change at 0x80 that has
            // not yet been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing, which
        // tells the caller the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.oplus.studycenter.main.viewmodel.ParentControlQuickSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.oplus.studycenter.main.viewmodel.ParentControlQuickSettingViewModel ViewModel) {
        // A null view model is accepted. The next pass then drops all seven registrations,
        // unchecks every switch, sets every gated view to GONE, and passes null to the text, image
        // and adapter setters.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of the binding's own viewModel property first. requestRebind only
        // schedules executeBindings; it does not run it here.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings, so each case's cast must match what that slot registers. Unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsOpenTimeManager((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsOpenParentControl((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelModes((androidx.databinding.ObservableList<com.oplus.studycenter.main.viewmodel.OneQuickSettingKeySetItemViewModel>) object, fieldId);
            case 3 :
                return onChangeViewModelIsOpenCytaLiaPw((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsShowTimeManager((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelQrCodeUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelRemoteAssistStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsOpenTimeManager(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> ViewModelIsOpenTimeManager, int fieldId) {
        // Only a whole-value change, reported as BR._all, sets bit 0x1. Returning true makes the
        // base class request a rebind; returning false leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOpenParentControl(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> ViewModelIsOpenParentControl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Additions, removals and replacements in the list also arrive as BR._all and set bit 0x4. Of
     * the setters, only the adapter section matches 0x4.
     */
    private boolean onChangeViewModelModes(androidx.databinding.ObservableList<com.oplus.studycenter.main.viewmodel.OneQuickSettingKeySetItemViewModel> ViewModelModes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOpenCytaLiaPw(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> ViewModelIsOpenCytaLiaPw, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowTimeManager(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> ViewModelIsShowTimeManager, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new QR address sets bit 0x20. Only the 0x1a0 sections match it: 0x20 & 0x181 is 0, so no
     * switch or visibility is touched, and ivQrcode alone is redrawn.
     */
    private boolean onChangeViewModelQrCodeUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelQrCodeUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemoteAssistStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelRemoteAssistStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock. Any change reported while views are being
            // updated then sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isOpenTimeManagerViewModelValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenTimeManagerGetValueViewVISIBLEViewGONE = 0;
        boolean viewModelBoolean0xEFalseIsOpenParentControlViewModelValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenParentControlGetValueViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableList<com.oplus.studycenter.main.viewmodel.OneQuickSettingKeySetItemViewModel> viewModelModes = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelModesItemBinding = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> viewModelIsOpenTimeManager = null;
        boolean isShowTimeManagerViewModelValue = false;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> viewModelIsShowTimeManager = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowTimeManagerGetValueViewVISIBLEViewGONE = 0;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> viewModelIsOpenParentControl = null;
        boolean viewModelBoolean0xEFalseIsOpenCytaLiaPwViewModelValue = false;
        java.lang.String viewModelQrCodeUrlGetValue = null;
        com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Boolean> viewModelIsOpenCytaLiaPw = null;
        java.lang.String viewModelRemoteAssistStatusGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelQrCodeUrl = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRemoteAssistStatus = null;
        // Read once into a local, so the whole pass works from one view model even if setViewModel
        // replaces it during the pass.
        com.oplus.studycenter.main.viewmodel.ParentControlQuickSettingViewModel viewModel = mViewModel;

        // 0x1ff covers bits 0 to 8. When none of them is set, every read is skipped, and every
        // setter mask below is also zero.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is this observable's bit 0x1 plus 0x80 and 0x100. For example, after
            // setViewModel the word is 0x80, and 0x80 & 0x181 is nonzero, so this LiveData is read
            // again.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isOpenTimeManager()
                        viewModelIsOpenTimeManager = viewModel.isOpenTimeManager();
                    }
                    // Replaces the LiveData watched in slot 0 with the current one, or drops the
                    // watch when it is null. LiveData slots are only observed while a lifecycle
                    // owner is set on the binding.
                    updateLiveDataRegistration(0, viewModelIsOpenTimeManager);


                    // safeUnbox turns a null Boolean into false, so a missing LiveData or an unset
                    // value leaves the switch unchecked and the list GONE.
                    if (viewModelIsOpenTimeManager != null) {
                        // read viewModel.isOpenTimeManager().getValue()
                        isOpenTimeManagerViewModelValue = ViewDataBinding.safeUnbox(viewModelIsOpenTimeManager.getValue());
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(isOpenTimeManagerViewModelValue) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read viewModel.isOpenTimeManager().getValue() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenTimeManagerGetValueViewVISIBLEViewGONE = isOpenTimeManagerViewModelValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Parent-control state lives in slot 1. One value drives mboundView2, mboundView3 and
            // swParentControl together.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isOpenParentControl()
                        viewModelIsOpenParentControl = viewModel.isOpenParentControl();
                    }
                    updateLiveDataRegistration(1, viewModelIsOpenParentControl);


                    if (viewModelIsOpenParentControl != null) {
                        // read viewModel.isOpenParentControl().getValue()
                        viewModelBoolean0xEFalseIsOpenParentControlViewModelValue = ViewDataBinding.safeUnbox(viewModelIsOpenParentControl.getValue());
                    }
                if((dirtyFlags & 0x182L) != 0) {
                    if(viewModelBoolean0xEFalseIsOpenParentControlViewModelValue) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                }


                // read viewModel.isOpenParentControl().getValue() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenParentControlGetValueViewVISIBLEViewGONE = viewModelBoolean0xEFalseIsOpenParentControlViewModelValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The list and its item binding are read together, but only the list is registered, in
            // slot 2. A new item binding is therefore picked up only when the view model, the list
            // or the full invalidation bit changes.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.modes
                        viewModelModes = viewModel.getModes();
                        // read viewModel.modesItemBinding
                        viewModelModesItemBinding = viewModel.getModesItemBinding();
                    }
                    updateRegistration(2, viewModelModes);
            }
            // Slot 3 feeds only swParentControlPw's checked state; no visibility depends on it.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isOpenCytaLiaPw()
                        viewModelIsOpenCytaLiaPw = viewModel.isOpenCytaLiaPw();
                    }
                    updateLiveDataRegistration(3, viewModelIsOpenCytaLiaPw);


                    if (viewModelIsOpenCytaLiaPw != null) {
                        // read viewModel.isOpenCytaLiaPw().getValue()
                        viewModelBoolean0xEFalseIsOpenCytaLiaPwViewModelValue = ViewDataBinding.safeUnbox(viewModelIsOpenCytaLiaPw.getValue());
                    }
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelBoolean0xEFalseIsOpenCytaLiaPwViewModelValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            // Slot 4 gates only mboundView5. It is separate from isOpenTimeManager, which gates
            // the list and its divider.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowTimeManager()
                        viewModelIsShowTimeManager = viewModel.isShowTimeManager();
                    }
                    updateLiveDataRegistration(4, viewModelIsShowTimeManager);


                    if (viewModelIsShowTimeManager != null) {
                        // read viewModel.isShowTimeManager().getValue()
                        isShowTimeManagerViewModelValue = ViewDataBinding.safeUnbox(viewModelIsShowTimeManager.getValue());
                    }
                if((dirtyFlags & 0x190L) != 0) {
                    if(isShowTimeManagerViewModelValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read viewModel.isShowTimeManager().getValue() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowTimeManagerGetValueViewVISIBLEViewGONE = isShowTimeManagerViewModelValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // ObservableField slots use updateRegistration rather than the LiveData variant, so
            // they are observed without a lifecycle owner.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getQrCodeUrl()
                        viewModelQrCodeUrl = viewModel.getQrCodeUrl();
                    }
                    updateRegistration(5, viewModelQrCodeUrl);


                    if (viewModelQrCodeUrl != null) {
                        // read viewModel.getQrCodeUrl().get()
                        viewModelQrCodeUrlGetValue = viewModelQrCodeUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRemoteAssistStatus()
                        viewModelRemoteAssistStatus = viewModel.getRemoteAssistStatus();
                    }
                    updateRegistration(6, viewModelRemoteAssistStatus);


                    // Stays null when the view model or its status field is null, and that null is
                    // passed on to setText.
                    if (viewModelRemoteAssistStatus != null) {
                        // read viewModel.getRemoteAssistStatus().get()
                        viewModelRemoteAssistStatusGetValue = viewModelRemoteAssistStatus.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The QR address may be null here, whenever the view model or its qrCodeUrl field is
            // null.
            com.oplus.studycenter.common.ext.ViewExtKt.setImageUri(this.ivQrcode, viewModelQrCodeUrlGetValue, null, 12, null);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelRemoteAssistStatusGetValue);
        }
        // When parent control is on, both containers become VISIBLE and swParentControl is
        // checked. When it is off or unknown, both become GONE and the switch is unchecked.
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenParentControlGetValueViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenParentControlGetValueViewVISIBLEViewGONE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swParentControl, viewModelBoolean0xEFalseIsOpenParentControlViewModelValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // VISIBLE only when isShowTimeManager holds true; a null value gives GONE.
            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowTimeManagerGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The RecyclerView, its divider and swTimeManager all follow the one isOpenTimeManager
            // value, so they always show or hide together.
            this.mboundView8.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenTimeManagerGetValueViewVISIBLEViewGONE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swTimeManager, isOpenTimeManagerViewModelValue);
            this.viewTimeManagerDivider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenTimeManagerGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Reattaches the adapter with the current item binding and list whenever the list, the
            // view model or the full invalidation bit is dirty.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView8, viewModelModesItemBinding, viewModelModes, null, null, null, null);
        }
        // Runs only on a full invalidation, such as the constructor's first pass. A plain view
        // model change at 0x80 does not match, so the layout manager is not set again then.
        if ((dirtyFlags & 0x100L) != 0) {

            com.oplus.studycenter.common.ext.ViewExtKt.setLayoutManager(this.mboundView8, 0, 0, 0, null);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // Only the checked state is bound here. The switch's own toggles reach no view model
            // in this class.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swParentControlPw, viewModelBoolean0xEFalseIsOpenCytaLiaPwViewModelValue);
        }
    }
    // dirty flag: bits 0-6 are the observed view model fields, bit 7 the view model itself,
    // bit 8 the one-time bindings set on the first pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
