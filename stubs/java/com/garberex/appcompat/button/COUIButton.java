package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the COUI UI kit's button: a plain Button. */
public class COUIButton extends Button {
    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
