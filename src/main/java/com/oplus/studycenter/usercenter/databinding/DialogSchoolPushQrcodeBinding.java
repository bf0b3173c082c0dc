/*
 * Provides the typed handle for R.layout.dialog_school_push_qrcode. It exposes no view fields,
 * only a bindable SchoolPushQRCodeDialog that the layout's expressions read. The static factories
 * pass the layout id to ViewDataBinding, which builds the concrete subclass. Callers then supply
 * the dialog through setDialog, which a subclass implements, and can read it back with getDialog.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.ui.widge.SchoolPushQRCodeDialog;

public abstract class DialogSchoolPushQrcodeBinding extends ViewDataBinding {
  /**
   * Null until setDialog is called. A subclass stores the dialog here for the layout's expressions
   * to use.
   */
  @Bindable
  protected SchoolPushQRCodeDialog mDialog;

  /**
   * Takes no view arguments because the layout gives no view an id that needs a field.
   */
  protected DialogSchoolPushQrcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDialog(@Nullable SchoolPushQRCodeDialog Dialog);

  @Nullable
  public SchoolPushQRCodeDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogSchoolPushQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSchoolPushQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSchoolPushQrcodeBinding>inflateInternal(inflater, R.layout.dialog_school_push_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSchoolPushQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSchoolPushQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSchoolPushQrcodeBinding>inflateInternal(inflater, R.layout.dialog_school_push_qrcode, null, false, component);
  }

  @NonNull
  public static DialogSchoolPushQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSchoolPushQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library mapping this layout id to a subclass of this type.
    return (DialogSchoolPushQrcodeBinding)bind(component, view, R.layout.dialog_school_push_qrcode);
  }
}
