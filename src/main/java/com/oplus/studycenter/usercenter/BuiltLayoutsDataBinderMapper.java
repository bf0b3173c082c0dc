/*
 * Resolves three layouts to their binding classes, their tag strings back to layout ids, and two
 * binding-variable ids to names. A binding is built only when the root view's tag is exactly the
 * "layout/<name>_0" string of the requested layout. Any unknown layout, tag or id gives null or 0.
 */
package com.oplus.studycenter.usercenter;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.oplus.studycenter.usercenter.databinding.ActivityDeleteAccountSuccessBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentAccountManagerBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentFaceRecognitionBindingImpl;

/**
 * Maps the user center's three binding layouts that the module's committed DataBinderMapperImpl does not
 * list (it lists the other half of the module's layouts): the account page, the face records and the page
 * after an account is deleted.
 */
public class BuiltLayoutsDataBinderMapper extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is read before the layout is matched and is not checked for null. For a known
    // layout, a null tag fails the equals test and throws IllegalArgumentException with "Received:
    // null".
    final Object tag = view.getTag();
    if (layoutId == R.layout.activity_delete_account_success) {
      if ("layout/activity_delete_account_success_0".equals(tag)) {
        return new ActivityDeleteAccountSuccessBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_delete_account_success is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_account_manager) {
      if ("layout/fragment_account_manager_0".equals(tag)) {
        return new FragmentAccountManagerBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_account_manager is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_face_recognition) {
      if ("layout/fragment_face_recognition_0".equals(tag)) {
        return new FragmentFaceRecognitionBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_face_recognition is invalid. Received: " + tag);
    }
    // Any other layout id returns null, whatever the tag is.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are not mapped here, so this overload always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_delete_account_success_0".equals(tag)) return R.layout.activity_delete_account_success;
    if ("layout/fragment_account_manager_0".equals(tag)) return R.layout.fragment_account_manager;
    if ("layout/fragment_face_recognition_0".equals(tag)) return R.layout.fragment_face_recognition;
    // Because each literal is on the left of equals, a null tag gives 0, just as an unknown one
    // does.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR._all and BR.viewModel are named. BR.dialog and every other id give null.
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
