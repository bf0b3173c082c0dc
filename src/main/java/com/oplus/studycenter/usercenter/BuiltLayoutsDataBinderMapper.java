package com.oplus.studycenter.usercenter;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.oplus.studycenter.usercenter.databinding.ActivityChildrenArchivesTipBindingImpl;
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

/**
 * Maps the user center's layouts that are in the build to their bindings, while the module's
 * committed DataBinderMapperImpl stays out (it names the bindings of the protect mode, usage info,
 * time manager, app manager and member center pages, which are not written yet). Goes when that one comes in.
 */
public class BuiltLayoutsDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVES = 1;

  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT = 2;

  private static final int LAYOUT_ACTIVITYUSERCENTER = 3;

  private static final int LAYOUT_FRAGMENTPARENTCONTROL = 4;

  private static final int LAYOUT_ITEMPARENTCONTROL = 5;

  private static final int LAYOUT_FRAGMENTPARENTVERIFY = 6;

  private static final int LAYOUT_FRAGMENTREMOTEPROTECT = 7;

  private static final int LAYOUT_ACTIVITYDELETEACCOUNTSUCCESS = 8;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 9;

  private static final int LAYOUT_ACTIVITYCHILDRENARCHIVESAVATAR = 10;

  private static final int LAYOUT_ACTIVITYCHILDRENARCHIVESTIP = 11;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_children_archives_tip, LAYOUT_ACTIVITYCHILDRENARCHIVESTIP);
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
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
