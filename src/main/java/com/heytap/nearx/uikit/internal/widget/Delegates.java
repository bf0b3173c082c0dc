/*
 * Creates a theme-specific delegate object for each Near widget: every factory method asks
 * NearManager about themes 1 to 4 in turn and builds the class for the first match, falling back
 * to the Theme5 class. Nothing is cached or shared, so each call reads the current theme answer
 * and returns a fresh instance. The generic return type lets the caller pick the delegate type it
 * assigns to. The checked type is only enforced at that assignment, because the cast to T is
 * unchecked.
 */
package com.heytap.nearx.uikit.internal.widget;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonLabelTheme1;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonLabelTheme2;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonLabelTheme3;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonLabelTheme4;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonLabelTheme5;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonTheme1;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonTheme2;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonTheme3;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonTheme4;
import com.heytap.nearx.uikit.internal.widget.floatingbutton.NearFloatingButtonTheme5;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceCategoryTheme1;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceCategoryTheme2;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceCategoryTheme3;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceCategoryTheme4;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceCategoryTheme5;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme1;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme2;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme3;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme4;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme5;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceTheme1;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceTheme2;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceTheme3;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceTheme4;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceTheme5;
import com.heytap.nearx.uikit.internal.widget.progress.NearHorizontalProgressBarTheme1;
import com.heytap.nearx.uikit.internal.widget.progress.NearHorizontalProgressBarTheme2;
import com.heytap.nearx.uikit.internal.widget.progress.NearHorizontalProgressBarTheme3;
import com.heytap.nearx.uikit.internal.widget.progress.NearHorizontalProgressBarTheme4;
import com.heytap.nearx.uikit.internal.widget.progress.NearHorizontalProgressBarTheme5;

/**
 * Holds only static factory methods and no fields, so calls may come in any order and keep no
 * state between them. To support a new widget, add a method of the same shape with all five theme
 * classes, keeping the same check order.
 */
public final class Delegates {
  /**
   * CheckBox的代理对象创建
   */
  public final static <T> T createNearCheckBoxDelegateDelegate() {
    // The checks run in order and stop at the first true one. For example, if isTheme1 and
    // isTheme2 are false and isTheme3 is true, a NearCheckBoxTheme3 is returned and isTheme4 is
    // never called. If two checks would both be true, the lower-numbered theme wins.
    if (NearManager.isTheme1()) {
      // The (T) cast is unchecked and erased at run time, so it never fails here. If the caller's
      // assigned type does not fit the created class, a ClassCastException is thrown at the call
      // site instead.
      return (T) new NearCheckBoxTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearCheckBoxTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearCheckBoxTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearCheckBoxTheme4();
    }
    // Reached only when none of isTheme1 to isTheme4 returned true, so Theme5 is the default
    // rather than an explicitly detected theme.
    return (T) new NearCheckBoxTheme5();
  }

  /**
   * PageIndicator的代理对象创建
   */
  public static final <T> T createNearPageIndicatorDelegateDelegate() {
    // The theme is queried again on every call instead of once per class. Two page indicators
    // created at different times can therefore get different theme classes if NearManager's answer
    // changes in between.
    if (NearManager.isTheme1()) {
      return (T) new NearPageIndicatorTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearPageIndicatorTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearPageIndicatorTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearPageIndicatorTheme4();
    }
    return (T) new NearPageIndicatorTheme5();
  }

