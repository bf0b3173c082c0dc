package com.heytap.upgrade.util;

import java.util.Locale;

/** Stand-in for the upgrade SDK's helpers: a size in bytes as text (B, KB, MB, GB). */
public final class Utilities {
    private Utilities() {
    }

    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + "B" : String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
