package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for the COUI UI kit's edit text: a plain EditText. */
public class COUIEditText extends EditText {
    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditTextColor(int color) {
        setTextColor(color);
    }
}
