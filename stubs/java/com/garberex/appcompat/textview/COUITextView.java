package com.garberex.appcompat.textview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** Stand-in for the COUI UI kit's text view: a plain AppCompatTextView. */
public class COUITextView extends AppCompatTextView {
    public COUITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
