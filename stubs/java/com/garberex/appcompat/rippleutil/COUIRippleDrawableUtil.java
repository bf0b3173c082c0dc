package com.garberex.appcompat.rippleutil;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

/** Stand-in for the COUI UI kit's ripple helper: a plain ripple with the given corner radius behind the view. */
public final class COUIRippleDrawableUtil {
    private COUIRippleDrawableUtil() {
    }

    public static void setPressRippleDrawable(View view, int radius) {
        if (view == null) return;
        GradientDrawable mask = new GradientDrawable();
        mask.setCornerRadius(radius);
        mask.setColor(0xFFFFFFFF);
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(0x1F000000), null, mask));
    }
}
