package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the COUI UI kit's input view: a LinearLayout holding one {@link COUIEditText}
 * ({@link #getEditText()}); a focus listener set on it listens to the edit text.
 */
public class COUIInputView extends LinearLayout {
    private final COUIEditText editText;

    public COUIInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new COUIEditText(context, null);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public COUIEditText getEditText() {
        return editText;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }
}
