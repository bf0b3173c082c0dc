/*
 * Binds the layout_title_bar layout to an object whose public final fields hold its views, and
 * builds that object by inflating the layout or by wrapping a view that already exists. Both
 * inflate paths and the bind path converge on ViewDataBinding helpers called with
 * R.layout.layout_title_bar. The overloads without a component argument read DataBindingUtil's
 * default component and delegate to the deprecated variants.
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

public abstract class LayoutTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final LinearLayout rightMenu;

  /**
   * Declared as AppCompatTextView, unlike tvTitle, so the layout must use that class or a subclass
   * for this view.
   */
  @NonNull
  public final AppCompatTextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vStatus;

  /**
   * The library's subclass supplies each view in this order, and every one is stored unchanged.
   */
  protected LayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, ImageView ivRightIcon, LinearLayout rightMenu,
      AppCompatTextView tvRightText, TextView tvTitle, View vStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.ivRightIcon = ivRightIcon;
    this.rightMenu = rightMenu;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
    this.vStatus = vStatus;
  }

  /**
   * Resolves to the four-argument overload, adding DataBindingUtil's default component, which can
   * be null.
   */
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, root, attachToRoot, component);
  }

  /**
   * Without a parent the root's layout_* parameters are not applied, and the returned view is not
   * attached.
   */
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, null, false, component);
  }

  /**
   * The view passed in must be the root of an inflated layout_title_bar.
   */
  public static LayoutTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTitleBarBinding)bind(component, view, R.layout.layout_title_bar);
  }
}
