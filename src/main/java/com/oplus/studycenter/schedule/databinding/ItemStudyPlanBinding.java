/*
 * Exposes the views of the item_study_plan layout as typed public fields, with static factories
 * that either inflate that layout or attach to a view already inflated from it. Each factory
 * without a component argument passes DataBindingUtil's default component on to the overload that
 * takes one. The concrete binding for the layout fills the fields through the protected
 * constructor.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.schedule.R;

public abstract class ItemStudyPlanBinding extends ViewDataBinding {

  /**
   * The fields are final and set once in the constructor, so a binding refers to the same view
   * objects for its whole life.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout clItem;
  public final com.garberex.appcompat.checkbox.COUICheckBox couiCheckbox;
  public final android.widget.ImageView couiCheckboxDisable;
  public final android.widget.ImageView ivDelete;
  public final android.widget.RelativeLayout rlCheckbox;
  public final android.widget.TextView tvPlanContent;
  public final android.widget.TextView tvPlanTitle;
  public final android.widget.TextView tvTime;

  protected ItemStudyPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clItem,
      com.garberex.appcompat.checkbox.COUICheckBox couiCheckbox,
      android.widget.ImageView couiCheckboxDisable, android.widget.ImageView ivDelete,
      android.widget.RelativeLayout rlCheckbox, android.widget.TextView tvPlanContent,
      android.widget.TextView tvPlanTitle, android.widget.TextView tvTime) {
    // _localFieldCount tells the base binding how many observable values it may track; the
    // subclass passes the number it needs.
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.couiCheckbox = couiCheckbox;
    this.couiCheckboxDisable = couiCheckboxDisable;
    this.ivDelete = ivDelete;
    this.rlCheckbox = rlCheckbox;
    this.tvPlanContent = tvPlanContent;
    this.tvPlanTitle = tvPlanTitle;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ItemStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the new view; with true,
    // the view is also added to root.
    return ViewDataBinding.<ItemStudyPlanBinding>inflateInternal(inflater, R.layout.item_study_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ItemStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view is unattached and gets no layout
    // parameters from a container.
    return ViewDataBinding.<ItemStudyPlanBinding>inflateInternal(inflater, R.layout.item_study_plan, null, false, component);
  }

  public static ItemStudyPlanBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemStudyPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view using the item_study_plan layout ID and casts the
    // result to this type.
    return (ItemStudyPlanBinding)bind(component, view, R.layout.item_study_plan);
  }
}
