/*
 * Resolves this module's layouts to their binding classes and its variable ids to names.
 * getDataBinder turns a layout resource id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, then constructs the matching binding.
 * getLayoutId maps a tag string back to the resource id. collectDependencies lists the mappers of
 * the modules and libraries this one builds on.
 */
package com.oplus.studycenter.study_service;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.study_service.databinding.FragmentStudyServiceBindingImpl;
import com.oplus.studycenter.study_service.databinding.FragmentStudyTabServiceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not from this module.
   */
  private static final int LAYOUT_FRAGMENTSTUDYSERVICE = 1;

  private static final int LAYOUT_FRAGMENTSTUDYTABSERVICE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.study_service.R.layout.fragment_study_service, LAYOUT_FRAGMENTSTUDYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.study_service.R.layout.fragment_study_tab_service, LAYOUT_FRAGMENTSTUDYTABSERVICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, whereas an unknown layout id just
      // returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSTUDYSERVICE: {
          // Only this exact tag is accepted. Any other tag for a known layout throws instead of
          // returning null.
          if ("layout/fragment_study_service_0".equals(tag)) {
            return new FragmentStudyServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study_service is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDYTABSERVICE: {
          if ("layout/fragment_study_tab_service_0".equals(tag)) {
            return new FragmentStudyTabServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study_tab_service is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no case builds a binding from several views.
      // Even a known, tagged layout therefore returns null here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.oplus.studycenter.common.DataBinderMapperImpl());
    result.add(new com.oplus.studycenter.usercenter.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Entries mirror this module's BR constants, so a new variable id needs a matching entry here.
     * The capacity of 3 only presizes the array, which grows to hold all four entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dialog");
      sKeys.put(2, "title");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings getDataBinder checks. As a nested class it is initialised only
     * when getLayoutId first reads it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_study_service_0", com.oplus.studycenter.study_service.R.layout.fragment_study_service);
      sKeys.put("layout/fragment_study_tab_service_0", com.oplus.studycenter.study_service.R.layout.fragment_study_tab_service);
    }
  }
}
