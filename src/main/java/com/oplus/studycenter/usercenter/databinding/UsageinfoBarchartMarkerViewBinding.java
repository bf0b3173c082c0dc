/*
 * Binds the bar-chart marker layout to typed fields for its three views, which the constructor
 * sets once and which never change. Each inflate overload without a component argument passes
 * DataBindingUtil's default component to its deprecated twin. That twin calls
 * ViewDataBinding.inflateInternal with the marker layout id. bind follows the same route for a
 * view that already exists and casts the framework's result to this type.
 */
package com.oplus.studycenter.usercenter.databinding;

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

import com.oplus.studycenter.usercenter.R;

public abstract class UsageinfoBarchartMarkerViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barMarkerIcon;

  @NonNull
  public final LinearLayout barMarkerRoot;

  @NonNull
  public final TextView tvBarMarker;

  /**
   * A concrete subclass calls this with views it has already found; the subclass in this document
   * passes 0 for _localFieldCount because it observes nothing.
   */
  protected UsageinfoBarchartMarkerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView barMarkerIcon, LinearLayout barMarkerRoot,
      TextView tvBarMarker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barMarkerIcon = barMarkerIcon;
    this.barMarkerRoot = barMarkerRoot;
    this.tvBarMarker = tvBarMarker;
  }

  @NonNull
  public static UsageinfoBarchartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds nothing of its own: it supplies the default component and leaves the work to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsageinfoBarchartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UsageinfoBarchartMarkerViewBinding>inflateInternal(inflater, R.layout.usageinfo_barchart_marker_view, root, attachToRoot, component);
  }

  @NonNull
  public static UsageinfoBarchartMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsageinfoBarchartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the marker view comes back detached, so the
    // layout params on its XML root are not applied.
    return ViewDataBinding.<UsageinfoBarchartMarkerViewBinding>inflateInternal(inflater, R.layout.usageinfo_barchart_marker_view, null, false, component);
  }

  public static UsageinfoBarchartMarkerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsageinfoBarchartMarkerViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the framework which binding to build, and the cast relies on the view
    // having been inflated from the marker layout.
    return (UsageinfoBarchartMarkerViewBinding)bind(component, view, R.layout.usageinfo_barchart_marker_view);
  }
}
