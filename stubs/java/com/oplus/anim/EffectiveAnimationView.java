package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the maker's animation view (com.oplus.anim, not served): an image view; no animation is drawn. */
public class EffectiveAnimationView extends ImageView {

    public EffectiveAnimationView(Context context) {
        super(context);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
    }

    public void cancelAnimation() {
    }
}
