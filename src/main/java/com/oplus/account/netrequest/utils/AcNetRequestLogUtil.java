/*
 * Routes debug, info, warning and error messages to one process-wide IAcNetRequestLogProvider.
 * Until setAcNetRequestLogProvider installs a provider, or after it is set to null, every call is
 * dropped.
 */
package com.oplus.account.netrequest.utils;

import com.oplus.account.netrequest.mgr.IAcNetRequestLogProvider;

public class AcNetRequestLogUtil {
    private static IAcNetRequestLogProvider acNetRequestLogProvider = null;

    public static void setAcNetRequestLogProvider(IAcNetRequestLogProvider logProvider) {
        acNetRequestLogProvider = logProvider;
    }

    public static void d(String tag, String msg) {
        // The field is copied to a local so that the null check and the call use the same provider
        // reference, even if the field is reassigned in between.
        IAcNetRequestLogProvider provider = acNetRequestLogProvider;
        if (provider != null) {
            provider.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        IAcNetRequestLogProvider provider = acNetRequestLogProvider;
        if (provider != null) {
            provider.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        IAcNetRequestLogProvider provider = acNetRequestLogProvider;
        if (provider != null) {
            provider.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        IAcNetRequestLogProvider provider = acNetRequestLogProvider;
        if (provider != null) {
            provider.e(tag, msg);
        }
    }
}
