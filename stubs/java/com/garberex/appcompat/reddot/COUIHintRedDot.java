package com.garberex.appcompat.reddot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the COUI UI kit's hint dot: a view filled with its background (the layout's red). */
public class COUIHintRedDot extends View {
    public COUIHintRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
