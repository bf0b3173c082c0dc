/*
 * Binds the item_schedule layout to a ScheduleItemViewModel and exposes three of its views by
 * field: the dot image, the schedule text and the title text. Callers create the binding with the
 * inflate overloads, which inflate the layout, or with the bind overloads, which wrap a view that
 * is already inflated. Overloads without a component use DataBindingUtil.getDefaultComponent().
 * After creation the caller supplies a model through setViewModel. A subclass implements that
 * method to store mViewModel and schedule a rebind. getViewModel returns only the stored reference
 * and is null until a model is set.
 */
package com.oplus.studycenter.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.discover.R;
import com.oplus.studycenter.discover.viewmodel.item.ScheduleItemViewModel;

public abstract class ItemScheduleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final TextView tvFirSchedule;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ScheduleItemViewModel mViewModel;

  protected ItemScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDot, TextView tvFirSchedule, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDot = ivDot;
    this.tvFirSchedule = tvFirSchedule;
    this.tvTitle = tvTitle;
  }

  /**
   * Subclasses store the model and request a rebind; a null model leaves the row with no text or
   * click commands.
   */
  public abstract void setViewModel(@Nullable ScheduleItemViewModel viewModel);

  @Nullable
  public ScheduleItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScheduleBinding>inflateInternal(inflater, R.layout.item_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the new root is detached and gets no parent
    // layout parameters.
    return ViewDataBinding.<ItemScheduleBinding>inflateInternal(inflater, R.layout.item_schedule, null, false, component);
  }

  public static ItemScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (ItemScheduleBinding)bind(component, view, R.layout.item_schedule);
  }
}
