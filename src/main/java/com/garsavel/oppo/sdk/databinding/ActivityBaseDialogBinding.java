/*
 * Holds typed view fields for the SDK's dialog layout. The Impl subclass finds the four TextViews
 * in the inflated view and passes them here, so callers reach them directly.
 */
package com.garsavel.oppo.sdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of activity_base_dialog (the SDK's dialog: title, content, two buttons). */
public abstract class ActivityBaseDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments come in the order content, left, right, title. ActivityBaseDialogBindingImpl
   * passes its bindings array in this order, not in the array's own order.
   */
  protected ActivityBaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvLeft, TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }
}
