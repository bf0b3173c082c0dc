/*
 * Connects the item_study_plan layout to its ItemStudyPlanBinding fields without binding any data,
 * since the layout declares no variables and observes nothing. The static ID table tells
 * mapBindings where each view found by resource ID belongs in the bindings array, and the private
 * constructor passes those entries up to the base class fields.
 */
package com.oplus.studycenter.schedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.studycenter.schedule.R;

public class ItemStudyPlanBindingImpl extends ItemStudyPlanBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The numbers are indexes into the bindings array; index 0 is kept for the ConstraintLayout
    // root, which is why eight slots are requested below.
    sViewsWithIds.put(R.id.tv_plan_title, 1);
    sViewsWithIds.put(R.id.tv_plan_content, 2);
    sViewsWithIds.put(R.id.tv_time, 3);
    sViewsWithIds.put(R.id.rl_checkbox, 4);
    sViewsWithIds.put(R.id.coui_checkbox, 5);
    sViewsWithIds.put(R.id.coui_checkbox_disable, 6);
    sViewsWithIds.put(R.id.iv_delete, 7);
  }

  public ItemStudyPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ItemStudyPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means there are no observable slots, so onFieldChange never has a change
    // to record.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.garberex.appcompat.checkbox.COUICheckBox) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // Only the root carries a binding tag to clear; the other views are located by their IDs.
    this.clItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no data to apply, this single flag only tells hasPendingBindings that a first pass
        // is due.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Executing only clears the flags, because no view value is set from this binding.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
