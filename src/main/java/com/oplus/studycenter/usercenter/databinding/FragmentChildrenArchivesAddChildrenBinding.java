/*
 * Declares the typed view references and the bindable view-model slot for
 * R.layout.fragment_children_archives_add_children. Its static factories inflate that layout or
 * bind an existing view through the AndroidX data binding runtime. The concrete subclass supplies
 * setViewModel and performs the actual view updates. This class only stores what its constructor
 * receives and exposes it.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.google.android.material.imageview.ShapeableImageView;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAddChildrenViewModel;

public abstract class FragmentChildrenArchivesAddChildrenBinding extends ViewDataBinding {
  /**
   * The five exposed views are marked non-null and are each assigned once from the inflated
   * hierarchy, so screen code can use them directly.
   */
  @NonNull
  public final ImageView activityUserCenterIconBack;

  @NonNull
  public final COUIEditText etInputBox1;

  @NonNull
  public final COUIButton fragmentChildrenArchivesAddChildrenBtnAdd;

  @NonNull
  public final LinearLayout fragmentChildrenArchivesEditHead;

  @NonNull
  public final ShapeableImageView fragmentChildrenEditEditBgIcon;

  /**
   * Stays null until setViewModel runs; getViewModel returns whatever was last stored.
   */
  @Bindable
  protected ChildrenArchivesAddChildrenViewModel mViewModel;

  protected FragmentChildrenArchivesAddChildrenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView activityUserCenterIconBack, COUIEditText etInputBox1,
      COUIButton fragmentChildrenArchivesAddChildrenBtnAdd,
      LinearLayout fragmentChildrenArchivesEditHead,
      ShapeableImageView fragmentChildrenEditEditBgIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityUserCenterIconBack = activityUserCenterIconBack;
    this.etInputBox1 = etInputBox1;
    this.fragmentChildrenArchivesAddChildrenBtnAdd = fragmentChildrenArchivesAddChildrenBtnAdd;
    this.fragmentChildrenArchivesEditHead = fragmentChildrenArchivesEditHead;
    this.fragmentChildrenEditEditBgIcon = fragmentChildrenEditEditBgIcon;
  }

  public abstract void setViewModel(ChildrenArchivesAddChildrenViewModel viewModel);

  public ChildrenArchivesAddChildrenViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true, the new view is also added to
   * root.
   */
  public static FragmentChildrenArchivesAddChildrenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildrenArchivesAddChildrenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentChildrenArchivesAddChildrenBinding>inflateInternal(inflater, R.layout.fragment_children_archives_add_children, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must attach the returned root view itself.
   */
  public static FragmentChildrenArchivesAddChildrenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildrenArchivesAddChildrenBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentChildrenArchivesAddChildrenBinding>inflateInternal(inflater, R.layout.fragment_children_archives_add_children, null, false, component);
  }

  /**
   * Valid only for a view whose hierarchy came from this layout; the runtime receives the layout
   * id so it can pick the matching binding.
   */
  public static FragmentChildrenArchivesAddChildrenBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildrenArchivesAddChildrenBinding bind(View view, Object component) {
    return (FragmentChildrenArchivesAddChildrenBinding)bind(component, view, R.layout.fragment_children_archives_add_children);
  }
}
