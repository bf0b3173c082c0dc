/*
 * Maps the SDK's one data-bound layout, activity_base_dialog, to its binding class. The data
 * binding runtime passes getDataBinder a layout id and a root view, and passes getLayoutId a tag.
 * Every other layout, and every multi-view request, gets null or 0.
 */
package com.garsavel.oppo.sdk;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garsavel.oppo.sdk.databinding.ActivityBaseDialogBindingImpl;

/** The study SDK's data binding mapper: its layouts that are in the build, to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBASEDIALOG = 1;

  /**
   * Maps a layout resource id to a local index. The capacity is 1 because only one layout is
   * bound.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_dialog, LAYOUT_ACTIVITYBASEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, which never equals 1, so any other layout
    // falls through to null.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == LAYOUT_ACTIVITYBASEDIALOG) {
      // The root view must carry this tag. A view without it throws instead of being bound to the
      // wrong fields.
      if ("layout/activity_base_dialog_0".equals(view.getTag())) {
        return new ActivityBaseDialogBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_base_dialog is invalid. Received: " + view.getTag());
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup by tag: 0 means the tag belongs to no layout here.
    return "layout/activity_base_dialog_0".equals(tag) ? R.layout.activity_base_dialog : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
