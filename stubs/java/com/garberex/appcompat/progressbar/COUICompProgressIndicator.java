package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for the COUI UI kit's loading indicator: a plain indeterminate ProgressBar. */
public class COUICompProgressIndicator extends ProgressBar {
    public COUICompProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
