package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for the COUI UI kit's tab layout: a row that holds the tabs its page adds. */
public class COUITabLayout extends LinearLayout {
    public COUITabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
