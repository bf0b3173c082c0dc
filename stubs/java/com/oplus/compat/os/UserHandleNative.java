package com.oplus.compat.os;

/** Stand-in for the OPlus compat wrapper of UserHandle: the user id of this process. */
public class UserHandleNative {
    public static int myUserId() {
        return android.os.Process.myUid() / 100000;
    }
}
