/*
 * Wraps the item_update_app_oppo layout with one typed final field per view, plus static factories
 * for inflating the layout or binding to an existing view of it. All overloads pass
 * R.layout.item_update_app_oppo to ViewDataBinding's inflateInternal or bind. The shorter
 * overloads only add the default component first, so each path ends in the same library call.
 */
package com.garsavel.oppo.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavel.oppo.sdk.R;

public abstract class ItemUpdateAppOppoBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; holders of this binding reach these views without calling
   * findViewById.
   */
  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar myProgress;

  @NonNull
  public final TextView tvIsLast;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgressMsg;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track for change events.
   */
  protected ItemUpdateAppOppoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutProgress, ProgressBar myProgress, TextView tvIsLast, TextView tvName,
      TextView tvProgressMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutProgress = layoutProgress;
    this.myProgress = myProgress;
    this.tvIsLast = tvIsLast;
    this.tvName = tvName;
    this.tvProgressMsg = tvProgressMsg;
  }

  /**
   * attachToRoot true adds the inflated view to root right away; false uses root only to resolve
   * layout parameters.
   */
  @NonNull
  public static ItemUpdateAppOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUpdateAppOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUpdateAppOppoBinding>inflateInternal(inflater, R.layout.item_update_app_oppo, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the root's layout_* attributes are ignored
   * until the view is added somewhere.
   */
  @NonNull
  public static ItemUpdateAppOppoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUpdateAppOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUpdateAppOppoBinding>inflateInternal(inflater, R.layout.item_update_app_oppo, null, false, component);
  }

  /**
   * Expects a view inflated from item_update_app_oppo, since that layout id drives the lookup.
   */
  public static ItemUpdateAppOppoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUpdateAppOppoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemUpdateAppOppoBinding)bind(component, view, R.layout.item_update_app_oppo);
  }
}
