package com.garberex.appcompat.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

/** Stand-in for the COUI UI kit's button: a plain AppCompatButton; its fill colour is the background tint. */
public class COUIButton extends AppCompatButton {
    private int drawableColor;

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDrawableColor() {
        return drawableColor;
    }

    public void setDrawableColor(int color) {
        drawableColor = color;
        setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
