package com.garberex.appcompat.imageview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** Stand-in for the COUI UI kit's round image view: a plain image view. */
public class COUIRoundImageView extends AppCompatImageView {
    public COUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
