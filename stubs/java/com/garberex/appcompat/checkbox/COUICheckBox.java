package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Stand-in for the COUI UI kit's checkbox: a CheckBox whose state is 0 (none) or 2 (all), with a
 * listener of state changes; a click toggles it before the click listener runs.
 */
public class COUICheckBox extends AppCompatCheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_ALL = 2;

    public interface OnStateChangeListener {
        void onStateChanged(COUICheckBox checkBox, int state);
    }

    private OnStateChangeListener listener;

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return isChecked() ? SELECT_ALL : SELECT_NONE;
    }

    public void setState(int state) {
        setChecked(state == SELECT_ALL);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listener != null) listener.onStateChanged(this, getState());
    }
}
