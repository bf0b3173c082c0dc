/*
 * Declares the binding type for the item_schedule_old layout, which exposes no views by field and
 * holds only the ScheduleItemViewModel variable. The inflate overloads create the binding by
 * inflating that layout, and the bind overloads wrap an existing view. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). setViewModel is abstract, so storing the
 * model and triggering a rebind are left to a subclass. getViewModel returns null until that
 * happens.
 */
package com.oplus.studycenter.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.discover.R;
import com.oplus.studycenter.discover.viewmodel.item.ScheduleItemViewModel;

public abstract class ItemScheduleOldBinding extends ViewDataBinding {
  @Bindable
  protected ScheduleItemViewModel mViewModel;

  /**
   * With no view fields to fill, the constructor only forwards the component, the root and the
   * count of observable slots.
   */
  protected ItemScheduleOldBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ScheduleItemViewModel viewModel);

  @Nullable
  public ScheduleItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemScheduleOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScheduleOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view becomes a child of root; with false, root only
    // supplies its layout parameters.
    return ViewDataBinding.<ItemScheduleOldBinding>inflateInternal(inflater, R.layout.item_schedule_old, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScheduleOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScheduleOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root is detached.
    return ViewDataBinding.<ItemScheduleOldBinding>inflateInternal(inflater, R.layout.item_schedule_old, null, false, component);
  }

  public static ItemScheduleOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleOldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (ItemScheduleOldBinding)bind(component, view, R.layout.item_schedule_old);
  }
}
