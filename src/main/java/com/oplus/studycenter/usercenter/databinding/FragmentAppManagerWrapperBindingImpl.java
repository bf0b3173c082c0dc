/*
 * Keeps a two-tab header and a ViewPager in step with a selected-position LiveData held by the
 * view model. A change arrives either through setViewModel or through that observed LiveData, and
 * each sets a bit in mDirtyFlags and asks for a rebind. executeBindings later reads and clears
 * those bits under the object lock, then refreshes only the views whose inputs changed. Click and
 * page-change commands are fetched again only when the view model itself changes or on a full
 * refresh, while selection, text colours and indicator visibility are recomputed whenever any bit
 * is set.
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

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData;
import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class FragmentAppManagerWrapperBindingImpl extends FragmentAppManagerWrapperBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the fragment container needs an id lookup, which puts it in slot 9 of the bindings
    // array; the runtime fills the other slots from tags it finds in the layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_container, 9);
  }

  @NonNull
  private final FrameLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView2;

  @NonNull
  private final TextView mboundView3;

  @NonNull
  private final View mboundView4;

  @NonNull
  private final LinearLayout mboundView5;

  @NonNull
  private final TextView mboundView6;

  @NonNull
  private final View mboundView7;

  /**
   * Starts with every bit set, and the constructor's invalidateAll then narrows it to the
   * full-refresh bit 0x4. Bit 0x1 marks the selected-position LiveData as changed, and bit 0x2
   * marks a new view model.
   */
  private long mDirtyFlags = -1L;

  public FragmentAppManagerWrapperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots cover the indices 0 through 9 read in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentAppManagerWrapperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Declares one local field, the selected-position LiveData, which is observed as field 0.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[1]
        , (android.widget.FrameLayout) bindings[9]
        , (androidx.viewpager.widget.ViewPager) bindings[8]
        );
    // Each view's lookup tag is cleared once the view has been captured.
    this.activityUserCenterIconBack.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.view.View) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.view.View) bindings[7];
    this.mboundView7.setTag(null);
    this.viewpager.setTag(null);
    setRootTag(root);
    // Queues the first full binding pass, so the views reflect the view model, or its absence,
    // from the start.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs: any pending bits can be dropped because 0x4 lies in both the 0x6
      // and the 0x7 masks, so every section of executeBindings runs anyway.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means executeBindings still has work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for variable ids this layout does not declare, so the caller can tell that the
    // variable was ignored.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.oplus.studycenter.usercenter.viewmodel.AppManagerWrapperViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.AppManagerWrapperViewModel ViewModel) {
    // The field is written before the bit is set, so a rebind that sees 0x2 reads the new model. A
    // null model is accepted and yields null commands and a null selected value.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the selected-position LiveData registered in executeBindings.
        return onChangeViewModelSelectedPosition((SingleLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSelectedPosition(SingleLiveData<java.lang.Integer> ViewModelSelectedPosition, int fieldId) {
    // A LiveData reports every change as BR._all; returning true makes the runtime schedule a
    // rebind.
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
    // The bits are copied and cleared under the lock, so a change raised while the views update
    // sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelSelectedPositionGetValueInt10Boolean1 = false;
    java.lang.Integer viewModelSelectedPositionGetValue = null;
    Function0<Unit> viewModelSelectTab0ViewOnClickListenerViewModel = null;
    boolean viewModelSelectedPositionGetValueInt00Boolean1 = false;
    Function0<Unit> viewModelBackViewOnClickListenerViewModel = null;
    com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData<java.lang.Integer> viewModelSelectedPosition = null;
    Function1<Integer, Unit> viewModelOnPageSelectedCommandViewPageOnPageChangeListenerViewModel = null;
    Function0<Unit> viewModelSelectTab1ViewOnClickListenerViewModel = null;
    com.oplus.studycenter.usercenter.viewmodel.AppManagerWrapperViewModel viewModel = mViewModel;
    int viewModelSelectedPositionGetValueInt00BooleanInt = 0;
    int viewModelSelectedPositionGetValueInt10BooleanInt = 0;
    int mboundView6Int00Int = 0;
    int mboundView3Int00Int = 0;

    if ((dirtyFlags & 0x7L) != 0) {



	// Commands are fetched only for a new view model or a full refresh; selectTab(0) and
	// selectTab(1) give the two tabs separate commands.
	if ((dirtyFlags & 0x6L) != 0) {

			if (viewModel != null) {
				// read viewModel::selectTab
				viewModelSelectTab1ViewOnClickListenerViewModel = viewModel.selectTab(1);
				// read viewModel::back
				viewModelBackViewOnClickListenerViewModel = viewModel.back();
				// read viewModel::selectTab
				viewModelSelectTab0ViewOnClickListenerViewModel = viewModel.selectTab(0);
				// read viewModel::onPageSelectedCommand
				viewModelOnPageSelectedCommandViewPageOnPageChangeListenerViewModel = viewModel.onPageSelectedCommand();
			}
    }
        if (viewModel != null) {
          // read viewModel.selectedPosition
          viewModelSelectedPosition = viewModel.getSelectedPosition();
        }
        // Switches observation to the current LiveData, or drops it when the model or its LiveData
        // is null, so that later value changes arrive in onFieldChange as field 0.
        updateLiveDataRegistration(0, viewModelSelectedPosition);


        // safeUnbox turns a null value into 0, so a missing position selects the first tab. A
        // value of 0 or null selects tab 0, 1 selects tab 1, and any other value, such as 2,
        // leaves both tabs unselected.
        if (viewModelSelectedPosition != null) {
          // read viewModel.selectedPosition.getValue()
          viewModelSelectedPositionGetValue = viewModelSelectedPosition.getValue();
        }


        // read ((viewModel.selectedPosition.getValue()) == (1))
        viewModelSelectedPositionGetValueInt10Boolean1 = ((ViewDataBinding.safeUnbox(viewModelSelectedPositionGetValue)) == (1));
        // read ((viewModel.selectedPosition.getValue()) == (0))
        viewModelSelectedPositionGetValueInt00Boolean1 = ((ViewDataBinding.safeUnbox(viewModelSelectedPositionGetValue)) == (0));
    if((dirtyFlags & 0x7L) != 0) {
    	if(viewModelSelectedPositionGetValueInt10Boolean1) {
    			dirtyFlags |= 0x10L;
    			dirtyFlags |= 0x40L;
    		    		dirtyFlags |= 0x4000L;
    	}
    	else {
    			dirtyFlags |= 0x8L;
    			dirtyFlags |= 0x20L;
    		    		dirtyFlags |= 0x2000L;
    	}
	}


    if((dirtyFlags & 0x7L) != 0) {
    	if(viewModelSelectedPositionGetValueInt00Boolean1) {
    			dirtyFlags |= 0x100L;
    			dirtyFlags |= 0x400L;
    		    		dirtyFlags |= 0x1000L;
    	}
    	else {
    			dirtyFlags |= 0x80L;
    			dirtyFlags |= 0x200L;
    		    		dirtyFlags |= 0x800L;
    	}
	}
        // read ((viewModel.selectedPosition.getValue()) == (1)) ? (View.VISIBLE) : (View.INVISIBLE)
        viewModelSelectedPositionGetValueInt10BooleanInt = ((viewModelSelectedPositionGetValueInt10Boolean1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        // read ((viewModel.selectedPosition.getValue()) == (1)) ? (R.color.sc_d9000000) : (R.color.sc_8A00000)
        mboundView6Int00Int = getColorFromResource(this.mboundView6, ((viewModelSelectedPositionGetValueInt10Boolean1) ? (R.color.sc_d9000000) : (R.color.sc_8A00000)));
        // read ((viewModel.selectedPosition.getValue()) == (0)) ? (View.VISIBLE) : (View.INVISIBLE)
        viewModelSelectedPositionGetValueInt00BooleanInt = ((viewModelSelectedPositionGetValueInt00Boolean1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        // read ((viewModel.selectedPosition.getValue()) == (0)) ? (R.color.sc_d9000000) : (R.color.sc_8A00000)
        mboundView3Int00Int = getColorFromResource(this.mboundView3, ((viewModelSelectedPositionGetValueInt00Boolean1) ? (R.color.sc_d9000000) : (R.color.sc_8A00000)));
    }

	// Uses the same 0x6 mask as the fetch above, so the command locals are read only right after
	// they have been filled.
	if ((dirtyFlags & 0x6L) != 0) {

		com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.activityUserCenterIconBack, viewModelBackViewOnClickListenerViewModel, false);
		com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView2, viewModelSelectTab0ViewOnClickListenerViewModel, false);
		com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView5, viewModelSelectTab1ViewOnClickListenerViewModel, false);
		// Supplies only the page-selected command; the other two slots are passed null.
		com.oplus.studycenter.common.ext.ViewExtKt.onPageChangeCommand(this.viewpager, null, viewModelOnPageSelectedCommandViewPageOnPageChangeListenerViewModel, null);
	}

    // Trace for position 1: mboundView2 is unselected, mboundView3 gets sc_8A00000 and mboundView4
    // is INVISIBLE, while mboundView5 is selected, mboundView6 gets sc_d9000000 and mboundView7 is
    // VISIBLE. INVISIBLE, unlike GONE, keeps the hidden indicator's space in the layout.
    if ((dirtyFlags & 0x7L) != 0) {

        com.oplus.studycenter.common.ext.ViewExtKt.setSeleted(this.mboundView2, viewModelSelectedPositionGetValueInt00Boolean1);
        this.mboundView3.setTextColor(mboundView3Int00Int);
        this.mboundView4.setVisibility(viewModelSelectedPositionGetValueInt00BooleanInt);
        com.oplus.studycenter.common.ext.ViewExtKt.setSeleted(this.mboundView5, viewModelSelectedPositionGetValueInt10Boolean1);
        this.mboundView6.setTextColor(mboundView6Int00Int);
        this.mboundView7.setVisibility(viewModelSelectedPositionGetValueInt10BooleanInt);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.selectedPosition
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
