/*
 * Holds direct references to the views of the fragment_account_manager layout, plus a slot for an
 * AccountManagerViewModel, so a fragment can reach those views without looking them up by id. The
 * inflate overloads create the layout and its binding together. The bind overloads attach a
 * binding to a view tree that was already inflated. Both routes end in ViewDataBinding, which
 * supplies the subclass instance that fills these fields through the protected constructor.
 * Callers first obtain the binding, then pass a view model through setViewModel, and can read the
 * stored field back with getViewModel.
 */
package com.oplus.studycenter.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.studycenter.usercenter.R;
import com.oplus.studycenter.usercenter.ui.widge.UsageInfoBarChart;
import com.oplus.studycenter.usercenter.viewmodel.AccountManagerViewModel;

/**
 * Abstract because setViewModel has no body here. Because the constructor is protected, callers
 * get instances from the static factories below rather than with new.
 */
public abstract class FragmentAccountManagerBinding extends ViewDataBinding {
  @NonNull
  public final COUITextView activityMainTvGrade;

  @NonNull
  public final UsageInfoBarChart barChart;

  @NonNull
  public final COUIButton btnChangeChild;

  @NonNull
  public final COUIButton btnVip;

  @NonNull
  public final ConstraintLayout clHealthProtect;

  @NonNull
  public final ConstraintLayout clParentProtect;

  @NonNull
  public final ConstraintLayout clUserInfo;

  /**
   * Holds the binding object of an included item layout rather than a view, and that binding's own
   * fields reach the item's views. All ten item fields share this type, six in the health group
   * and four in the parent group.
   */
  @NonNull
  public final ItemProtectStatusBinding itemHealthBlink;

  @NonNull
  public final ItemProtectStatusBinding itemHealthDistance;

  @NonNull
  public final ItemProtectStatusBinding itemHealthEyeProtect;

  @NonNull
  public final ItemProtectStatusBinding itemHealthPosture;

  @NonNull
  public final ItemProtectStatusBinding itemHealthRelax;

  @NonNull
  public final ItemProtectStatusBinding itemHealthSedentary;

  @NonNull
  public final ItemProtectStatusBinding itemParentAppDownload;

  @NonNull
  public final ItemProtectStatusBinding itemParentAppManager;

  @NonNull
  public final ItemProtectStatusBinding itemParentRemoteAssist;

  @NonNull
  public final ItemProtectStatusBinding itemParentTimeControl;

  @NonNull
  public final ImageView ivGradeArrow;

  @NonNull
  public final COUIRoundImageView ivUserHeader;

  @NonNull
  public final LinearLayout llGradeWrapper;

  @NonNull
  public final LinearLayout llGuardArea;

  @NonNull
  public final LinearLayout llHealthProtectContent;

  @NonNull
  public final LinearLayout llHealthProtectHeader;

  @NonNull
  public final LinearLayout llMemberContent;

  @NonNull
  public final LinearLayout llParentProtectContent;

  @NonNull
  public final LinearLayout llParentProtectHeader;

  @NonNull
  public final LinearLayout llUsageInfo;

  @NonNull
  public final LinearLayout llUsageInfoContainer;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final COUIHintRedDot redDotHealthProtect;

  @NonNull
  public final COUIHintRedDot redDotParentProtect;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout subContent;

  @NonNull
  public final COUITextView tvAverageDailyUsage;

  @NonNull
  public final COUITextView tvConsecutiveDays;

  @NonNull
  public final COUITextView tvHealthProtectAction;

  @NonNull
  public final COUITextView tvMemberContent;

  @NonNull
  public final COUITextView tvParentProtectAction;

  @NonNull
  public final COUITextView tvTodayUsage;

  @NonNull
  public final COUITextView tvUserName;

  @NonNull
  public final COUITextView tvUserUid;

  @NonNull
  public final COUITextView tvWeekUsage;

  @Bindable
  protected AccountManagerViewModel mViewModel;

