/*
 * Static, flag-gated logging to the Android log. Info and error messages go out as one escaped
 * line under the tag AONLog, while debug messages are escaped and split into 2000-character pieces
 * through logLong. The static initializer runs initFlags, so info, warn and error start on and
 * debug and trace start off. The flags are public and can be changed afterwards.
 */
package facedetect;

import android.util.Log;

public abstract class AonLogger {
    public static boolean infoEnabled;
    public static boolean debugEnabled;
    public static boolean traceEnabled;
    public static boolean warnEnabled;
    public static boolean errorEnabled;

    public AonLogger() {
    }

    static {
        initFlags();
    }

    public static void initFlags() {
        infoEnabled = true;
        debugEnabled = false;
        traceEnabled = false;
        warnEnabled = true;
        errorEnabled = true;
    }

    public static void logError(String TAG, String msg) {
        if (!errorEnabled)
            return;

        String sSanitizedString = sanitize(TAG + ": " + msg);
        Log.e("AONLog", sSanitizedString);
    }


    public static void logInfo(String TAG, String msg) {
        if (!infoEnabled)
            return;

        String sSanitizedString = sanitize(TAG + ": " + msg);
        Log.i("AONLog", sSanitizedString);
    }

    // Logs the message in chunks of at most 2000 characters
    public static void logLong(String TAG, String msg) {
        // logLong checks no flag and logs under the caller's tag. A 4500-character message yields
        // pieces of 2000, 2000 and 500, and an empty message logs nothing.
        for (int i = 0; i < msg.length(); i += 2000) {
            String chunk = (msg.length() <= i + 2000) ? msg.substring(i) : msg.substring(i, i + 2000);
            Log.d(TAG, sanitize(chunk));
        }
    }

    public static void logDebug(String TAG, String msg) {
        if (!debugEnabled)
            return;

        logLong("AONLog", TAG + ": " + msg);
    }

    public static String sanitize(String unsafe) {
        // Percent is escaped first so the %24, %0D and %0A added below are not escaped again;
        // "a%b$" becomes "a%25b%24".
        unsafe = unsafe.indexOf('%') >= 0 ?
                unsafe.replace("%", "%25") : unsafe;
        unsafe = unsafe.indexOf('$') >= 0 ?
                unsafe.replace("$", "%24") : unsafe;

        unsafe = unsafe.indexOf('\r') >= 0 ? unsafe.replace(
                "\r", "%0D") : unsafe;
        unsafe = unsafe.indexOf('\n') >= 0 ? unsafe.replace(
                "\n", "%0A") : unsafe;

        int iLoc = unsafe.indexOf("org.json.JSONException");

        if (-1 != iLoc)
            unsafe = unsafe.substring(0, iLoc) + " from JSONException!";
        return unsafe;
    }
}
