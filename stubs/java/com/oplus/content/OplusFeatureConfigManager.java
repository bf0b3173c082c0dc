package com.oplus.content;

import java.util.Arrays;

/**
 * Stand-in for the device's hidden feature-config API: the device's features are a setting, the
 * system property {@code oplus.features} (names separated by commas; none by default).
 */
public class OplusFeatureConfigManager {
    public static final String FEATURES_PROPERTY = "oplus.features";
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        return Arrays.asList(System.getProperty(FEATURES_PROPERTY, "").split(",")).contains(name);
    }
}
