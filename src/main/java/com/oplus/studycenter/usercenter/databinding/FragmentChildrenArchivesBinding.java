/*
 * Holds typed references to the views of the fragment_children_archives layout, plus a slot for a
 * ChildrenArchivesListViewModel, and offers static factories that create it. The inflate overloads
 * without a component fill in DataBindingUtil's default component and then delegate to the
 * deprecated overloads, which call ViewDataBinding.inflateInternal with this layout id. bind wraps
 * a view that is already inflated in the same way. A concrete subclass supplies setViewModel, so
 * callers inflate or bind first and then set the view model.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesListViewModel;

public abstract class FragmentChildrenArchivesBinding extends ViewDataBinding {
  public final COUIButton btnAddChildArchive;

  public final LinearLayout fragmentChildrenArchivesWrapper;

  public final FrameLayout subContent;

  @Bindable
  protected ChildrenArchivesListViewModel mViewModel;

  /**
   * Passes the component, the root and the count of observed fields up to ViewDataBinding, then
   * keeps the three views that the subclass resolved from the layout.
   */
  protected FragmentChildrenArchivesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUIButton btnAddChildArchive, LinearLayout fragmentChildrenArchivesWrapper,
      FrameLayout subContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddChildArchive = btnAddChildArchive;
    this.fragmentChildrenArchivesWrapper = fragmentChildrenArchivesWrapper;
    this.subContent = subContent;
  }

  public abstract void setViewModel(ChildrenArchivesListViewModel viewModel);

  public ChildrenArchivesListViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentChildrenArchivesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildrenArchivesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // root and attachToRoot are passed through unchanged, so with attachToRoot true the inflated
    // layout is added to root.
    return ViewDataBinding.<FragmentChildrenArchivesBinding>inflateInternal(inflater, R.layout.fragment_children_archives, root, attachToRoot, component);
  }

  public static FragmentChildrenArchivesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildrenArchivesBinding inflate(LayoutInflater inflater, Object component) {
    // Passes null as the parent and false for attachToRoot, so the returned root view is detached
    // and the caller must add it to a parent.
    return ViewDataBinding.<FragmentChildrenArchivesBinding>inflateInternal(inflater, R.layout.fragment_children_archives, null, false, component);
  }

  public static FragmentChildrenArchivesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildrenArchivesBinding bind(View view, Object component) {
    // The inherited bind resolves the binding for this view against the layout id, and the cast
    // assumes the view came from fragment_children_archives.
    return (FragmentChildrenArchivesBinding)bind(component, view, R.layout.fragment_children_archives);
  }
}
