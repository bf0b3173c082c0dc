/*
 * Declares static reflection handles, as method, object-field and int-field references typed by
 * what they return or hold, covering battery statistics members such as summary writing, history
 * size, clock and handler.
 */
package com.android.internal.os;

import android.os.Handler;
import android.os.Parcel;
import android.util.AtomicFile;

import com.oplus.reflect.MethodParams;
import com.oplus.reflect.RefInt;
import com.oplus.reflect.RefMethod;
import com.oplus.reflect.RefObject;

public class OplusMirrorBatteryStatsImpl {

    /**
     * Always throws, so the class only holds its static handles and is never instantiated.
     */
    public OplusMirrorBatteryStatsImpl() {
        throw new RuntimeException("stub");
    }

    public static Class<?> TYPE;
    /**
     * The annotation gives the Parcel and boolean parameter types that select this method.
     */
    @MethodParams({Parcel.class, boolean.class})
    public static RefMethod<Void> writeSummaryToParcel;
    public static RefMethod<Integer> getHistoryTotalSize;
    public static RefMethod<Integer> getLowDischargeAmountSinceCharge;
    public static RefObject<IBatteryStatsImplExt> mBatteryStatsImplExt;
    public static RefObject<Clock> mClock;
    public static RefObject<AtomicFile> mCheckinFile;
    public static RefObject<BatteryStatsImpl.Constants> mConstants;
    public static RefMethod<Boolean> startAddingCpuLocked;
    public static RefObject<Handler> mHandler;
    /**
     * Parameters here are an int followed by a String.
     */
    @MethodParams({int.class,String.class})
    public static RefMethod<BatteryStatsImpl.Uid.Proc> getProcessStatsLocked;
    public static RefInt MSG_REPORT_CPU_UPDATE_NEEDED;
    public static RefInt mWifiSignalStrengthBin;
    public static RefInt mScreenState;
    public static RefObject<BatteryStatsImpl.BatteryCallback> mCallback;
}
