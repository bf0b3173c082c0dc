/*
 * Declares the typed handle for the protect-mode tip screen: the three views as final fields, and
 * a view model slot that ActivityProtectModeTipBindingImpl writes in setViewModel and reads when
 * it binds. Callers get an instance through inflate or bind, both tied to the
 * activity_protect_mode_tip layout and the default binding component, and then pass in the view
 * model.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeTipViewModel;

/** Binding of activity_protect_mode_tip: the tip text and its two buttons. */
@SuppressWarnings("all")
public abstract class ActivityProtectModeTipBinding extends ViewDataBinding {
  @NonNull
  public final Button btnKnow;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final TextView tvTip;

  /**
   * Stays null until setViewModel is called; getViewModel returns it as is.
   */
  @Bindable
  protected ProtectModeTipViewModel mViewModel;

  protected ActivityProtectModeTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnKnow, Button btnNotNow, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnKnow = btnKnow;
    this.btnNotNow = btnNotNow;
    this.tvTip = tvTip;
  }

  public abstract void setViewModel(@Nullable ProtectModeTipViewModel viewModel);

  @Nullable
  public ProtectModeTipViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityProtectModeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the inflated layout is added to root.
    return ViewDataBinding.<ActivityProtectModeTipBinding>inflateInternal(inflater, R.layout.activity_protect_mode_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityProtectModeTipBinding bind(@NonNull View view) {
    // The view must already hold the activity_protect_mode_tip layout; the result is cast to this
    // type.
    return (ActivityProtectModeTipBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_protect_mode_tip);
  }
}
