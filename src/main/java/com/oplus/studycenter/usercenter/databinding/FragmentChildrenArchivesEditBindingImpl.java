/*
 * Binds the fragment_children_archives_edit layout to a ChildrenArchivesEditViewModel and keeps
 * the views current as its data changes. The constructor maps fourteen view slots, casts them into
 * fields, then calls invalidateAll to schedule a first pass. mDirtyFlags records what has changed:
 * bit 0x1 for the head URL LiveData, bit 0x2 for a new view model, and 0x4 for a full invalidate.
 * setViewModel and onFieldChange set bits under the object lock, and executeBindings takes and
 * clears them. It then re-reads only what those bits cover, registering the LiveData so that later
 * head URL changes come back through onFieldChange.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

public class FragmentChildrenArchivesEditBindingImpl extends FragmentChildrenArchivesEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 6 to 13 are found by view id; the lower slots are not listed, so mapBindings must
    // locate them another way.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_children_archives_edit_head, 6);
    sViewsWithIds.put(R.id.fragment_children_archives_btn_back, 7);
    sViewsWithIds.put(R.id.arrow, 8);
    sViewsWithIds.put(R.id.tv_edit_name_title, 9);
    sViewsWithIds.put(R.id.divider, 10);
    sViewsWithIds.put(R.id.tv_edit_level_title, 11);
    sViewsWithIds.put(R.id.tv_grade, 12);
    sViewsWithIds.put(R.id.btn_add_child_archive, 13);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @Nullable
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
  @Nullable
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
  @Nullable
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;

  public FragmentChildrenArchivesEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentChildrenArchivesEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field: slot 0 holds the head URL LiveData registered in executeBindings.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[8]
        , (com.garberex.appcompat.button.COUIButton) bindings[13]
        , (android.view.View) bindings[10]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[2]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (com.garberex.appcompat.textview.COUITextView) bindings[12]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the tags left on the mapped views, while setRootTag links the root back to this
    // binding.
    this.iconHead.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.tvName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 matches both masks that executeBindings tests (0x4 & 0x7 = 4 and 0x4 & 0x6 = 4), so
        // a full invalidate redoes the avatar, the click handlers and the name.
        mDirtyFlags = 0x4L;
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
    // Any id other than viewModel returns false, so the caller knows that this layout has no such
    // variable.
    if (BR.viewModel == variableId) {
      setViewModel((com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 makes the next pass re-read the entity, the three click functions and the head URL
      // LiveData from the new view model.
      mDirtyFlags |= 0x2L;
    }
    // Notifies the viewModel property first and then schedules a rebind, so listeners learn of the
    // change before the views are redrawn.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Case 0 is the slot that executeBindings registers the head URL LiveData under.
      case 0 :
        return onChangeViewModelHeadUrlLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelHeadUrlLiveData(
      androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHeadUrlLiveData, int fieldId) {
    // Only BR._all marks the avatar dirty with 0x1; any other field id returns false and leaves
    // the flags unchanged.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String viewModelEntityNick = null;
    java.lang.String viewModelHeadUrlLiveDataGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHeadUrlLiveData = null;
    com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity viewModelEntity = null;
    com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel viewModel = mViewModel;
    kotlin.jvm.functions.Function0 viewModelToSelectAvatar = null;
    kotlin.jvm.functions.Function0 viewModelToEditName = null;
    kotlin.jvm.functions.Function0 viewModelToSelectGrade = null;

    // 0x7 covers every bit in use, so this block runs whenever anything is pending.
    if ((dirtyFlags & 0x7L) != 0) {

      // Reached for a new view model or a full invalidate; a head URL change alone (0x1 & 0x6 = 0)
      // skips these reads.
      if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                  // read viewModel.entity
                  viewModelEntity = viewModel.getEntity();
                  // read viewModel.toSelectAvatar()
                  viewModelToSelectAvatar = viewModel.toSelectAvatar();
                  // read viewModel.toEditName()
                  viewModelToEditName = viewModel.toEditName();
                  // read viewModel.toSelectGrade()
                  viewModelToSelectGrade = viewModel.toSelectGrade();
                }

                // The view model may return a null entity, and the nick then stays null so the
                // name text is cleared.
                if (viewModelEntity != null) {
                  // read viewModel.entity.nick
                  viewModelEntityNick = viewModelEntity.getNick();
                }
      }

                // The head URL is re-read on every pass, including a 0x1-only pass caused by the
                // LiveData itself.
                if (viewModel != null) {
                  // read viewModel.headUrlLiveData
                  viewModelHeadUrlLiveData = viewModel.getHeadUrlLiveData();
                }
                // Switches the observation in slot 0 to the current LiveData, or drops it when the
                // value is null, so that after a view model swap only the new LiveData feeds
                // onFieldChange.
                updateLiveDataRegistration(0, viewModelHeadUrlLiveData);

                if (viewModelHeadUrlLiveData != null) {
                  // read viewModel.headUrlLiveData.getValue()
                  viewModelHeadUrlLiveDataGetValue = viewModelHeadUrlLiveData.getValue();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The value passed can be null when there is no view model or the LiveData holds nothing;
      // the graph drawable is passed alongside it.
      com.oplus.studycenter.common.ext.ViewExtKt.setImageUri(this.iconHead, viewModelHeadUrlLiveDataGetValue, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconHead.getContext(), R.drawable.graph), 0, null);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // The three containers get the view model's avatar, name and grade functions as click
      // commands, which are null when no view model is set.
      com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView1, viewModelToSelectAvatar, false);
      com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView3, viewModelToEditName, false);
      com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView5, viewModelToSelectGrade, false);
      // Updated under the same bits as the click handlers because the entity is read only in the
      // 0x6 branch.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelEntityNick);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.headUrlLiveData
      flag 1 (0x2L): viewModel
    flag mapping end*/
}
