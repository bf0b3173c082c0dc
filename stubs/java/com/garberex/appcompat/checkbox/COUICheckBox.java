package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Stand-in for the COUI UI kit's check box: a plain CheckBox whose state listener hears
 * {@link #SELECT_ALL} when checked and {@link #SELECT_NONE} when not.
 */
public class COUICheckBox extends CheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_ALL = 2;

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        setOnCheckedChangeListener((view, checked) -> listener.onStateChanged(this, checked ? SELECT_ALL : SELECT_NONE));
    }

    public interface OnStateChangeListener {
        void onStateChanged(COUICheckBox checkBox, int state);
    }
}
