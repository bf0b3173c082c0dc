/*
 * Sets the process-wide app instance and then, in order, gives the user-center library its
 * context, registers the activity stack, initialises the router with its routes, starts Koin and
 * the study SDK, and sets up the study user only when isEnableLightSpotShowVersion is true. All of
 * it runs once, in onCreate, on the main thread, before any activity is created.
 */
package com.oplus.studycenter.common.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.oplus.studycenter.common.utils.StudyCenterGlobalConfig;
import com.oplus.studycenter.usercenter.CytaLiaUserManager;
import com.oplus.studycenter.common.base.ui.AppStackManager;
import com.oplus.studycenter.common.jxw.StudyKingManager;

/**
 * The app's Application: the process-wide context for the code that has no other. It starts Koin
 * with the app's modules, the router with the app's routes, the open-activity stack and the study SDK.
 */
public class BaseApp extends Application {
    /**
     * Null until onCreate runs; Kotlin callers such as UrlConfig.isTestEnv and
     * BaseModel.callRequest read it with ?. and fall back when it is null.
     */
    public static BaseApp instance;

    /**
     * Each route path the code navigates to, with its class. The classes are named, not linked, so
     * that a route can be named before its screen is in the build.
     */
    private static final String[][] ROUTES = {
        {"/main/MainActivity", "com.oplus.studycenter.main.ui.activity.MainActivity"},
        {"/main/ParentControlQuickSettingActivity", "com.oplus.studycenter.main.ui.activity.ParentControlQuickSettingActivity"},
        {"/userCenter/UserCenterActivity", "com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity"},
        {"/userCenter/MemberCenterPayActivity", "com.oplus.studycenter.usercenter.ui.activity.MemberCenterPayActivity"},
        {"/userCenter/CanUseTimeSelectActivity", "com.oplus.studycenter.usercenter.ui.activity.CanUseTimeSelectActivity"},
        {"/userCenter/CanUseTimesSelectActivity", "com.oplus.studycenter.usercenter.ui.activity.CanUseTimesSelectActivity"},
        {"/userCenter/HolidaySelectActivity", "com.oplus.studycenter.usercenter.ui.activity.HolidaySelectActivity"},
        {"/userCenter/ChildrenArchivesAvatarActivity", "com.oplus.studycenter.usercenter.ui.activity.ChildrenArchivesAvatarActivity"},
        {"/userCenter/WebviewActivity", "com.oplus.studycenter.usercenter.ui.activity.WebviewActivity"},
        {"/userCenter/AboutFragment", "com.oplus.studycenter.usercenter.ui.fragment.AboutFragment"},
        {"/userCenter/ChildrenArchivesFragment", "com.oplus.studycenter.usercenter.ui.fragment.ChildrenArchivesFragment"},
        {"/userCenter/ChildrenArchivesAddFragment", "com.oplus.studycenter.usercenter.ui.fragment.ChildrenArchivesAddFragment"},
        {"/userCenter/ChildrenArchivesEditFragment", "com.oplus.studycenter.usercenter.ui.fragment.ChildrenArchivesEditFragment"},
        {"/userCenter/ParentControlFragment", "com.oplus.studycenter.usercenter.ui.fragment.ParentControlFragment"},
        {"/userCenter/ProtectModeFragment", "com.oplus.studycenter.usercenter.ui.fragment.ProtectModeFragment"},
        {"/userCenter/UsageInfoFragment", "com.oplus.studycenter.usercenter.ui.fragment.UsageInfoFragment"},
        {"/userCenter/UserInfoAgreementFragment", "com.oplus.studycenter.usercenter.ui.fragment.UserInfoAgreementFragment"},
        {"/schedule/EditPlanActivity", "com.oplus.studycenter.schedule.ui.activity.EditPlanActivity"},
        {"/discover/AppDetailActivity", "com.oplus.studycenter.discover.ui.activity.AppDetailActivity"},
        {"/discover/RecommendListActiivty", "com.oplus.studycenter.discover.ui.activity.RecommendListActivity"},
        {"/messageFromParents/MessageFromParentsActivity", "com.oplus.studycenter.messagefromparents.ui.MessageFromParentsActivity"},
        {"/messageFromParents/FunctionGuideDetailActivity", "com.oplus.studycenter.messagefromparents.ui.FunctionGuideDetailActivity"},
    };

    /**
     * Returns the same field as instance, so it too is null before onCreate.
     */
    public static BaseApp getInstance() {
        return instance;
    }

    /**
     * The application context, which outlives any activity; Kotlin code reads it as the context
     * property.
     */
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so each step below that reaches the app through instance or getInstance finds
        // this object rather than null.
        instance = this;
        // Hands this Application to the user-center library through its static context field.
        com.platform.usercenter.BaseApp.mContext = this;
        // Registered before any activity is created, so the stack sees each activity from the
        // first one.
        registerActivityLifecycleCallbacks(AppStackManager.getInstance());
        // The router is initialised before any route is registered; each ROUTES row gives the path
        // first and the class name second.
        ARouter.init(this);
        for (String[] route : ROUTES) ARouter.register(route[0], route[1]);
        // startAppKoin stops any Koin already running in the process before starting it with
        // appModules, so a second start does not fail.
        AppModulesKt.startAppKoin(this);
        // The study SDK gets the Application itself, the same object stored in instance.
        StudyKingManager.Companion.getInstance().initJxw(this);
        // The study user (the study center's password) exists only from OS 13.2 on.
        if (StudyCenterGlobalConfig.INSTANCE.isEnableLightSpotShowVersion()) CytaLiaUserManager.Companion.getInstance().initCytaLiaUserId();
    }
}
