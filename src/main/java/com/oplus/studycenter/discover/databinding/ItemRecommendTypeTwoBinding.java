/*
 * Gives typed access to the six views of the item_recommend_type_two layout and provides the
 * static factories that create a binding for it. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view tree that already exists.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * overload that takes one. The view fields are final and set once by the protected constructor, so
 * callers can read them as soon as the binding is created.
 */
package com.oplus.studycenter.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.common.base.ui.widge.RCImageView;
import com.oplus.studycenter.discover.R;
import com.oplus.studycenter.discover.ui.widgets.MessageFromParentRoundLayout;

/**
 * Abstract, so a concrete subclass locates the views; callers get an instance only through inflate
 * or bind.
 */
public abstract class ItemRecommendTypeTwoBinding extends ViewDataBinding {
  @NonNull
  public final RCImageView cover;

  @NonNull
  public final RCImageView pkgName;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final RCImageView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final MessageFromParentRoundLayout wrapper;

  protected ItemRecommendTypeTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RCImageView cover, RCImageView pkgName, TextView subTitle, RCImageView tag, TextView title,
      MessageFromParentRoundLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.pkgName = pkgName;
    this.subTitle = subTitle;
    this.tag = tag;
    this.title = title;
    this.wrapper = wrapper;
  }

  @NonNull
  public static ItemRecommendTypeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout becomes a child of root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendTypeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecommendTypeTwoBinding>inflateInternal(inflater, R.layout.item_recommend_type_two, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendTypeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendTypeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the new root is detached and gets no parent
    // layout parameters.
    return ViewDataBinding.<ItemRecommendTypeTwoBinding>inflateInternal(inflater, R.layout.item_recommend_type_two, null, false, component);
  }

  public static ItemRecommendTypeTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendTypeTwoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding; the layout id
    // is passed so the view can be matched to this layout.
    return (ItemRecommendTypeTwoBinding)bind(component, view, R.layout.item_recommend_type_two);
  }
}
