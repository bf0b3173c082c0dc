package com.garberex.appcompat.contextutil;

import android.content.Context;
import android.util.TypedValue;

/** Stand-in for the maker's COUI context helpers (not served). */
public final class COUIContextUtil {
    private COUIContextUtil() {
    }

    /** The colour the theme gives the attribute, 0 when it gives none. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : 0;
    }
}
