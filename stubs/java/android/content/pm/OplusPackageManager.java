package android.content.pm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the device's hidden OPlus package manager: keeps the customized default apps it is given. */
public class OplusPackageManager {
    private static final OplusPackageManager INSTANCE = new OplusPackageManager();
    private final Map<String, String> defaultApps = new HashMap<>();

    public static OplusPackageManager getOplusPackageManager(Context context) {
        return INSTANCE;
    }

    public void setCustomizeDefaultApp(String role, String packageName) {
        defaultApps.put(role, packageName);
    }
}
