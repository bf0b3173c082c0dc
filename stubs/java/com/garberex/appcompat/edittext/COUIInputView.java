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

    /** The count shown under the input is the kit's art: only the limit is kept, as the edit text's length filter. */
    public void setEnableInputCount(boolean enable) {
    }

    public void setMaxCount(int max) {
        editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(max)});
    }

    public void setEnablePassword(boolean password) {
        editText.setInputType(password ? android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD : android.text.InputType.TYPE_CLASS_TEXT);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public COUIEditText getEditText() {
        return editText;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }
}
