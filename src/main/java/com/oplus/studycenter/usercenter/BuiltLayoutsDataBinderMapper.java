package com.oplus.studycenter.usercenter;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesBindingImpl;
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesEditBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberCenterPayBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopBottomItemBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberPayCenterTopItemBindingImpl;
import com.oplus.studycenter.usercenter.databinding.MemberPayTopItemBindingImpl;

/**
 * Maps the user center's layouts that are in the build to their bindings, while the module's
 * committed DataBinderMapperImpl stays out (it names the bindings of the parent control, protect
 * mode, usage info and member center pages, which are not written yet). Goes when that one comes in.
 */
public class BuiltLayoutsDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVES = 1;

  private static final int LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT = 2;

  private static final int LAYOUT_MEMBERCENTERPAY = 3;

  private static final int LAYOUT_MEMBERPAYCENTERTOPBOTTOMITEM = 4;

  private static final int LAYOUT_MEMBERPAYCENTERTOPITEM = 5;

  private static final int LAYOUT_MEMBERPAYTOPITEM = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives, LAYOUT_FRAGMENTCHILDRENARCHIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_archives_edit, LAYOUT_FRAGMENTCHILDRENARCHIVESEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_center_pay, LAYOUT_MEMBERCENTERPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_pay_center_top_bottom_item, LAYOUT_MEMBERPAYCENTERTOPBOTTOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_pay_center_top_item, LAYOUT_MEMBERPAYCENTERTOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_pay_top_item, LAYOUT_MEMBERPAYTOPITEM);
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
    if ("layout/member_center_pay_0".equals(tag)) return R.layout.member_center_pay;
    if ("layout/member_pay_center_top_bottom_item_0".equals(tag)) return R.layout.member_pay_center_top_bottom_item;
    if ("layout/member_pay_center_top_item_0".equals(tag)) return R.layout.member_pay_center_top_item;
    if ("layout/member_pay_top_item_0".equals(tag)) return R.layout.member_pay_top_item;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
