/*
 * Abstract typed binding for a quick-setting time item layout. It holds the view model in a
 * @Bindable field that getViewModel returns, and leaves setViewModel to the concrete class, which
 * also marks the views dirty. Static factories inflate the layout or attach to an existing view,
 * passing DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.oplus.studycenter.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.main.R;
import com.oplus.studycenter.main.viewmodel.OneQuickSettingKeySetItemViewModel;

public abstract class ItemQuickSettingTimeManagerBinding extends ViewDataBinding {
  @Bindable
  protected OneQuickSettingKeySetItemViewModel mViewModel;

  /**
   * No view fields are exposed because the layout gives its views no ids. The concrete class finds
   * them by slot.
   */
  protected ItemQuickSettingTimeManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public OneQuickSettingKeySetItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation sets a dirty bit and requests a rebind, so assigning the field alone would
   * not refresh the views.
   */
  public abstract void setViewModel(@Nullable OneQuickSettingKeySetItemViewModel viewModel);

  @NonNull
  public static ItemQuickSettingTimeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuickSettingTimeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuickSettingTimeManagerBinding>inflateInternal(inflater, R.layout.item_quick_setting_time_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuickSettingTimeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuickSettingTimeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false return a detached view with no parent layout parameters.
    return ViewDataBinding.<ItemQuickSettingTimeManagerBinding>inflateInternal(inflater, R.layout.item_quick_setting_time_manager, null, false, component);
  }

  public static ItemQuickSettingTimeManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuickSettingTimeManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_quick_setting_time_manager.
    return (ItemQuickSettingTimeManagerBinding)bind(component, view, R.layout.item_quick_setting_time_manager);
  }
}
