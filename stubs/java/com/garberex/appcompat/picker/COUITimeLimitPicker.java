package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the maker's COUI time-limit picker (UI kit, not served): an hour and a minute
 * number picker side by side; the listener hears each change.
 */
public class COUITimeLimitPicker extends LinearLayout {
    public interface OnTimeChangedListener {
        void onTimeChanged(COUITimeLimitPicker view, int hour, int minute);
    }

    private final COUINumberPicker hourSpinner;
    private final COUINumberPicker minuteSpinner;
    private OnTimeChangedListener listener;

    public COUITimeLimitPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourSpinner = new COUINumberPicker(context);
        minuteSpinner = new COUINumberPicker(context);
        addView(hourSpinner);
        addView(minuteSpinner);
        COUINumberPicker.OnValueChangeListener changed = (picker, oldVal, newVal) -> {
            if (listener != null) listener.onTimeChanged(this, hourSpinner.getValue(), minuteSpinner.getValue());
        };
        hourSpinner.setOnValueChangedListener(changed);
        minuteSpinner.setOnValueChangedListener(changed);
    }

    public COUINumberPicker getHourSpinner() {
        return hourSpinner;
    }

    public COUINumberPicker getMinuteSpinner() {
        return minuteSpinner;
    }

    public void setTextVisibility(boolean visible) {
    }

    public void setIs24HourView(boolean is24) {
    }

    public void setOnTimeChangedListener(OnTimeChangedListener l) {
        listener = l;
    }
}
