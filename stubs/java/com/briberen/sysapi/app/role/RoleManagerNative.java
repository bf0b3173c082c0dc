package com.briberen.sysapi.app.role;

import android.os.UserHandle;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/** Stand-in for the system-API wrapper of the role manager: keeps the holder of each role. */
public class RoleManagerNative {
    private static final Map<String, String> HOLDERS = new HashMap<>();

    public static void addRoleHolderAsUser(String role, String packageName, int flags, UserHandle user, Consumer<Boolean> callback) {
        // Ignores user and flags, with one holder per role; Android keeps holders per user.
        HOLDERS.put(role, packageName);
        callback.accept(true);
    }

    public static void removeRoleHolderAsUser(String role, String packageName, int flags, UserHandle user, Consumer<Boolean> callback) {
        boolean removed = packageName.equals(HOLDERS.get(role));
        if (removed) HOLDERS.remove(role);
        callback.accept(removed);
    }
}