  /**
   * Follows the same first-match order as the other factories and returns a new red-dot delegate
   * per call. It falls back to NearHintRedDotTheme5.
   */
  public static final <T> T createNearHintRedDotDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearHintRedDotTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearHintRedDotTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearHintRedDotTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearHintRedDotTheme4();
    }
    return (T) new NearHintRedDotTheme5();
  }

  /**
   * The label delegate is chosen separately from the floating button delegate below. Pairing them
   * relies on both calls seeing the same NearManager theme answer.
   */
  public static final <T> T createNearFloatingButtonLabelDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearFloatingButtonLabelTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearFloatingButtonLabelTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearFloatingButtonLabelTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearFloatingButtonLabelTheme4();
    }
    return (T) new NearFloatingButtonLabelTheme5();
  }

  /**
   * Returns a new floating button delegate each time. Callers that need one delegate per view
   * should call this once per view and keep the result.
   */
  public static final <T> T createNearFloatingButtonDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearFloatingButtonTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearFloatingButtonTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearFloatingButtonTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearFloatingButtonTheme4();
    }
    return (T) new NearFloatingButtonTheme5();
  }

  /**
   * Same selection order: themes 1 to 4 are checked explicitly, and NearExpandableListViewTheme5
   * covers every other case.
   */
  public static final <T> T createNearExpandableListViewDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearExpandableListViewTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearExpandableListViewTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearExpandableListViewTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearExpandableListViewTheme4();
    }
    return (T) new NearExpandableListViewTheme5();
  }

  /**
   * Each bottom navigation view gets its own delegate instance. Nothing here shares or reuses
   * delegates across views.
   */
  public static final <T> T createNearBottomNavigationViewDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearBottomNavigationViewTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearBottomNavigationViewTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearBottomNavigationViewTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearBottomNavigationViewTheme4();
    }
    return (T) new NearBottomNavigationViewTheme5();
  }


  /**
   * The five classes created here come from the progress package import. The circle variant below
   * uses same-package classes.
   */
  public static final <T> T createNearHorizontalProgressBarDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearHorizontalProgressBarTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearHorizontalProgressBarTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearHorizontalProgressBarTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearHorizontalProgressBarTheme4();
    }
    return (T) new NearHorizontalProgressBarTheme5();
  }

  /**
   * If the caller's declared delegate type is not a supertype of the chosen circle progress class,
   * the failure appears only where the result is assigned, not inside this method.
   */
  public static final <T> T createNearCircleProgressBarDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearCircleProgressBarTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearCircleProgressBarTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearCircleProgressBarTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearCircleProgressBarTheme4();
    }
    return (T) new NearCircleProgressBarTheme5();
  }

  /**
   * Category delegates are selected independently of the plain preference delegates below. Each
   * one re-evaluates the theme checks.
   */
  public static final <T> T createNearPreferenceCategoryDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearPreferenceCategoryTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearPreferenceCategoryTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearPreferenceCategoryTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearPreferenceCategoryTheme4();
    }
    return (T) new NearPreferenceCategoryTheme5();
  }

  /**
   * The fallback NearPreferenceTheme5 is also returned when NearManager reports none of the first
   * four themes.
   */
  public static final <T> T createNearPreferenceDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearPreferenceTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearPreferenceTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearPreferenceTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearPreferenceTheme4();
    }
    return (T) new NearPreferenceTheme5();
  }

  /**
   * Spannable preferences use their own theme classes rather than the plain preference ones. The
   * same four checks pick among them.
   */
  public static final <T> T createNearSpannablePreferenceDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearSpannablePreferenceTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearSpannablePreferenceTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearSpannablePreferenceTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearSpannablePreferenceTheme4();
    }
    return (T) new NearSpannablePreferenceTheme5();
  }

  /**
   * Every switch gets a newly constructed delegate. Because nothing is cached, calling this
   * repeatedly creates multiple objects.
   */
  public static final <T> T createNearSwitchDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearSwitchTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearSwitchTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearSwitchTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearSwitchTheme4();
    }
    return (T) new NearSwitchTheme5();
  }

  /**
   * Follows the same order as every other factory here: themes 1 to 4 are tested, and
   * NearButtonTheme5 is the final default.
   */
  public static final <T> T createNearButtonDelegateDelegate() {
    if (NearManager.isTheme1()) {
      return (T) new NearButtonTheme1();
    } else if (NearManager.isTheme2()) {
      return (T) new NearButtonTheme2();
    } else if (NearManager.isTheme3()) {
      return (T) new NearButtonTheme3();
    } else if (NearManager.isTheme4()) {
      return (T) new NearButtonTheme4();
    }
    return (T) new NearButtonTheme5();
  }

}
