/*
 * Binds the use-time rule layout, exposing its container view and one bindable view-model
 * property. The view model is read through getViewModel and written only through the abstract
 * setViewModel, which a subclass must implement. The inflate and bind overloads work as in the
 * other bindings: the default component is supplied and the layout id is passed to the
 * data-binding framework. bind casts the framework's result to this type.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel;

public abstract class UseTimeRuleViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout useTimesContainer;

  @Bindable
  protected UseTimeManagerViewModel mViewModel;

  protected UseTimeRuleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout useTimesContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.useTimesContainer = useTimesContainer;
  }

  /**
   * The parameter is nullable, so a subclass must cope with having no view model bound.
   */
  public abstract void setViewModel(@Nullable UseTimeManagerViewModel viewModel);

  @Nullable
  public UseTimeManagerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UseTimeRuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UseTimeRuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, which LayoutInflater then
    // requires to be non-null.
    return ViewDataBinding.<UseTimeRuleViewBinding>inflateInternal(inflater, R.layout.use_time_rule_view, root, attachToRoot, component);
  }

  @NonNull
  public static UseTimeRuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UseTimeRuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UseTimeRuleViewBinding>inflateInternal(inflater, R.layout.use_time_rule_view, null, false, component);
  }

  public static UseTimeRuleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UseTimeRuleViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the framework pick the binding class, and the cast assumes the view came
    // from the use-time rule layout.
    return (UseTimeRuleViewBinding)bind(component, view, R.layout.use_time_rule_view);
  }
}
