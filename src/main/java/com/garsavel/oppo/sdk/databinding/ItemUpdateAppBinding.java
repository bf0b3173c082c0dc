/*
 * Gives typed access to the views of the item_update_app layout, and provides static factories
 * that either inflate that layout or wrap a view already inflated from it. Every factory ends in
 * the library's inflateInternal or bind, called with R.layout.item_update_app. The concrete
 * subclass the library picks for that layout then hands the found views to the protected
 * constructor.
 */
package com.garsavel.oppo.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavel.oppo.sdk.R;

public abstract class ItemUpdateAppBinding extends ViewDataBinding {
  /**
   * Views are public final and set once, so they stay fixed for the life of the binding and never
   * need a null check.
   */
  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar myProgress;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgressMsg;

  @NonNull
  public final TextView tvSize;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sets how many observable fields the
   * subclass listens to.
   */
  protected ItemUpdateAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic, LinearLayout layoutProgress, ProgressBar myProgress, TextView tvDesc,
      TextView tvName, TextView tvProgressMsg, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
    this.layoutProgress = layoutProgress;
    this.myProgress = myProgress;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvProgressMsg = tvProgressMsg;
    this.tvSize = tvSize;
  }

  /**
   * Falls back to whatever component was last given to DataBindingUtil.setDefaultComponent, which
   * may be null.
   */
  @NonNull
  public static ItemUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUpdateAppBinding>inflateInternal(inflater, R.layout.item_update_app, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflater drops the layout root's layout_* parameters and leaves the view
   * detached, so the caller must add it to a container.
   */
  @NonNull
  public static ItemUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUpdateAppBinding>inflateInternal(inflater, R.layout.item_update_app, null, false, component);
  }

  public static ItemUpdateAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUpdateAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The downcast holds because item_update_app maps to this binding type.
    return (ItemUpdateAppBinding)bind(component, view, R.layout.item_update_app);
  }
}
