package com.garberex.appcompat.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the COUI UI kit's ViewPager2 (androidx ViewPager2 is final): a FrameLayout, with
 * only the members its callers use.
 */
public class COUIViewPager2 extends FrameLayout {
    public COUIViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
