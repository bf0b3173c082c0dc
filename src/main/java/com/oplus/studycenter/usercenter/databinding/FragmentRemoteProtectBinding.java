/*
 * Base binding for the fragment_remote_protect layout, holding typed references to its back icon,
 * the bind view container with its image and text, the switch and the llLimit container, plus the
 * bound RemoteProtectViewModel. All six view fields are final and are set once by the protected
 * constructor from views the subclass locates. The static inflate and bind factories resolve the
 * binding through ViewDataBinding with this layout id. Overloads without a component use
 * DataBindingUtil's default component. setViewModel is abstract, so how a new model reaches the
 * views is left to the subclass.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.RemoteProtectViewModel;

@SuppressWarnings("all")
public abstract class FragmentRemoteProtectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activityUserCenterIconBack;

  @NonNull
  public final LinearLayout fragmentRemoteProtectBindViewContainer;

  @NonNull
  public final ImageView fragmentRemoteProtectBindViewQrcode;

  @NonNull
  public final TextView fragmentRemoteProtectBindViewText;

  @NonNull
  public final COUISwitch fragmentRemoteProtectBtn;

  @NonNull
  public final LinearLayout llLimit;

  /**
   * Null until the subclass setter stores a model; getViewModel returns it without copying.
   */
  @Bindable
  protected RemoteProtectViewModel mViewModel;

  /**
   * The view parameters map in order onto the six final fields, and _localFieldCount goes to
   * ViewDataBinding as the count of observed fields.
   */
  protected FragmentRemoteProtectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView activityUserCenterIconBack,
      LinearLayout fragmentRemoteProtectBindViewContainer,
      ImageView fragmentRemoteProtectBindViewQrcode, TextView fragmentRemoteProtectBindViewText,
      COUISwitch fragmentRemoteProtectBtn, LinearLayout llLimit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityUserCenterIconBack = activityUserCenterIconBack;
    this.fragmentRemoteProtectBindViewContainer = fragmentRemoteProtectBindViewContainer;
    this.fragmentRemoteProtectBindViewQrcode = fragmentRemoteProtectBindViewQrcode;
    this.fragmentRemoteProtectBindViewText = fragmentRemoteProtectBindViewText;
    this.fragmentRemoteProtectBtn = fragmentRemoteProtectBtn;
    this.llLimit = llLimit;
  }

  public abstract void setViewModel(@Nullable RemoteProtectViewModel viewModel);

  @Nullable
  public RemoteProtectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRemoteProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view joins root; with false, root can still supply
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteProtectBinding>inflateInternal(inflater, R.layout.fragment_remote_protect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteProtectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view is never attached here.
    return ViewDataBinding.<FragmentRemoteProtectBinding>inflateInternal(inflater, R.layout.fragment_remote_protect, null, false, component);
  }

  public static FragmentRemoteProtectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteProtectBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated elsewhere; the cast holds only because the library creates the binding
    // registered for this layout id.
    return (FragmentRemoteProtectBinding)bind(component, view, R.layout.fragment_remote_protect);
  }
}
