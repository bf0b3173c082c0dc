package com.oplus.studycenter.usercenter;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesEditBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAccountManagerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUsageInfoSubBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentVideoCallSettingBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentFaceRecognitionBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAboutBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemProtectModeBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentProtectModeBindingImpl;
import com.oplus.studycenter.usercenter.databinding.UsageinfoBarchartMarkerViewBindingImpl;

/**
 * Maps the user center's layouts that are in the build to their bindings, while the module's
 * committed DataBinderMapperImpl stays out (it names the bindings of the parent control, protect
 * mode, usage info and member center pages, which are not written yet). Goes when that one comes in.
 */
public class BuiltLayoutsDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVES = 1;

  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT = 2;

  private static final int LAYOUT_FRAGMENTACCOUNTMANAGER = 3;

  private static final int LAYOUT_USAGEINFOBARCHARTMARKERVIEW = 4;

  private static final int LAYOUT_FRAGMENTPROTECTMODE = 5;

  private static final int LAYOUT_ITEMPROTECTMODE = 6;

  private static final int LAYOUT_FRAGMENTABOUT = 7;

  private static final int LAYOUT_FRAGMENTFACERECOGNITION = 8;

  private static final int LAYOUT_FRAGMENTVIDEOCALLSETTING = 9;

  private static final int LAYOUT_FRAGMENTUSAGEINFOSUB = 10;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives, LAYOUT_FRAGMENTCHILDRENARCHIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives_edit, LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_manager, LAYOUT_FRAGMENTACCOUNTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usage_info_sub, LAYOUT_FRAGMENTUSAGEINFOSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_call_setting, LAYOUT_FRAGMENTVIDEOCALLSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face_recognition, LAYOUT_FRAGMENTFACERECOGNITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_protect_mode, LAYOUT_ITEMPROTECTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_protect_mode, LAYOUT_FRAGMENTPROTECTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usageinfo_barchart_marker_view, LAYOUT_USAGEINFOBARCHARTMARKERVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTCHILDRENARCHIVES: {
          if ("layout/fragment_children_archives_0".equals(tag)) {
            return new FragmentChildrenArchivesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_children_archives is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT: {
          if ("layout/fragment_children_archives_edit_0".equals(tag)) {
            return new FragmentChildrenArchivesEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_children_archives_edit is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPROTECTMODE: {
          if ("layout/fragment_protect_mode_0".equals(tag)) {
            return new FragmentProtectModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_protect_mode is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPROTECTMODE: {
          if ("layout/item_protect_mode_0".equals(tag)) {
            return new ItemProtectModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_protect_mode is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTFACERECOGNITION: {
          if ("layout/fragment_face_recognition_0".equals(tag)) {
            return new FragmentFaceRecognitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face_recognition is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTVIDEOCALLSETTING: {
          if ("layout/fragment_video_call_setting_0".equals(tag)) {
            return new FragmentVideoCallSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_call_setting is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTUSAGEINFOSUB: {
          if ("layout/fragment_usage_info_sub_0".equals(tag)) {
            return new FragmentUsageInfoSubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usage_info_sub is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTACCOUNTMANAGER: {
          if ("layout/fragment_account_manager_0".equals(tag)) {
            return new FragmentAccountManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_manager is invalid. Received: " + tag);
        }
        case LAYOUT_USAGEINFOBARCHARTMARKERVIEW: {
          if ("layout/usageinfo_barchart_marker_view_0".equals(tag)) {
            return new UsageinfoBarchartMarkerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for usageinfo_barchart_marker_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_children_archives_0".equals(tag)) return R.layout.fragment_children_archives;
    if ("layout/fragment_children_archives_edit_0".equals(tag)) return R.layout.fragment_children_archives_edit;
    if ("layout/fragment_account_manager_0".equals(tag)) return R.layout.fragment_account_manager;
    if ("layout/fragment_usage_info_sub_0".equals(tag)) return R.layout.fragment_usage_info_sub;
    if ("layout/fragment_video_call_setting_0".equals(tag)) return R.layout.fragment_video_call_setting;
    if ("layout/fragment_face_recognition_0".equals(tag)) return R.layout.fragment_face_recognition;
    if ("layout/fragment_about_0".equals(tag)) return R.layout.fragment_about;
    if ("layout/item_protect_mode_0".equals(tag)) return R.layout.item_protect_mode;
    if ("layout/fragment_protect_mode_0".equals(tag)) return R.layout.fragment_protect_mode;
    if ("layout/usageinfo_barchart_marker_view_0".equals(tag)) return R.layout.usageinfo_barchart_marker_view;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
