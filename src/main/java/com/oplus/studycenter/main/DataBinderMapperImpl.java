package com.oplus.studycenter.main;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.oplus.studycenter.main.databinding.FragmentMainBindingImpl;
import com.oplus.studycenter.main.databinding.FragmentMessageFromParentsBindingImpl;

/**
 * Maps this module's layout resource IDs and root tags to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTMAIN = 1;

  private static final int LAYOUT_FRAGMENTMESSAGEFROMPARENTS = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.main.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.oplus.studycenter.main.R.layout.fragment_message_from_parents, LAYOUT_FRAGMENTMESSAGEFROMPARENTS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMAIN: {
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
    if (tag == null) {
      return 0;
    }
    if ("layout/fragment_main_0".equals(tag)) return com.oplus.studycenter.main.R.layout.fragment_main;
    return "layout/fragment_message_from_parents_0".equals(tag) ? com.oplus.studycenter.main.R.layout.fragment_message_from_parents : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
