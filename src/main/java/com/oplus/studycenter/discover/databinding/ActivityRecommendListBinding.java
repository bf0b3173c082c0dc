/*
 * Holds typed references to the views of the recommendation list screen, including a RecyclerView
 * inside a SmartRefreshLayout, and to the list view model bound to the layout. Each static inflate
 * and bind factory resolves to the same layout resource through ViewDataBinding, and the concrete
 * subclass hands the located views to the protected constructor. After getting an instance,
 * callers set the view model so the layout has a model to read; getViewModel returns null until
 * then.
 */
package com.oplus.studycenter.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.studycenter.discover.R;
import com.oplus.studycenter.discover.viewmodel.RecommendListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityRecommendListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout flContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final SmartRefreshLayout srlRecommend;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected RecommendListViewModel mViewModel;

  /**
   * The parameter order must match what the subclass passes, or views land in the wrong fields.
   * The local field count sizes the superclass's table of observed fields.
   */
  protected ActivityRecommendListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, ConstraintLayout flContainer, ImageView ivBack,
      RecyclerView rvRecommend, SmartRefreshLayout srlRecommend, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.rvRecommend = rvRecommend;
    this.srlRecommend = srlRecommend;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract here; storing the model and refreshing the views is left to the subclass.
   */
  public abstract void setViewModel(@Nullable RecommendListViewModel viewModel);

  @Nullable
  public RecommendListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecommendListBinding>inflateInternal(inflater, R.layout.activity_recommend_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller has to add the returned root view or set it as
    // content.
    return ViewDataBinding.<ActivityRecommendListBinding>inflateInternal(inflater, R.layout.activity_recommend_list, null, false, component);
  }

  public static ActivityRecommendListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecommendListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an already inflated activity_recommend_list layout; the cast
    // relies on the lookup being keyed by that layout id.
    return (ActivityRecommendListBinding)bind(component, view, R.layout.activity_recommend_list);
  }
}
