package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** Stand-in for the maker's COUI switch (not served): a plain Switch. */
public class COUISwitch extends Switch {
    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
