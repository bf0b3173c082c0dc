/*
 * Maps this module's layout resources to their data-binding classes for the androidx data binding
 * library, and turns its binding-variable ids into names. INTERNAL_LAYOUT_ID_LOOKUP turns a
 * layout's resource id into an internal number from 1 to 58. getDataBinder uses that number to
 * pick one of two switch methods. The chosen case checks the root view's tag against the string
 * "layout/<name>_0" and then builds that layout's binding class. getLayoutId goes the other way,
 * from such a tag to the resource id, and collectDependencies lists the mappers that bind the
 * layouts this module lacks. The static blocks fill every table once, and after that the tables
 * are only read.
 */
package com.oplus.studycenter.usercenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.usercenter.databinding.ActivityCanUseTimeSelectBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityCanUseTimesSelectBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityChildrenArchivesAddBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityChildrenArchivesAvatarBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityChildrenArchivesTipBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityHolidaySelectBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityProtectModeTipBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityUserCenterBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityWebviewBindingImpl;
import com.oplus.studycenter.usercenter.databinding.DialogSchoolPushQrcodeBindingImpl;
import com.oplus.studycenter.usercenter.databinding.DialogWelfareFailBindingImpl;
import com.oplus.studycenter.usercenter.databinding.DialogWelfareRuleBindingImpl;
import com.oplus.studycenter.usercenter.databinding.DialogWelfareSuccessBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAboutBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAppManagerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAppManagerTimeControllerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAppManagerWrapperBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesAddChildrenBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesEditBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesEditOldBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentDeviceInfoBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentParentControlBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentParentVerifyBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentProtectModeBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentProtectModeNewBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentRemoteProtectBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentSchoolPushBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentSetCytaliaPswBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUsageInfoBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUsageInfoSubBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUseTimeManagerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUserBaseInfoBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUserInfoAgreementBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUserInfoPageItemBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUserUseInfoBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentVideoCallSettingBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemAppManagerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemAppManagerEditBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemAppTimeControllerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemChildrenArchivesAvatarBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemOneKeySetBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemParentControlBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemProtectModeBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemUsageInfoBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemUseTimesBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemUserCenterBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberCenterPayBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopBottomItemBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopItemBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberPayTopItemBindingImpl;
import com.oplus.studycenter.usercenter.databinding.UsageinfoBarchartMarkerViewBindingImpl;
import com.oplus.studycenter.usercenter.databinding.UseTimeRuleViewBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ViewGuideChildrenArchivesBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ViewGuideParentControlBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ViewGuideParentControlSubBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ViewGuideParentVerifyBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ViewGuideUserAccountBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no instance fields. Its look-ups read only the static tables, so any instance
 * gives the same answers. A layout id or tag that the tables don't hold gives null or 0 rather
 * than an exception. The exceptions come only from a known layout whose view has a missing or
 * different tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The numbering starts at 1 because SparseIntArray.get returns 0 for a key it doesn't hold.
   * getDataBinder can then read 0 as "not one of this module's layouts" and test for it with a
   * plain check for a number above 0.
   */
  private static final int LAYOUT_ACTIVITYCANUSETIMESELECT = 1;

  private static final int LAYOUT_ACTIVITYCANUSETIMESSELECT = 2;

  private static final int LAYOUT_ACTIVITYCHILDRENARCHIVESADD = 3;

  private static final int LAYOUT_ACTIVITYCHILDRENARCHIVESAVATAR = 4;

  private static final int LAYOUT_ACTIVITYCHILDRENARCHIVESTIP = 5;

  private static final int LAYOUT_ACTIVITYHOLIDAYSELECT = 6;

  private static final int LAYOUT_ACTIVITYPROTECTMODETIP = 7;

  private static final int LAYOUT_ACTIVITYUSERCENTER = 8;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 9;

  private static final int LAYOUT_DIALOGSCHOOLPUSHQRCODE = 10;

  private static final int LAYOUT_DIALOGWELFAREFAIL = 11;

  private static final int LAYOUT_DIALOGWELFARERULE = 12;

  private static final int LAYOUT_DIALOGWELFARESUCCESS = 13;

  private static final int LAYOUT_FRAGMENTABOUT = 14;

  private static final int LAYOUT_FRAGMENTAPPMANAGER = 15;

  private static final int LAYOUT_FRAGMENTAPPMANAGERTIMECONTROLLER = 16;

  private static final int LAYOUT_FRAGMENTAPPMANAGERWRAPPER = 17;

  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVES = 18;

  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVESADDCHILDREN = 19;

  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT = 20;

  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVESEDITOLD = 21;

  private static final int LAYOUT_FRAGMENTDEVICEINFO = 22;

  private static final int LAYOUT_FRAGMENTPARENTCONTROL = 23;

  private static final int LAYOUT_FRAGMENTPARENTVERIFY = 24;

  private static final int LAYOUT_FRAGMENTPROTECTMODE = 25;

  private static final int LAYOUT_FRAGMENTPROTECTMODENEW = 26;

  private static final int LAYOUT_FRAGMENTREMOTEPROTECT = 27;

  private static final int LAYOUT_FRAGMENTSCHOOLPUSH = 28;

  /**
   * This number is tied to the layout fragment_set_cytalia_psw, both in the lookup table and in
   * the case that builds FragmentSetCytaliaPswBindingImpl. The three places are joined by the
   * number 29, not by the constant's name.
   */
  private static final int LAYOUT_FRAGMENTSETSTUDYCENTERPSW = 29;

  private static final int LAYOUT_FRAGMENTUSAGEINFO = 30;

  private static final int LAYOUT_FRAGMENTUSAGEINFOSUB = 31;

  private static final int LAYOUT_FRAGMENTUSETIMEMANAGER = 32;

  private static final int LAYOUT_FRAGMENTUSERBASEINFO = 33;

  private static final int LAYOUT_FRAGMENTUSERINFOAGREEMENT = 34;

  private static final int LAYOUT_FRAGMENTUSERINFOPAGEITEM = 35;

  private static final int LAYOUT_FRAGMENTUSERUSEINFO = 36;

  private static final int LAYOUT_FRAGMENTVIDEOCALLSETTING = 37;

  private static final int LAYOUT_ITEMAPPMANAGER = 38;

  private static final int LAYOUT_ITEMAPPMANAGEREDIT = 39;

  private static final int LAYOUT_ITEMAPPTIMECONTROLLER = 40;

  private static final int LAYOUT_ITEMCHILDRENARCHIVESAVATAR = 41;

  private static final int LAYOUT_ITEMONEKEYSET = 42;

  private static final int LAYOUT_ITEMPARENTCONTROL = 43;

  private static final int LAYOUT_ITEMPROTECTMODE = 44;

  private static final int LAYOUT_ITEMUSAGEINFO = 45;

  private static final int LAYOUT_ITEMUSETIMES = 46;

  private static final int LAYOUT_ITEMUSERCENTER = 47;

  private static final int LAYOUT_MEMBERCENTERPAY = 48;

  private static final int LAYOUT_MEMBERPAYCENTERTOPBOTTOMITEM = 49;

  /**
   * This is the last number that internalGetViewDataBinding0 serves. For 50, (50 - 1) / 50 is 0 in
   * getDataBinder, so it stays in the first group.
   */
  private static final int LAYOUT_MEMBERPAYCENTERTOPITEM = 50;

  /**
   * This is the first number that internalGetViewDataBinding1 serves, because (51 - 1) / 50 is 1.
   * A layout numbered in between would need a case in whichever method its number divides into.
   */
  private static final int LAYOUT_MEMBERPAYTOPITEM = 51;

  private static final int LAYOUT_USAGEINFOBARCHARTMARKERVIEW = 52;

  private static final int LAYOUT_USETIMERULEVIEW = 53;

  private static final int LAYOUT_VIEWGUIDECHILDRENARCHIVES = 54;

  private static final int LAYOUT_VIEWGUIDEPARENTCONTROL = 55;

  private static final int LAYOUT_VIEWGUIDEPARENTCONTROLSUB = 56;

  private static final int LAYOUT_VIEWGUIDEPARENTVERIFY = 57;

  /**
   * This is the highest number, so 58 layouts in all. The capacity of INTERNAL_LAYOUT_ID_LOOKUP
   * and the size of InnerLayoutIdLookup's map both equal it, as does the count of entries each
   * static block puts.
   */
  private static final int LAYOUT_VIEWGUIDEUSERACCOUNT = 58;

  /**
   * The keys are R.layout resource ids and the values are the internal numbers above. Each of the
   * 58 puts below uses a different layout, so no entry overwrites another. SparseIntArray keeps
   * its keys sorted and finds them by binary search, so the order of the puts has no effect on the
   * results.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(58);

  static {
    // Every layout here also needs a case with its own tag in one of the two switch methods. A
    // layout put here without such a case reaches the null at the end of its method, and
    // getDataBinder then returns no binding for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_can_use_time_select, LAYOUT_ACTIVITYCANUSETIMESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_can_use_times_select, LAYOUT_ACTIVITYCANUSETIMESSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_children_archives_add, LAYOUT_ACTIVITYCHILDRENARCHIVESADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_children_archives_avatar, LAYOUT_ACTIVITYCHILDRENARCHIVESAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_children_archives_tip, LAYOUT_ACTIVITYCHILDRENARCHIVESTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_holiday_select, LAYOUT_ACTIVITYHOLIDAYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_protect_mode_tip, LAYOUT_ACTIVITYPROTECTMODETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_center, LAYOUT_ACTIVITYUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_school_push_qrcode, LAYOUT_DIALOGSCHOOLPUSHQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_welfare_fail, LAYOUT_DIALOGWELFAREFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_welfare_rule, LAYOUT_DIALOGWELFARERULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_welfare_success, LAYOUT_DIALOGWELFARESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_manager, LAYOUT_FRAGMENTAPPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_manager_time_controller, LAYOUT_FRAGMENTAPPMANAGERTIMECONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_manager_wrapper, LAYOUT_FRAGMENTAPPMANAGERWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives, LAYOUT_FRAGMENTCHILDRENARCHIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives_add_children, LAYOUT_FRAGMENTCHILDRENARCHIVESADDCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives_edit, LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives_edit_old, LAYOUT_FRAGMENTCHILDRENARCHIVESEDITOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_info, LAYOUT_FRAGMENTDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_control, LAYOUT_FRAGMENTPARENTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_verify, LAYOUT_FRAGMENTPARENTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_protect_mode, LAYOUT_FRAGMENTPROTECTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_protect_mode_new, LAYOUT_FRAGMENTPROTECTMODENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_protect, LAYOUT_FRAGMENTREMOTEPROTECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_school_push, LAYOUT_FRAGMENTSCHOOLPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_cytalia_psw, LAYOUT_FRAGMENTSETSTUDYCENTERPSW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usage_info, LAYOUT_FRAGMENTUSAGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usage_info_sub, LAYOUT_FRAGMENTUSAGEINFOSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_use_time_manager, LAYOUT_FRAGMENTUSETIMEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_base_info, LAYOUT_FRAGMENTUSERBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info_agreement, LAYOUT_FRAGMENTUSERINFOAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info_page_item, LAYOUT_FRAGMENTUSERINFOPAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_use_info, LAYOUT_FRAGMENTUSERUSEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_call_setting, LAYOUT_FRAGMENTVIDEOCALLSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_manager, LAYOUT_ITEMAPPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_manager_edit, LAYOUT_ITEMAPPMANAGEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_time_controller, LAYOUT_ITEMAPPTIMECONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_children_archives_avatar, LAYOUT_ITEMCHILDRENARCHIVESAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_one_key_set, LAYOUT_ITEMONEKEYSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parent_control, LAYOUT_ITEMPARENTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_protect_mode, LAYOUT_ITEMPROTECTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_usage_info, LAYOUT_ITEMUSAGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_use_times, LAYOUT_ITEMUSETIMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_center, LAYOUT_ITEMUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_center_pay, LAYOUT_MEMBERCENTERPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_pay_center_top_bottom_item, LAYOUT_MEMBERPAYCENTERTOPBOTTOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_pay_center_top_item, LAYOUT_MEMBERPAYCENTERTOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_pay_top_item, LAYOUT_MEMBERPAYTOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usageinfo_barchart_marker_view, LAYOUT_USAGEINFOBARCHARTMARKERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.use_time_rule_view, LAYOUT_USETIMERULEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guide_children_archives, LAYOUT_VIEWGUIDECHILDRENARCHIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guide_parent_control, LAYOUT_VIEWGUIDEPARENTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guide_parent_control_sub, LAYOUT_VIEWGUIDEPARENTCONTROLSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guide_parent_verify, LAYOUT_VIEWGUIDEPARENTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guide_user_account, LAYOUT_VIEWGUIDEUSERACCOUNT);
  }

  /**
   * Serves the internal numbers 1 to 50, and each of them has a case below. Every case compares
   * the tag with the one string its layout's root must carry. equals is called on the string
   * literal, so a tag that is not a String simply fails the test and leads to the throw. No
   * exception is caught here, so it passes to the caller of getDataBinder.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYCANUSETIMESELECT: {
        // The whole string must match, including the "layout/" start and the "_0" ending. A root
        // tagged "layout/activity_can_use_time_select_0" yields
        // ActivityCanUseTimeSelectBindingImpl. A tag of any other layout, even the similar
        // activity_can_use_times_select, goes on to the throw.
        if ("layout/activity_can_use_time_select_0".equals(tag)) {
          return new ActivityCanUseTimeSelectBindingImpl(component, view);
        }
        // The message names the layout and the tag that was received, so a view bound under the
        // wrong layout id shows which tag it really carried.
        throw new IllegalArgumentException("The tag for activity_can_use_time_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCANUSETIMESSELECT: {
        if ("layout/activity_can_use_times_select_0".equals(tag)) {
          return new ActivityCanUseTimesSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_can_use_times_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHILDRENARCHIVESADD: {
        if ("layout/activity_children_archives_add_0".equals(tag)) {
          return new ActivityChildrenArchivesAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_children_archives_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHILDRENARCHIVESAVATAR: {
        if ("layout/activity_children_archives_avatar_0".equals(tag)) {
          return new ActivityChildrenArchivesAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_children_archives_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHILDRENARCHIVESTIP: {
        if ("layout/activity_children_archives_tip_0".equals(tag)) {
          return new ActivityChildrenArchivesTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_children_archives_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOLIDAYSELECT: {
        if ("layout/activity_holiday_select_0".equals(tag)) {
          return new ActivityHolidaySelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_holiday_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROTECTMODETIP: {
        if ("layout/activity_protect_mode_tip_0".equals(tag)) {
          return new ActivityProtectModeTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_protect_mode_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERCENTER: {
        if ("layout/activity_user_center_0".equals(tag)) {
          return new ActivityUserCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_webview_0".equals(tag)) {
          return new ActivityWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSCHOOLPUSHQRCODE: {
        if ("layout/dialog_school_push_qrcode_0".equals(tag)) {
          return new DialogSchoolPushQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_school_push_qrcode is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWELFAREFAIL: {
        if ("layout/dialog_welfare_fail_0".equals(tag)) {
          return new DialogWelfareFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_welfare_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWELFARERULE: {
        if ("layout/dialog_welfare_rule_0".equals(tag)) {
          return new DialogWelfareRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_welfare_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWELFARESUCCESS: {
        if ("layout/dialog_welfare_success_0".equals(tag)) {
          return new DialogWelfareSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_welfare_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUT: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPMANAGER: {
        if ("layout/fragment_app_manager_0".equals(tag)) {
          return new FragmentAppManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPMANAGERTIMECONTROLLER: {
        if ("layout/fragment_app_manager_time_controller_0".equals(tag)) {
          return new FragmentAppManagerTimeControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_manager_time_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPMANAGERWRAPPER: {
        if ("layout/fragment_app_manager_wrapper_0".equals(tag)) {
          return new FragmentAppManagerWrapperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_manager_wrapper is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHILDRENARCHIVES: {
        if ("layout/fragment_children_archives_0".equals(tag)) {
          return new FragmentChildrenArchivesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_children_archives is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHILDRENARCHIVESADDCHILDREN: {
        if ("layout/fragment_children_archives_add_children_0".equals(tag)) {
          return new FragmentChildrenArchivesAddChildrenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_children_archives_add_children is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT: {
        if ("layout/fragment_children_archives_edit_0".equals(tag)) {
          return new FragmentChildrenArchivesEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_children_archives_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHILDRENARCHIVESEDITOLD: {
        if ("layout/fragment_children_archives_edit_old_0".equals(tag)) {
          return new FragmentChildrenArchivesEditOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_children_archives_edit_old is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEINFO: {
        if ("layout/fragment_device_info_0".equals(tag)) {
          return new FragmentDeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARENTCONTROL: {
        if ("layout/fragment_parent_control_0".equals(tag)) {
          return new FragmentParentControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parent_control is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARENTVERIFY: {
        if ("layout/fragment_parent_verify_0".equals(tag)) {
          return new FragmentParentVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parent_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROTECTMODE: {
        if ("layout/fragment_protect_mode_0".equals(tag)) {
          return new FragmentProtectModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_protect_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROTECTMODENEW: {
        if ("layout/fragment_protect_mode_new_0".equals(tag)) {
          return new FragmentProtectModeNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_protect_mode_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMOTEPROTECT: {
        if ("layout/fragment_remote_protect_0".equals(tag)) {
          return new FragmentRemoteProtectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_protect is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHOOLPUSH: {
        if ("layout/fragment_school_push_0".equals(tag)) {
          return new FragmentSchoolPushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_school_push is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETSTUDYCENTERPSW: {
        if ("layout/fragment_set_cytalia_psw_0".equals(tag)) {
          return new FragmentSetCytaliaPswBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_cytalia_psw is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSAGEINFO: {
        if ("layout/fragment_usage_info_0".equals(tag)) {
          return new FragmentUsageInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_usage_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSAGEINFOSUB: {
        if ("layout/fragment_usage_info_sub_0".equals(tag)) {
          return new FragmentUsageInfoSubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_usage_info_sub is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSETIMEMANAGER: {
        if ("layout/fragment_use_time_manager_0".equals(tag)) {
          return new FragmentUseTimeManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_use_time_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERBASEINFO: {
        if ("layout/fragment_user_base_info_0".equals(tag)) {
          return new FragmentUserBaseInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_base_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERINFOAGREEMENT: {
        if ("layout/fragment_user_info_agreement_0".equals(tag)) {
          return new FragmentUserInfoAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_info_agreement is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERINFOPAGEITEM: {
        if ("layout/fragment_user_info_page_item_0".equals(tag)) {
          return new FragmentUserInfoPageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_info_page_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERUSEINFO: {
        if ("layout/fragment_user_use_info_0".equals(tag)) {
          return new FragmentUserUseInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_use_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOCALLSETTING: {
        if ("layout/fragment_video_call_setting_0".equals(tag)) {
          return new FragmentVideoCallSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_call_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAPPMANAGER: {
        if ("layout/item_app_manager_0".equals(tag)) {
          return new ItemAppManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_app_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAPPMANAGEREDIT: {
        if ("layout/item_app_manager_edit_0".equals(tag)) {
          return new ItemAppManagerEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_app_manager_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAPPTIMECONTROLLER: {
        if ("layout/item_app_time_controller_0".equals(tag)) {
          return new ItemAppTimeControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_app_time_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHILDRENARCHIVESAVATAR: {
        if ("layout/item_children_archives_avatar_0".equals(tag)) {
          return new ItemChildrenArchivesAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_children_archives_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMONEKEYSET: {
        if ("layout/item_one_key_set_0".equals(tag)) {
          return new ItemOneKeySetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_one_key_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPARENTCONTROL: {
        if ("layout/item_parent_control_0".equals(tag)) {
          return new ItemParentControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_parent_control is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROTECTMODE: {
        if ("layout/item_protect_mode_0".equals(tag)) {
          return new ItemProtectModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_protect_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSAGEINFO: {
        if ("layout/item_usage_info_0".equals(tag)) {
          return new ItemUsageInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_usage_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSETIMES: {
        if ("layout/item_use_times_0".equals(tag)) {
          return new ItemUseTimesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_use_times is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERCENTER: {
        if ("layout/item_user_center_0".equals(tag)) {
          return new ItemUserCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_center is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERCENTERPAY: {
        if ("layout/member_center_pay_0".equals(tag)) {
          return new MemberCenterPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for member_center_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERPAYCENTERTOPBOTTOMITEM: {
        if ("layout/member_pay_center_top_bottom_item_0".equals(tag)) {
          return new MemberPayCenterTopBottomItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for member_pay_center_top_bottom_item is invalid. Received: " + tag);
      }
      // This is number 50, the last case of this method. Numbers 51 to 58 never arrive here,
      // because getDataBinder sends them to internalGetViewDataBinding1.
      case  LAYOUT_MEMBERPAYCENTERTOPITEM: {
        if ("layout/member_pay_center_top_item_0".equals(tag)) {
          return new MemberPayCenterTopItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for member_pay_center_top_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a number that has no case here. getDataBinder never passes one, so the
    // method in practice always returns a binding or throws.
    return null;
  }

  /**
   * Serves the internal numbers 51 to 58, which are the ones whose (number - 1) / 50 is 1. A
   * layout numbered 59 or above would also land here, and without its own case it would come back
   * null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_MEMBERPAYTOPITEM: {
        if ("layout/member_pay_top_item_0".equals(tag)) {
          return new MemberPayTopItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for member_pay_top_item is invalid. Received: " + tag);
      }
      case  LAYOUT_USAGEINFOBARCHARTMARKERVIEW: {
        if ("layout/usageinfo_barchart_marker_view_0".equals(tag)) {
          return new UsageinfoBarchartMarkerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for usageinfo_barchart_marker_view is invalid. Received: " + tag);
      }
      case  LAYOUT_USETIMERULEVIEW: {
        if ("layout/use_time_rule_view_0".equals(tag)) {
          return new UseTimeRuleViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for use_time_rule_view is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDECHILDRENARCHIVES: {
        if ("layout/view_guide_children_archives_0".equals(tag)) {
          return new ViewGuideChildrenArchivesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_children_archives is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDEPARENTCONTROL: {
        if ("layout/view_guide_parent_control_0".equals(tag)) {
          return new ViewGuideParentControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_parent_control is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDEPARENTCONTROLSUB: {
        if ("layout/view_guide_parent_control_sub_0".equals(tag)) {
          return new ViewGuideParentControlSubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_parent_control_sub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDEPARENTVERIFY: {
        if ("layout/view_guide_parent_verify_0".equals(tag)) {
          return new ViewGuideParentVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_parent_verify is invalid. Received: " + tag);
      }
      // This is number 58, the highest number in INTERNAL_LAYOUT_ID_LOOKUP and the last case of
      // either method.
      case  LAYOUT_VIEWGUIDEUSERACCOUNT: {
        if ("layout/view_guide_user_account_0".equals(tag)) {
          return new ViewGuideUserAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_user_account is invalid. Received: " + tag);
      }
    }
    // As in the first method, only a number with no case can reach this return.
    return null;
  }

  /**
   * Binds a layout that has a single root view. The resource id goes through
   * INTERNAL_LAYOUT_ID_LOOKUP first, and a layout of another module gives 0, so the method returns
   * null without reading the view's tag. Only after a match does the view need a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here with a RuntimeException, before any case
      // runs. That is separate from the IllegalArgumentException a case throws when the tag is
      // present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Subtracting 1 keeps each group at 50 numbers: 1 to 50 give 0, and 51 to 58 give 1. Worked:
      // 50 gives 49 / 50 = 0 and 51 gives 50 / 50 = 1. Without the subtraction, 50 / 50 = 1 would
      // send number 50 to the second method, which has no case for it, so layout
      // member_pay_center_top_item would get null.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // A layout id that isn't this module's returns null here. So does a number outside both
    // groups, though none exists.
    return null;
  }

  /**
   * This overload takes layouts that have several root views. A null or empty array returns null
   * before any look-up. For a known layout, views[0] must carry a tag or the method throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case, so once the checks above pass this overload returns null for every
      // layout id, known to this module or not.
      switch(localizedLayoutId / 50) {
      }
    }
    return null;
  }

  /**
   * Does the reverse of the tag checks in the cases. For example, "layout/fragment_about_0" gives
   * R.layout.fragment_about. A null tag, or a tag of no layout in this module, gives 0, a value
   * that no Android resource id takes.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The null check comes before the return so that an unknown tag never unboxes a null Integer,
    // which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that was never put. So only 0, 1 and 3 give names,
    // and 2 or any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 equals the count of mappers added, and every call builds new instances.
    // The list holds the androidx base adapters mapper, the mappers of the common and schedule
    // modules, and four library mappers. A layout of any of these gets null from this class and
    // has to be bound by its own mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.oplus.studycenter.common.DataBinderMapperImpl());
    result.add(new com.oplus.studycenter.schedule.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because the table is a static field of a nested class, Java builds it only when
   * convertBrIdToString first reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0, 1 and 3 map to "_all", "dialog" and "viewModel", as in BR; the initial size of 3
     * equals that count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      // Id 1 ("dialog") is in this module's BR but not in the schedule module's BR, which defines
      // only 0 and 3.
      sKeys.put(1, "dialog");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * This map is also built only on first use, by getLayoutId. Its keys are the same tag strings
   * the cases compare, and its values are R.layout ids. So a tag's id leads, through
   * INTERNAL_LAYOUT_ID_LOOKUP, to the case that accepts that same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 58 equals the count of puts in the block below, one for each layout in
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(58);

    static {
      // Each string must match its case's literal above character for character. If one changes
      // without the other, getLayoutId still returns the layout's id, but getDataBinder then
      // throws IllegalArgumentException for a view carrying this tag.
      sKeys.put("layout/activity_can_use_time_select_0", R.layout.activity_can_use_time_select);
      sKeys.put("layout/activity_can_use_times_select_0", R.layout.activity_can_use_times_select);
      sKeys.put("layout/activity_children_archives_add_0", R.layout.activity_children_archives_add);
      sKeys.put("layout/activity_children_archives_avatar_0", R.layout.activity_children_archives_avatar);
      sKeys.put("layout/activity_children_archives_tip_0", R.layout.activity_children_archives_tip);
      sKeys.put("layout/activity_holiday_select_0", R.layout.activity_holiday_select);
      sKeys.put("layout/activity_protect_mode_tip_0", R.layout.activity_protect_mode_tip);
      sKeys.put("layout/activity_user_center_0", R.layout.activity_user_center);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/dialog_school_push_qrcode_0", R.layout.dialog_school_push_qrcode);
      sKeys.put("layout/dialog_welfare_fail_0", R.layout.dialog_welfare_fail);
      sKeys.put("layout/dialog_welfare_rule_0", R.layout.dialog_welfare_rule);
      sKeys.put("layout/dialog_welfare_success_0", R.layout.dialog_welfare_success);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_app_manager_0", R.layout.fragment_app_manager);
      sKeys.put("layout/fragment_app_manager_time_controller_0", R.layout.fragment_app_manager_time_controller);
      sKeys.put("layout/fragment_app_manager_wrapper_0", R.layout.fragment_app_manager_wrapper);
      sKeys.put("layout/fragment_children_archives_0", R.layout.fragment_children_archives);
      sKeys.put("layout/fragment_children_archives_add_children_0", R.layout.fragment_children_archives_add_children);
      sKeys.put("layout/fragment_children_archives_edit_0", R.layout.fragment_children_archives_edit);
      sKeys.put("layout/fragment_children_archives_edit_old_0", R.layout.fragment_children_archives_edit_old);
      sKeys.put("layout/fragment_device_info_0", R.layout.fragment_device_info);
      sKeys.put("layout/fragment_parent_control_0", R.layout.fragment_parent_control);
      sKeys.put("layout/fragment_parent_verify_0", R.layout.fragment_parent_verify);
      sKeys.put("layout/fragment_protect_mode_0", R.layout.fragment_protect_mode);
      sKeys.put("layout/fragment_protect_mode_new_0", R.layout.fragment_protect_mode_new);
      sKeys.put("layout/fragment_remote_protect_0", R.layout.fragment_remote_protect);
      sKeys.put("layout/fragment_school_push_0", R.layout.fragment_school_push);
      // This tag, like the case that checks it, is spelled with the layout's own name,
      // fragment_set_cytalia_psw, and not with the name of its internal-number constant.
      sKeys.put("layout/fragment_set_cytalia_psw_0", R.layout.fragment_set_cytalia_psw);
      sKeys.put("layout/fragment_usage_info_0", R.layout.fragment_usage_info);
      sKeys.put("layout/fragment_usage_info_sub_0", R.layout.fragment_usage_info_sub);
      sKeys.put("layout/fragment_use_time_manager_0", R.layout.fragment_use_time_manager);
      sKeys.put("layout/fragment_user_base_info_0", R.layout.fragment_user_base_info);
      sKeys.put("layout/fragment_user_info_agreement_0", R.layout.fragment_user_info_agreement);
      sKeys.put("layout/fragment_user_info_page_item_0", R.layout.fragment_user_info_page_item);
      sKeys.put("layout/fragment_user_use_info_0", R.layout.fragment_user_use_info);
      sKeys.put("layout/fragment_video_call_setting_0", R.layout.fragment_video_call_setting);
      sKeys.put("layout/item_app_manager_0", R.layout.item_app_manager);
      sKeys.put("layout/item_app_manager_edit_0", R.layout.item_app_manager_edit);
      sKeys.put("layout/item_app_time_controller_0", R.layout.item_app_time_controller);
      sKeys.put("layout/item_children_archives_avatar_0", R.layout.item_children_archives_avatar);
      sKeys.put("layout/item_one_key_set_0", R.layout.item_one_key_set);
      sKeys.put("layout/item_parent_control_0", R.layout.item_parent_control);
      sKeys.put("layout/item_protect_mode_0", R.layout.item_protect_mode);
      sKeys.put("layout/item_usage_info_0", R.layout.item_usage_info);
      sKeys.put("layout/item_use_times_0", R.layout.item_use_times);
      sKeys.put("layout/item_user_center_0", R.layout.item_user_center);
      sKeys.put("layout/member_center_pay_0", R.layout.member_center_pay);
      sKeys.put("layout/member_pay_center_top_bottom_item_0", R.layout.member_pay_center_top_bottom_item);
      sKeys.put("layout/member_pay_center_top_item_0", R.layout.member_pay_center_top_item);
      sKeys.put("layout/member_pay_top_item_0", R.layout.member_pay_top_item);
      sKeys.put("layout/usageinfo_barchart_marker_view_0", R.layout.usageinfo_barchart_marker_view);
      sKeys.put("layout/use_time_rule_view_0", R.layout.use_time_rule_view);
      sKeys.put("layout/view_guide_children_archives_0", R.layout.view_guide_children_archives);
      sKeys.put("layout/view_guide_parent_control_0", R.layout.view_guide_parent_control);
      sKeys.put("layout/view_guide_parent_control_sub_0", R.layout.view_guide_parent_control_sub);
      sKeys.put("layout/view_guide_parent_verify_0", R.layout.view_guide_parent_verify);
      // This is the last of the 58 puts. Together they cover exactly the layouts of
      // INTERNAL_LAYOUT_ID_LOOKUP, so every internal number has a tag that getLayoutId knows.
      sKeys.put("layout/view_guide_user_account_0", R.layout.view_guide_user_account);
    }
  }
}
