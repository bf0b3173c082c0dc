/*
 * Resolves a layout resource id to its data-binding class in two steps. INTERNAL_LAYOUT_ID_LOOKUP
 * first turns the resource id into a small local constant, then getDataBinder checks the root
 * view's tag against the expected tag before building the binding. getLayoutId goes the other way,
 * from a tag string back to the resource id, and convertBrIdToString names the two binding
 * variables in BR.
 */
package com.oplus.studycenter.discover;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.oplus.studycenter.discover.databinding.ActivityAppDetailBindingImpl;
import com.oplus.studycenter.discover.databinding.ActivityRecommendListBindingImpl;
import com.oplus.studycenter.discover.databinding.ItemChildRecommendBindingImpl;

/** Maps the discover module's data binding layouts to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYAPPDETAIL = 1;

  private static final int LAYOUT_ACTIVITYRECOMMENDLIST = 2;

  private static final int LAYOUT_ITEMCHILDRECOMMEND = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_detail, LAYOUT_ACTIVITYAPPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recommend_list, LAYOUT_ACTIVITYRECOMMENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_child_recommend, LAYOUT_ITEMCHILDRECOMMEND);
    // Two layouts share one local constant, so both are bound by ItemChildRecommendBindingImpl,
    // and the tag check below accepts either tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_child_reommend_kind, LAYOUT_ITEMCHILDRECOMMEND);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, and every local constant is at least 1. So 0
    // means this mapper does not own the layout, and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag on the root view is what identifies the layout, so a view without one cannot be
      // matched and this throws instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYAPPDETAIL: {
          if ("layout/activity_app_detail_0".equals(tag)) {
            return new ActivityAppDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_detail is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYRECOMMENDLIST: {
          if ("layout/activity_recommend_list_0".equals(tag)) {
            return new ActivityRecommendListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recommend_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMCHILDRECOMMEND: {
          // Example: a root tagged layout/item_child_reommend_kind_0 arrives with the kind
          // layout's id, maps to 3, and still gets an ItemChildRecommendBindingImpl.
          if ("layout/item_child_recommend_0".equals(tag) || "layout/item_child_reommend_kind_0".equals(tag)) {
            return new ItemChildRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_child_recommend is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form always returns null, so no layout here can be bound from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_app_detail_0".equals(tag)) return R.layout.activity_app_detail;
    if ("layout/activity_recommend_list_0".equals(tag)) return R.layout.activity_recommend_list;
    if ("layout/item_child_recommend_0".equals(tag)) return R.layout.item_child_recommend;
    if ("layout/item_child_reommend_kind_0".equals(tag)) return R.layout.item_child_reommend_kind;
    // 0 is not a valid resource id, so it marks an unknown tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR._all (0) and BR.viewModel (3) have names. Any other id gives null.
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
