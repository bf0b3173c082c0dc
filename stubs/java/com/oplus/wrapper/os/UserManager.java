package com.oplus.wrapper.os;

import com.oplus.wrapper.content.pm.UserInfo;

/** Stand-in for the device's wrapper of UserManager: creates a user through the platform's (hidden) call. */
public class UserManager {
    private final android.os.UserManager userManager;

    public UserManager(android.os.UserManager userManager) {
        this.userManager = userManager;
    }

    public UserInfo createUser(String name, int flags) {
        android.content.pm.UserInfo info = userManager.createUser(name, flags);
        return info == null ? null : new UserInfo(info.id);
    }
}
