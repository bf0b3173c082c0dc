/*
 * Provides a typed handle to the views of R.layout.activity_user_center. It holds one final field
 * per view that has an id, plus the UserCenterViewModel bound to the layout. Each static inflate
 * and bind factory passes the layout id to ViewDataBinding, which builds the matching concrete
 * subclass and fills these fields through the protected constructor. Callers then hand a view
 * model to setViewModel, which the subclass implements, so that the clickable rows run the model's
 * commands. The view fields are assigned only in the constructor, and mViewModel is the only state
 * that changes after that.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.studycenter.common.base.ui.widge.RCImageView;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.viewmodel.UserCenterViewModel;

public abstract class ActivityUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aboutusIcon;

  @NonNull
  public final TextView aboutusTitle;

  @NonNull
  public final ImageView activityUserCenterIconBack;

  @NonNull
  public final ImageView bluetoothIcon;

  @NonNull
  public final TextView bluetoothTitle;

  @NonNull
  public final ImageView childArrow;

  @NonNull
  public final ImageView childIcon;

  @NonNull
  public final ConstraintLayout childInfo;

  @NonNull
  public final TextView childName;

  @NonNull
  public final TextView childNum;

  @NonNull
  public final ConstraintLayout clAboutus;

  @NonNull
  public final ConstraintLayout clBluetooth;

  @NonNull
  public final ConstraintLayout clWifi;

  /**
   * Container that the subclass pads at the top on its first binding pass, together with an
   * unnamed FrameLayout that is kept only inside the subclass.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ConstraintLayout infoAgreement;

  @NonNull
  public final ImageView infoAgreementIcon;

  @NonNull
  public final TextView infoAgreementTitle;

  @NonNull
  public final ConstraintLayout memberCenter;

  @NonNull
  public final ImageView memberIcon;

  @NonNull
  public final TextView memberSubTitle;

  @NonNull
  public final TextView memberTitle;

  @NonNull
  public final ConstraintLayout parentControl;

  @NonNull
  public final ImageView parentControlIcon;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final ConstraintLayout protectModel;

  @NonNull
  public final ImageView protectModelIcon;

  @NonNull
  public final TextView protectModelTitle;

  @NonNull
  public final ConstraintLayout thirdAgreement;

  @NonNull
  public final ImageView thirdAgreementIcon;

  @NonNull
  public final TextView thirdAgreementTitle;

  @NonNull
  public final ImageView usageIcon;

  @NonNull
  public final ConstraintLayout usageInfo;

  @NonNull
  public final TextView usageTitle;

  @NonNull
  public final ImageView userArrow;

  /**
   * Declared as RCImageView rather than ImageView, so the subclass's cast of the mapped view must
   * produce that type, or construction fails with a ClassCastException.
   */
  @NonNull
  public final RCImageView userIcon;

  @NonNull
  public final ConstraintLayout userInfo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userNum;

  @NonNull
  public final ImageView wifiIcon;

  @NonNull
  public final TextView wifiTitle;

  /**
   * Null until setViewModel runs, and it can be set back to null. The subclass reads it once per
   * binding pass, so a change takes effect only on the next pass.
   */
  @Bindable
  protected UserCenterViewModel mViewModel;

  /**
   * Subclasses must pass the views in exactly this parameter order. A swapped pair of arguments of
   * the same type would compile but attach click handlers and padding to the wrong view.
   * _localFieldCount is the number of observable fields the binding watches, which is 0 in the
   * shown subclass.
   */
  protected ActivityUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aboutusIcon, TextView aboutusTitle, ImageView activityUserCenterIconBack,
      ImageView bluetoothIcon, TextView bluetoothTitle, ImageView childArrow, ImageView childIcon,
      ConstraintLayout childInfo, TextView childName, TextView childNum,
      ConstraintLayout clAboutus, ConstraintLayout clBluetooth, ConstraintLayout clWifi,
      FrameLayout content, ConstraintLayout infoAgreement, ImageView infoAgreementIcon,
      TextView infoAgreementTitle, ConstraintLayout memberCenter, ImageView memberIcon,
      TextView memberSubTitle, TextView memberTitle, ConstraintLayout parentControl,
      ImageView parentControlIcon, TextView parentTitle, ConstraintLayout protectModel,
      ImageView protectModelIcon, TextView protectModelTitle, ConstraintLayout thirdAgreement,
      ImageView thirdAgreementIcon, TextView thirdAgreementTitle, ImageView usageIcon,
      ConstraintLayout usageInfo, TextView usageTitle, ImageView userArrow, RCImageView userIcon,
      ConstraintLayout userInfo, TextView userName, TextView userNum, ImageView wifiIcon,
      TextView wifiTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutusIcon = aboutusIcon;
    this.aboutusTitle = aboutusTitle;
    this.activityUserCenterIconBack = activityUserCenterIconBack;
    this.bluetoothIcon = bluetoothIcon;
    this.bluetoothTitle = bluetoothTitle;
    this.childArrow = childArrow;
    this.childIcon = childIcon;
    this.childInfo = childInfo;
    this.childName = childName;
    this.childNum = childNum;
    this.clAboutus = clAboutus;
    this.clBluetooth = clBluetooth;
    this.clWifi = clWifi;
    this.content = content;
    this.infoAgreement = infoAgreement;
    this.infoAgreementIcon = infoAgreementIcon;
    this.infoAgreementTitle = infoAgreementTitle;
    this.memberCenter = memberCenter;
    this.memberIcon = memberIcon;
    this.memberSubTitle = memberSubTitle;
    this.memberTitle = memberTitle;
    this.parentControl = parentControl;
    this.parentControlIcon = parentControlIcon;
    this.parentTitle = parentTitle;
    this.protectModel = protectModel;
    this.protectModelIcon = protectModelIcon;
    this.protectModelTitle = protectModelTitle;
    this.thirdAgreement = thirdAgreement;
    this.thirdAgreementIcon = thirdAgreementIcon;
    this.thirdAgreementTitle = thirdAgreementTitle;
    this.usageIcon = usageIcon;
    this.usageInfo = usageInfo;
    this.usageTitle = usageTitle;
    this.userArrow = userArrow;
    this.userIcon = userIcon;
    this.userInfo = userInfo;
    this.userName = userName;
    this.userNum = userNum;
    this.wifiIcon = wifiIcon;
    this.wifiTitle = wifiTitle;
  }

  /**
   * Besides storing the model, the implementation marks the click bindings dirty and schedules a
   * rebind, so the views pick up the new model's commands.
   */
  public abstract void setViewModel(@Nullable UserCenterViewModel viewModel);

  @Nullable
  public UserCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserCenterBinding>inflateInternal(inflater, R.layout.activity_user_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserCenterBinding>inflateInternal(inflater, R.layout.activity_user_center, null, false, component);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library mapping this layout id to a subclass of this type; a view
    // from another layout produces a different binding or a failure.
    return (ActivityUserCenterBinding)bind(component, view, R.layout.activity_user_center);
  }
}
