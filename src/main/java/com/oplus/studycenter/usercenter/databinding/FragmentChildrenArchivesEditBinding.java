/*
 * Holds typed references to the views of the fragment_children_archives_edit layout, which has a
 * back button, an avatar, a name row, a grade row and an add button, together with a slot for a
 * ChildrenArchivesEditViewModel. The static inflate and bind factories fill in DataBindingUtil's
 * default component when none is given and resolve the layout through ViewDataBinding. The
 * concrete subclass implements setViewModel and decides which views it updates from the view
 * model. Callers create the binding first and then set the view model so that the views get
 * filled.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.studycenter.common.base.ui.widge.RCImageView;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel;

public abstract class FragmentChildrenArchivesEditBinding extends ViewDataBinding {
  public final ImageView arrow;

  public final COUIButton btnAddChildArchive;

  public final View divider;

  public final ImageView fragmentChildrenArchivesBtnBack;

  public final LinearLayout fragmentChildrenArchivesEditHead;

  /**
   * Avatar view that the concrete binding fills from the view model's head URL, with a placeholder
   * drawable as fallback.
   */
  public final RCImageView iconHead;

  public final TextView tvEditLevelTitle;

  public final TextView tvEditNameTitle;

  public final COUITextView tvGrade;

  /**
   * Shows the nick of the view model's entity once a binding pass has run.
   */
  public final TextView tvName;

  @Bindable
  protected ChildrenArchivesEditViewModel mViewModel;

  /**
   * Passes the component, root and observed-field count to ViewDataBinding, then stores the ten
   * views in the order the subclass casts them from its slot array.
   */
  protected FragmentChildrenArchivesEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, COUIButton btnAddChildArchive, View divider,
      ImageView fragmentChildrenArchivesBtnBack, LinearLayout fragmentChildrenArchivesEditHead,
      RCImageView iconHead, TextView tvEditLevelTitle, TextView tvEditNameTitle,
      COUITextView tvGrade, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.btnAddChildArchive = btnAddChildArchive;
    this.divider = divider;
    this.fragmentChildrenArchivesBtnBack = fragmentChildrenArchivesBtnBack;
    this.fragmentChildrenArchivesEditHead = fragmentChildrenArchivesEditHead;
    this.iconHead = iconHead;
    this.tvEditLevelTitle = tvEditLevelTitle;
    this.tvEditNameTitle = tvEditNameTitle;
    this.tvGrade = tvGrade;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable ChildrenArchivesEditViewModel viewModel);

  @Nullable
  public ChildrenArchivesEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChildrenArchivesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildrenArchivesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight to inflateInternal, so with attachToRoot true the layout
    // joins root at once.
    return ViewDataBinding.<FragmentChildrenArchivesEditBinding>inflateInternal(inflater, R.layout.fragment_children_archives_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildrenArchivesEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildrenArchivesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<FragmentChildrenArchivesEditBinding>inflateInternal(inflater, R.layout.fragment_children_archives_edit, null, false, component);
  }

  public static FragmentChildrenArchivesEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildrenArchivesEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_children_archives_edit.
    return (FragmentChildrenArchivesEditBinding)bind(component, view, R.layout.fragment_children_archives_edit);
  }
}
