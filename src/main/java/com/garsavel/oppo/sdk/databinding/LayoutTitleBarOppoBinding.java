/*
 * Wraps layout_title_bar_oppo: its views become public final fields, and static factories create
 * the wrapper by inflating the layout or by binding an existing root view. Every factory funnels
 * into ViewDataBinding's inflateInternal or bind with R.layout.layout_title_bar_oppo. The
 * overloads without a component obtain one from DataBindingUtil.getDefaultComponent before
 * delegating.
 */
package com.garsavel.oppo.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavel.oppo.sdk.R;

public abstract class LayoutTitleBarOppoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  /**
   * Besides imgBack, this layout exposes a LinearLayout named layoutBack, and tvRightText is a
   * plain TextView.
   */
  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final LinearLayout rightMenu;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vStatus;

  /**
   * Each argument is stored once; _localFieldCount reaches ViewDataBinding as the number of
   * observable fields to watch.
   */
  protected LayoutTitleBarOppoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, LinearLayout layoutBack, LinearLayout rightMenu, TextView tvRightText,
      TextView tvTitle, View vStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.layoutBack = layoutBack;
    this.rightMenu = rightMenu;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
    this.vStatus = vStatus;
  }

  /**
   * When attachToRoot is true, root must be non-null, because that is where the view gets added.
   */
  @NonNull
  public static LayoutTitleBarOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBarOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleBarOppoBinding>inflateInternal(inflater, R.layout.layout_title_bar_oppo, root, attachToRoot, component);
  }

  /**
   * Passes null and false, so the view comes back detached and without its root layout_*
   * parameters.
   */
  @NonNull
  public static LayoutTitleBarOppoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBarOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleBarOppoBinding>inflateInternal(inflater, R.layout.layout_title_bar_oppo, null, false, component);
  }

  /**
   * The cast in the overload below relies on layout_title_bar_oppo mapping to this binding type.
   */
  public static LayoutTitleBarOppoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleBarOppoBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTitleBarOppoBinding)bind(component, view, R.layout.layout_title_bar_oppo);
  }
}
