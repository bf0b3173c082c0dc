package com.customer.feedback.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the maker's feedback SDK: its feedback page is the maker's service and can't be had,
 * so the helper keeps what it is asked (the orientation and the last page opened, with its app
 * code) and opens nothing.
 */
public class FeedbackHelper {
    private static FeedbackHelper instance;
    private int orientationType;
    private String openedAppCode;

    public static synchronized FeedbackHelper getInstance(Context context) {
        if (instance == null) instance = new FeedbackHelper();
        return instance;
    }

    public void setCommonOrientationType(int type) {
        orientationType = type;
    }

    public void openFeedbackRedirect(Activity activity, boolean redirect, String appCode) {
        if (activity != null) openedAppCode = appCode;
    }

    /** The app code of the last feedback page opened, null when none was. */
    public String getOpenedAppCode() {
        return openedAppCode;
    }
}
