/*
 * Exposes the views of the activity_study_plan layout as public final fields and holds the
 * StudyPlanViewModel that a concrete subclass applies to them. Callers get an instance from one of
 * the static inflate or bind factories. Each factory resolves R.layout.activity_study_plan through
 * ViewDataBinding, and the shorter overloads pass DataBindingUtil's default component. After that,
 * callers hand over a view model with setViewModel, which the subclass implements. The constructor
 * only stores the view references it is given; listeners and text are attached when the subclass
 * rebinds.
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

import com.garberex.appcompat.textview.COUITextView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.oplus.studycenter.schedule.R;
import com.oplus.studycenter.schedule.viewmodel.StudyPlanViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityStudyPlanBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final CalendarLayout clWeekLayout;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayoutCompat llHistoricalProject;

  @NonNull
  public final RecyclerView rvPlanList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final COUITextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLeftArrow;

  @NonNull
  public final View viewRightArrow;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it stays null until a
   * view model is set and can be set back to null.
   */
  @Bindable
  protected StudyPlanViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. Every view argument
   * must already have been found in the inflated hierarchy, and each one is stored exactly as
   * passed.
   */
  protected ActivityStudyPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarView calendar, CalendarLayout clWeekLayout, ConstraintLayout content,
      ImageView ivBack, LinearLayoutCompat llHistoricalProject, RecyclerView rvPlanList,
      SmartRefreshLayout smartRefresh, COUITextView tvDate, TextView tvTitle, View viewLeftArrow,
      View viewRightArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.clWeekLayout = clWeekLayout;
    this.content = content;
    this.ivBack = ivBack;
    this.llHistoricalProject = llHistoricalProject;
    this.rvPlanList = rvPlanList;
    this.smartRefresh = smartRefresh;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.viewLeftArrow = viewLeftArrow;
    this.viewRightArrow = viewRightArrow;
  }

  public abstract void setViewModel(@Nullable StudyPlanViewModel viewModel);

  @Nullable
  public StudyPlanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned binding's root
   * view is not added to it.
   */
  @NonNull
  public static ActivityStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStudyPlanBinding>inflateInternal(inflater, R.layout.activity_study_plan, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view gets no layout parameters
   * from a container until it is added somewhere.
   */
  @NonNull
  public static ActivityStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStudyPlanBinding>inflateInternal(inflater, R.layout.activity_study_plan, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_study_plan layout; the cast assumes that the
   * binding resolved for that layout id is this type.
   */
  @NonNull
  public static ActivityStudyPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudyPlanBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStudyPlanBinding)bind(component, view, R.layout.activity_study_plan);
  }
}
