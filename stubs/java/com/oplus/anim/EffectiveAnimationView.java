package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for the maker's animation view (its animation files are the maker's art): an indeterminate progress spinner. */
public class EffectiveAnimationView extends ProgressBar {
    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void playAnimation() {
        setIndeterminate(true);
    }

    public void cancelAnimation() {
        setIndeterminate(false);
    }
}
