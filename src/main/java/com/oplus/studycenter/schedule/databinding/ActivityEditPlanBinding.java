/*
 * Binds the activity_edit_plan layout to an EditPlanViewModel. The fields hold the layout's views
 * that have ids, and mViewModel holds the current view model. The static methods either inflate
 * the layout or attach to a view already inflated from it. Every overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to the matching deprecated overload, and
 * the subclass supplies setViewModel and the rebinding.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.edittext.COUIEditText;
import com.oplus.studycenter.schedule.R;
import com.oplus.studycenter.schedule.viewmodel.EditPlanViewModel;

public abstract class ActivityEditPlanBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final COUIEditText edt;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llDateTitleLayout;

  @NonNull
  public final TextView tvEndTimeTitle;

  @NonNull
  public final TextView tvRepeatEndDate;

  @NonNull
  public final TextView tvRepeatTitle;

  @NonNull
  public final TextView tvStartTimeTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the view model that the subclass's setViewModel stores, and stays null until that is
   * called; getViewModel returns it as is.
   */
  @Bindable
  protected EditPlanViewModel mViewModel;

  /**
   * The views arrive already found in the layout. _localFieldCount is the number of observable
   * fields the subclass tracks, which the base class needs before any of them can be registered.
   */
  protected ActivityEditPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, COUIEditText edt, ImageView ivBack, LinearLayout llDateTitleLayout,
      TextView tvEndTimeTitle, TextView tvRepeatEndDate, TextView tvRepeatTitle,
      TextView tvStartTimeTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.edt = edt;
    this.ivBack = ivBack;
    this.llDateTitleLayout = llDateTitleLayout;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvRepeatEndDate = tvRepeatEndDate;
    this.tvRepeatTitle = tvRepeatTitle;
    this.tvStartTimeTitle = tvStartTimeTitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable EditPlanViewModel viewModel);

  @Nullable
  public EditPlanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false the inflated tree is not added to root, but root is still used to
   * build its layout params.
   */
  @NonNull
  public static ActivityEditPlanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditPlanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    return ViewDataBinding.<ActivityEditPlanBinding>inflateInternal(inflater, R.layout.activity_edit_plan, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached.
   */
  @NonNull
  public static ActivityEditPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditPlanBinding>inflateInternal(inflater, R.layout.activity_edit_plan, null, false, component);
  }

  /**
   * For a view already inflated from activity_edit_plan; the result of ViewDataBinding's bind is
   * cast to this type.
   */
  @NonNull
  public static ActivityEditPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditPlanBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditPlanBinding)bind(component, view, R.layout.activity_edit_plan);
  }
}
