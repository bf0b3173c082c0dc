/*
 * Keeps a form with an avatar image, a text field, a grade label and a button in step with its
 * view model. It observes two LiveData values, an avatar string and a grade number, and wires
 * click and text-change commands. setViewModel and the two LiveData callbacks each set a bit in
 * mDirtyFlags and request a rebind, and executeBindings then takes and clears the bits and updates
 * only the views tied to them. The grade LiveData sets the label text, switching to a hint at 0,
 * while a separate getGrade() call sets the label colour. A full refresh also enables the button.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.oplus.studycenter.common.base.ui.widge.RCImageView;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.ext.GradeExt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public class FragmentChildrenArchivesAddChildrenBindingImpl extends FragmentChildrenArchivesAddChildrenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The header row and background icon have ids but no expressions, so they are found by id and
    // placed in slots 8 and 9.
    sViewsWithIds.put(R.id.fragment_children_archives_edit_head, 8);
    sViewsWithIds.put(R.id.fragment_children_edit_edit_bg_icon, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final FrameLayout mboundView2;

  @NonNull
  private final RCImageView mboundView3;

  @NonNull
  private final LinearLayout mboundView5;

  @NonNull
  private final TextView mboundView6;

  /**
   * Bit 0x1 is the avatar LiveData, 0x2 the grade LiveData, 0x4 a new view model and 0x8 a full
   * refresh. All bits start set until the constructor's invalidateAll replaces them.
   */
  private long mDirtyFlags = -1L;

  public FragmentChildrenArchivesAddChildrenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentChildrenArchivesAddChildrenBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Declares two local fields: the avatar LiveData is field 0 and the grade LiveData is field 1,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[1]
        , (com.garberex.appcompat.edittext.COUIEditText) bindings[4]
        , (com.garberex.appcompat.button.COUIButton) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
        );
    this.activityUserCenterIconBack.setTag(null);
    this.etInputBox1.setTag(null);
    this.fragmentChildrenArchivesAddChildrenBtnAdd.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.FrameLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (com.oplus.studycenter.common.base.ui.widge.RCImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    // Queues the first binding pass with bit 0x8.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 is part of the 0xc, 0xd and 0xe masks and is itself tested for the button, so this one
      // bit refreshes every view.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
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
      setViewModel((com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAddChildrenViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      @Nullable
      com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAddChildrenViewModel ViewModel) {
    // A new model sets 0x4, which lies in the 0xc, 0xd and 0xe masks, so commands, colour, avatar
    // and grade text are all read again from it. The 0x8-only button step does not run.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelAvatarLiveData((MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelGradeLiveData((MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelAvatarLiveData(
      MutableLiveData<java.lang.String> ViewModelAvatarLiveData, int fieldId) {
    // Only BR._all from the LiveData marks the avatar dirty and triggers a rebind; any other field
    // id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelGradeLiveData(
      MutableLiveData<java.lang.Integer> ViewModelGradeLiveData, int fieldId) {
    // The same rule applies to the grade LiveData, which marks bit 0x2.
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
      // The bits are copied and cleared under the lock, so changes raised during the update
      // schedule another pass rather than vanish.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer viewModelGradeGetValueInt10 = null;
    java.lang.String viewModelGradeNameViewModelGradeGetValueInt10 = null;
    boolean viewModelGradeGetValueInt10Boolean = false;
    int viewModelGradeGetValueInt10Boolean1Int = 0;
    Function0<Object> viewModelToSelectAvatarCommandViewPageOnPageChangeListenerViewModel = null;
    java.lang.String viewModelGetAvatarLiveDataValue = null;
    MutableLiveData<java.lang.String> viewModelAvatarLiveData = null;
    Function0<Unit> viewModelBackViewOnClickListenerViewModel = null;
    Function0<Unit> viewModelToSelectGradeViewOnClickListenerViewModel = null;
    boolean viewModelGradeLiveDataGetValueInt00Boolean = false;
    com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAddChildrenViewModel viewModel = mViewModel;
    MutableLiveData<java.lang.Integer> viewModelGradeLiveData = null;
    int viewModelGrade = 0;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelGradeGetValue = 0;
    Function4<CharSequence, Integer, Integer, Integer, Unit> viewModelTextChangedEtInputBox1TextWatcherViewModel = null;

    if ((dirtyFlags & 0xfL) != 0) {


        // Commands and getGrade() are read only for a new model or a full refresh. With a null
        // model the grade stays 0, so the label gets sc_4d000000, while any nonzero grade gives
        // sc_d9000000.
        if ((dirtyFlags & 0xcL) != 0) {

			if (viewModel != null) {
				// read viewModel::getGrade()
				viewModelGrade = viewModel.getGrade();
				// read viewModel::back
				viewModelBackViewOnClickListenerViewModel = viewModel.back();
				// read viewModel::toSelectAvatar
				viewModelToSelectAvatarCommandViewPageOnPageChangeListenerViewModel = viewModel.toSelectAvatar();
				// read viewModel::textChanged
				viewModelTextChangedEtInputBox1TextWatcherViewModel = viewModel.textChanged();
				// read viewModel::toSelectGrade
				viewModelToSelectGradeViewOnClickListenerViewModel = viewModel.toSelectGrade();
			}


				// read ((viewModel.getGrade()) == (0))
				viewModelGradeGetValueInt10Boolean = ((viewModelGrade) == (0));
        if((dirtyFlags & 0xcL) != 0) {
        	if(viewModelGradeGetValueInt10Boolean) {
        			dirtyFlags |= 0x80L;
        	}
        	else {
        			dirtyFlags |= 0x40L;
        	}
		}
				// read ((viewModel.getGrade()) == (0)) ? (R.color.sc_4d000000) : (R.color.sc_d9000000)
				viewModelGradeGetValueInt10Boolean1Int = getColorFromResource(this.mboundView6, ((viewModelGradeGetValueInt10Boolean) ? (R.color.sc_4d000000) : (R.color.sc_d9000000)));
      }
      if ((dirtyFlags & 0xdL) != 0) {


        if (viewModel != null) {
          // read viewModel.avatarLiveData
          viewModelAvatarLiveData = viewModel.getAvatarLiveData();
        }
        // Retargets observation field 0 to the current avatar LiveData, or removes it when there
        // is none, so later avatar changes come back through onChangeViewModelAvatarLiveData.
        updateLiveDataRegistration(0, viewModelAvatarLiveData);


        if (viewModelAvatarLiveData != null) {
          // read viewModel.avatarLiveData.getValue()
          viewModelGetAvatarLiveDataValue = viewModelAvatarLiveData.getValue();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {


        if (viewModel != null) {
          // read viewModel.gradeLiveData
          viewModelGradeLiveData = viewModel.getGradeLiveData();
        }
        // Does the same for field 1 and the grade LiveData.
        updateLiveDataRegistration(1, viewModelGradeLiveData);


        if (viewModelGradeLiveData != null) {
          // read viewModel.gradeLiveData.getValue()
          viewModelGradeGetValueInt10 = viewModelGradeLiveData.getValue();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.gradeLiveData.getValue())
        androidxDatabindingViewDataBindingSafeUnboxViewModelGradeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGradeGetValueInt10);
        // read ((androidx.databinding.ViewDataBinding.safeUnbox(viewModel.gradeLiveData.getValue())) == (0))
        viewModelGradeLiveDataGetValueInt00Boolean = ((androidxDatabindingViewDataBindingSafeUnboxViewModelGradeGetValue) == (0));
      // A grade value that is null or 0 after safeUnbox takes the hint branch and sets 0x20; any
      // other value sets 0x10, so the name is looked up below.
      if((dirtyFlags & 0xeL) != 0) {
      	if(viewModelGradeLiveDataGetValueInt00Boolean) {
      			dirtyFlags |= 0x20L;
      	}
      	else {
      			dirtyFlags |= 0x10L;
      	}
		}
      }
    }
      // This test sits outside the outer block, but 0x10 is only ever set above. Example: a grade
      // value of 3 sets 0x10, and the label text becomes GradeExt.getGradeName(3).
      if ((dirtyFlags & 0x10L) != 0) {
          // read GradeExt.getGradeName(viewModel.gradeLiveData.getValue())
          viewModelGradeNameViewModelGradeGetValueInt10 = GradeExt.getGradeName(androidxDatabindingViewDataBindingSafeUnboxViewModelGradeGetValue);
      }
      // For a grade of 0 or null the hint string from resources is used instead, and getGradeName
      // is not called.
      if ((dirtyFlags & 0xeL) != 0) {
          if (viewModelGradeLiveDataGetValueInt00Boolean) {

      	viewModelGradeNameViewModelGradeGetValueInt10 = this.mboundView6.getResources().getString(R.string.hint_child_grade);
          }
      }

	// Uses the same 0xc mask as the reads above, so the commands and colour applied here are the
	// values just read.
	if ((dirtyFlags & 0xcL) != 0) {

		com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.activityUserCenterIconBack, viewModelBackViewOnClickListenerViewModel, false);
		com.oplus.studycenter.common.ext.ViewExtKt.onTextChangedCommand(this.etInputBox1, viewModelTextChangedEtInputBox1TextWatcherViewModel);
		com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView2, viewModelToSelectAvatarCommandViewPageOnPageChangeListenerViewModel, false);
		com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView5, viewModelToSelectGradeViewOnClickListenerViewModel, false);
            this.mboundView6.setTextColor(viewModelGradeGetValueInt10Boolean1Int);

	}

    // Runs only on a full refresh, such as construction or invalidateAll, and not when only the
    // view model or a LiveData changes.
    if ((dirtyFlags & 0x8L) != 0) {
            com.oplus.studycenter.common.ext.ViewExtKt.setEnable(this.fragmentChildrenArchivesAddChildrenBtnAdd, true);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // The avatar string is null when the model or its LiveData is absent. R.drawable.graph is
        // resolved through AppCompatResources from the image view's context and passed along with
        // it.
        com.oplus.studycenter.common.ext.ViewExtKt.setImageUri(this.mboundView3, viewModelGetAvatarLiveDataValue, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.graph),0,null);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        // Shows the grade name or hint chosen above; with no grade LiveData at all, the value
        // unboxes to 0 and the hint is shown.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelGradeNameViewModelGradeGetValueInt10);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.avatarLiveData
      flag 1 (0x2L): viewModel.gradeLiveData
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
