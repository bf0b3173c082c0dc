/*
 * Gives typed access to a binding for the item_schedule_title layout and holds the
 * ScheduleTitleItemViewModel whose title a subclass shows. Callers inflate or bind through the
 * static factories, all of which resolve R.layout.item_schedule_title through ViewDataBinding.
 * They then call setViewModel, which the subclass implements. getViewModel returns whatever was
 * last stored, including null.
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
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleTitleItemViewModel;

public abstract class ItemScheduleTitleBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setViewModel; it is null until a view model is set.
   */
  @Bindable
  protected ScheduleTitleItemViewModel mViewModel;

  /**
   * The subclass passes 1 as the local field count, for the single title LiveData it observes.
   */
  protected ItemScheduleTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ScheduleTitleItemViewModel viewModel);

  @Nullable
  public ScheduleTitleItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemScheduleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component variants let a caller pick a DataBindingComponent; the non-deprecated overloads
   * use DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ItemScheduleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScheduleTitleBinding>inflateInternal(inflater, R.layout.item_schedule_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScheduleTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScheduleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemScheduleTitleBinding>inflateInternal(inflater, R.layout.item_schedule_title, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_schedule_title layout; the cast assumes that the
   * binding resolved for that layout id is this type.
   */
  @NonNull
  public static ItemScheduleTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScheduleTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemScheduleTitleBinding)bind(component, view, R.layout.item_schedule_title);
  }
}
