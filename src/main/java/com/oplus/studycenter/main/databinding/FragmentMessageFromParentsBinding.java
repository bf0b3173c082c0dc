/*
 * Declares the typed handle to a layout's guide container, its two text views and its pager, plus
 * static factories that inflate that layout or attach to a view already inflated from it. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() on to the
 * deprecated overload, which hands it to inflateInternal or bind along with the layout id. The
 * view fields are final and are set once by the subclass constructor.
 */
package com.oplus.studycenter.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.oplus.studycenter.main.R;

public abstract class FragmentMessageFromParentsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvGuideCheck;

  @NonNull
  public final COUIViewPager2 viewPager;

  /**
   * Subclasses pass in views they have already located. _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected FragmentMessageFromParentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llGuide, TextView tvGuide, TextView tvGuideCheck,
      COUIViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llGuide = llGuide;
    this.tvGuide = tvGuide;
    this.tvGuideCheck = tvGuideCheck;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentMessageFromParentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageFromParentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageFromParentsBinding>inflateInternal(inflater, R.layout.fragment_message_from_parents, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageFromParentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageFromParentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the returned view has no parent and no parent-derived layout
    // parameters.
    return ViewDataBinding.<FragmentMessageFromParentsBinding>inflateInternal(inflater, R.layout.fragment_message_from_parents, null, false, component);
  }

  public static FragmentMessageFromParentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageFromParentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_message_from_parents.
    return (FragmentMessageFromParentsBinding)bind(component, view, R.layout.fragment_message_from_parents);
  }
}
