/*
 * Gives typed access to a binding for the item_single_schedule layout and holds the
 * ScheduleItemViewModel that a subclass applies to it. Callers get an instance from a static
 * inflate or bind factory, and each factory resolves R.layout.item_single_schedule through
 * ViewDataBinding. The shorter overloads use DataBindingUtil's default component. The caller then
 * supplies the item's data through setViewModel, which the subclass implements. getViewModel
 * returns the last value stored there, or null.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.schedule.R;
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel;

public abstract class ItemSingleScheduleBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setViewModel; it stays null until a view model is set.
   */
  @Bindable
  protected ScheduleItemViewModel mViewModel;

  /**
   * Passes the subclass's count of observed slots straight to the base class.
   */
  protected ItemSingleScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ScheduleItemViewModel viewModel);

  @Nullable
  public ScheduleItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSingleScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters for the inflated item.
   */
  @NonNull
  @Deprecated
  public static ItemSingleScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSingleScheduleBinding>inflateInternal(inflater, R.layout.item_single_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSingleScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSingleScheduleBinding>inflateInternal(inflater, R.layout.item_single_schedule, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_single_schedule layout; the cast assumes that
   * the binding resolved for that layout id is this type.
   */
  @NonNull
  public static ItemSingleScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSingleScheduleBinding)bind(component, view, R.layout.item_single_schedule);
  }
}
