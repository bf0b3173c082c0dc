package com.oplus.studycenter.usercenter;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.oplus.studycenter.usercenter.databinding.ActivityChildrenArchivesTipBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityChildrenArchivesAddBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesAddChildrenBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityChildrenArchivesAvatarBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityWebviewBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityDeleteAccountSuccessBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesEditBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityUserCenterBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentParentControlBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemParentControlBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentParentVerifyBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentRemoteProtectBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUseTimeManagerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.UseTimeRuleViewBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemUseTimesBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemOneKeySetBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityCanUseTimeSelectBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityCanUseTimesSelectBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityHolidaySelectBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAppManagerWrapperBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAppManagerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAppManagerTimeControllerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemAppManagerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemAppManagerEditBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemAppTimeControllerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAccountManagerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUsageInfoSubBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentVideoCallSettingBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentSchoolPushBindingImpl;
import com.oplus.studycenter.usercenter.databinding.DialogSchoolPushQrcodeBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentFaceRecognitionBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAboutBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ItemProtectModeBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentProtectModeBindingImpl;
import com.oplus.studycenter.usercenter.databinding.UsageinfoBarchartMarkerViewBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberCenterPayBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopBottomItemBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopItemBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberPayTopItemBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUserInfoAgreementBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUserBaseInfoBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUserUseInfoBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentUserInfoPageItemBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentProtectModeNewBindingImpl;
import com.oplus.studycenter.usercenter.databinding.ActivityProtectModeTipBindingImpl;

/**
 * Maps the user center's layouts that are in the build to their bindings, while the module's
 * committed DataBinderMapperImpl stays out (it names bindings that are not written yet: the first-run
 * guides' views, the school push and welfare dialogs, the device info page, ...). Goes when that one comes in.
 */
