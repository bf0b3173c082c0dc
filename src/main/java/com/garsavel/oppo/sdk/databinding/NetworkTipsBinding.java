/*
 * Declares the typed view fields for the network_tips layout and the static factories that inflate
 * it or bind to an existing view of it. Each factory reaches ViewDataBinding's inflateInternal or
 * bind with R.layout.network_tips. For this layout, NetworkTipsBindingImpl is the subclass that
 * fills the fields, passing views pulled from a fixed-index array into the protected constructor.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavel.oppo.sdk.R;

public abstract class NetworkTipsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTips;

  /**
   * layout2 is the layout's root LinearLayout, taken from slot 0 of NetworkTipsBindingImpl's
   * binding array.
   */
  @NonNull
  public final LinearLayout layout2;

  /**
   * Both action texts are AppCompatTextView, while tvTips is a plain TextView.
   */
  @NonNull
  public final AppCompatTextView tvCheckNetwork;

  @NonNull
  public final AppCompatTextView tvRefresh;

  @NonNull
  public final TextView tvTips;

  /**
   * The order of the parameters matters: NetworkTipsBindingImpl passes slot 4 as tvCheckNetwork
   * and slot 3 as tvRefresh.
   */
  protected NetworkTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTips, LinearLayout layout2, AppCompatTextView tvCheckNetwork,
      AppCompatTextView tvRefresh, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTips = ivTips;
    this.layout2 = layout2;
    this.tvCheckNetwork = tvCheckNetwork;
    this.tvRefresh = tvRefresh;
    this.tvTips = tvTips;
  }

  /**
   * Delegates with DataBindingUtil's default component, which stays null unless one was set.
   */
  @NonNull
  public static NetworkTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NetworkTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NetworkTipsBinding>inflateInternal(inflater, R.layout.network_tips, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is returned detached and its root layout_* parameters are
   * ignored.
   */
  @NonNull
  public static NetworkTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NetworkTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NetworkTipsBinding>inflateInternal(inflater, R.layout.network_tips, null, false, component);
  }

  /**
   * Works only on a view inflated from network_tips.
   */
  public static NetworkTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NetworkTipsBinding bind(@NonNull View view, @Nullable Object component) {
    return (NetworkTipsBinding)bind(component, view, R.layout.network_tips);
  }
}
