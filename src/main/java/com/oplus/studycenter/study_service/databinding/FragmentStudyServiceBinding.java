/*
 * Declares typed handles for three views of the fragment_study_service layout and a slot for its
 * StudyServiceViewModel. It also provides static helpers to inflate the layout or bind an existing
 * view. Overloads without a component argument pass DataBindingUtil's default component to their
 * counterparts, which hand the layout resource id to ViewDataBinding. setViewModel is left to the
 * concrete subclass.
 */
package com.oplus.studycenter.study_service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.oplus.studycenter.study_service.R;
import com.oplus.studycenter.study_service.viewmodel.StudyServiceViewModel;

public abstract class FragmentStudyServiceBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlNoNet;

  @NonNull
  public final COUITabLayout tabLayout;

  @NonNull
  public final COUIViewPager2 viewPager;

  /**
   * This class never writes the slot, so getViewModel returns null until a subclass assigns it.
   */
  @Bindable
  protected StudyServiceViewModel mViewModel;

  /**
   * The subclass supplies the three views already cast.
   */
  protected FragmentStudyServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlNoNet, COUITabLayout tabLayout, COUIViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlNoNet = rlNoNet;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable StudyServiceViewModel viewModel);

  @Nullable
  public StudyServiceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStudyServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStudyServiceBinding>inflateInternal(inflater, R.layout.fragment_study_service, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudyServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view is returned detached and the caller must add
    // getRoot() itself.
    return ViewDataBinding.<FragmentStudyServiceBinding>inflateInternal(inflater, R.layout.fragment_study_service, null, false, component);
  }

  @NonNull
  public static FragmentStudyServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because DataBinderMapperImpl builds FragmentStudyServiceBindingImpl for this
    // layout only when the root carries the layout/fragment_study_service_0 tag. Any other tag
    // throws.
    return (FragmentStudyServiceBinding)bind(component, view, R.layout.fragment_study_service);
  }
}
