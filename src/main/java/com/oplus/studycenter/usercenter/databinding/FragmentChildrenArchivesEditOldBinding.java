/*
 * Holds typed references to the views of the fragment_children_archives_edit_old layout, which has
 * an input box, a back button, an update button, a header row and a shaped background image,
 * together with a slot for a ChildrenArchivesEditViewModel. It uses the same view model type as
 * the other edit binding. The static inflate and bind factories fill in DataBindingUtil's default
 * component when none is given and hand the layout id to ViewDataBinding. A concrete subclass must
 * implement setViewModel, and it decides what, if anything, the views show from that model.
 * Callers obtain the binding through these factories before they set the view model.
 */
package com.oplus.studycenter.usercenter.databinding;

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
import com.garberex.appcompat.edittext.COUIEditText;
import com.google.android.material.imageview.ShapeableImageView;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel;

public abstract class FragmentChildrenArchivesEditOldBinding extends ViewDataBinding {
  public final COUIEditText etInputBox1;

  public final ImageView fragmentChildrenArchivesBtnBack;

  public final COUIButton fragmentChildrenArchivesEditBtnUpdate;

  public final LinearLayout fragmentChildrenArchivesEditHead;

  public final ShapeableImageView fragmentChildrenEditEditBgIcon;

  @Bindable
  protected ChildrenArchivesEditViewModel mViewModel;

  /**
   * Passes the component, the root and the observed-field count to ViewDataBinding, then stores
   * the five views that the subclass resolved from the layout.
   */
  protected FragmentChildrenArchivesEditOldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIEditText etInputBox1, ImageView fragmentChildrenArchivesBtnBack,
      COUIButton fragmentChildrenArchivesEditBtnUpdate,
      LinearLayout fragmentChildrenArchivesEditHead,
      ShapeableImageView fragmentChildrenEditEditBgIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInputBox1 = etInputBox1;
    this.fragmentChildrenArchivesBtnBack = fragmentChildrenArchivesBtnBack;
    this.fragmentChildrenArchivesEditBtnUpdate = fragmentChildrenArchivesEditBtnUpdate;
    this.fragmentChildrenArchivesEditHead = fragmentChildrenArchivesEditHead;
    this.fragmentChildrenEditEditBgIcon = fragmentChildrenEditEditBgIcon;
  }

  public abstract void setViewModel(@Nullable ChildrenArchivesEditViewModel viewModel);

  @Nullable
  public ChildrenArchivesEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChildrenArchivesEditOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildrenArchivesEditOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentChildrenArchivesEditOldBinding>inflateInternal(inflater, R.layout.fragment_children_archives_edit_old, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildrenArchivesEditOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildrenArchivesEditOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root view is detached and has
    // no parent layout parameters.
    return ViewDataBinding.<FragmentChildrenArchivesEditOldBinding>inflateInternal(inflater, R.layout.fragment_children_archives_edit_old, null, false, component);
  }

  public static FragmentChildrenArchivesEditOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildrenArchivesEditOldBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from fragment_children_archives_edit_old, because the
    // inherited bind resolves the binding against that layout id.
    return (FragmentChildrenArchivesEditOldBinding)bind(component, view, R.layout.fragment_children_archives_edit_old);
  }
}
