/*
 * Forwards a ringer-mode change through Epona. The static method checks OS support, then builds a
 * Request addressed to the AudioManager component with the setRingerModeInternal action and the
 * mode under the ringerMode key. It executes the request and inspects the returned Response.
 */
package com.briberen.sysapi.media;

import android.util.Log;

import com.oplus.epona.Epona;
import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.briberen.sysapi.utils.exception.UnSupportedOsVersionException;
import com.briberen.sysapi.utils.util.OsCheck;

public class AudioManagerNative {

    private static final String TAG = "AudioManagerNative";

    private static final String NAME = "android.media.AudioManager";

    private static final String ACTION_SET_RINGER_MODE_INTERNAL = "setRingerModeInternal";

    private static final String RINGER_MODE = "ringerMode";

    /**
     * The private constructor leaves the class usable only through its static method.
     */
    private AudioManagerNative() {
    }

    /**
     * Sets the ringer mode internally.
     *
     * @param mode The ringer mode, e.g. android.media.AudioManager#RINGER_MODE_NORMAL
     * @throws UnSupportedOsVersionException if the OS version is not supported.
     */
    public static void setRingerModeInternal(int mode) throws UnSupportedOsVersionException {
        // Runs before the request is built, so if it throws, nothing is sent.
        OsCheck.checkOsSupported(22);
        Request request = new Request.Builder()
                .setComponentName(NAME)
                .setActionName(ACTION_SET_RINGER_MODE_INTERNAL)
                .withInt(RINGER_MODE, mode)
                .build();
        Response response = Epona.newCall(request).execute();
        // An unsuccessful response is only logged with its code and not thrown, so the caller gets
        // no failure signal.
        if (!response.isSuccessful()) {
            Log.e(TAG, "response code error:" + response.getCode());
        }
    }
}
