/*
 * Base binding for the fragment_protect_mode_new layout, holding a typed reference to its GridView
 * and the bound ProtectModeViewNewModel. Each inflate and bind factory resolves the binding
 * through ViewDataBinding with this layout id. The overloads without a component pass
 * DataBindingUtil's default. The concrete subclass implements setViewModel and supplies the grid
 * through the protected constructor.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewNewModel;

@SuppressWarnings("all")
public abstract class FragmentProtectModeNewBinding extends ViewDataBinding {
  /**
   * Final and assigned once, from the view the subclass finds by id.
   */
  @NonNull
  public final GridView protectModeGridview;

  /**
   * Null until the subclass setter stores a model; getViewModel returns it directly.
   */
  @Bindable
  protected ProtectModeViewNewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding; the grid is stored as given.
   */
  protected FragmentProtectModeNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GridView protectModeGridview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.protectModeGridview = protectModeGridview;
  }

  public abstract void setViewModel(@Nullable ProtectModeViewNewModel viewModel);

  @Nullable
  public ProtectModeViewNewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProtectModeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root may still supply layout params but is not made the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProtectModeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProtectModeNewBinding>inflateInternal(inflater, R.layout.fragment_protect_mode_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProtectModeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProtectModeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated root unattached.
    return ViewDataBinding.<FragmentProtectModeNewBinding>inflateInternal(inflater, R.layout.fragment_protect_mode_new, null, false, component);
  }

  public static FragmentProtectModeNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProtectModeNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast relies on the library building the binding
    // registered for this layout id.
    return (FragmentProtectModeNewBinding)bind(component, view, R.layout.fragment_protect_mode_new);
  }
}
