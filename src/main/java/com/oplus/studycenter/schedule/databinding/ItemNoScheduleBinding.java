/*
 * Gives typed access to a binding for the item_no_schedule layout, which declares no bindable
 * variable and exposes no view fields. Every static inflate and bind factory resolves
 * R.layout.item_no_schedule through ViewDataBinding. The shorter overloads pass DataBindingUtil's
 * default component, and the subclass supplies the rebind logic.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.schedule.R;

public abstract class ItemNoScheduleBinding extends ViewDataBinding {
  /**
   * Passes the local field count straight to the base class; the subclass passes 0 because it
   * observes nothing.
   */
  protected ItemNoScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemNoScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated item.
    return ViewDataBinding.<ItemNoScheduleBinding>inflateInternal(inflater, R.layout.item_no_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNoScheduleBinding>inflateInternal(inflater, R.layout.item_no_schedule, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_no_schedule layout; the cast assumes that the
   * binding resolved for that layout id is this type.
   */
  @NonNull
  public static ItemNoScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNoScheduleBinding)bind(component, view, R.layout.item_no_schedule);
  }
}