public class BuiltLayoutsDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCHILDRENARCHIVESTIP = 1;

  private static final int LAYOUT_ACTIVITYCHILDRENARCHIVESADD = 2;

  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVESADDCHILDREN = 3;

  private static final int LAYOUT_ACTIVITYCHILDRENARCHIVESAVATAR = 4;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 5;

  private static final int LAYOUT_ACTIVITYDELETEACCOUNTSUCCESS = 6;

  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVES = 7;

  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT = 8;

  private static final int LAYOUT_ACTIVITYUSERCENTER = 9;

  private static final int LAYOUT_FRAGMENTPARENTCONTROL = 10;

  private static final int LAYOUT_ITEMPARENTCONTROL = 11;

  private static final int LAYOUT_FRAGMENTPARENTVERIFY = 12;

  private static final int LAYOUT_FRAGMENTREMOTEPROTECT = 13;

  private static final int LAYOUT_FRAGMENTUSETIMEMANAGER = 14;

  private static final int LAYOUT_USETIMERULEVIEW = 15;

  private static final int LAYOUT_ITEMUSETIMES = 16;

  private static final int LAYOUT_ITEMONEKEYSET = 17;

  private static final int LAYOUT_ACTIVITYCANUSETIMESELECT = 18;

  private static final int LAYOUT_ACTIVITYCANUSETIMESSELECT = 19;

  private static final int LAYOUT_ACTIVITYHOLIDAYSELECT = 20;

  private static final int LAYOUT_FRAGMENTAPPMANAGERWRAPPER = 21;

  private static final int LAYOUT_FRAGMENTAPPMANAGER = 22;

  private static final int LAYOUT_FRAGMENTAPPMANAGERTIMECONTROLLER = 23;

  private static final int LAYOUT_ITEMAPPMANAGER = 24;

  private static final int LAYOUT_ITEMAPPMANAGEREDIT = 25;

  private static final int LAYOUT_ITEMAPPTIMECONTROLLER = 26;

  private static final int LAYOUT_FRAGMENTACCOUNTMANAGER = 27;

  private static final int LAYOUT_FRAGMENTUSAGEINFOSUB = 28;

  private static final int LAYOUT_FRAGMENTVIDEOCALLSETTING = 29;

  private static final int LAYOUT_FRAGMENTSCHOOLPUSH = 30;

  private static final int LAYOUT_DIALOGSCHOOLPUSHQRCODE = 31;

  private static final int LAYOUT_FRAGMENTFACERECOGNITION = 32;

  private static final int LAYOUT_FRAGMENTABOUT = 33;

  private static final int LAYOUT_ITEMPROTECTMODE = 34;

  private static final int LAYOUT_FRAGMENTPROTECTMODE = 35;

  private static final int LAYOUT_USAGEINFOBARCHARTMARKERVIEW = 36;

  private static final int LAYOUT_MEMBERCENTERPAY = 37;

  private static final int LAYOUT_MEMBERPAYCENTERTOPBOTTOMITEM = 38;

  private static final int LAYOUT_MEMBERPAYCENTERTOPITEM = 39;

  private static final int LAYOUT_MEMBERPAYTOPITEM = 40;

  private static final int LAYOUT_FRAGMENTUSERINFOAGREEMENT = 41;

  private static final int LAYOUT_FRAGMENTUSERBASEINFO = 42;

  private static final int LAYOUT_FRAGMENTUSERUSEINFO = 43;

  private static final int LAYOUT_FRAGMENTUSERINFOPAGEITEM = 44;

  private static final int LAYOUT_FRAGMENTPROTECTMODENEW = 45;

  private static final int LAYOUT_ACTIVITYPROTECTMODETIP = 46;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_children_archives_tip, LAYOUT_ACTIVITYCHILDRENARCHIVESTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_children_archives_add, LAYOUT_ACTIVITYCHILDRENARCHIVESADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives_add_children, LAYOUT_FRAGMENTCHILDRENARCHIVESADDCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_children_archives_avatar, LAYOUT_ACTIVITYCHILDRENARCHIVESAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delete_account_success, LAYOUT_ACTIVITYDELETEACCOUNTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives, LAYOUT_FRAGMENTCHILDRENARCHIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives_edit, LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_center, LAYOUT_ACTIVITYUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_control, LAYOUT_FRAGMENTPARENTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parent_control, LAYOUT_ITEMPARENTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_verify, LAYOUT_FRAGMENTPARENTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_protect, LAYOUT_FRAGMENTREMOTEPROTECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_use_time_manager, LAYOUT_FRAGMENTUSETIMEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.use_time_rule_view, LAYOUT_USETIMERULEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_use_times, LAYOUT_ITEMUSETIMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_one_key_set, LAYOUT_ITEMONEKEYSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_can_use_time_select, LAYOUT_ACTIVITYCANUSETIMESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_can_use_times_select, LAYOUT_ACTIVITYCANUSETIMESSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_holiday_select, LAYOUT_ACTIVITYHOLIDAYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_manager_wrapper, LAYOUT_FRAGMENTAPPMANAGERWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_manager, LAYOUT_FRAGMENTAPPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_manager_time_controller, LAYOUT_FRAGMENTAPPMANAGERTIMECONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_manager, LAYOUT_ITEMAPPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_manager_edit, LAYOUT_ITEMAPPMANAGEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_time_controller, LAYOUT_ITEMAPPTIMECONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_manager, LAYOUT_FRAGMENTACCOUNTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usage_info_sub, LAYOUT_FRAGMENTUSAGEINFOSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_call_setting, LAYOUT_FRAGMENTVIDEOCALLSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_school_push, LAYOUT_FRAGMENTSCHOOLPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_school_push_qrcode, LAYOUT_DIALOGSCHOOLPUSHQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face_recognition, LAYOUT_FRAGMENTFACERECOGNITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_protect_mode, LAYOUT_ITEMPROTECTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_protect_mode, LAYOUT_FRAGMENTPROTECTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usageinfo_barchart_marker_view, LAYOUT_USAGEINFOBARCHARTMARKERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_center_pay, LAYOUT_MEMBERCENTERPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_pay_center_top_bottom_item, LAYOUT_MEMBERPAYCENTERTOPBOTTOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_pay_center_top_item, LAYOUT_MEMBERPAYCENTERTOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_pay_top_item, LAYOUT_MEMBERPAYTOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info_agreement, LAYOUT_FRAGMENTUSERINFOAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_base_info, LAYOUT_FRAGMENTUSERBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_use_info, LAYOUT_FRAGMENTUSERUSEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info_page_item, LAYOUT_FRAGMENTUSERINFOPAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_protect_mode_new, LAYOUT_FRAGMENTPROTECTMODENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_protect_mode_tip, LAYOUT_ACTIVITYPROTECTMODETIP);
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
        case LAYOUT_ACTIVITYCHILDRENARCHIVESTIP: {
          if ("layout/activity_children_archives_tip_0".equals(tag)) {
            return new ActivityChildrenArchivesTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_children_archives_tip is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYCHILDRENARCHIVESADD: {
          if ("layout/activity_children_archives_add_0".equals(tag)) {
            return new ActivityChildrenArchivesAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_children_archives_add is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCHILDRENARCHIVESADDCHILDREN: {
          if ("layout/fragment_children_archives_add_children_0".equals(tag)) {
            return new FragmentChildrenArchivesAddChildrenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_children_archives_add_children is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYCHILDRENARCHIVESAVATAR: {
          if ("layout/activity_children_archives_avatar_0".equals(tag)) {
            return new ActivityChildrenArchivesAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_children_archives_avatar is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYDELETEACCOUNTSUCCESS: {
          if ("layout/activity_delete_account_success_0".equals(tag)) {
            return new ActivityDeleteAccountSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delete_account_success is invalid. Received: " + tag);
        }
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
        case LAYOUT_ACTIVITYUSERCENTER: {
          if ("layout/activity_user_center_0".equals(tag)) {
            return new ActivityUserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_center is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPARENTCONTROL: {
          if ("layout/fragment_parent_control_0".equals(tag)) {
            return new FragmentParentControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parent_control is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPARENTCONTROL: {
          if ("layout/item_parent_control_0".equals(tag)) {
            return new ItemParentControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_parent_control is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPARENTVERIFY: {
          if ("layout/fragment_parent_verify_0".equals(tag)) {
            return new FragmentParentVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parent_verify is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTREMOTEPROTECT: {
          if ("layout/fragment_remote_protect_0".equals(tag)) {
            return new FragmentRemoteProtectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_protect is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTUSETIMEMANAGER: {
          if ("layout/fragment_use_time_manager_0".equals(tag)) {
            return new FragmentUseTimeManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_use_time_manager is invalid. Received: " + tag);
        }
        case LAYOUT_USETIMERULEVIEW: {
          if ("layout/use_time_rule_view_0".equals(tag)) {
            return new UseTimeRuleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for use_time_rule_view is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMUSETIMES: {
          if ("layout/item_use_times_0".equals(tag)) {
            return new ItemUseTimesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_use_times is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMONEKEYSET: {
          if ("layout/item_one_key_set_0".equals(tag)) {
            return new ItemOneKeySetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_one_key_set is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYCANUSETIMESELECT: {
          if ("layout/activity_can_use_time_select_0".equals(tag)) {
            return new ActivityCanUseTimeSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_can_use_time_select is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYCANUSETIMESSELECT: {
          if ("layout/activity_can_use_times_select_0".equals(tag)) {
            return new ActivityCanUseTimesSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_can_use_times_select is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYHOLIDAYSELECT: {
          if ("layout/activity_holiday_select_0".equals(tag)) {
            return new ActivityHolidaySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_holiday_select is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTAPPMANAGERWRAPPER: {
          if ("layout/fragment_app_manager_wrapper_0".equals(tag)) {
            return new FragmentAppManagerWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_manager_wrapper is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTAPPMANAGER: {
          if ("layout/fragment_app_manager_0".equals(tag)) {
            return new FragmentAppManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_manager is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTAPPMANAGERTIMECONTROLLER: {
          if ("layout/fragment_app_manager_time_controller_0".equals(tag)) {
            return new FragmentAppManagerTimeControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_manager_time_controller is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMAPPMANAGER: {
          if ("layout/item_app_manager_0".equals(tag)) {
            return new ItemAppManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_manager is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMAPPMANAGEREDIT: {
          if ("layout/item_app_manager_edit_0".equals(tag)) {
            return new ItemAppManagerEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_manager_edit is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMAPPTIMECONTROLLER: {
          if ("layout/item_app_time_controller_0".equals(tag)) {
            return new ItemAppTimeControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_time_controller is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTACCOUNTMANAGER: {
          if ("layout/fragment_account_manager_0".equals(tag)) {
            return new FragmentAccountManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_manager is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTUSAGEINFOSUB: {
          if ("layout/fragment_usage_info_sub_0".equals(tag)) {
            return new FragmentUsageInfoSubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usage_info_sub is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTVIDEOCALLSETTING: {
          if ("layout/fragment_video_call_setting_0".equals(tag)) {
            return new FragmentVideoCallSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_call_setting is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSCHOOLPUSH: {
          if ("layout/fragment_school_push_0".equals(tag)) {
            return new FragmentSchoolPushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_school_push is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGSCHOOLPUSHQRCODE: {
          if ("layout/dialog_school_push_qrcode_0".equals(tag)) {
            return new DialogSchoolPushQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_school_push_qrcode is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTFACERECOGNITION: {
          if ("layout/fragment_face_recognition_0".equals(tag)) {
            return new FragmentFaceRecognitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face_recognition is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPROTECTMODE: {
          if ("layout/item_protect_mode_0".equals(tag)) {
            return new ItemProtectModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_protect_mode is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPROTECTMODE: {
          if ("layout/fragment_protect_mode_0".equals(tag)) {
            return new FragmentProtectModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_protect_mode is invalid. Received: " + tag);
        }
        case LAYOUT_USAGEINFOBARCHARTMARKERVIEW: {
          if ("layout/usageinfo_barchart_marker_view_0".equals(tag)) {
            return new UsageinfoBarchartMarkerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for usageinfo_barchart_marker_view is invalid. Received: " + tag);
        }
        case LAYOUT_MEMBERCENTERPAY: {
          if ("layout/member_center_pay_0".equals(tag)) {
            return new MemberCenterPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_center_pay is invalid. Received: " + tag);
        }
        case LAYOUT_MEMBERPAYCENTERTOPBOTTOMITEM: {
          if ("layout/member_pay_center_top_bottom_item_0".equals(tag)) {
            return new MemberPayCenterTopBottomItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_pay_center_top_bottom_item is invalid. Received: " + tag);
        }
        case LAYOUT_MEMBERPAYCENTERTOPITEM: {
          if ("layout/member_pay_center_top_item_0".equals(tag)) {
            return new MemberPayCenterTopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_pay_center_top_item is invalid. Received: " + tag);
        }
        case LAYOUT_MEMBERPAYTOPITEM: {
          if ("layout/member_pay_top_item_0".equals(tag)) {
            return new MemberPayTopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_pay_top_item is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTUSERINFOAGREEMENT: {
          if ("layout/fragment_user_info_agreement_0".equals(tag)) {
            return new FragmentUserInfoAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info_agreement is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTUSERBASEINFO: {
          if ("layout/fragment_user_base_info_0".equals(tag)) {
            return new FragmentUserBaseInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_base_info is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTUSERUSEINFO: {
          if ("layout/fragment_user_use_info_0".equals(tag)) {
            return new FragmentUserUseInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_use_info is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTUSERINFOPAGEITEM: {
          if ("layout/fragment_user_info_page_item_0".equals(tag)) {
            return new FragmentUserInfoPageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info_page_item is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPROTECTMODENEW: {
          if ("layout/fragment_protect_mode_new_0".equals(tag)) {
            return new FragmentProtectModeNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_protect_mode_new is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPROTECTMODETIP: {
          if ("layout/activity_protect_mode_tip_0".equals(tag)) {
            return new ActivityProtectModeTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_protect_mode_tip is invalid. Received: " + tag);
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
    if ("layout/activity_children_archives_tip_0".equals(tag)) return R.layout.activity_children_archives_tip;
    if ("layout/activity_children_archives_add_0".equals(tag)) return R.layout.activity_children_archives_add;
    if ("layout/fragment_children_archives_add_children_0".equals(tag)) return R.layout.fragment_children_archives_add_children;
    if ("layout/activity_children_archives_avatar_0".equals(tag)) return R.layout.activity_children_archives_avatar;
    if ("layout/activity_webview_0".equals(tag)) return R.layout.activity_webview;
    if ("layout/activity_delete_account_success_0".equals(tag)) return R.layout.activity_delete_account_success;
    if ("layout/fragment_children_archives_0".equals(tag)) return R.layout.fragment_children_archives;
    if ("layout/fragment_children_archives_edit_0".equals(tag)) return R.layout.fragment_children_archives_edit;
    if ("layout/activity_user_center_0".equals(tag)) return R.layout.activity_user_center;
    if ("layout/fragment_parent_control_0".equals(tag)) return R.layout.fragment_parent_control;
    if ("layout/item_parent_control_0".equals(tag)) return R.layout.item_parent_control;
    if ("layout/fragment_parent_verify_0".equals(tag)) return R.layout.fragment_parent_verify;
    if ("layout/fragment_remote_protect_0".equals(tag)) return R.layout.fragment_remote_protect;
    if ("layout/fragment_use_time_manager_0".equals(tag)) return R.layout.fragment_use_time_manager;
    if ("layout/use_time_rule_view_0".equals(tag)) return R.layout.use_time_rule_view;
    if ("layout/item_use_times_0".equals(tag)) return R.layout.item_use_times;
    if ("layout/item_one_key_set_0".equals(tag)) return R.layout.item_one_key_set;
    if ("layout/activity_can_use_time_select_0".equals(tag)) return R.layout.activity_can_use_time_select;
    if ("layout/activity_can_use_times_select_0".equals(tag)) return R.layout.activity_can_use_times_select;
    if ("layout/activity_holiday_select_0".equals(tag)) return R.layout.activity_holiday_select;
    if ("layout/fragment_app_manager_wrapper_0".equals(tag)) return R.layout.fragment_app_manager_wrapper;
    if ("layout/fragment_app_manager_0".equals(tag)) return R.layout.fragment_app_manager;
    if ("layout/fragment_app_manager_time_controller_0".equals(tag)) return R.layout.fragment_app_manager_time_controller;
    if ("layout/item_app_manager_0".equals(tag)) return R.layout.item_app_manager;
    if ("layout/item_app_manager_edit_0".equals(tag)) return R.layout.item_app_manager_edit;
    if ("layout/item_app_time_controller_0".equals(tag)) return R.layout.item_app_time_controller;
    if ("layout/fragment_account_manager_0".equals(tag)) return R.layout.fragment_account_manager;
    if ("layout/fragment_usage_info_sub_0".equals(tag)) return R.layout.fragment_usage_info_sub;
    if ("layout/fragment_video_call_setting_0".equals(tag)) return R.layout.fragment_video_call_setting;
    if ("layout/fragment_school_push_0".equals(tag)) return R.layout.fragment_school_push;
    if ("layout/dialog_school_push_qrcode_0".equals(tag)) return R.layout.dialog_school_push_qrcode;
    if ("layout/fragment_face_recognition_0".equals(tag)) return R.layout.fragment_face_recognition;
    if ("layout/fragment_about_0".equals(tag)) return R.layout.fragment_about;
    if ("layout/item_protect_mode_0".equals(tag)) return R.layout.item_protect_mode;
    if ("layout/fragment_protect_mode_0".equals(tag)) return R.layout.fragment_protect_mode;
    if ("layout/usageinfo_barchart_marker_view_0".equals(tag)) return R.layout.usageinfo_barchart_marker_view;
    if ("layout/member_center_pay_0".equals(tag)) return R.layout.member_center_pay;
    if ("layout/member_pay_center_top_bottom_item_0".equals(tag)) return R.layout.member_pay_center_top_bottom_item;
    if ("layout/member_pay_center_top_item_0".equals(tag)) return R.layout.member_pay_center_top_item;
    if ("layout/member_pay_top_item_0".equals(tag)) return R.layout.member_pay_top_item;
    if ("layout/fragment_user_info_agreement_0".equals(tag)) return R.layout.fragment_user_info_agreement;
    if ("layout/fragment_user_base_info_0".equals(tag)) return R.layout.fragment_user_base_info;
    if ("layout/fragment_user_use_info_0".equals(tag)) return R.layout.fragment_user_use_info;
    if ("layout/fragment_user_info_page_item_0".equals(tag)) return R.layout.fragment_user_info_page_item;
    if ("layout/fragment_protect_mode_new_0".equals(tag)) return R.layout.fragment_protect_mode_new;
    if ("layout/activity_protect_mode_tip_0".equals(tag)) return R.layout.activity_protect_mode_tip;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
