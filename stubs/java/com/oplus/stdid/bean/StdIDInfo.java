package com.oplus.stdid.bean;

/** Stand-in for the device-id SDK's result: the device's ids that were asked for. */
public class StdIDInfo {
    public static final int Type_GUID = 1;
    public static final int Type_DUID = 4;

    public String GUID;
    public String DUID;
}
