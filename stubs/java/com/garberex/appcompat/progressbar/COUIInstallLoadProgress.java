package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for the COUI kit's install/load progress view: a plain (indeterminate) ProgressBar. */
public class COUIInstallLoadProgress extends ProgressBar {
    public COUIInstallLoadProgress(Context context) {
        super(context);
    }

    public COUIInstallLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