  /**
   * Only subclasses can call this. The arguments arrive in the same order as the field
   * declarations, and each one is stored as given.
   */
  protected FragmentAccountManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUITextView activityMainTvGrade, UsageInfoBarChart barChart, COUIButton btnChangeChild,
      COUIButton btnVip, ConstraintLayout clHealthProtect, ConstraintLayout clParentProtect,
      ConstraintLayout clUserInfo, ItemProtectStatusBinding itemHealthBlink,
      ItemProtectStatusBinding itemHealthDistance, ItemProtectStatusBinding itemHealthEyeProtect,
      ItemProtectStatusBinding itemHealthPosture, ItemProtectStatusBinding itemHealthRelax,
      ItemProtectStatusBinding itemHealthSedentary, ItemProtectStatusBinding itemParentAppDownload,
      ItemProtectStatusBinding itemParentAppManager, ItemProtectStatusBinding itemParentRemoteAssist,
      ItemProtectStatusBinding itemParentTimeControl, ImageView ivGradeArrow,
      COUIRoundImageView ivUserHeader, LinearLayout llGradeWrapper, LinearLayout llGuardArea,
      LinearLayout llHealthProtectContent, LinearLayout llHealthProtectHeader,
      LinearLayout llMemberContent, LinearLayout llParentProtectContent,
      LinearLayout llParentProtectHeader, LinearLayout llUsageInfo,
      LinearLayout llUsageInfoContainer, LinearLayout llUserName,
      COUIHintRedDot redDotHealthProtect, COUIHintRedDot redDotParentProtect,
      RelativeLayout rlTitleBar, ScrollView scrollView, FrameLayout subContent,
      COUITextView tvAverageDailyUsage, COUITextView tvConsecutiveDays,
      COUITextView tvHealthProtectAction, COUITextView tvMemberContent,
      COUITextView tvParentProtectAction, COUITextView tvTodayUsage, COUITextView tvUserName,
      COUITextView tvUserUid, COUITextView tvWeekUsage) {
    // Java requires this call to come first. ViewDataBinding keeps the root view and uses the
    // local field count to size its tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMainTvGrade = activityMainTvGrade;
    this.barChart = barChart;
    this.btnChangeChild = btnChangeChild;
    this.btnVip = btnVip;
    this.clHealthProtect = clHealthProtect;
    this.clParentProtect = clParentProtect;
    this.clUserInfo = clUserInfo;
    this.itemHealthBlink = itemHealthBlink;
    this.itemHealthDistance = itemHealthDistance;
    this.itemHealthEyeProtect = itemHealthEyeProtect;
    this.itemHealthPosture = itemHealthPosture;
    this.itemHealthRelax = itemHealthRelax;
    this.itemHealthSedentary = itemHealthSedentary;
    this.itemParentAppDownload = itemParentAppDownload;
    this.itemParentAppManager = itemParentAppManager;
    this.itemParentRemoteAssist = itemParentRemoteAssist;
    this.itemParentTimeControl = itemParentTimeControl;
    this.ivGradeArrow = ivGradeArrow;
    this.ivUserHeader = ivUserHeader;
    this.llGradeWrapper = llGradeWrapper;
    this.llGuardArea = llGuardArea;
    this.llHealthProtectContent = llHealthProtectContent;
    this.llHealthProtectHeader = llHealthProtectHeader;
    this.llMemberContent = llMemberContent;
    this.llParentProtectContent = llParentProtectContent;
    this.llParentProtectHeader = llParentProtectHeader;
    this.llUsageInfo = llUsageInfo;
    this.llUsageInfoContainer = llUsageInfoContainer;
    this.llUserName = llUserName;
    this.redDotHealthProtect = redDotHealthProtect;
    this.redDotParentProtect = redDotParentProtect;
    this.rlTitleBar = rlTitleBar;
    this.scrollView = scrollView;
    this.subContent = subContent;
    this.tvAverageDailyUsage = tvAverageDailyUsage;
    this.tvConsecutiveDays = tvConsecutiveDays;
    this.tvHealthProtectAction = tvHealthProtectAction;
    this.tvMemberContent = tvMemberContent;
    this.tvParentProtectAction = tvParentProtectAction;
    this.tvTodayUsage = tvTodayUsage;
    this.tvUserName = tvUserName;
    this.tvUserUid = tvUserUid;
    this.tvWeekUsage = tvWeekUsage;
  }

  /**
   * A concrete subclass must supply the body, which decides how the model is stored and whether
   * bound views refresh. The annotation allows null to be passed.
   */
  public abstract void setViewModel(@Nullable AccountManagerViewModel viewModel);

  @Nullable
  public AccountManagerViewModel getViewModel() {
    // Returns whatever the field holds, which is null until a subclass has stored a view model.
    return mViewModel;
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, passing DataBindingUtil's default binding component.
    // Layouts that rely on custom binding adapters therefore get whichever component was set
    // globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows the standard LayoutInflater rule. With attachToRoot true, the layout is added to
    // root. With false, root only supplies layout parameters. The generic call returns the result
    // already typed as this class.
    return ViewDataBinding.<FragmentAccountManagerBinding>inflateInternal(inflater, R.layout.fragment_account_manager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form but with no parent view, again using the default binding
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false. The returned root view therefore gets no layout parameters
    // from a parent, and the caller must add it to a container.
    return ViewDataBinding.<FragmentAccountManagerBinding>inflateInternal(inflater, R.layout.fragment_account_manager, null, false, component);
  }

  @NonNull
  public static FragmentAccountManagerBinding bind(@NonNull View view) {
    // Use this when the view tree was inflated elsewhere and only the binding is still needed. The
    // default binding component is supplied.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the view and the fragment_account_manager layout id to ViewDataBinding, which picks
    // the binding for that layout, then casts the result to this type.
    return (FragmentAccountManagerBinding)bind(component, view, R.layout.fragment_account_manager);
  }
}
