/*
 * Binds one schedule list row to a ScheduleItemViewModel: the row root gets the view model's
 * function-window click command, and three text views show its period, the data entry's title and
 * its content. setViewModel, invalidateAll and the LiveData callbacks in onFieldChange only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and re-reads only the values whose bits are set. The three LiveData fields
 * occupy observation slots 0 to 2, and the slot number picks which onChange method marks which
 * bit.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.studycenter.schedule.BR;

public class ItemSingleScheduleBindingImpl extends ItemSingleScheduleBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public ItemSingleScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects four views in layout order, with index 0 the LinearLayout root and 1 to
    // 3 the text views; there are no includes and no views found by ID alone.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemSingleScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields are reserved so content, period and data can each be observed in their
    // own slot, matching the three cases in onFieldChange.
    super(bindingComponent, root, 3
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the tags of the bound views removes the layout markers used while mapping, leaving
    // only the root tag to be set to this binding.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting value of mDirtyFlags with the single full-refresh bit, so the
    // first executeBindings fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x10 is part of every mask tested in executeBindings, so this bit alone refreshes
        // every view; assigning rather than OR-ing also drops bits set earlier.
        mDirtyFlags = 0x10L;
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
    if (BR.viewModel == variableId) {
      setViewModel((com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel) variable);
    }
    else {
      // Only BR.viewModel is recognised; any other ID leaves the binding unchanged and returns
      // false so the caller can tell it was not applied.
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x8 appears in all four masks, so a new view model, even a null one, re-reads and
        // re-registers each LiveData and resets every view.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field ID is the slot given to updateLiveDataRegistration: 0 for content, 1 for
    // period, 2 for data; any other ID is ignored.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelContent((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelPeriod((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelData((com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.ScheduleEntity>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelContent(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> ViewModelContent, int fieldId) {
    // Only a whole-value change, reported as BR._all, marks the field dirty; other field IDs
    // return false and cause no rebind.
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelPeriod(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> ViewModelPeriod, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelData(com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.ScheduleEntity> ViewModelData, int fieldId) {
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
        // Reading and clearing the flags in one locked step means a change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String viewModelContentGetValue = null;
    com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> viewModelContent = null;
    com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel viewModel = mViewModel;
    kotlin.jvm.functions.Function0 viewModelShowFunctionWindow = null;
    java.lang.String viewModelPeriodGetValue = null;
    com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.String> viewModelPeriod = null;
    java.lang.String viewModelDataGetValueGetTitle = null;
    com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<com.oplus.studycenter.data.entity.ScheduleEntity> viewModelData = null;
    com.oplus.studycenter.data.entity.ScheduleEntity viewModelDataGetValue = null;

    // 0x1f is the union of all five bits; with none set, nothing is read and no view is written.
    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 covers content, the view model and full refresh. For example, a content change
        // alone gives flags 0x1: this block and the content text view run, while 0x1 & 0x1a and
        // 0x1 & 0x1c are zero, so period and title are left untouched.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                }
                // Registering again whenever the view model may have changed keeps slot 0
                // observing the current view model's content LiveData, or nothing when the view
                // model is null.
                updateLiveDataRegistration(0, viewModelContent);


                if (viewModelContent != null) {
                    // read viewModel.content.getValue()
                    viewModelContentGetValue = viewModelContent.getValue();
                }
        }
        // The click command depends only on the view model itself and not on any LiveData, so no
        // LiveData bit is in this mask.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel::showFunctionWindow
                    viewModelShowFunctionWindow = viewModel.showFunctionWindow();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.period
                    viewModelPeriod = viewModel.getPeriod();
                }
                // Period uses slot 1, so its later changes reach onChangeViewModelPeriod and set
                // bit 0x2.
                updateLiveDataRegistration(1, viewModelPeriod);


                if (viewModelPeriod != null) {
                    // read viewModel.period.getValue()
                    viewModelPeriodGetValue = viewModelPeriod.getValue();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                updateLiveDataRegistration(2, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    viewModelDataGetValue = viewModelData.getValue();
                }


                // A null view model, LiveData or entity leaves the title null, and that null is
                // what mboundView2 is then given.
                if (viewModelDataGetValue != null) {
                    // read viewModel.data.getValue().getTitle()
                    viewModelDataGetValueGetTitle = viewModelDataGetValue.getTitle();
                }
        }
    }
    if ((dirtyFlags & 0x18L) != 0) {

        // When the view model is null, the command handed to the root view here is null as well.
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView0, viewModelShowFunctionWindow, false);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        // Each view is written under the same mask used to read its value, so a view is only
        // written when the value it shows may have changed.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPeriodGetValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDataGetValueGetTitle);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelContentGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.content
      flag 1 (0x2L): viewModel.period
      flag 2 (0x4L): viewModel.data
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
