/*
 * Base binding for the fragment_protect_mode layout. It exposes no view fields, only the bound
 * ProtectModeViewModel. Each inflate and bind factory resolves the binding through ViewDataBinding
 * with this layout id, and the shorter overloads supply DataBindingUtil's default component.
 * setViewModel is abstract, so the subclass decides how a new model leads to a rebind.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewModel;

@SuppressWarnings("all")
public abstract class FragmentProtectModeBinding extends ViewDataBinding {
  /**
   * Null until setViewModel runs in the subclass; getViewModel returns it directly.
   */
  @Bindable
  protected ProtectModeViewModel mViewModel;

  /**
   * No view references are passed because this base type exposes none.
   */
  protected FragmentProtectModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ProtectModeViewModel viewModel);

  @Nullable
  public ProtectModeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProtectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; root is optional.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProtectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProtectModeBinding>inflateInternal(inflater, R.layout.fragment_protect_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProtectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProtectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is never attached here.
    return ViewDataBinding.<FragmentProtectModeBinding>inflateInternal(inflater, R.layout.fragment_protect_mode, null, false, component);
  }

  public static FragmentProtectModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProtectModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already inflated view of this layout; the cast relies on the library creating the
    // binding registered for the layout id.
    return (FragmentProtectModeBinding)bind(component, view, R.layout.fragment_protect_mode);
  }
}
