/*
 * Binds the edit-plan layout to an EditPlanViewModel. The constructor pulls the layout's views out
 * of a 17-slot array. Ten observable fields of the view model, plus the view-model variable
 * itself, are tracked as bits in mDirtyFlags. Bits 0x1 through 0x200 belong to fields 0–9 as
 * numbered in onFieldChange, 0x400 to setViewModel and 0x800 to invalidateAll. A change sets its
 * bit and asks for a rebind. The next executeBindings takes and clears the bits under the lock,
 * reads only what they cover, re-registers listeners and writes texts, visibilities and commands.
 */
package com.oplus.studycenter.schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.oplus.studycenter.schedule.BR;
import com.oplus.studycenter.schedule.R;

public class ActivityEditPlanBindingImpl extends ActivityEditPlanBinding {

  /**
   * There are no included layouts, so mapBindings gets null for includes.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view that has an id but no binding expression to the slot mapBindings fills for it,
   * here 13 to 16, after the tagged bound views in slots 0 to 12.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_date_title_layout, 13);
    sViewsWithIds.put(R.id.tv_repeat_title, 14);
    sViewsWithIds.put(R.id.tv_start_time_title, 15);
    sViewsWithIds.put(R.id.tv_end_time_title, 16);
  }

  // views
  @NonNull
  private final COUIEditText mboundView4;

  /**
   * Each mboundView field is a bound view without an id, named by its slot. Slot 4 shows content,
   * 5 the date, 6 the repeat text, 8 the repeat end date, 9 the start and 10 the end. Slot 11 is
   * the delete target whose visibility follows mode, and slot 12 is the save button.
   */
  @NonNull
  private final TextView mboundView5;

  @NonNull
  private final TextView mboundView6;

  @NonNull
  private final TextView mboundView8;

  @NonNull
  private final TextView mboundView9;

  @NonNull
  private final TextView mboundView10;

  @NonNull
  private final TextView mboundView11;

  @NonNull
  private final COUIButton mboundView12;

  /**
   * Starts as all ones, so everything counts as dirty until invalidateAll replaces it. Every read
   * and write happens under synchronized(this), so a bit set while executeBindings runs is not
   * lost when the flags are cleared.
   */
  private long mDirtyFlags = -1;

