package com.oplus.studycenter.study_service;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.oplus.studycenter.study_service.databinding.FragmentStudyTabServiceBindingImpl;

/**
 * Maps the study service's layout that is in the build (a subject's study page) to its binding, while the
 * module's committed DataBinderMapperImpl stays out (it names the common and user center modules' mappers,
 * which are not in the build). Goes when that one comes in.
 */
public class BuiltLayoutsDataBinderMapper extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId != R.layout.fragment_study_tab_service) {
      return null;
    }
    if ("layout/fragment_study_tab_service_0".equals(view.getTag())) {
      return new FragmentStudyTabServiceBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for fragment_study_tab_service is invalid. Received: " + view.getTag());
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/fragment_study_tab_service_0".equals(tag) ? R.layout.fragment_study_tab_service : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
