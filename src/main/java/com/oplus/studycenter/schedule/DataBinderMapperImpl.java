/*
 * The data-binding library asks this mapper for bindings of the schedule module's layouts. A
 * layout resource id is turned into a local number through a SparseIntArray, the root view's tag
 * is checked against the one tag known for that layout, and the matching binding class is built.
 * getLayoutId goes the other way, from a tag to a resource id, and convertBrIdToString names the
 * module's two BR ids. The local numbers, the lookup table, the switch and the tag strings all
 * have to agree, so a new layout needs an entry in each.
 */
package com.oplus.studycenter.schedule;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.oplus.studycenter.schedule.databinding.ActivityStudyPlanBindingImpl;
import com.oplus.studycenter.schedule.databinding.ActivityEditPlanBindingImpl;
import com.oplus.studycenter.schedule.databinding.ActivityHistoricalProjectBindingImpl;
import com.oplus.studycenter.schedule.databinding.ActivityScheduleReminderBindingImpl;
import com.oplus.studycenter.schedule.databinding.ActivityScheduleBindingImpl;
import com.oplus.studycenter.schedule.databinding.ItemNoScheduleBindingImpl;
import com.oplus.studycenter.schedule.databinding.ItemScheduleTitleBindingImpl;
import com.oplus.studycenter.schedule.databinding.ItemSingleScheduleBindingImpl;
import com.oplus.studycenter.schedule.databinding.WindowEditScheduleBindingImpl;
import com.oplus.studycenter.schedule.databinding.WindowFunctionScheduleBindingImpl;

/**
 * Maps this module's layout resource IDs and root tags to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must
   * mean a layout that is not this module's.
   */
  private static final int LAYOUT_ACTIVITYSTUDYPLAN = 1;
  private static final int LAYOUT_ACTIVITYEDITPLAN = 2;
  private static final int LAYOUT_ACTIVITYHISTORICALPROJECT = 3;
  private static final int LAYOUT_ACTIVITYSCHEDULEREMINDER = 4;
  private static final int LAYOUT_ACTIVITYSCHEDULE = 5;
  private static final int LAYOUT_ITEMNOSCHEDULE = 6;
  private static final int LAYOUT_ITEMSCHEDULETITLE = 7;
  private static final int LAYOUT_ITEMSINGLESCHEDULE = 8;
  private static final int LAYOUT_WINDOWEDITSCHEDULE = 9;
  private static final int LAYOUT_WINDOWFUNCTIONSCHEDULE = 10;

  /**
   * The initial capacity of 10 matches the ten layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Keys are the module's R.layout ids, and values are the local numbers the switch in
    // getDataBinder branches on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.schedule.R.layout.activity_study_plan, LAYOUT_ACTIVITYSTUDYPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.schedule.R.layout.activity_edit_plan, LAYOUT_ACTIVITYEDITPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.schedule.R.layout.activity_historical_project, LAYOUT_ACTIVITYHISTORICALPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.schedule.R.layout.activity_schedule_reminder, LAYOUT_ACTIVITYSCHEDULEREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.schedule.R.layout.activity_schedule, LAYOUT_ACTIVITYSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.schedule.R.layout.item_no_schedule, LAYOUT_ITEMNOSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.schedule.R.layout.item_schedule_title, LAYOUT_ITEMSCHEDULETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.schedule.R.layout.item_single_schedule, LAYOUT_ITEMSINGLESCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.schedule.R.layout.window_edit_schedule, LAYOUT_WINDOWEDITSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.schedule.R.layout.window_function_schedule, LAYOUT_WINDOWFUNCTIONSCHEDULE);
  }

  /**
   * Builds the binding of a layout whose root is a single view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table gives 0, which skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is set on the layout's root during data-binding processing; a root without one is
      // rejected here rather than bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in "_0" for its layout; any other tag, including one
      // from another layout, throws with the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSTUDYPLAN: {
          if ("layout/activity_study_plan_0".equals(tag)) {
            return new ActivityStudyPlanBindingImpl(component, view);
          }
          // The exception text names both the layout that was expected and the tag that was found,
          // so a mismatch can be traced from the message alone.
          throw new IllegalArgumentException("The tag for activity_study_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPLAN: {
          if ("layout/activity_edit_plan_0".equals(tag)) {
            return new ActivityEditPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORICALPROJECT: {
          if ("layout/activity_historical_project_0".equals(tag)) {
            return new ActivityHistoricalProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_historical_project is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHEDULEREMINDER: {
          if ("layout/activity_schedule_reminder_0".equals(tag)) {
            return new ActivityScheduleReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_schedule_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHEDULE: {
          if ("layout/activity_schedule_0".equals(tag)) {
            return new ActivityScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOSCHEDULE: {
          if ("layout/item_no_schedule_0".equals(tag)) {
            return new ItemNoScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_no_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULETITLE: {
          if ("layout/item_schedule_title_0".equals(tag)) {
            return new ItemScheduleTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGLESCHEDULE: {
          if ("layout/item_single_schedule_0".equals(tag)) {
            return new ItemSingleScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_single_schedule is invalid. Received: " + tag);
        }
        // The window layouts go through the same tag check as the activity and item layouts above
        // them.
        case  LAYOUT_WINDOWEDITSCHEDULE: {
          if ("layout/window_edit_schedule_0".equals(tag)) {
            return new WindowEditScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_edit_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWFUNCTIONSCHEDULE: {
          if ("layout/window_function_schedule_0".equals(tag)) {
            return new WindowFunctionScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_function_schedule is invalid. Received: " + tag);
        }
      }
    }
    // Reached for every layout id outside this module's table.
    return null;
  }

  /**
   * Returns null for every layout, so no binding over several root views is built by this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Each tag names one layout only, so the order of these checks does not change any result.
    if ("layout/activity_study_plan_0".equals(tag)) return com.oplus.studycenter.schedule.R.layout.activity_study_plan;
    if ("layout/activity_edit_plan_0".equals(tag)) return com.oplus.studycenter.schedule.R.layout.activity_edit_plan;
    if ("layout/activity_historical_project_0".equals(tag)) return com.oplus.studycenter.schedule.R.layout.activity_historical_project;
    if ("layout/activity_schedule_reminder_0".equals(tag)) return com.oplus.studycenter.schedule.R.layout.activity_schedule_reminder;
    if ("layout/activity_schedule_0".equals(tag)) return com.oplus.studycenter.schedule.R.layout.activity_schedule;
    if ("layout/item_no_schedule_0".equals(tag)) return com.oplus.studycenter.schedule.R.layout.item_no_schedule;
    if ("layout/item_schedule_title_0".equals(tag)) return com.oplus.studycenter.schedule.R.layout.item_schedule_title;
    if ("layout/item_single_schedule_0".equals(tag)) return com.oplus.studycenter.schedule.R.layout.item_single_schedule;
    if ("layout/window_edit_schedule_0".equals(tag)) return com.oplus.studycenter.schedule.R.layout.window_edit_schedule;
    if ("layout/window_function_schedule_0".equals(tag)) return com.oplus.studycenter.schedule.R.layout.window_function_schedule;
    // 0 means the tag belongs to none of this module's layouts.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the two ids in BR have names: 0 gives "_all", 3 gives "viewModel", and any other id,
    // such as 1, gives null.
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
