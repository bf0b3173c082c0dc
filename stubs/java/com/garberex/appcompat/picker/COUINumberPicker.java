package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** Stand-in for the maker's COUI number picker (UI kit, not served): Android's NumberPicker with a unit. */
public class COUINumberPicker extends NumberPicker {
    private String unitText;

    public COUINumberPicker(Context context) {
        super(context);
    }

    public COUINumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnitText(String unit) {
        unitText = unit;
        setContentDescription(unit);
    }

    public String getUnitText() {
        return unitText;
    }
}
