package com.oplus.stdid.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the maker's StdID SDK (device ids, not served): the device id is a random id made
 * once and kept in the app's preferences.
 */
public class StdIDSDK {
    public static synchronized String getDUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("stdid", Context.MODE_PRIVATE);
        String duid = prefs.getString("duid", null);
        if (duid == null) {
            duid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("duid", duid).apply();
        }
        return duid;
    }
}
