package com.garsavel.oppo.sdk;

import com.garsavel.oppo.sdk.data.constant.Constant;

/** The SDK's build values. */
public final class BuildConfig {
    public static final String SDK_VERSION = Constant.VERSION_NAME;

    private BuildConfig() {
    }
}
