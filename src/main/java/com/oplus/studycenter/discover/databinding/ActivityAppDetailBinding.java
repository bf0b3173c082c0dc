/*
 * Holds typed references to the views of the app detail layout and to the detail view model bound
 * to it. It also offers static factories that either inflate that layout or bind a root view that
 * is already inflated. Every factory goes through ViewDataBinding with the same layout resource,
 * and the concrete subclass hands the located views to the protected constructor, which stores
 * them in final fields. Callers get an instance from inflate or bind, then call setViewModel so
 * the layout's expressions have a model to read; getViewModel returns whatever was last set, or
 * null before that.
 */
package com.oplus.studycenter.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.common.base.ui.widge.RCImageView;
import com.oplus.studycenter.discover.R;
import com.oplus.studycenter.discover.viewmodel.AppDetailViewModel;

public abstract class ActivityAppDetailBinding extends ViewDataBinding {
  /**
   * View fields are assigned once in the constructor and never replaced, so a reference taken from
   * them stays valid for the life of this binding.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView downloadBtn;

  @NonNull
  public final ConstraintLayout flContainer;

  @NonNull
  public final RCImageView ivAppAvatar;

  @NonNull
  public final RCImageView ivAppCover;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llFromContainer;

  @NonNull
  public final LinearLayout llShotContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescContent;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvResDeveloper;

  @NonNull
  public final TextView tvResFrom;

  @NonNull
  public final TextView tvResName;

  @NonNull
  public final TextView tvResPermission;

  @NonNull
  public final TextView tvResPrivacy;

  @NonNull
  public final TextView tvResVersion;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar updateProgress;

  @NonNull
  public final TextView updateProgressTxt;

  @NonNull
  public final View vFlagFrom;

  @NonNull
  public final View vFlagShot;

  /**
   * Null until the subclass's setViewModel stores a model; while it is null the layout's
   * expressions have no model to read from.
   */
  @Bindable
  protected AppDetailViewModel mViewModel;

  /**
   * The argument order is fixed: the subclass passes each located view in exactly this sequence,
   * so reordering these parameters without changing that caller would put views into the wrong
   * fields. The local field count goes straight to the superclass, which sizes its table of
   * observed fields from it.
   */
  protected ActivityAppDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, TextView downloadBtn, ConstraintLayout flContainer,
      RCImageView ivAppAvatar, RCImageView ivAppCover, ImageView ivBack,
      LinearLayout llFromContainer, LinearLayout llShotContainer, TextView tvDesc,
      TextView tvDescContent, TextView tvOpen, TextView tvResDeveloper, TextView tvResFrom,
      TextView tvResName, TextView tvResPermission, TextView tvResPrivacy, TextView tvResVersion,
      TextView tvTitle, ProgressBar updateProgress, TextView updateProgressTxt, View vFlagFrom,
      View vFlagShot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.downloadBtn = downloadBtn;
    this.flContainer = flContainer;
    this.ivAppAvatar = ivAppAvatar;
    this.ivAppCover = ivAppCover;
    this.ivBack = ivBack;
    this.llFromContainer = llFromContainer;
    this.llShotContainer = llShotContainer;
    this.tvDesc = tvDesc;
    this.tvDescContent = tvDescContent;
    this.tvOpen = tvOpen;
    this.tvResDeveloper = tvResDeveloper;
    this.tvResFrom = tvResFrom;
    this.tvResName = tvResName;
    this.tvResPermission = tvResPermission;
    this.tvResPrivacy = tvResPrivacy;
    this.tvResVersion = tvResVersion;
    this.tvTitle = tvTitle;
    this.updateProgress = updateProgress;
    this.updateProgressTxt = updateProgressTxt;
    this.vFlagFrom = vFlagFrom;
    this.vFlagShot = vFlagShot;
  }

  /**
   * Abstract here because storing the model has to be paired with marking the binding dirty and
   * requesting a rebind, which the subclass does; assigning mViewModel directly would skip the
   * view update.
   */
  public abstract void setViewModel(@Nullable AppDetailViewModel viewModel);

  @Nullable
  public AppDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id here must be the layout the subclass maps its views from;
    // inflateInternal inflates it and returns the binding created for its root.
    return ViewDataBinding.<ActivityAppDetailBinding>inflateInternal(inflater, R.layout.activity_app_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the returned root gets no layout parameters from a
    // container, and the caller must set it as content or add it somewhere.
    return ViewDataBinding.<ActivityAppDetailBinding>inflateInternal(inflater, R.layout.activity_app_detail, null, false, component);
  }

  public static ActivityAppDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an already inflated activity_app_detail layout; the cast holds
    // because the lookup is keyed by that layout id.
    return (ActivityAppDetailBinding)bind(component, view, R.layout.activity_app_detail);
  }
}
