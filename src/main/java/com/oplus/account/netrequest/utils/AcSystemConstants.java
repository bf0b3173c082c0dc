/*
 * Returns the key strings for region, after-sale region, region mark, ROM version and market name,
 * plus a class name and method name for the OS version code. Each flagged getter returns a fixed
 * literal when useOplusKey is true. Otherwise it returns whatever AcXORUtil.encrypt produces.
 * getPhoneMarketRegion121S takes no flag.
 */
package com.oplus.account.netrequest.utils;

public class AcSystemConstants {
    private static final String PHONE_AFTER_SALE_REGION_OLD = "";
    private static final String PHONE_AFTER_SAL_REGION_OPLUS = "ro.vendor.oplus.aftersale.region";
    private static final String PHONE_MARKET_REGION_121_S = "ro.oplus.pipeline.region";
    private static final String PHONE_MARKET_REGION_OLD = "";
    private static final String PHONE_MARKET_REGION_OPLUS = "ro.vendor.oplus.regionmark";
    private static final String PHONE_OS_MARKET_NAME = "ro.vendor.oplus.market.name";
    private static final String PHONE_OS_MARKET_NAME_OLD = "";
    private static final String PHONE_OS_VERSIONCODE_KEY = "com.oplus.os.OplusBuild";
    private static final String PHONE_OS_VERSIONCODE_KEY_OLD = "";
    private static final String PHONE_OS_VERSIONCODE_METHOD = "getOplusOSVERSION";
    private static final String PHONE_OS_VERSIONCODE_METHOD_OLD = "";
    private static final String PHONE_PERSIS_SYS_REGION_OLD = "";
    private static final String PHONE_PERSIS_SYS_REGION_OPLUS = "persist.sys.oplus.region";
    private static final String PHONE_ROM_VERSION_OLD = "";
    private static final String PHONE_ROM_VERSION_OPLUS = "ro.build.version.oplusrom";

    /**
     * The caller picks the key family with the flag. The false branch depends entirely on
     * AcXORUtil.encrypt, not on any literal held in this class.
     */
    public static String getPersistRegion(boolean useOplusKey) {
        if (useOplusKey) {
            return "persist.sys.oplus.region";
        }
        return AcXORUtil.encrypt("");
    }

    public static String getPhoneAfterSaleRegion(boolean useOplusKey) {
        if (useOplusKey) {
            return "ro.vendor.oplus.aftersale.region";
        }
        return AcXORUtil.encrypt("");
    }

    public static String getPhoneRegionMark(boolean useOplusKey) {
        if (useOplusKey) {
            return "ro.vendor.oplus.regionmark";
        }
        return AcXORUtil.encrypt("");
    }

    public static String getPhoneRomVersionKey(boolean useOplusKey) {
        if (useOplusKey) {
            return "ro.build.version.oplusrom";
        }
        return AcXORUtil.encrypt("");
    }

    /**
     * Unlike the property-key getters, this pair returns the named constants: a fully qualified
     * class name and a method name, rather than a property key.
     */
    public static String getPhoneOsVersionCodeClazz(boolean useOplusKey) {
        if (useOplusKey) {
            return PHONE_OS_VERSIONCODE_KEY;
        }
        return AcXORUtil.encrypt("");
    }

    public static String getPhoneOsVersionCodeMethod(boolean useOplusKey) {
        if (useOplusKey) {
            return PHONE_OS_VERSIONCODE_METHOD;
        }
        return AcXORUtil.encrypt("");
    }

    public static String getPhoneMarketNameKey(boolean useOplusKey) {
        if (useOplusKey) {
            return "ro.vendor.oplus.market.name";
        }
        return AcXORUtil.encrypt("");
    }

    /**
     * Always returns the pipeline region key, with no alternative selected by a flag.
     */
    public static String getPhoneMarketRegion121S() {
        return "ro.oplus.pipeline.region";
    }
}
