/*
 * The layout IDs are first turned into local codes 1 to 5 through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then switches on that code, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching BindingImpl. getLayoutId goes the other way,
 * from a tag to a resource ID. convertBrIdToString names the two BR variable IDs. The overload
 * that takes several root views returns null for every layout.
 */
package com.oplus.studycenter.main;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.oplus.studycenter.main.databinding.ActivityChildrenSettingBindingImpl;
import com.oplus.studycenter.main.databinding.ActivityParentControlQuickSettingBindingImpl;
import com.oplus.studycenter.main.databinding.FragmentMainBindingImpl;
import com.oplus.studycenter.main.databinding.FragmentMessageFromParentsBindingImpl;
import com.oplus.studycenter.main.databinding.ItemQuickSettingTimeManagerBindingImpl;

/**
 * Maps this module's layout resource IDs and root tags to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each local code must be positive and distinct: SparseIntArray.get returns 0 for an absent key,
   * and getDataBinder treats 0 as "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTMAIN = 1;

  private static final int LAYOUT_FRAGMENTMESSAGEFROMPARENTS = 2;

  private static final int LAYOUT_ACTIVITYCHILDRENSETTING = 3;

  private static final int LAYOUT_ACTIVITYPARENTCONTROLQUICKSETTING = 4;

  private static final int LAYOUT_ITEMQUICKSETTINGTIMEMANAGER = 5;

  /**
   * The capacity is 5, one entry for each layout put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.main.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.main.R.layout.fragment_message_from_parents, LAYOUT_FRAGMENTMESSAGEFROMPARENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.main.R.layout.activity_children_setting, LAYOUT_ACTIVITYCHILDRENSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.main.R.layout.activity_parent_control_quick_setting, LAYOUT_ACTIVITYPARENTCONTROLQUICKSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.main.R.layout.item_quick_setting_time_manager, LAYOUT_ITEMQUICKSETTINGTIMEMANAGER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout ID from outside this module gives 0, skips the switch and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check runs before the switch, so a matching layout whose root has no tag fails
      // with RuntimeException rather than IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMAIN: {
          // Only the exact "_0" tag is accepted; for example, a root tagged
          // "layout/fragment_main_1" reaches the throw below instead of returning null.
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEFROMPARENTS: {
          if ("layout/fragment_message_from_parents_0".equals(tag)) {
            return new FragmentMessageFromParentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_from_parents is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHILDRENSETTING: {
          if ("layout/activity_children_setting_0".equals(tag)) {
            return new ActivityChildrenSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_children_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARENTCONTROLQUICKSETTING: {
          if ("layout/activity_parent_control_quick_setting_0".equals(tag)) {
            return new ActivityParentControlQuickSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_parent_control_quick_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUICKSETTINGTIMEMANAGER: {
          if ("layout/item_quick_setting_time_manager_0".equals(tag)) {
            return new ItemQuickSettingTimeManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quick_setting_time_manager is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layout ID, or for a local code with no case; the five codes above
    // each have a case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are not bound here; the caller gets null for any layoutId.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_quick_setting_time_manager_0" fails the first three checks and returns
    // R.layout.item_quick_setting_time_manager at the fourth.
    if ("layout/fragment_main_0".equals(tag)) return com.oplus.studycenter.main.R.layout.fragment_main;
    if ("layout/activity_children_setting_0".equals(tag)) return com.oplus.studycenter.main.R.layout.activity_children_setting;
    if ("layout/activity_parent_control_quick_setting_0".equals(tag)) return com.oplus.studycenter.main.R.layout.activity_parent_control_quick_setting;
    if ("layout/item_quick_setting_time_manager_0".equals(tag)) return com.oplus.studycenter.main.R.layout.item_quick_setting_time_manager;
    return "layout/fragment_message_from_parents_0".equals(tag) ? com.oplus.studycenter.main.R.layout.fragment_message_from_parents : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR._all (0) and BR.viewModel (3) have names; any other ID gives null.
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
