/*
 * Binds the activity_historical_project layout to a HistoricalProjectViewModel. The fields hold
 * the layout's views that have ids, including a RecyclerView for the list and a refresh layout
 * around it, and mViewModel holds the current view model. The static methods inflate the layout or
 * attach to a view already inflated from it. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the matching deprecated overload, and the subclass
 * supplies setViewModel and the rebinding.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.studycenter.schedule.R;
import com.oplus.studycenter.schedule.viewmodel.HistoricalProjectViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityHistoricalProjectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayoutCompat llDegreeOfCompletion;

  @NonNull
  public final RecyclerView rvPlanList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set only through the subclass's setViewModel and null until then; getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected HistoricalProjectViewModel mViewModel;

  /**
   * The views arrive already found in the layout, and _localFieldCount tells the base class how
   * many observable fields the subclass tracks.
   */
  protected ActivityHistoricalProjectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout content, ImageView ivBack,
      LinearLayoutCompat llDegreeOfCompletion, RecyclerView rvPlanList,
      SmartRefreshLayout smartRefresh, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivBack = ivBack;
    this.llDegreeOfCompletion = llDegreeOfCompletion;
    this.rvPlanList = rvPlanList;
    this.smartRefresh = smartRefresh;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable HistoricalProjectViewModel viewModel);

  @Nullable
  public HistoricalProjectViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false the tree is not added to root, though root still supplies its layout
   * params.
   */
  @NonNull
  public static ActivityHistoricalProjectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoricalProjectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    return ViewDataBinding.<ActivityHistoricalProjectBinding>inflateInternal(inflater, R.layout.activity_historical_project, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached.
   */
  @NonNull
  public static ActivityHistoricalProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoricalProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoricalProjectBinding>inflateInternal(inflater, R.layout.activity_historical_project, null, false, component);
  }

  @NonNull
  public static ActivityHistoricalProjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view already inflated from activity_historical_project; the result of ViewDataBinding's
   * bind is cast to this type.
   */
  @Deprecated
  public static ActivityHistoricalProjectBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityHistoricalProjectBinding)bind(component, view, R.layout.activity_historical_project);
  }
}
