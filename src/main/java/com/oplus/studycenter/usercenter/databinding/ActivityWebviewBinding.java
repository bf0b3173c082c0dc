/*
 * Provides a typed handle to the five id-bearing views of R.layout.activity_webview: the back
 * icon, the title, the progress widget, the download row and the WebView. The layout declares no
 * variables, so the handle has no setter or getter beyond these fields. The static factories all
 * pass the layout id to ViewDataBinding, which builds the concrete subclass and fills the fields
 * through the protected constructor. The fields are assigned only there and are final.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.oplus.studycenter.usercenter.R;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activityWebviewIconBack;

  @NonNull
  public final TextView activityWebviewTvTitle;

  @NonNull
  public final COUIInstallLoadProgress progressLarge;

  @NonNull
  public final RelativeLayout rlDownloadWord;

  @NonNull
  public final WebView webView;

  /**
   * Subclasses must pass the views in this order. For example, the progress widget is the third
   * argument, ahead of the RelativeLayout.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityWebviewIconBack, TextView activityWebviewTvTitle,
      COUIInstallLoadProgress progressLarge, RelativeLayout rlDownloadWord, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityWebviewIconBack = activityWebviewIconBack;
    this.activityWebviewTvTitle = activityWebviewTvTitle;
    this.progressLarge = progressLarge;
    this.rlDownloadWord = rlDownloadWord;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library mapping this layout id to a subclass of this type.
    return (ActivityWebviewBinding)bind(component, view, R.layout.activity_webview);
  }
}
