/*
 * Holds the nine views of activity_children_setting as final fields, along with the bindable
 * ChildrenSettingViewModel. The static inflate and bind methods pass DataBindingUtil's default
 * component into ViewDataBinding's inflateInternal and bind. Which concrete binding comes back
 * depends on the root tag check in this module's DataBinderMapperImpl, which builds
 * ActivityChildrenSettingBindingImpl for this layout.
 */
package com.oplus.studycenter.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIInputView;
import com.oplus.studycenter.common.base.ui.widge.RCImageView;
import com.oplus.studycenter.main.R;
import com.oplus.studycenter.main.viewmodel.ChildrenSettingViewModel;

public abstract class ActivityChildrenSettingBinding extends ViewDataBinding {
  @NonNull
  public final COUIButton btnNext;

  @NonNull
  public final ConstraintLayout clArea;

  @NonNull
  public final ConstraintLayout clGrade;

  @NonNull
  public final ConstraintLayout clIconHead;

  @NonNull
  public final RCImageView iconHead;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final COUIInputView tvName;

  @NonNull
  public final COUIInputView tvSchool;

  /**
   * The field is protected so that the subclass's setViewModel can store into it; getViewModel
   * below only reads it back.
   */
  @Bindable
  protected ChildrenSettingViewModel mViewModel;

  /**
   * The views arrive already found; the parameter order must match the casts of the bindings array
   * in ActivityChildrenSettingBindingImpl, or fields get views of the wrong slot.
   */
  protected ActivityChildrenSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIButton btnNext, ConstraintLayout clArea, ConstraintLayout clGrade,
      ConstraintLayout clIconHead, RCImageView iconHead, TextView tvArea, TextView tvGrade,
      COUIInputView tvName, COUIInputView tvSchool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.clArea = clArea;
    this.clGrade = clGrade;
    this.clIconHead = clIconHead;
    this.iconHead = iconHead;
    this.tvArea = tvArea;
    this.tvGrade = tvGrade;
    this.tvName = tvName;
    this.tvSchool = tvSchool;
  }

  /**
   * Abstract so that the concrete binding decides what setting the view model does, such as
   * whether it marks bindings dirty.
   */
  public abstract void setViewModel(@Nullable ChildrenSettingViewModel viewModel);

  @Nullable
  public ChildrenSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityChildrenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @NonNull
  @Deprecated
  public static ActivityChildrenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning; the result is cast to this type
    // from whatever binding the mapper builds.
    return ViewDataBinding.<ActivityChildrenSettingBinding>inflateInternal(inflater, R.layout.activity_children_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChildrenSettingBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @NonNull
  @Deprecated
  public static ActivityChildrenSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's tag matches activity_children_setting; a wrong tag
    // throws in the mapper before the cast is reached.
    return (ActivityChildrenSettingBinding)bind(component, view, R.layout.activity_children_setting);
  }
}
