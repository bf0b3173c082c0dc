/*
 * Holds the views of the main fragment layout and a bindable MainFGViewModel as a data binding.
 * The protected constructor assigns each public final view field once, and a concrete subclass
 * implements setViewModel and the view updates. The inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.fragment_main. The bind overloads attach to an
 * existing hierarchy under the same layout id. Both use the default binding component from
 * DataBindingUtil unless a component is passed.
 */
package com.oplus.studycenter.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.oplus.studycenter.main.R;
import com.oplus.studycenter.main.viewmodel.MainFGViewModel;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityMainBgView;

  @NonNull
  public final TextView emptyViewAction;

  @NonNull
  public final TextView emptyViewSubtitle;

  @NonNull
  public final TextView emptyViewTitle;

  @NonNull
  public final COUICompProgressIndicator fullLoading;

  @NonNull
  public final LinearLayout llNoNetwork;

  @NonNull
  public final COUIViewPager2 viewPager2;

  /**
   * Set only through the subclass's setViewModel. It is null until then, and getViewModel returns
   * it as is.
   */
  @Bindable
  protected MainFGViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observables the subclass tracks. The views are
   * stored exactly as passed.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityMainBgView, TextView emptyViewAction, TextView emptyViewSubtitle,
      TextView emptyViewTitle, COUICompProgressIndicator fullLoading, LinearLayout llNoNetwork,
      COUIViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMainBgView = activityMainBgView;
    this.emptyViewAction = emptyViewAction;
    this.emptyViewSubtitle = emptyViewSubtitle;
    this.emptyViewTitle = emptyViewTitle;
    this.fullLoading = fullLoading;
    this.llNoNetwork = llNoNetwork;
    this.viewPager2 = viewPager2;
  }

  public abstract void setViewModel(@Nullable MainFGViewModel viewModel);

  @Nullable
  public MainFGViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules. When it is false, root only provides layout
    // parameters, and the caller adds the returned root view.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view receives no parent layout parameters.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated hierarchy rather than inflating a new one. The cast assumes the
    // hierarchy was built from fragment_main.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
