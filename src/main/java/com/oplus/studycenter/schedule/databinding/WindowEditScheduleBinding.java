/*
 * Declares the binding for the window_edit_schedule layout: typed fields for the title input, the
 * title text and three icons, plus an EditWindowViewModel variable. The view model lives in the
 * Bindable field mViewModel; writing it is left abstract to the concrete binding, while
 * getViewModel returns the stored reference. Static inflate and bind factories create the binding
 * or attach it to an existing view. Those without a component argument pass DataBindingUtil's
 * default component on.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.schedule.R;
import com.oplus.studycenter.schedule.viewmodel.EditWindowViewModel;

public abstract class WindowEditScheduleBinding extends ViewDataBinding {

  public final com.google.android.material.textfield.TextInputLayout inputTitle;
  public final android.widget.ImageView ivBegin;
  public final android.widget.ImageView ivDate;
  public final android.widget.ImageView ivEnd;
  public final android.widget.TextView titleText;
  /**
   * Being Bindable gives this property an ID in the BR class, which a binding uses when it
   * announces that the view model has changed.
   */
  @Bindable
  protected com.oplus.studycenter.schedule.viewmodel.EditWindowViewModel mViewModel;

  protected WindowEditScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputLayout inputTitle,
      android.widget.ImageView ivBegin, android.widget.ImageView ivDate,
      android.widget.ImageView ivEnd, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputTitle = inputTitle;
    this.ivBegin = ivBegin;
    this.ivDate = ivDate;
    this.ivEnd = ivEnd;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable EditWindowViewModel viewModel);

  @Nullable
  public EditWindowViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WindowEditScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static WindowEditScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.window_edit_schedule; attachToRoot true adds the new view to root at once,
    // while false uses root only for layout parameters.
    return ViewDataBinding.<WindowEditScheduleBinding>inflateInternal(inflater, R.layout.window_edit_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static WindowEditScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static WindowEditScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the new root view is neither attached nor given layout
    // parameters from a container.
    return ViewDataBinding.<WindowEditScheduleBinding>inflateInternal(inflater, R.layout.window_edit_schedule, null, false, component);
  }

  public static WindowEditScheduleBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static WindowEditScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from window_edit_schedule instead of inflating a new one, and
    // casts the binding found for it to this type.
    return (WindowEditScheduleBinding)bind(component, view, R.layout.window_edit_schedule);
  }
}
