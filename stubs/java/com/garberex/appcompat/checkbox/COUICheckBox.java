package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** Stand-in for the maker's COUI check box (not served): a CheckBox whose state is 0 (off) or 2 (on). */
public class COUICheckBox extends CheckBox {
    public interface OnStateChangeListener {
        void onStateChanged(COUICheckBox checkbox, int state);
    }

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return isChecked() ? 2 : 0;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        setOnCheckedChangeListener((view, checked) -> listener.onStateChanged(this, getState()));
    }
}
