/*
 * Holds typed handles to 54 views of the fragment_study_tab_service layout and a slot for a
 * StudyServiceTabViewModel. It also provides static helpers to inflate the layout or bind an
 * existing view. A subclass resolves each view and passes them all positionally to the protected
 * constructor, which only stores them, and that subclass also supplies setViewModel. Inflate and
 * bind overloads without a component argument delegate to their counterparts with
 * DataBindingUtil's default component, and those hand the layout resource id to ViewDataBinding.
 */
package com.oplus.studycenter.study_service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.studycenter.common.base.ui.widge.RCImageView;
import com.oplus.studycenter.study_service.R;
import com.oplus.studycenter.study_service.viewmodel.StudyServiceTabViewModel;

/**
 * DataBinderMapperImpl builds FragmentStudyTabServiceBindingImpl for a root tagged
 * layout/fragment_study_tab_service_0, and the bind and inflate helpers cast that result to this
 * type.
 */
public abstract class FragmentStudyTabServiceBinding extends ViewDataBinding {
  /**
   * Every view field is public and final, so callers use the handles directly and none can be
   * swapped after construction.
   */
  @NonNull
  public final ConstraintLayout aiPrecision;

  @NonNull
  public final COUIButton btAi;

  @NonNull
  public final COUIButton btAiTwo;

  @NonNull
  public final LinearLayoutCompat clAiPrecisionTwo;

  @NonNull
  public final LinearLayoutCompat clBottom;

  @NonNull
  public final LinearLayoutCompat clBottomTwo;

  @NonNull
  public final LinearLayoutCompat clDefault;

  /**
   * Typed NestedScrollView, unlike clAiPrecisionTwo, clBottom, clBottomTwo and clDefault, which
   * are LinearLayoutCompat, so it cannot be handled as one of them.
   */
  @NonNull
  public final NestedScrollView clInitiate;

  /**
   * One of four COUIButton handles, along with btAi, btAiTwo and replaceBook.
   */
  @NonNull
  public final COUIButton clickStudy;

  /**
   * The eight image handles from here through ivSpecializedEnhancementTwo all use RCImageView from
   * the common module.
   */
  @NonNull
  public final RCImageView coverTeachingMaterial;

  @NonNull
  public final RCImageView ivAi;

  @NonNull
  public final RCImageView ivAiTwo;

  @NonNull
  public final RCImageView ivMoreCourses;

  @NonNull
  public final RCImageView ivMoreCoursesTwo;

  @NonNull
  public final RCImageView ivRecommendTeachingMaterial;

  @NonNull
  public final RCImageView ivSpecializedEnhancement;

  @NonNull
  public final RCImageView ivSpecializedEnhancementTwo;

  @NonNull
  public final LinearLayoutCompat llAiStyle2;

  @NonNull
  public final LinearLayoutCompat llAiStyle2Full;

  @NonNull
  public final LinearLayoutCompat llAiStyle2Group;

  @NonNull
  public final LinearLayoutCompat llCoursesTwo;

  @NonNull
  public final LinearLayoutCompat llSpecializedTwo;

  /**
   * llTeachingSyncTitle and llTeachingSyncTitle2 are plain LinearLayout, unlike the five other ll
   * handles, which are LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayout llTeachingSyncTitle;

  @NonNull
  public final LinearLayout llTeachingSyncTitle2;

  @NonNull
  public final ConstraintLayout moreCourses;

  @NonNull
  public final ConstraintLayout moreCoursesTwo;

  @NonNull
  public final ConstraintLayout recommendTeachingMaterial;

  @NonNull
  public final COUIButton replaceBook;

  /**
   * None of the three RecyclerView handles gets an adapter or layout manager in this class, and a
   * RecyclerView without them shows no items.
   */
  @NonNull
  public final RecyclerView rvInitiate;

  @NonNull
  public final RecyclerView rvOther;

  @NonNull
  public final RecyclerView rvTeachingMaterialTools;

  @NonNull
  public final ConstraintLayout specializedEnhancement;

  @NonNull
  public final ConstraintLayout specializedEnhancementTwo;

  /**
   * teachingMaterialSync and teachingMaterialSyncCl are both LinearLayoutCompat, while
   * teachingMaterialSyncPlaceholder is the only FrameLayout handle.
   */
  @NonNull
  public final LinearLayoutCompat teachingMaterialSync;

  @NonNull
  public final LinearLayoutCompat teachingMaterialSyncCl;

