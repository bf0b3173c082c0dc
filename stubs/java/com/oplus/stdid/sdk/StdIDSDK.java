package com.oplus.stdid.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.oplus.stdid.bean.StdIDInfo;

import java.util.UUID;

/**
 * Stand-in for the device-id SDK (the maker's): the device id (DUID) is the device's ANDROID_ID,
 * or, where the device has none, an id made once and kept in the app's preferences; the GUID is
 * made once and kept the same way.
 */
public class StdIDSDK {
    private static String kept(Context context, String key) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("stdid_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    public static String getDUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null && !androidId.isEmpty() ? androidId : kept(context, "duid");
    }

    public static StdIDInfo getStdIds(Context context, int types) {
        StdIDInfo info = new StdIDInfo();
        if ((types & StdIDInfo.Type_DUID) != 0) info.DUID = getDUID(context);
        if ((types & StdIDInfo.Type_GUID) != 0) info.GUID = kept(context, "guid");
        return info;
    }
}
