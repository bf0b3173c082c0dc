package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * Stand-in for the COUI UI kit's preference row that leads on: the served androidx Preference,
 * its assignment (the value shown beside the title) shown as its summary.
 */
public class COUIJumpPreference extends Preference {
    public COUIJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAssignment(CharSequence assignment) {
        setSummary(assignment);
    }
}
