/*
 * Keeps the protect-mode tip screen in step with ProtectModeTipViewModel. The tip text and root
 * background follow the view model's tipMode and subType LiveData, and the two buttons get its
 * iknow and notTips commands. A four-bit dirty mask in mDirtyFlags records what changed.
 * setViewModel, invalidateAll and the two LiveData callbacks set bits, and all but the callbacks
 * request a rebind. executeBindings later copies and clears the mask under the object lock and
 * refreshes only what the set bits reach. On each pass with any bit set, LiveData slots 0 and 1
 * are re-registered to track whichever view model is current.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;

public class ActivityProtectModeTipBindingImpl extends ActivityProtectModeTipBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityProtectModeTipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects four views, indices 0 to 3. sViewsWithIds is null, so none is found by
    // id and each one comes from its binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityProtectModeTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 2 reserves the LiveData slots used below: 0 for tipMode and 1 for subType.
    // The binding indices map 2 to btnKnow, 3 to btnNotNow and 1 to tvTip. Index 0 is the root
    // LinearLayout, kept in mboundView0.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.btnKnow.setTag(null);
    this.btnNotNow.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTip.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 lies inside both masks that executeBindings tests, 0xf and 0xc. A full
        // invalidation therefore re-reads the LiveData values and also re-attaches both click
        // commands.
        mDirtyFlags = 0x8L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is accepted; any other id leaves the binding untouched and returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.oplus.studycenter.usercenter.viewmodel.ProtectModeTipViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.ProtectModeTipViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 also falls in both masks, so a new view model rebinds the text, the background and
      // the two commands. notifyPropertyChanged then tells listeners of the @Bindable viewModel
      // property.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateLiveDataRegistration, so 0 routes to tipMode
    // and 1 to subType. An unknown slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTipMode((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelSubType((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTipMode(
      com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> ViewModelTipMode, int fieldId) {
    // A change reported as BR._all marks bit 0x1, which passes the 0xf test but not 0xc. A new
    // tipMode value therefore recomputes text and background while the button commands stay as
    // they are. Any other field id returns false and marks nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubType(
      com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> ViewModelSubType, int fieldId) {
    // Works like the tipMode case, but with bit 0x2, which is also outside 0xc.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The mask is copied and zeroed while the lock is held. A change arriving during the pass
        // sets fresh bits for the next pass instead of being wiped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> viewModelTipMode = null;
    com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> viewModelSubType = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelTipModeGetValue = 0;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelSubTypeGetValue = 0;
    java.lang.String viewModelGetTip = null;
    int viewModelGetBg = 0;
    // The view model is read once, and every read below uses this snapshot.
    com.oplus.studycenter.usercenter.viewmodel.ProtectModeTipViewModel viewModel = mViewModel;
    kotlin.jvm.functions.Function0 viewModelIknow = null;
    kotlin.jvm.functions.Function0 viewModelNotTips = null;

    if ((dirtyFlags & 0xfL) != 0) {

      // The commands are fetched only for bits 0x4 or 0x8. On a LiveData-only change they stay
      // null, and the block that attaches them uses the same 0xc test, so they are not applied
      // then.
      if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                  // read viewModel.iknow()
                  viewModelIknow = viewModel.iknow();
                  // read viewModel.notTips()
                  viewModelNotTips = viewModel.notTips();
                }
      }

                if (viewModel != null) {
                  // read viewModel.tipMode
                  viewModelTipMode = viewModel.getTipMode();
                  // read viewModel.subType
                  viewModelSubType = viewModel.getSubType();
                }
                // Registration runs before the values are read and points slots 0 and 1 at the
                // current LiveData; with a null view model both are given null.
                updateLiveDataRegistration(0, viewModelTipMode);
                updateLiveDataRegistration(1, viewModelSubType);

                // safeUnbox turns a null Integer into 0, so an unset tipMode reaches getTip and
                // getBg as 0. With no view model, both ints also stay 0.
                if (viewModelTipMode != null) {
                  // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tipMode.getValue())
                  androidxDatabindingViewDataBindingSafeUnboxViewModelTipModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTipMode.getValue());
                }
                if (viewModelSubType != null) {
                  // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.subType.getValue())
                  androidxDatabindingViewDataBindingSafeUnboxViewModelSubTypeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubType.getValue());
                }

                if (viewModel != null) {
                  // read viewModel.getTip(tipMode, subType)
                  viewModelGetTip = viewModel.getTip(androidxDatabindingViewDataBindingSafeUnboxViewModelTipModeGetValue, androidxDatabindingViewDataBindingSafeUnboxViewModelSubTypeGetValue);
                  // read viewModel.getBg(tipMode)
                  viewModelGetBg = viewModel.getBg(androidxDatabindingViewDataBindingSafeUnboxViewModelTipModeGetValue);
                }
    }
    if ((dirtyFlags & 0xcL) != 0) {

      com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.btnKnow, viewModelIknow, false);
      com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.btnNotNow, viewModelNotTips, false);
    }
    if ((dirtyFlags & 0xfL) != 0) {

      // With a null view model, viewModelGetBg stays 0, so setBackgroundResource(0) removes the
      // root's background, and the tip text is set to null.
      this.mboundView0.setBackgroundResource(viewModelGetBg);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, viewModelGetTip);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.tipMode
      flag 1 (0x2L): viewModel.subType
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
