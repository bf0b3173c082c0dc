package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/** Stand-in for the COUI UI kit's edit text: a plain AppCompatEditText. */
public class COUIEditText extends AppCompatEditText {
    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
