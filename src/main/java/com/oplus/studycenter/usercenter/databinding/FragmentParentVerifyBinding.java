/*
 * Holds typed references to the back icon, the switch and the guide container of the
 * fragment_parent_verify layout, plus the bound ParentVerifyViewModel. Every inflate and bind
 * factory ends in ViewDataBinding's inflateInternal or bind with this layout id, and the library
 * creates the concrete binding registered for that layout. The overloads without a component pass
 * DataBindingUtil's default component. setViewModel is abstract, so storing a model and scheduling
 * a rebind are left to the subclass, while getViewModel only reads the protected field.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ParentVerifyViewModel;

@SuppressWarnings("all")
public abstract class FragmentParentVerifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activityUserCenterIconBack;

  @NonNull
  public final COUISwitch fragmentParentVerifySwitch;

  @NonNull
  public final LinearLayout guideRoot;

  /**
   * Written by the subclass setter and returned unchanged by getViewModel, so it stays null until
   * a model is set.
   */
  @Bindable
  protected ParentVerifyViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
   * tracks; the three views are assigned once and never replaced.
   */
  protected FragmentParentVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityUserCenterIconBack, COUISwitch fragmentParentVerifySwitch,
      LinearLayout guideRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityUserCenterIconBack = activityUserCenterIconBack;
    this.fragmentParentVerifySwitch = fragmentParentVerifySwitch;
    this.guideRoot = guideRoot;
  }

  public abstract void setViewModel(@Nullable ParentVerifyViewModel viewModel);

  @Nullable
  public ParentVerifyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentParentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the inflated view is not added to root, but root can still supply
    // its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParentVerifyBinding>inflateInternal(inflater, R.layout.fragment_parent_verify, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached and without parent
    // layout params.
    return ViewDataBinding.<FragmentParentVerifyBinding>inflateInternal(inflater, R.layout.fragment_parent_verify, null, false, component);
  }

  public static FragmentParentVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParentVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds because the library builds the binding
    // registered for this layout id.
    return (FragmentParentVerifyBinding)bind(component, view, R.layout.fragment_parent_verify);
  }
}
