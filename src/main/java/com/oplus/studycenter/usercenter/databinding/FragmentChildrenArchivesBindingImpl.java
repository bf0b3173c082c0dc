/*
 * Wires the fragment_children_archives layout to concrete views and runs its one binding step. The
 * public constructor maps the layout's views into a four-slot array and finds the views listed in
 * sViewsWithIds by id. The private constructor casts slots 0 to 3 into fields. Construction ends
 * in invalidateAll, which sets the dirty flag and schedules a rebind. executeBindings then clears
 * the flags under the object lock, and when bit 0x2 was set it passes true to ViewExtKt.setEnable
 * for the add button.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.BR;
import com.oplus.studycenter.usercenter.R;

public class FragmentChildrenArchivesBindingImpl extends FragmentChildrenArchivesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 2 and 3 are found by their view ids; slots 0 and 1 are not listed, so mapBindings must
    // locate them another way.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_children_archives_wrapper, 2);
    sViewsWithIds.put(R.id.sub_content, 3);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentChildrenArchivesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentChildrenArchivesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A count of zero observed local fields means no value in this layout is watched for changes,
    // and so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (com.garberex.appcompat.button.COUIButton) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        );
    // Clears the tag left on each mapped view, while setRootTag links the root back to this
    // binding.
    this.btnAddChildArchive.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial all-ones value with 0x2, which is the only bit that executeBindings
        // tests.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than viewModel returns false, so the caller knows that this layout has no such
    // variable.
    if (BR.viewModel == variableId) {
      setViewModel((com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesListViewModel ViewModel) {
    // Only stores the reference: no dirty bit is set and no rebind is requested here.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and then zeroed under the lock, so a bit set by another thread after
    // the copy survives for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      com.oplus.studycenter.common.ext.ViewExtKt.setEnable(this.btnAddChildArchive, true);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