  public ActivityEditPlanBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree from root and fills 17 slots: the tagged bound views at 0–12
    // and the id-only views from sViewsWithIds at 13–16.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ActivityEditPlanBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 10 is the number of local observable fields, matching the ids 0–9 used by updateRegistration
    // and onFieldChange. Slot 3 becomes edt, 1 ivBack, 2 tvTitle, 7 tvRepeatEndDate, and 13–16 the
    // id-only views.
    super(bindingComponent, root, 10
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.garberex.appcompat.edittext.COUIEditText) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags mapBindings used to find each bound view, since the views are held in fields
    // from here on.
    this.content.setTag(null);
    this.edt.setTag(null);
    this.ivBack.setTag(null);
    this.mboundView10 = (android.widget.TextView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (android.widget.TextView) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (com.garberex.appcompat.button.COUIButton) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView4 = (com.garberex.appcompat.edittext.COUIEditText) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView8 = (android.widget.TextView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (android.widget.TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.tvRepeatEndDate.setTag(null);
    this.tvTitle.setTag(null);
    // Tags the root with this binding, so DataBindingUtil.getBinding on the root view returns it.
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills every view. Without a view model
    // all texts are set to null and all commands to null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Every mask in executeBindings includes 0x800, so this one bit
        // already makes every section run and earlier bits add nothing.
        mDirtyFlags = 0x800L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any field bit or full-refresh bit is waiting for executeBindings.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true only for BR.viewModel and false for any other id. A value of the wrong type
    // fails the cast with ClassCastException.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.oplus.studycenter.schedule.viewmodel.EditPlanViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Accepts null. The next pass then reads null for every field, which unregisters every field
   * listener and writes null texts and null commands to the views.
   */
  public void setViewModel(@Nullable com.oplus.studycenter.schedule.viewmodel.EditPlanViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x400 is part of every mask, so a new view model refreshes all texts, visibilities and
      // commands, not only changed fields.
      mDirtyFlags |= 0x400L;
    }
    // Tells observers of this binding that the viewModel property changed, separately from the
    // view rebind requested next.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelWindowTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelRepeatEndDateStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelRepeatStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelEndStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModelBeginStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 6 :
        return onChangeViewModelDateStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 7 :
        return onChangeViewModelMode((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
      case 8 :
        return onChangeViewModelContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 9 :
        return onChangeViewModelRepeatType((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler below follows one pattern. Only a BR._all notification, which an observable sends
   * when its value is set, ORs in the field's bit: 0x1 for windowTitle, then 0x2, 0x4 and so on up
   * to 0x200 for fields 1–9. Any other property id returns false.
   */
  private boolean onChangeViewModelWindowTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelWindowTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelRepeatEndDateStr(androidx.databinding.ObservableField<java.lang.String> ViewModelRepeatEndDateStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelRepeatStr(androidx.databinding.ObservableField<java.lang.String> ViewModelRepeatStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEndStr(androidx.databinding.ObservableField<java.lang.String> ViewModelEndStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBeginStr(androidx.databinding.ObservableField<java.lang.String> ViewModelBeginStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDateStr(androidx.databinding.ObservableField<java.lang.String> ViewModelDateStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMode(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMode, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelContent(androidx.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  /**
   * repeatType is an ObservableInt rather than an ObservableField, but it is handled the same way
   * with bit 0x200.
   */
  private boolean onChangeViewModelRepeatType(androidx.databinding.ObservableInt ViewModelRepeatType, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags under the lock. A change arriving while this method runs sets
    // a fresh bit, so the next pass handles it instead of the change being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so the whole pass uses one view model even if setViewModel runs
    // meanwhile.
    com.oplus.studycenter.schedule.viewmodel.EditPlanViewModel viewModel = mViewModel;
    androidx.databinding.ObservableField<java.lang.String> viewModelWindowTitle = null;
    java.lang.String viewModelWindowTitleGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelRepeatEndDateStr = null;
    java.lang.String viewModelRepeatEndDateStrGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelRepeatStr = null;
    java.lang.String viewModelRepeatStrGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelEndStr = null;
    java.lang.String viewModelEndStrGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelBeginStr = null;
    java.lang.String viewModelBeginStrGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    java.lang.String viewModelTitleGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelDateStr = null;
    java.lang.String viewModelDateStrGet = null;
    androidx.databinding.ObservableField<java.lang.Integer> viewModelMode = null;
    java.lang.Integer viewModelModeGet = null;
    boolean viewModelModeIsEDIT = false;
    int viewModelModeIsEDITViewModelModeInt1GoneViewVISIBLE = 0;
    androidx.databinding.ObservableField<java.lang.String> viewModelContent = null;
    java.lang.String viewModelContentGet = null;
    androidx.databinding.ObservableInt viewModelRepeatType = null;
    int viewModelRepeatTypeGet = 0;
    boolean viewModelRepeatTypeIsSet = false;
    int viewModelRepeatTypeIsSetViewVISIBLEViewGONE = 0;
    kotlin.jvm.functions.Function4<java.lang.CharSequence, java.lang.Integer, java.lang.Integer, java.lang.Integer, kotlin.Unit> viewModelOnTitleTextChangedCommand = null;
    kotlin.jvm.functions.Function4<java.lang.CharSequence, java.lang.Integer, java.lang.Integer, java.lang.Integer, kotlin.Unit> viewModelOnContentTextChangedCommand = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelShowDateSelectDialogCommand = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelShowRepeatEndDateSelectDialogCommand = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelFinishActivityCommand = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelDeleteItemsCommand = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelClickTitleEditCommand = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelClickContentEditCommand = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelShowRepeatSelectDialogCommand = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelShowStartTimeSelectDialogCommand = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelSave2RemoteCommand = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelShowEndTimeSelectDialogCommand = null;

    // 0xfff covers all twelve tracking bits; when none is set, no read runs and no apply step
    // below matches.
    if ((dirtyFlags & 0xfffL) != 0) {


        // Each read section tests its field's own bit together with 0x400 and 0x800, so it runs
        // for its own change, a new view model or a full invalidation. For example, a change to
        // endStr sets 0x8, which matches only the 0xc08 section here and the mboundView10 text
        // below.
        if ((dirtyFlags & 0xc01L) != 0) {

                if (viewModel != null) {
                    // read viewModel.windowTitle
                    viewModelWindowTitle = viewModel.getWindowTitle();
                }
                // updateRegistration moves the slot-0 listener from the previously observed object
                // to this one, or drops it when null, so a replaced ObservableField instance is
                // still followed.
                updateRegistration(0, viewModelWindowTitle);


                // A null observable or view model leaves the text null, which clears tvTitle
                // below.
                if (viewModelWindowTitle != null) {
                    // read viewModel.windowTitle.get()
                    viewModelWindowTitleGet = viewModelWindowTitle.get();
                }
        }
        // Commands are read only for a new view model or a full invalidation (0xc00); a field
        // change never rewires the listeners.
        if ((dirtyFlags & 0xc00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onTitleTextChanged()
                    viewModelOnTitleTextChangedCommand = viewModel.onTitleTextChanged();
                    // read viewModel.showDateSelectDialog()
                    viewModelShowDateSelectDialogCommand = viewModel.showDateSelectDialog();
                    // read viewModel.showRepeatEndDateSelectDialog()
                    viewModelShowRepeatEndDateSelectDialogCommand = viewModel.showRepeatEndDateSelectDialog();
                    // read viewModel.finishActivity()
                    viewModelFinishActivityCommand = viewModel.finishActivity();
                    // read viewModel.deleteItems()
                    viewModelDeleteItemsCommand = viewModel.deleteItems();
                    // read viewModel.clickTitleEdit()
                    viewModelClickTitleEditCommand = viewModel.clickTitleEdit();
                    // read viewModel.clickContentEdit()
                    viewModelClickContentEditCommand = viewModel.clickContentEdit();
                    // read viewModel.showRepeatSelectDialog()
                    viewModelShowRepeatSelectDialogCommand = viewModel.showRepeatSelectDialog();
                    // read viewModel.showStartTimeSelectDialog()
                    viewModelShowStartTimeSelectDialogCommand = viewModel.showStartTimeSelectDialog();
                    // read viewModel.onContentTextChanged()
                    viewModelOnContentTextChangedCommand = viewModel.onContentTextChanged();
                    // read viewModel.save2Remote()
                    viewModelSave2RemoteCommand = viewModel.save2Remote();
                    // read viewModel.showEndTimeSelectDialog()
                    viewModelShowEndTimeSelectDialogCommand = viewModel.showEndTimeSelectDialog();
                }
        }
        if ((dirtyFlags & 0xc02L) != 0) {

                if (viewModel != null) {
                    // read viewModel.repeatEndDateStr
                    viewModelRepeatEndDateStr = viewModel.getRepeatEndDateStr();
                }
                updateRegistration(1, viewModelRepeatEndDateStr);


                if (viewModelRepeatEndDateStr != null) {
                    // read viewModel.repeatEndDateStr.get()
                    viewModelRepeatEndDateStrGet = viewModelRepeatEndDateStr.get();
                }
        }
        if ((dirtyFlags & 0xc04L) != 0) {

                if (viewModel != null) {
                    // read viewModel.repeatStr
                    viewModelRepeatStr = viewModel.getRepeatStr();
                }
                updateRegistration(2, viewModelRepeatStr);


                if (viewModelRepeatStr != null) {
                    // read viewModel.repeatStr.get()
                    viewModelRepeatStrGet = viewModelRepeatStr.get();
                }
        }
        if ((dirtyFlags & 0xc08L) != 0) {

                if (viewModel != null) {
                    // read viewModel.endStr
                    viewModelEndStr = viewModel.getEndStr();
                }
                updateRegistration(3, viewModelEndStr);


                if (viewModelEndStr != null) {
                    // read viewModel.endStr.get()
                    viewModelEndStrGet = viewModelEndStr.get();
                }
        }
        if ((dirtyFlags & 0xc10L) != 0) {

                if (viewModel != null) {
                    // read viewModel.beginStr
                    viewModelBeginStr = viewModel.getBeginStr();
                }
                updateRegistration(4, viewModelBeginStr);


                if (viewModelBeginStr != null) {
                    // read viewModel.beginStr.get()
                    viewModelBeginStrGet = viewModelBeginStr.get();
                }
        }
        if ((dirtyFlags & 0xc20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateRegistration(5, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0xc40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dateStr
                    viewModelDateStr = viewModel.getDateStr();
                }
                updateRegistration(6, viewModelDateStr);


                if (viewModelDateStr != null) {
                    // read viewModel.dateStr.get()
                    viewModelDateStrGet = viewModelDateStr.get();
                }
        }
        if ((dirtyFlags & 0xc80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mode
                    viewModelMode = viewModel.getMode();
                }
                updateRegistration(7, viewModelMode);


                // safeUnbox turns a null mode into 0, so only a mode of exactly 1 hides
                // mboundView11 with View.GONE. Any other value, null included, shows it; for
                // example, mode 0 gives View.VISIBLE.
                if (viewModelMode != null) {
                    // read viewModel.mode.get()
                    viewModelModeGet = viewModelMode.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mode.get()) == 1
                viewModelModeIsEDIT = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelModeGet)) == (1);
            if((dirtyFlags & 0xc80L) != 0) {
                if(viewModelModeIsEDIT) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mode.get()) == 1 ? View.GONE : View.VISIBLE
                viewModelModeIsEDITViewModelModeInt1GoneViewVISIBLE = ((viewModelModeIsEDIT) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xd00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                }
                updateRegistration(8, viewModelContent);


                if (viewModelContent != null) {
                    // read viewModel.content.get()
                    viewModelContentGet = viewModelContent.get();
                }
        }
        // 0xe00 is bit 0x200 plus the two full-refresh bits.
        if ((dirtyFlags & 0xe00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.repeatType
                    viewModelRepeatType = viewModel.getRepeatType();
                }
                updateRegistration(9, viewModelRepeatType);


                // A null ObservableInt leaves 0. A value above 0 shows the repeat end date views,
                // and 0 or a negative value hides them with View.GONE so they take no space; for
                // example, a repeatType of 2 gives View.VISIBLE.
                if (viewModelRepeatType != null) {
                    // read viewModel.repeatType.get()
                    viewModelRepeatTypeGet = viewModelRepeatType.get();
                }


                // read viewModel.repeatType.get() > 0
                viewModelRepeatTypeIsSet = (viewModelRepeatTypeGet) > (0);
            if((dirtyFlags & 0xe00L) != 0) {
                if(viewModelRepeatTypeIsSet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read viewModel.repeatType.get() > 0 ? View.VISIBLE : View.GONE
                viewModelRepeatTypeIsSetViewVISIBLEViewGONE = ((viewModelRepeatTypeIsSet) ? (View.VISIBLE) : (View.GONE));
        }
    }
    // The apply phase touches each view only when its source bit or a full-refresh bit is set.
    // TextViewBindingAdapter.setText returns without changing anything when the new text equals
    // the current one, which keeps the caret in edt when the same title comes back.
    if ((dirtyFlags & 0xc20L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edt, viewModelTitleGet);
    }
    // The text-change and click commands for all bound views are installed together, once per view
    // model. edt takes the title commands and mboundView4 the content commands.
    if ((dirtyFlags & 0xc00L) != 0) {

        com.oplus.studycenter.common.ext.ViewExtKt.onTextChangedCommand(this.edt, viewModelOnTitleTextChangedCommand);
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.edt, viewModelClickTitleEditCommand, false);
        // ivBack runs finishActivity, mboundView10 opens the end-time selection and mboundView11
        // runs deleteItems, each through ViewExtKt.onClickCommand with false as its third
        // argument.
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.ivBack, viewModelFinishActivityCommand, false);
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView10, viewModelShowEndTimeSelectDialogCommand, false);
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView11, viewModelDeleteItemsCommand, false);
        // The button in slot 12 runs save2Remote.
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView12, viewModelSave2RemoteCommand, false);
        com.oplus.studycenter.common.ext.ViewExtKt.onTextChangedCommand(this.mboundView4, viewModelOnContentTextChangedCommand);
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView4, viewModelClickContentEditCommand, false);
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView5, viewModelShowDateSelectDialogCommand, false);
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView6, viewModelShowRepeatSelectDialogCommand, false);
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView8, viewModelShowRepeatEndDateSelectDialogCommand, false);
        com.oplus.studycenter.common.ext.ViewExtKt.onClickCommand(this.mboundView9, viewModelShowStartTimeSelectDialogCommand, false);
    }
    if ((dirtyFlags & 0xc08L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelEndStrGet);
    }
    // Applies the visibility computed in the 0xc80 read section above.
    if ((dirtyFlags & 0xc80L) != 0) {

        this.mboundView11.setVisibility(viewModelModeIsEDITViewModelModeInt1GoneViewVISIBLE);
    }
    if ((dirtyFlags & 0xd00L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelContentGet);
    }
    if ((dirtyFlags & 0xc40L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDateStrGet);
    }
    if ((dirtyFlags & 0xc04L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelRepeatStrGet);
    }
    if ((dirtyFlags & 0xc02L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelRepeatEndDateStrGet);
    }
    if ((dirtyFlags & 0xe00L) != 0) {

        // mboundView8 and tvRepeatEndDate share one visibility value, so both appear and vanish
        // together.
        this.mboundView8.setVisibility(viewModelRepeatTypeIsSetViewVISIBLEViewGONE);
        this.tvRepeatEndDate.setVisibility(viewModelRepeatTypeIsSetViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc10L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelBeginStrGet);
    }
    // tvTitle shows windowTitle, which is separate from the editable title in edt.
    if ((dirtyFlags & 0xc01L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelWindowTitleGet);
    }
  }
}