  @NonNull
  public final FrameLayout teachingMaterialSyncPlaceholder;

  /**
   * Every remaining view handle, 18 in all, is a COUITextView.
   */
  @NonNull
  public final COUITextView titleAiTwo;

  @NonNull
  public final COUITextView titleMoreCoursesDescTwo;

  @NonNull
  public final COUITextView titleMoreCoursesTwo;

  @NonNull
  public final COUITextView titleSpecializedTwo;

  @NonNull
  public final COUITextView tvAiDesc;

  @NonNull
  public final COUITextView tvAiStyle2Text;

  @NonNull
  public final COUITextView tvAiStyle2Text1;

  @NonNull
  public final COUITextView tvAiStyle2Text2;

  @NonNull
  public final COUITextView tvAiTitle;

  /**
   * Each numbered twin such as tvBookGradeName2 is a separate view. Nothing in this class links it
   * to the unnumbered one, so both need their own updates.
   */
  @NonNull
  public final COUITextView tvBookGradeName;

  @NonNull
  public final COUITextView tvBookGradeName2;

  @NonNull
  public final COUITextView tvBookInfoName;

  @NonNull
  public final COUITextView tvBookInfoName2;

  @NonNull
  public final COUITextView tvBookLastLearnUnitName;

  @NonNull
  public final COUITextView tvMoreCoursesTitle;

  @NonNull
  public final COUITextView tvSpecializedEnhancementDesc;

  @NonNull
  public final COUITextView tvSpecializedEnhancementDescTwo;

  @NonNull
  public final COUITextView tvSpecializedEnhancementTitle;

  /**
   * This class never assigns the slot, so getViewModel returns null until a subclass or
   * same-package code sets it.
   */
  @Bindable
  protected StudyServiceTabViewModel mViewModel;

