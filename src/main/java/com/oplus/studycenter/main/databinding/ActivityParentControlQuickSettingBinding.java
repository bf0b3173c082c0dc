/*
 * Binds the views of the parent-control quick setting layout to a
 * ParentControlQuickSettingViewModel. The public final fields hold views from that layout, and the
 * protected constructor is the only place they are assigned. Every static inflate and bind method
 * ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_parent_control_quick_setting, so each returns the concrete subclass the
 * binding library creates for that layout. The subclass implements setViewModel, which stores the
 * model into mViewModel and schedules the view updates.
 */
package com.oplus.studycenter.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.studycenter.main.R;
import com.oplus.studycenter.main.viewmodel.ParentControlQuickSettingViewModel;

public abstract class ActivityParentControlQuickSettingBinding extends ViewDataBinding {
  @NonNull
  public final COUIButton btnCancel;

  @NonNull
  public final COUIButton btnConfirm;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final COUISwitch swParentControl;

  @NonNull
  public final COUISwitch swParentControlPw;

  @NonNull
  public final COUISwitch swTimeManager;

  @NonNull
  public final COUITextView tvParentControlPwSummary;

  @NonNull
  public final COUITextView tvParentControlPwTitle;

  @NonNull
  public final COUITextView tvParentVerifySummary;

  @NonNull
  public final COUITextView tvParentVerifyTitle;

  @NonNull
  public final COUITextView tvTimeManagerSummary;

  @NonNull
  public final COUITextView tvTimeManagerTitle;

  @NonNull
  public final View viewTimeManagerDivider;

  @Bindable
  protected ParentControlQuickSettingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The view arguments
   * are stored as passed, so a subclass must supply views of the stated types taken from the
   * mapped layout.
   */
  protected ActivityParentControlQuickSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIButton btnCancel, COUIButton btnConfirm, ImageView ivQrcode,
      LinearLayout llBottom, COUISwitch swParentControl, COUISwitch swParentControlPw,
      COUISwitch swTimeManager, COUITextView tvParentControlPwSummary,
      COUITextView tvParentControlPwTitle, COUITextView tvParentVerifySummary,
      COUITextView tvParentVerifyTitle, COUITextView tvTimeManagerSummary,
      COUITextView tvTimeManagerTitle, View viewTimeManagerDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivQrcode = ivQrcode;
    this.llBottom = llBottom;
    this.swParentControl = swParentControl;
    this.swParentControlPw = swParentControlPw;
    this.swTimeManager = swTimeManager;
    this.tvParentControlPwSummary = tvParentControlPwSummary;
    this.tvParentControlPwTitle = tvParentControlPwTitle;
    this.tvParentVerifySummary = tvParentVerifySummary;
    this.tvParentVerifyTitle = tvParentVerifyTitle;
    this.tvTimeManagerSummary = tvTimeManagerSummary;
    this.tvTimeManagerTitle = tvTimeManagerTitle;
    this.viewTimeManagerDivider = viewTimeManagerDivider;
  }

  /**
   * The subclass stores the model and marks the binding dirty, so the views are refreshed on the
   * next binding pass rather than inside this call.
   */
  public abstract void setViewModel(@Nullable ParentControlQuickSettingViewModel viewModel);

  @Nullable
  public ParentControlQuickSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityParentControlQuickSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, which is null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @NonNull
  @Deprecated
  public static ActivityParentControlQuickSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules. When it is false, root only supplies layout
    // parameters, and the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityParentControlQuickSettingBinding>inflateInternal(inflater, R.layout.activity_parent_control_quick_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityParentControlQuickSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @NonNull
  @Deprecated
  public static ActivityParentControlQuickSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, so the root view gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityParentControlQuickSettingBinding>inflateInternal(inflater, R.layout.activity_parent_control_quick_setting, null, false, component);
  }

  @NonNull
  public static ActivityParentControlQuickSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @NonNull
  @Deprecated
  public static ActivityParentControlQuickSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view hierarchy against this layout id instead of inflating a new
    // one. The cast assumes the hierarchy was built from this layout.
    return (ActivityParentControlQuickSettingBinding)bind(component, view, R.layout.activity_parent_control_quick_setting);
  }
}
