/*
 * Declares the typed view references and the bindable view-model slot for
 * R.layout.fragment_app_manager_wrapper. Its static factories either inflate that layout or attach
 * to a view that is already inflated, and every one of them goes through the AndroidX data binding
 * runtime, which returns the concrete subclass. setViewModel is abstract so that the subclass can
 * record which views need rebinding when the model changes.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.AppManagerWrapperViewModel;

public abstract class FragmentAppManagerWrapperBinding extends ViewDataBinding {
  /**
   * The constructor fills each view reference once from the inflated hierarchy, and the reference
   * is never reassigned.
   */
  public final ImageView activityUserCenterIconBack;

  public final FrameLayout fragmentContainer;

  public final ViewPager viewpager;

  /**
   * Holds the view model last passed to setViewModel; it is null until one is set, and
   * getViewModel returns it unchanged.
   */
  @Bindable
  protected AppManagerWrapperViewModel mViewModel;

  protected FragmentAppManagerWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityUserCenterIconBack, FrameLayout fragmentContainer, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityUserCenterIconBack = activityUserCenterIconBack;
    this.fragmentContainer = fragmentContainer;
    this.viewpager = viewpager;
  }

  public abstract void setViewModel(AppManagerWrapperViewModel viewModel);

  public AppManagerWrapperViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  public static FragmentAppManagerWrapperBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppManagerWrapperBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentAppManagerWrapperBinding>inflateInternal(inflater, R.layout.fragment_app_manager_wrapper, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the layout attributes on the layout's root element have no
   * parent to resolve against.
   */
  public static FragmentAppManagerWrapperBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppManagerWrapperBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<FragmentAppManagerWrapperBinding>inflateInternal(inflater, R.layout.fragment_app_manager_wrapper, null, false, component);
  }

  /**
   * Expects a view inflated from this same layout; the layout id is passed so the runtime can
   * match the view to this binding.
   */
  public static FragmentAppManagerWrapperBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppManagerWrapperBinding bind(View view, Object component) {
    return (FragmentAppManagerWrapperBinding)bind(component, view, R.layout.fragment_app_manager_wrapper);
  }
}