  /**
   * The subclass passes all 54 views positionally in this alphabetical order. Because many share a
   * type, swapping two same-typed arguments still compiles but wires the wrong view to a field.
   */
  protected FragmentStudyTabServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout aiPrecision, COUIButton btAi, COUIButton btAiTwo,
      LinearLayoutCompat clAiPrecisionTwo, LinearLayoutCompat clBottom,
      LinearLayoutCompat clBottomTwo, LinearLayoutCompat clDefault, NestedScrollView clInitiate,
      COUIButton clickStudy, RCImageView coverTeachingMaterial, RCImageView ivAi,
      RCImageView ivAiTwo, RCImageView ivMoreCourses, RCImageView ivMoreCoursesTwo,
      RCImageView ivRecommendTeachingMaterial, RCImageView ivSpecializedEnhancement,
      RCImageView ivSpecializedEnhancementTwo, LinearLayoutCompat llAiStyle2,
      LinearLayoutCompat llAiStyle2Full, LinearLayoutCompat llAiStyle2Group,
      LinearLayoutCompat llCoursesTwo, LinearLayoutCompat llSpecializedTwo,
      LinearLayout llTeachingSyncTitle, LinearLayout llTeachingSyncTitle2,
      ConstraintLayout moreCourses, ConstraintLayout moreCoursesTwo,
      ConstraintLayout recommendTeachingMaterial, COUIButton replaceBook,
      RecyclerView rvInitiate, RecyclerView rvOther, RecyclerView rvTeachingMaterialTools,
      ConstraintLayout specializedEnhancement, ConstraintLayout specializedEnhancementTwo,
      LinearLayoutCompat teachingMaterialSync, LinearLayoutCompat teachingMaterialSyncCl,
      FrameLayout teachingMaterialSyncPlaceholder, COUITextView titleAiTwo,
      COUITextView titleMoreCoursesDescTwo, COUITextView titleMoreCoursesTwo,
      COUITextView titleSpecializedTwo, COUITextView tvAiDesc, COUITextView tvAiStyle2Text,
      COUITextView tvAiStyle2Text1, COUITextView tvAiStyle2Text2, COUITextView tvAiTitle,
      COUITextView tvBookGradeName, COUITextView tvBookGradeName2, COUITextView tvBookInfoName,
      COUITextView tvBookInfoName2, COUITextView tvBookLastLearnUnitName,
      COUITextView tvMoreCoursesTitle, COUITextView tvSpecializedEnhancementDesc,
      COUITextView tvSpecializedEnhancementDescTwo, COUITextView tvSpecializedEnhancementTitle) {
    // _localFieldCount goes to ViewDataBinding unchanged, and it is how many observable fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments are stored as given. @NonNull is only an annotation, so nothing here rejects a
    // null view.
    this.aiPrecision = aiPrecision;
    this.btAi = btAi;
    this.btAiTwo = btAiTwo;
    this.clAiPrecisionTwo = clAiPrecisionTwo;
    this.clBottom = clBottom;
    this.clBottomTwo = clBottomTwo;
    this.clDefault = clDefault;
    this.clInitiate = clInitiate;
    this.clickStudy = clickStudy;
    this.coverTeachingMaterial = coverTeachingMaterial;
    this.ivAi = ivAi;
    this.ivAiTwo = ivAiTwo;
    this.ivMoreCourses = ivMoreCourses;
    this.ivMoreCoursesTwo = ivMoreCoursesTwo;
    this.ivRecommendTeachingMaterial = ivRecommendTeachingMaterial;
    this.ivSpecializedEnhancement = ivSpecializedEnhancement;
    this.ivSpecializedEnhancementTwo = ivSpecializedEnhancementTwo;
    this.llAiStyle2 = llAiStyle2;
    this.llAiStyle2Full = llAiStyle2Full;
    this.llAiStyle2Group = llAiStyle2Group;
    this.llCoursesTwo = llCoursesTwo;
    this.llSpecializedTwo = llSpecializedTwo;
    this.llTeachingSyncTitle = llTeachingSyncTitle;
    this.llTeachingSyncTitle2 = llTeachingSyncTitle2;
    this.moreCourses = moreCourses;
    this.moreCoursesTwo = moreCoursesTwo;
    this.recommendTeachingMaterial = recommendTeachingMaterial;
    this.replaceBook = replaceBook;
    this.rvInitiate = rvInitiate;
    this.rvOther = rvOther;
    this.rvTeachingMaterialTools = rvTeachingMaterialTools;
    this.specializedEnhancement = specializedEnhancement;
    this.specializedEnhancementTwo = specializedEnhancementTwo;
    this.teachingMaterialSync = teachingMaterialSync;
    this.teachingMaterialSyncCl = teachingMaterialSyncCl;
    this.teachingMaterialSyncPlaceholder = teachingMaterialSyncPlaceholder;
    this.titleAiTwo = titleAiTwo;
    this.titleMoreCoursesDescTwo = titleMoreCoursesDescTwo;
    this.titleMoreCoursesTwo = titleMoreCoursesTwo;
    this.titleSpecializedTwo = titleSpecializedTwo;
    this.tvAiDesc = tvAiDesc;
    this.tvAiStyle2Text = tvAiStyle2Text;
    this.tvAiStyle2Text1 = tvAiStyle2Text1;
    this.tvAiStyle2Text2 = tvAiStyle2Text2;
    this.tvAiTitle = tvAiTitle;
    this.tvBookGradeName = tvBookGradeName;
    this.tvBookGradeName2 = tvBookGradeName2;
    this.tvBookInfoName = tvBookInfoName;
    this.tvBookInfoName2 = tvBookInfoName2;
    this.tvBookLastLearnUnitName = tvBookLastLearnUnitName;
    this.tvMoreCoursesTitle = tvMoreCoursesTitle;
    this.tvSpecializedEnhancementDesc = tvSpecializedEnhancementDesc;
    this.tvSpecializedEnhancementDescTwo = tvSpecializedEnhancementDescTwo;
    this.tvSpecializedEnhancementTitle = tvSpecializedEnhancementTitle;
  }

  /**
   * Abstract here, so whether setting the model marks the binding dirty or requests a rebind is up
   * to the subclass.
   */
  public abstract void setViewModel(@Nullable StudyServiceTabViewModel viewModel);

  @Nullable
  public StudyServiceTabViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStudyTabServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent is null unless the app has installed a default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyTabServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With a root but no attach, root
    // still supplies layout parameters.
    return ViewDataBinding.<FragmentStudyTabServiceBinding>inflateInternal(inflater, R.layout.fragment_study_tab_service, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudyTabServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyTabServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view's layout parameters from the XML are not applied and
    // the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentStudyTabServiceBinding>inflateInternal(inflater, R.layout.fragment_study_tab_service, null, false, component);
  }

  @NonNull
  public static FragmentStudyTabServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyTabServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_study_tab_service with its root tag intact, because
    // DataBinderMapperImpl throws for a tagless root or any other tag.
    return (FragmentStudyTabServiceBinding)bind(component, view, R.layout.fragment_study_tab_service);
  }
}
